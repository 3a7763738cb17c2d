/*
 * Exposes the ticket count stored under PREF_COUNT as a PrefLiveData for observers, and reads the
 * same preference directly in hasTicket; adFree is in-memory state only.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/** The user's ad tickets (each stands in for one ad), and whether the user is ad-free. */
public final class AdTicketViewModel extends AndroidViewModel {
    public static final String PREF_COUNT = "prefAdTicketCount";

    public final LiveData<Integer> adTicketCount;
    public boolean adFree;

    public AdTicketViewModel(Application application) {
        super(application);
        adTicketCount = new PrefLiveData<>(application, PREF_COUNT, prefs -> prefs.getInt(PREF_COUNT, 0));
    }

    public boolean hasTicket() {
        // The preference is read fresh on each call, so the answer is current even when nothing
        // observes the LiveData; an absent value counts as 0.
        return PaintingTaskManager.getIntPref(getApplication(), 0, PREF_COUNT) > 0;
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }
}
