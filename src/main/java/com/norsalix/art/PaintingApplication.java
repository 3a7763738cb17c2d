package com.norsalix.art;

import android.app.Application;

import com.ixvonix.lib.AppSessionHolder;
import com.ixvonix.lib.ResUtils;

/**
 * The app's Application: it gives AppSessionHolder the context that the no-context helpers use, and
 * unpacks the tasks shipped with the app.
 */
public class PaintingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSessionHolder.setContext(this);
        ResUtils.loadTaskRes(this, null);
    }
}
