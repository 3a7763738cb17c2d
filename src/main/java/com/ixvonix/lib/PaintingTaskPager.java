/*
 * Exposes painting task briefs of one type as LiveData of paged lists, built from a data source
 * factory made in the constructor. The constructor calls refresh at once, so liveData is built and
 * observed before the pager is used. Later refresh calls with bit 0 set post a LOADING state and
 * invalidate the current data source, so the builder makes a fresh list. Load progress goes to
 * loadState; containsId scans the loaded items.
 */
package com.ixvonix.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Iterator;

public final class PaintingTaskPager {

    /**
     * Shared by every pager: pages of 50, a first load of 50 and no placeholders, so a list holds
     * only loaded items.
     */
    public static final PagedList.Config PAGE_CONFIG;

    /**
     * Holds LoadStateResult values, set with postValue, so any thread may post and observers get
     * them on the main thread.
     */
    public final MutableLiveData loadState = new MutableLiveData<>();

    public final PaintingTaskDataSourceFactory dataSource;

    public LiveData<PagedList<PaintingTaskBrief>> liveData;

    public PaintingTaskPager(int type) {
        this.dataSource = new PaintingTaskDataSourceFactory(type);
        // Flags 3 sets bit 0, but liveData is still null here, so this call takes the build
        // branch.
        refresh(this, 3);
    }

    /**
     * With liveData unset, the call builds the paged list and creates a LOADING result with no
     * list. After that, only a call with bit 0 set does anything: it creates a LOADING result
     * holding the list so far and calls invalidate() on that list's data source. Without bit 0, a later
     * call changes nothing.
     */
    public static void refresh(PaintingTaskPager pager, int flags) {
        // bit 0 of flags asks to invalidate an already built list
        boolean needReset = (flags & 1) != 0;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(pager, 17);
        LoadState loadState2 = LoadState.LOADING;
        MutableLiveData loadStateResultLiveData = pager.loadState;
        if (pager.liveData == null) {
            loadStateResultLiveData.postValue(new LoadStateResult(loadState2, null, null));
            LivePagedListBuilder factory = new LivePagedListBuilder<>(pager.dataSource, PAGE_CONFIG);
            // The first load asks the data source for key 1.
            factory.setInitialLoadKey(1);
            LiveData<PagedList<PaintingTaskBrief>> build = factory.build();
            pager.liveData = build;
            if (build != null) {
                RefreshCallback refreshCallback = new RefreshCallback(13, pager, callbackDispatcher);
                // observeForever has no lifecycle owner, so the observer keeps getting lists until
                // removed.
                build.observeForever(new LiveDataObserver(0, refreshCallback));
                return;
            }
            return;
        }
        if (needReset) {
            PagedList pagedList = (PagedList) pager.liveData.getValue();
            loadStateResultLiveData.postValue(new LoadStateResult(loadState2, pagedList, null));
            LiveData currentLiveData = pager.liveData;
            if (currentLiveData != null) {
                PagedList currentList = (PagedList) currentLiveData.getValue();
                if (currentList != null) {
                    DataSource dataSource = currentList.getDataSource();
                    if (dataSource != null) {
                        dataSource.invalidate();
                    }
                }
            }
        }
    }

    public final boolean containsId(String id) {
        Strings.checkParameterNotNull(id, "id");
        // An empty id matches nothing, and before a list loads the answer is false; otherwise the
        // scan covers loaded items only.
        if (id.length() == 0) {
            return false;
        }
        if (this.liveData == null) {
            return false;
        }
        PagedList pagedList = (PagedList) this.liveData.getValue();
        if (pagedList == null) {
            return false;
        }
        Iterator it = pagedList.iterator();
        while (true) {
            while (it.hasNext()) {
                if (Strings.areEqual(((PaintingTaskBrief) it.next()).getId(), (Object) id)) {
                    return true;
                }
            }
            return false;
        }
    }

    static {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(50);
        builder.setInitialLoadSizeHint(50);
        builder.setEnablePlaceholders(false);
        PAGE_CONFIG = builder.build();
    }
}
