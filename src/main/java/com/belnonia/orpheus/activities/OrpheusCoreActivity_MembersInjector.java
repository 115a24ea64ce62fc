package com.belnonia.orpheus.activities;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;

import v2.a_2;

import z5.c_2;

public final class OrpheusCoreActivity_MembersInjector implements a_2<OrpheusCoreActivity> {
    private final b4.a_2<c_2> eventBusProvider;

    private final b4.a_2<DaoSession> sessionProvider;

    private final b4.a_2<ChartManager> chartManagerProvider;

    private final b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider;

    private final b4.a_2<SearchManager> searchManagerProvider;

    private final b4.a_2<OperatingCondition> conditionsProvider;

    private final b4.a_2<DropBoxFileManager> dropBoxFileManagerProvider;

    private final b4.a_2<Tracker> trackerProvider;

    public OrpheusCoreActivity_MembersInjector(b4.a_2<c_2> eventBusProvider,
                                               b4.a_2<DaoSession> sessionProvider, b4.a_2<ChartManager> chartManagerProvider,
                                               b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
                                               b4.a_2<SearchManager> searchManagerProvider,
                                               b4.a_2<OperatingCondition> conditionsProvider,
                                               b4.a_2<DropBoxFileManager> dropBoxFileManagerProvider, b4.a_2<Tracker> trackerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.sessionProvider = sessionProvider;
        this.chartManagerProvider = chartManagerProvider;
        this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
        this.searchManagerProvider = searchManagerProvider;
        this.conditionsProvider = conditionsProvider;
        this.dropBoxFileManagerProvider = dropBoxFileManagerProvider;
        this.trackerProvider = trackerProvider;
    }

    public static a_2<OrpheusCoreActivity> create(
            b4.a_2<c_2> eventBusProvider,
            b4.a_2<DaoSession> sessionProvider,
            b4.a_2<ChartManager> chartManagerProvider,
            b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
            b4.a_2<SearchManager> searchManagerProvider,
            b4.a_2<OperatingCondition> conditionsProvider,
            b4.a_2<DropBoxFileManager> dropBoxFileManagerProvider, b4.a_2<Tracker> trackerProvider) {
        return new OrpheusCoreActivity_MembersInjector(eventBusProvider, sessionProvider,
                chartManagerProvider, fileProxyProviderManagerProvider, searchManagerProvider,
                conditionsProvider, dropBoxFileManagerProvider, trackerProvider);
    }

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

    public static void injectEventBus(OrpheusCoreActivity instance, c_2 eventBus) {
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
