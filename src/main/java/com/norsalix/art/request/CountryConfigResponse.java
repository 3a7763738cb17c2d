/*
 * Filled field by field from the country-config reply; nothing here checks the values.
 */
package com.norsalix.art.request;

/** The config for the user's country: its code and its privacy region. */
public class CountryConfigResponse {
    public String country;
    public int region;
}
