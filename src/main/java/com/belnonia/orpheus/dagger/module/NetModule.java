/*
 * Builds app-wide services from the Application: the event bus, account manager, analytics
 * tracker, HTTP cache, database session, three file proxy providers, the manager that holds them,
 * and the Drive and Dropbox file managers. Some methods take what others build as parameters; for
 * example, the tracker needs an AccountManager and the proxy manager needs the three providers.
 * The module has no fields, so it caches nothing, and keeping a single instance of anything is
 * left to the caller.
 */
package com.belnonia.orpheus.dagger.module;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.UpgradeHelper;
import com.belnonia.orpheus.db.gen.DaoMaster;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import okhttp3.Cache;

import org.greenrobot.eventbus.EventBus;

public class NetModule {
  public NetModule() {
  }

  /**
   * Hands out the bus from getDefault rather than building a new bus per call.
   */
  public EventBus provideEventBus() {
    return EventBus.getDefault();
  }

  public AccountManager provideAccountManger(Application application) {
    return AccountManager.get(application.getApplicationContext());
  }

  @NonNull
  public Tracker provideTracker(@NonNull Application app, @NonNull OperatingCondition condition, @NonNull AccountManager manager) {
    // The tracking code comes from OperatingCondition.getTrackerCode, so that value alone decides
    // where this tracker's hits are sent.
    Tracker t = GoogleAnalytics.getInstance(app).newTracker(condition.getTrackerCode());
    t.enableAdvertisingIdCollection(true);
    t.setAppName("Orpheus");

    Account[] acc = manager.getAccountsByType("com.google");
    // When no com.google account exists, the fixed value emulator becomes the &uid, so every such
    // install reports the same user id.
    if (acc.length == 0) {
      t.set("&uid", "emulator");
    } else {
      // With two or more accounts, only the first element of the returned array is used and the
      // rest are ignored.
      Account defaultAccount = acc[0];
      t.set("&uid", defaultAccount.name);
    }
    return t;
  }

  public Cache provideHttpCache(Application application) {
    // 10 * 1024 * 1024 gives 10,485,760 bytes, the size limit of the OkHttp cache kept in the
    // app's cache directory.
    int cacheSize = 10 * 1024 * 1024; // 10 MiB
    return new Cache(application.getCacheDir(), cacheSize);
  }

  @NonNull
  public DaoSession provideDaoSession(@NonNull Application application) {
    // Each call builds a new UpgradeHelper for V2Orpheus.db, takes its writable database and
    // returns a session from a new DaoMaster. Two calls therefore give two sessions over separate
    // helpers.
    UpgradeHelper helper = new UpgradeHelper(application, "V2Orpheus.db", null);
    SQLiteDatabase db = helper.getWritableDatabase();
    return new DaoMaster(db).newSession();
  }

  public LocalFileProxyProvider provideLocalFileProxyProvider() {
    return new LocalFileProxyProvider();
  }

  public DropBoxFileProxyProvider provideDropBoxFileProxyProvider() {
    return new DropBoxFileProxyProvider();
  }

  public DriveFileProxyProvider provideDriveFileProxyProvider() {
    return new DriveFileProxyProvider();
  }

  /**
   * Takes a LocalFileProxyProvider twice, as the first and fourth arguments, and passes all four
   * on in the same order. Whether the two are one object depends on the caller.
   */
  public FileProxyProviderManager provideFileProxyProviderManager(
      LocalFileProxyProvider localFilePickerProxyProviderAndLocalFileProxyProvider,
      DropBoxFileProxyProvider dropBoxFileProxyProvider,
      DriveFileProxyProvider driveFileProxyProvider,
      LocalFileProxyProvider localFileProxyProvider) {
    return new FileProxyProviderManager(
        localFilePickerProxyProviderAndLocalFileProxyProvider,
        dropBoxFileProxyProvider,
        driveFileProxyProvider,
        localFileProxyProvider);
  }

  public DropBoxFileManager provideDropBoxFileManager(Application context,
                                                      EventBus eventBus,
                                                      OperatingCondition condition,
                                                      Tracker tracker) {
    return new DropBoxFileManager(context, eventBus, condition, tracker);
  }

  public DriveFileManager provideDriveFileManager(Application application) {
    return new DriveFileManager(application);
  }
}
