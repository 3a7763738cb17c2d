/*
 * Holds one public, untyped model reference that callers set and read.
 */
package com.ixvonix.lib;

/** A screen part that holds its view model. */
public class ModelHost {
    public Object model;
}
