/*
 * Wires the app's shared services into activities, fragments, dialogs and providers for one
 * component object made through its Builder. The initialize step sets up the providers once. The
 * event bus, database session, account manager, tracker and the DropBox and Drive file managers
 * are wrapped in DoubleCheck, and the offline cache and search managers in SingleCheck. Each
 * public inject call hands its target to a private injector. That injector draws from those cached
 * providers or builds fresh helpers on the spot, such as cache, chart and file-proxy managers and
 * operating conditions. A component can only come from Builder.build, which requires an AppModule.
 */
package com.belnonia.orpheus.dagger.component;

import android.accounts.AccountManager;
import android.app.Application;

import javax.inject.Provider;

import com.google.android.gms.analytics.Tracker;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.belnonia.orpheus.ChartManagerImpl;
import com.belnonia.orpheus.OperatingConditionImpl;
import com.belnonia.orpheus.OperatingConditionImpl_Factory;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.SearchManagerImpl_Factory;
import com.belnonia.orpheus.activities.DirectoryPicker;
import com.belnonia.orpheus.activities.DirectoryPicker_MembersInjector;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.activities.OrpheusCoreActivity_MembersInjector;
import com.belnonia.orpheus.activities.SplashActivity;
import com.belnonia.orpheus.activities.SplashActivity_MembersInjector;
import com.belnonia.orpheus.dagger.module.AppModule;
import com.belnonia.orpheus.dagger.module.AppModule_ProvideApplicationFactory;
import com.belnonia.orpheus.dagger.module.NetModule;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideAccountMangerFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideDaoSessionFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideDriveFileManagerFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideDriveFileProxyProviderFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideDropBoxFileManagerFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideDropBoxFileProxyProviderFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideEventBusFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideFileProxyProviderManagerFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideLocalFileProxyProviderFactory;
import com.belnonia.orpheus.dagger.module.NetModule_ProvideTrackerFactory;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.dialog.AddSongsDialogFragment;
import com.belnonia.orpheus.dialog.AddSongsDialogFragment_MembersInjector;
import com.belnonia.orpheus.dialog.CreateEditSetListDialogFragment;
import com.belnonia.orpheus.dialog.CreateEditSetListDialogFragment_MembersInjector;
import com.belnonia.orpheus.dialog.MountPickerDialogFragment;
import com.belnonia.orpheus.dialog.PickGigDateDialogFragment;
import com.belnonia.orpheus.dialog.PickGigDateDialogFragment_MembersInjector;
import com.belnonia.orpheus.dialog.SpecifySDLocationDialogFragment;
import com.belnonia.orpheus.dialog.SpecifySDLocationDialogFragment_MembersInjector;
import com.belnonia.orpheus.fragments.AdvertFragment;
import com.belnonia.orpheus.fragments.AdvertFragment_MembersInjector;
import com.belnonia.orpheus.fragments.ChartsFragment;
import com.belnonia.orpheus.fragments.ChartsFragment_MembersInjector;
import com.belnonia.orpheus.fragments.DrawControlFragment;
import com.belnonia.orpheus.fragments.DrawControlFragment_MembersInjector;
import com.belnonia.orpheus.fragments.MusicFragment;
import com.belnonia.orpheus.fragments.MusicFragment_MembersInjector;
import com.belnonia.orpheus.fragments.SetFragment;
import com.belnonia.orpheus.fragments.SetFragment_MembersInjector;
import com.belnonia.orpheus.fragments.SetsFragment;
import com.belnonia.orpheus.fragments.SetsFragment_MembersInjector;
import com.belnonia.orpheus.fragments.SettingsFragment;
import com.belnonia.orpheus.fragments.SettingsFragment_MembersInjector;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.cache.CacheManagerImpl;
import com.belnonia.orpheus.io.cache.CacheManagerImpl_Factory;
import com.belnonia.orpheus.io.cache.CacheManagerImpl_MembersInjector;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider_MembersInjector;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider_MembersInjector;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManagerImpl_Factory;
import com.belnonia.orpheus.provider.DropBoxLinkStateProvider;
import com.belnonia.orpheus.provider.DropBoxLinkStateProvider_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import org.greenrobot.eventbus.EventBus;

/**
 * The DoubleCheck and SingleCheck caches live in this object's fields, so the
 * one-instance-per-service rule holds within a component, not across separate components.
 */
public final class DaggerNetComponent implements NetComponent {
  /**
   * Copied from the builder in initialize. The helper and injector methods read it to call the
   * module's proxy methods for objects made on each request.
   */
  private AppModule appModule;

  private NetModule netModule;

  /**
   * DoubleCheck-wrapped, so every class injected by this component receives the same session
   * object.
   */
  private Provider<DaoSession> provideDaoSessionProvider;

