/*
 * An immutable pair of type and amount. BaseStoreActivity animates the amount only for ITEMS.
 */
package com.norsalix.art.activity;

/** What a purchase grants: a number of hints, or an unlock. */
public final class Merchandise {
    public enum Type { ITEMS, UNLOCK }

    public final Type type;
    public final int amount;

    public Merchandise(Type type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
