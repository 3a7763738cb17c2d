/*
 * Holds one server text in a public field.
 */
package com.norsalix.art.model;

/** A text the server gives. */
public class TextInfo {
    public String text;
}
