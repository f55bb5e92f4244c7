/*
 * Starts the SDK when the app process is created, using the app info that each subclass supplies.
 */
package com.mi.milink.sdk.base;

import android.app.Application;

import internal.milink.sdk.impl.base.SdkInitializer;

import com.mi.milink.sdk.data.ClientAppInfo;

public abstract class BaseApplication extends Application {

    public abstract ClientAppInfo getAppInfo();
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the Application is set up before it is handed to the SDK.
        SdkInitializer.initialize(this, getAppInfo());
    }
}
