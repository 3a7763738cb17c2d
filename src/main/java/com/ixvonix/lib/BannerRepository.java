/*
 * Exposes the banner list's load state as LiveData and starts the server request on construction.
 * loadBanners sorts a copy of a given list by rank on an io thread, stores it in banners, then
 * completes the LoadCallback on the main thread.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.banner.BannerInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Callback;

/** The banners, by rank; asks the server when made. A failed request loads an empty list. */
public final class BannerRepository {
    public final MutableLiveData<LoadStateResult<List<BannerInfo>>> liveData = new MutableLiveData<>();
    public List<BannerInfo> banners;

    @SuppressWarnings("unchecked")
    public BannerRepository() {
        // The lambda reads banners when it is called, not now, so it sees whatever list
        // loadBanners has stored by then.
        ApiHolder.instance.getApi().getBannerList().enqueue((Callback) new MultiCallback(6, this, new LoadCallback(liveData, () -> banners)));
    }

    /** Sorts the banners by rank on io and hands over to the callback on the main thread. */
    public void loadBanners(List<BannerInfo> list, LoadCallback callback, boolean fallback) {
        LogUtils.d("ca2", "loadBanners " + list.size() + (fallback ? ", the fallback" : ""));
        Completable.fromAction(() -> {
            // Copying leaves the caller's list untouched and works even if that list is
            // unmodifiable; ranks 3, 1, 2 come out 1, 2, 3, and equal ranks keep their incoming
            // order.
            List<BannerInfo> sorted = new ArrayList<>(list);
            sorted.sort(Comparator.comparingInt(banner -> banner.rank));
            banners = sorted;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
