/*
 * Has one abstract method, so a lambda or a method reference can supply it.
 */
package com.ixvonix.lib;

/** Gives a string resource's text (a Context's or Fragment's getString). */
public interface ResourceProvider {
    String getString(int resId);
}
