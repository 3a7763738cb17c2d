/*
 * Wraps a click listener and, by a kind fixed at construction, logs an analytics event after
 * forwarding each click. Kind 0 logs a gallery banner click, kind 1 logs a no-data retry click,
 * and any other kind logs nothing.
 */
package com.ixvonix.lib;

import android.view.View;

public final class ClickListenerWrapper
implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final int kind;

    public ClickListenerWrapper(View.OnClickListener onClickListener, int kind) {
        this.kind = kind;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener listener = this.listener;
        // The wrapped listener runs first, so if it throws, that click's event is never logged.
        switch (this.kind) {
            case 0: {
                Strings.checkNotNullParam(listener, "$clickListener");
                listener.onClick(view);
                Analytics.logEvent("type", "noads", "Gallery_Banner_onClick");
                return;
            }
            case 1: {
                Strings.checkNotNullParam(listener, "$listener");
                listener.onClick(view);
                Analytics.logEvent("Nodata_TryAgainButton_onClick");
                return;
            }
            default: {
                Strings.checkNotNullParam(listener, "$listener");
                listener.onClick(view);
                return;
            }
        }
    }
}
