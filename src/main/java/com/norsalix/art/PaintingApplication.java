package com.norsalix.art;

import android.app.Application;

import com.ixvonix.lib.AppSessionHolder;

/** The app's Application: it gives AppSessionHolder the context that the no-context helpers use. */
public class PaintingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSessionHolder.setContext(this);
    }
}
