/*
 * Derives Android framework objects from the Application: its ContentResolver, its Wi-Fi system
 * service cast to WifiManager, and the Application itself exposed as a Context. All three methods
 * are static, so their factories call them without a module instance.
 */
package com.syrerio.di.network;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Singleton;

public abstract class ApplicationModule {

    @Singleton
    static ContentResolver provideContentResolver(Application application) {
        return application.getContentResolver();
    }

    @Singleton
    static WifiManager provideWifiManager(Application application) {
        return (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    @Singleton
    static Context provideContext(Application application) {
        return application;
    }
}
