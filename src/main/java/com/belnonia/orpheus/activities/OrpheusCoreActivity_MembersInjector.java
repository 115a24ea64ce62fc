/*
 * Fills the eight dependency fields of an OrpheusCoreActivity from a Dagger MembersInjector. The
 * constructor or create() stores one Provider per field. injectMembers then asks each provider for
 * a value and hands it to a matching static inject method, which writes the value straight into
 * the activity's field. Nothing is resolved until injectMembers runs, so the activity's fields
 * stay unset until it is called.
 */
package com.belnonia.orpheus.activities;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrpheusCoreActivity_MembersInjector implements MembersInjector<OrpheusCoreActivity> {
    /**
     * Each Provider is queried once per injectMembers call, so whether two activities share one
     * object depends on how that provider is bound.
     */
    private final Provider<EventBus> eventBusProvider;

    private final Provider<DaoSession> sessionProvider;

    private final Provider<ChartManager> chartManagerProvider;

    private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

    private final Provider<SearchManager> searchManagerProvider;

    private final Provider<OperatingCondition> conditionsProvider;

    private final Provider<DropBoxFileManager> dropBoxFileManagerProvider;

    private final Provider<Tracker> trackerProvider;

    /**
     * Stores the providers without calling them, so building the injector resolves no dependency.
     */
    public OrpheusCoreActivity_MembersInjector(Provider<EventBus> eventBusProvider,
                                               Provider<DaoSession> sessionProvider, Provider<ChartManager> chartManagerProvider,
                                               Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
                                               Provider<SearchManager> searchManagerProvider,
                                               Provider<OperatingCondition> conditionsProvider,
                                               Provider<DropBoxFileManager> dropBoxFileManagerProvider, Provider<Tracker> trackerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.sessionProvider = sessionProvider;
        this.chartManagerProvider = chartManagerProvider;
        this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
        this.searchManagerProvider = searchManagerProvider;
        this.conditionsProvider = conditionsProvider;
        this.dropBoxFileManagerProvider = dropBoxFileManagerProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static factory with the same argument order as the constructor; it returns the injector
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<OrpheusCoreActivity> create(
            Provider<EventBus> eventBusProvider,
            Provider<DaoSession> sessionProvider,
            Provider<ChartManager> chartManagerProvider,
            Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
            Provider<SearchManager> searchManagerProvider,
            Provider<OperatingCondition> conditionsProvider,
            Provider<DropBoxFileManager> dropBoxFileManagerProvider, Provider<Tracker> trackerProvider) {
        return new OrpheusCoreActivity_MembersInjector(eventBusProvider, sessionProvider,
                chartManagerProvider, fileProxyProviderManagerProvider, searchManagerProvider,
                conditionsProvider, dropBoxFileManagerProvider, trackerProvider);
    }

    /**
     * The inject methods assign the field directly with no null check, so a null value leaves the
     * field null. The target fields must be visible from this package.
     */
    public static void injectChartManager(OrpheusCoreActivity instance, ChartManager chartManager) {
        instance.chartManager = chartManager;
    }

    public static void injectConditions(OrpheusCoreActivity instance,
                                        OperatingCondition conditions) {
        instance.conditions = conditions;
    }

    public static void injectDropBoxFileManager(OrpheusCoreActivity instance,
                                                DropBoxFileManager dropBoxFileManager) {
        instance.dropBoxFileManager = dropBoxFileManager;
    }

    public static void injectEventBus(OrpheusCoreActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectFileProxyProviderManager(OrpheusCoreActivity instance,
                                                      FileProxyProviderManager fileProxyProviderManager) {
        instance.fileProxyProviderManager = fileProxyProviderManager;
    }

    public static void injectSearchManager(OrpheusCoreActivity instance,
                                           SearchManager searchManager) {
        instance.searchManager = searchManager;
    }

    public static void injectSession(OrpheusCoreActivity instance, DaoSession session) {
        instance.session = session;
    }

    public static void injectTracker(OrpheusCoreActivity instance, Tracker tracker) {
        instance.tracker = tracker;
    }

    /**
     * Fields are filled in this fixed order, from eventBus to tracker. If a provider throws, the
     * fields after it are left unset.
     */
    @Override
    public void injectMembers(OrpheusCoreActivity instance) {
        injectEventBus(instance, eventBusProvider.get());
        injectSession(instance, sessionProvider.get());
        injectChartManager(instance, chartManagerProvider.get());
        injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
        injectSearchManager(instance, searchManagerProvider.get());
        injectConditions(instance, conditionsProvider.get());
        injectDropBoxFileManager(instance, dropBoxFileManagerProvider.get());
        injectTracker(instance, trackerProvider.get());
    }
}