  /**
   * SingleCheck-wrapped. The first get builds the manager from the session provider and later gets
   * return that object, without the locking that DoubleCheck uses.
   */
  private Provider<OfflineCacheManager> bindOfflineCacheManageProvider;

  private Provider<SearchManager> bindSearchManagerProvider;

  private Provider<AccountManager> provideAccountMangerProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<EventBus> provideEventBusProvider;

  /**
   * Not wrapped in a caching provider, so each get goes back to the module's provide method.
   */
  private AppModule_ProvideApplicationFactory provideApplicationProvider;

  private Provider<DropBoxFileManager> provideDropBoxFileManagerProvider;

  private Provider<DriveFileManager> provideDriveFileManagerProvider;

  /**
   * Kept unwrapped so initialize can feed them to SingleCheck. Injection always goes through the
   * wrapping providers instead of these factories.
   */
  private OfflineCacheManagerImpl_Factory offlineCacheManagerImplProvider;

  private SearchManagerImpl_Factory searchManagerImplProvider;

  /**
   * Private, so only Builder.build constructs the component, after it has defaulted netModule and
   * checked appModule.
   */
  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters, because each provider is created after those it takes as arguments. The event
   * bus and application providers come first, the session precedes the offline cache manager, and
   * the account manager precedes the tracker, which the DropBox manager then takes.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the first result under a lock, so the whole component hands out one
    // EventBus.
    this.provideEventBusProvider = DoubleCheck.provider(NetModule_ProvideEventBusFactory.create(builder.netModule));
    this.provideApplicationProvider = AppModule_ProvideApplicationFactory.create(builder.appModule);
    this.provideDaoSessionProvider = DoubleCheck.provider(NetModule_ProvideDaoSessionFactory.create(builder.netModule, provideApplicationProvider));
    // The provider factories above already captured builder.netModule. These copies serve only the
    // helper and injector methods below, which call module proxies directly.
    this.netModule = builder.netModule;
    this.appModule = builder.appModule;
    this.offlineCacheManagerImplProvider = OfflineCacheManagerImpl_Factory.create(provideDaoSessionProvider);
    // The raw Provider cast lets the implementation's factory stand in where a Provider of the
    // interface type is stored.
    this.bindOfflineCacheManageProvider = SingleCheck.provider((Provider) offlineCacheManagerImplProvider);
    this.searchManagerImplProvider = SearchManagerImpl_Factory.create(provideEventBusProvider);
    this.bindSearchManagerProvider = SingleCheck.provider((Provider) searchManagerImplProvider);
    this.provideAccountMangerProvider = DoubleCheck.provider(NetModule_ProvideAccountMangerFactory.create(builder.netModule, provideApplicationProvider));
    // The operating-condition factory is passed unwrapped. The injectors likewise create a new
    // OperatingConditionImpl for each target instead of sharing one.
    this.provideTrackerProvider = DoubleCheck.provider(
        NetModule_ProvideTrackerFactory.create(
            builder.netModule,
            provideApplicationProvider,
            (Provider) OperatingConditionImpl_Factory.create(),
            provideAccountMangerProvider));
    // Depends on the shared application, event bus and tracker providers, so it must be built
    // after all three exist in initialize.
    this.provideDropBoxFileManagerProvider = DoubleCheck.provider(
        NetModule_ProvideDropBoxFileManagerFactory.create(
            builder.netModule,
            provideApplicationProvider,
            provideEventBusProvider,
            (Provider) OperatingConditionImpl_Factory.create(),
            provideTrackerProvider));
    this.provideDriveFileManagerProvider =
        DoubleCheck.provider(NetModule_ProvideDriveFileManagerFactory.create(builder.netModule, provideApplicationProvider));
  }

  /**
   * Nothing is injected into the application; the call returns without touching it.
   */
  @Override
  public void inject(Application application) {
  }

  @Override
  public void inject(OrpheusCoreActivity orpheusCoreActivity) {
    injectOrpheusCoreActivity(orpheusCoreActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(AdvertFragment advertFragment) {
    injectAdvertFragment(advertFragment);
  }

  @Override
  public void inject(ChartsFragment chartsFragment) {
    injectChartsFragment(chartsFragment);
  }

  @Override
  public void inject(DrawControlFragment drawControlFragment) {
    injectDrawControlFragment(drawControlFragment);
  }

  @Override
  public void inject(MusicFragment musicFragment) {
    injectMusicFragment(musicFragment);
  }

  @Override
  public void inject(SetFragment setFragment) {
    injectSetFragment(setFragment);
  }

  @Override
  public void inject(SetsFragment setsFragment) {
    injectSetsFragment(setsFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(CreateEditSetListDialogFragment createEditSetListDialogFragment) {
    injectCreateEditSetListDialogFragment(createEditSetListDialogFragment);
  }

  @Override
  public void inject(PickGigDateDialogFragment pickGigDateDialogFragment) {
    injectPickGigDateDialogFragment(pickGigDateDialogFragment);
  }

  /**
   * Nothing is injected into this dialog, so the call leaves it untouched.
   */
  @Override
  public void inject(MountPickerDialogFragment mountPickerDialogFragment) {
  }

  @Override
  public void inject(AddSongsDialogFragment addSongsDialogFragment) {
    injectAddSongsDialogFragment(addSongsDialogFragment);
  }

  @Override
  public void inject(SpecifySDLocationDialogFragment specifySDLocationDialogFragment) {
    injectSpecifySDLocationDialogFragment(specifySDLocationDialogFragment);
  }

  @Override
  public void inject(DirectoryPicker directoryPicker) {
    injectDirectoryPicker(directoryPicker);
  }

  @Override
  public void inject(DropBoxLinkStateProvider dropBoxLinkStateProvider) {
    injectDropBoxLinkStateProvider(dropBoxLinkStateProvider);
  }

  @Override
  public void inject(DropBoxFileProxyProvider dropBoxFileProxyProvider) {
    injectDropBoxFileProxyProvider(dropBoxFileProxyProvider);
  }

  @Override
  public void inject(DriveFileProxyProvider driveFileProxyProvider) {
    injectDriveFileProxyProvider(driveFileProxyProvider);
  }

  /**
   * Builds a new CacheManagerImpl on each call with its no-argument factory, then fills its
   * fields, so no two callers share a cache manager.
   */
  private CacheManagerImpl getCacheManagerImpl() {
    return injectCacheManagerImpl(CacheManagerImpl_Factory.newCacheManagerImpl());
  }

  /**
   * Creates a new FileProxyProviderManager on every call from the local, DropBox and Drive proxy
   * providers the module hands out. Each injected class therefore gets its own manager.
   */
  private FileProxyProviderManager getFileProxyProviderManager() {
    return NetModule_ProvideFileProxyProviderManagerFactory.proxyProvideFileProxyProviderManager(
        netModule,
        NetModule_ProvideLocalFileProxyProviderFactory.proxyProvideLocalFileProxyProvider(netModule),
        NetModule_ProvideDropBoxFileProxyProviderFactory.proxyProvideDropBoxFileProxyProvider(netModule),
        NetModule_ProvideDriveFileProxyProviderFactory.proxyProvideDriveFileProxyProvider(netModule),
        NetModule_ProvideLocalFileProxyProviderFactory.proxyProvideLocalFileProxyProvider(netModule));
  }

  /**
   * Each chart manager receives its own freshly built CacheManagerImpl plus the application object
   * from the module.
   */
  private ChartManagerImpl getChartManagerImpl() {
    return new ChartManagerImpl(
        getCacheManagerImpl(), AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule));
  }

  @CanIgnoreReturnValue
  private OrpheusCoreActivity injectOrpheusCoreActivity(OrpheusCoreActivity instance) {
    // The EventBus and DaoSession come from memoized providers, so this activity holds the same
    // objects as every fragment and dialog injected by this component.
    OrpheusCoreActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    OrpheusCoreActivity_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    OrpheusCoreActivity_MembersInjector.injectChartManager(
        instance, getChartManagerImpl());
    OrpheusCoreActivity_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    OrpheusCoreActivity_MembersInjector.injectSearchManager(instance, bindSearchManagerProvider.get());
    // A new OperatingConditionImpl is made for this injection rather than shared with other
    // targets.
    OrpheusCoreActivity_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    OrpheusCoreActivity_MembersInjector.injectDropBoxFileManager(
        instance, provideDropBoxFileManagerProvider.get());
    OrpheusCoreActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
    AdvertFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AdvertFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private ChartsFragment injectChartsFragment(ChartsFragment instance) {
    ChartsFragment_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    ChartsFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    ChartsFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // The chart manager and the cache manager injected on the next line are separate
    // CacheManagerImpl objects, because getChartManagerImpl builds its own.
    ChartsFragment_MembersInjector.injectChartManager(instance, getChartManagerImpl());
    ChartsFragment_MembersInjector.injectCacheManager(instance, getCacheManagerImpl());
    ChartsFragment_MembersInjector.injectSearchManager(instance, bindSearchManagerProvider.get());
    ChartsFragment_MembersInjector.injectDropBoxfileManager(
        instance, provideDropBoxFileManagerProvider.get());
    // The Drive and DropBox managers are the component-wide memoized ones, the same objects the
    // settings screen receives.
    ChartsFragment_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    ChartsFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private DrawControlFragment injectDrawControlFragment(DrawControlFragment instance) {
    DrawControlFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MusicFragment injectMusicFragment(MusicFragment instance) {
    MusicFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    MusicFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    MusicFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    MusicFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    MusicFragment_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    // The offline cache manager comes from the SingleCheck provider, the same one each
    // CacheManagerImpl built by this component receives.
    MusicFragment_MembersInjector.injectOfflineCacheManager(
        instance, bindOfflineCacheManageProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SetFragment injectSetFragment(SetFragment instance) {
    SetFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    SetFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    SetFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    SetFragment_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    SetFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    SetFragment_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SetsFragment injectSetsFragment(SetsFragment instance) {
    SetsFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    SetsFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    SetsFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    SetsFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    SettingsFragment_MembersInjector.injectDropBoxFileManager(
        instance, provideDropBoxFileManagerProvider.get());
    SettingsFragment_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    // A fresh cache manager is built for this fragment; it is not the one inside any chart
    // manager.
    SettingsFragment_MembersInjector.injectCacheManager(instance, getCacheManagerImpl());
    SettingsFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    SettingsFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    SettingsFragment_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    return instance;
  }

  /**
   * Fills a bare CacheManagerImpl. Its file-proxy manager is newly built, while its session and
   * offline cache manager are the component-wide ones.
   */
  @CanIgnoreReturnValue
  private CacheManagerImpl injectCacheManagerImpl(CacheManagerImpl instance) {
    CacheManagerImpl_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    // The application is fetched straight from the module's proxy on each call, not through a
    // cached provider.
    CacheManagerImpl_MembersInjector.injectApplication(
        instance, AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule));
    CacheManagerImpl_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    CacheManagerImpl_MembersInjector.injectOfflineCacheManager(
        instance, bindOfflineCacheManageProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CreateEditSetListDialogFragment injectCreateEditSetListDialogFragment(
      CreateEditSetListDialogFragment instance) {
    CreateEditSetListDialogFragment_MembersInjector.injectSession(
        instance, provideDaoSessionProvider.get());
    CreateEditSetListDialogFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PickGigDateDialogFragment injectPickGigDateDialogFragment(
      PickGigDateDialogFragment instance) {
    PickGigDateDialogFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddSongsDialogFragment injectAddSongsDialogFragment(AddSongsDialogFragment instance) {
    AddSongsDialogFragment_MembersInjector.injectSession(instance, provideDaoSessionProvider.get());
    AddSongsDialogFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AddSongsDialogFragment_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    AddSongsDialogFragment_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SpecifySDLocationDialogFragment injectSpecifySDLocationDialogFragment(
      SpecifySDLocationDialogFragment instance) {
    // Only the local proxy provider is injected, obtained from the module for this call.
    SpecifySDLocationDialogFragment_MembersInjector.injectLocalFileProxyProvider(
        instance,
        NetModule_ProvideLocalFileProxyProviderFactory.proxyProvideLocalFileProxyProvider(netModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private DirectoryPicker injectDirectoryPicker(DirectoryPicker instance) {
    DirectoryPicker_MembersInjector.injectFileProxyProviderManager(
        instance, getFileProxyProviderManager());
    DirectoryPicker_MembersInjector.injectConditions(instance, new OperatingConditionImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private DropBoxLinkStateProvider injectDropBoxLinkStateProvider(
      DropBoxLinkStateProvider instance) {
    DropBoxLinkStateProvider_MembersInjector.injectApplication(
        instance, AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private DropBoxFileProxyProvider injectDropBoxFileProxyProvider(
      DropBoxFileProxyProvider instance) {
    // Receives the component's memoized DropBox manager, the same object handed to the activity
    // and fragments.
    DropBoxFileProxyProvider_MembersInjector.injectDropBoxFileManager(
        instance, provideDropBoxFileManagerProvider.get());
    DropBoxFileProxyProvider_MembersInjector.injectApplication(
        instance, AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private DriveFileProxyProvider injectDriveFileProxyProvider(
      DriveFileProxyProvider instance) {
    // Receives the component's memoized Drive manager, shared with the fragments that take one.
    DriveFileProxyProvider_MembersInjector.injectDriveFileManager(
        instance, provideDriveFileManagerProvider.get());
    DriveFileProxyProvider_MembersInjector.injectApplication(
        instance, AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule));
    return instance;
  }

  /**
   * Collects the two modules before construction. The setters may be called in any order, and each
   * rejects null.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {}

    /**
     * netModule is optional and defaults to a new NetModule, but appModule has no default. For
     * example, builder().build() with nothing set throws IllegalStateException naming AppModule,
     * while builder().appModule(m).build() succeeds with a default NetModule.
     */
    public NetComponent build() {
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException right away, so a null module fails
      // here instead of later in build or in a provider's get.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
