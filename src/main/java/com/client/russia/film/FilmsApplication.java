/*
 * Initialises AppSettings when the process starts, before any activity can read the stored
 * settings.
 */
package com.client.russia.film;

import android.app.Application;

import util.AppSettings;

public class FilmsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
    }
}
