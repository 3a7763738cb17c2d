/*
 * Fixes its typeface once, at construction.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView in Roboto Medium (the system's medium sans-serif). */
class RobotoMediumTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        // init runs after the super constructor, so this replaces any typeface or fontFamily set
        // in XML.
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
