/*
 * Exposes the server's text for a key through a LiveData. The constructor starts the request at
 * once, and a kind 7 CallbackDispatcher receives the answer.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.coloring.book.paint.by.number.R;

import retrofit2.Callback;

/** A text from the server, by key, or the default text; asks the server when made. */
public final class TextInfoRepository {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public TextInfoRepository(String key) {
        ApiHolder.instance.getApi().getText(key).enqueue((Callback) new CallbackDispatcher(this, 7));
    }

    public static String defaultText() {
        return AppSessionHolder.getContext().getString(R.string.text_info_default);
    }
}
