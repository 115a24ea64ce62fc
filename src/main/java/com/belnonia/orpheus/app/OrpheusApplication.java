/*
 * Builds the dependency-injection component once, when the process starts, and keeps this instance
 * in a static field. Code anywhere can then reach the component through
 * getInstance().getNetComponent().
 */
package com.belnonia.orpheus.app;

import android.app.Application;

import com.belnonia.orpheus.dagger.component.DaggerNetComponent;
import com.belnonia.orpheus.dagger.component.NetComponent;
import com.belnonia.orpheus.dagger.module.AppModule;
import com.belnonia.orpheus.dagger.module.NetModule;

/**
 * Holds the one component that injects every activity, fragment, dialog and provider.
 */
public class OrpheusApplication extends Application {

    /**
     * Written only in onCreate, so reads made before the application has been created return null.
     */
    private static OrpheusApplication instance;

    private NetComponent netComponent;

    public static OrpheusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        netComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule())
                .build();
    }

    public NetComponent getNetComponent() {
        return netComponent;
    }
}
