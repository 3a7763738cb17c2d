/*
 * Immutable once built, because every field is final and set only in the constructor. The four
 * grants and the error are separate fields, so a failed result still carries whatever flags its
 * builder passed, and nothing here rejects a null error.
 */
package com.ixvonix.lib;

/** The consent flow's answer: the user's four choices, or the error that stopped the flow. */
public final class ConsentResult {
    public final boolean personalizationGranted;
    public final boolean analyticsGranted;
    public final boolean adUserDataGranted;
    public final boolean dataSharingGranted;
    public final ConsentError error;

    public ConsentResult(boolean personalizationGranted, boolean analyticsGranted, boolean adUserDataGranted,
                         boolean dataSharingGranted, ConsentError error) {
        this.personalizationGranted = personalizationGranted;
        this.analyticsGranted = analyticsGranted;
        this.adUserDataGranted = adUserDataGranted;
        this.dataSharingGranted = dataSharingGranted;
        this.error = error;
    }
}
