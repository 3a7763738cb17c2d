/*
 * Keeps one shared consent state and decides from it whether ads may use stored data.
 * isConsentGiven feeds isAdsAllowed, which gates clearConsentData, so all three read the same
 * consentData and consentOverride fields.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DtbSharedPreferences;

import java.io.File;
import java.util.Set;

public final class ConsentManager {

    public static final ConsentManager instance = new ConsentManager();

    public final Set<String> consentKeys = SetUtilsKt.setOf(new String[]{"IABTCF_TCString", "IABTCF_gdprApplies"});
    public final ConsentData consentData;
    public Boolean consentOverride;
    public boolean consentResolved;

    public final ConsentListener consentListener;

    public ConsentManager() {
        consentData = new ConsentData();
        consentListener = new ConsentListener(this, 0);
    }

    /**
     * True when the override is TRUE, when consentData.consent is TRUE, or when optedOut is set; a
     * null or FALSE override falls through to the data.
     */
    public final boolean isConsentGiven() {
        if (consentOverride != null && consentOverride) {
            return true;
        }
        return Strings.areEqual(consentData.consent, Boolean.TRUE) || consentData.optedOut;
    }

    public final boolean isAdsAllowed() {
        if (isConsentGiven()) {
            return consentData != null && consentData.adsAllowed;
        }
        return true;
    }

    public final void clearConsentData() {
        // Only when ads are not allowed: clears the DTB shared preferences, then deletes the
        // cached config JSON under the app files directory if a context and files directory exist.
        if (!isAdsAllowed()) {
            DtbSharedPreferences.clearStorage();

            final Context context = AdRegistration.getContext();
            if (context != null) {
                File filesDir = context.getFilesDir();
                if (filesDir != null) {
                    File configFile = new File(Strings.plus(filesDir.getAbsolutePath(), "/config/aps_mobile_client_config.json"));
                    if (configFile.exists()) {
                        configFile.delete();
                    }
                }
            }
        }
    }
}
