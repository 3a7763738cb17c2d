/*
 * Builds its empty-state children in code, stacked and centred, and routes retry clicks through
 * ClickListenerWrapper.
 */
package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.ClickListenerWrapper;

/** A list's empty state: a "nothing to show" text and a retry button. */
public class ListNoDataView extends LinearLayout {
    /**
     * Public, so callers can reach the button, but a listener set on it directly skips the wrapper
     * below.
     */
    public final Button retry;

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(R.string.list_no_data);
        addView(text);
        retry = new Button(context);
        retry.setText(R.string.list_no_data_retry);
        addView(retry);
    }

    /** The retry button runs the listener, then logs the retry. */
    public void setOnRetryClickListener(OnClickListener listener) {
        // Each call wraps anew and replaces any earlier retry listener.
        retry.setOnClickListener(new ClickListenerWrapper(listener, 1));
    }
}
