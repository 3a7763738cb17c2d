/*
 * Supplies a set of product identifiers, typed as a raw Set.
 */
package com.ixvonix.lib;

import java.util.Set;

public interface SkuSource {
    Set getProductIds();
}
