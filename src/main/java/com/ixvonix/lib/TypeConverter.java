/*
 * Runtime-retained annotation naming a converter class, readable by reflection; nullSafe defaults
 * to true.
 */
package com.ixvonix.lib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeConverter {
    Class value();

    boolean nullSafe() default true;
}
