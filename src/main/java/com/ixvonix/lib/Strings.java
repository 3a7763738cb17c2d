/*
 * Static pass-throughs to kotlin.jvm.internal.Intrinsics, grouped by target: equality, null checks
 * on values, expressions and parameters, and the uninitialized-property error. Several names lead
 * to one target, so their behaviour is identical.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Intrinsics under the merged names that the app's code calls: each method hands on to
 * kotlin.jvm.internal.Intrinsics.
 */
public final class Strings {
    private Strings() {}

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a single null is unequal, and otherwise the result is
        // first.equals(second).
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        // This static two-argument equals overloads Object.equals rather than overriding it,
        // because the parameter count differs.
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        // Throws NullPointerException when value is null.
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // When value is null, throws with a message that names the expression, so the failing call
        // site is visible.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        // When value is null, throws with a message that names the parameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        // Always throws an UninitializedPropertyAccessException, the error for a lateinit property
        // read before it was assigned.
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * Despite its name, this throws the same uninitialized-property error for name.
     */
    public static void fail(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
