/*
 * Keeps the Application passed to its constructor and returns that same instance, unchanged, from
 * provideApplication.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

/**
 * Supplies the application instance.
 */

public class AppModule {
  Application mApplication;
  public AppModule(Application app) {
    mApplication = app;
  }

  public Application provideApplication() {
    return mApplication;
  }
}
