/*
 * An immutable cue holding only its text; EMPTY is one instance shared by every use.
 */
package com.ixvonix.lib;

/** A subtitle cue: its text. EMPTY marks a time with no cue. */
public final class Cue {
    public static final Cue EMPTY = new Cue("");

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
