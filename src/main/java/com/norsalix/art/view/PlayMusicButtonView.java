/*
 * Sets its own label and wraps every non-null click listener it is given.
 */
package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.ClickListenerWrapper;

/** The play-music button: a listener set on it runs through the app's click wrapper. */
public class PlayMusicButtonView extends AppCompatTextView {
    public PlayMusicButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the XML attributes are applied, so it overrides any android:text in the
        // layout.
        setText(R.string.play_music);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Null is passed through unwrapped, so clearing the listener still works.
        super.setOnClickListener(listener == null ? null : new ClickListenerWrapper(listener, 2));
    }
}
