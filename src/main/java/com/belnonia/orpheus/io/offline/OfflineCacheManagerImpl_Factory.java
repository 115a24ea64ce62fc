/*
 * Supplies OfflineCacheManagerImpl objects for dependency injection. get builds a new instance on
 * every call and fills its session from the held DaoSession provider through the members injector.
 */
package com.belnonia.orpheus.io.offline;

import javax.inject.Provider;

import com.belnonia.orpheus.db.gen.DaoSession;

public final class OfflineCacheManagerImpl_Factory implements Provider<OfflineCacheManagerImpl> {
    private final Provider<DaoSession> sessionProvider;

    public OfflineCacheManagerImpl_Factory(Provider<DaoSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static OfflineCacheManagerImpl_Factory create(Provider<DaoSession> sessionProvider) {
        return new OfflineCacheManagerImpl_Factory(sessionProvider);
    }

    /**
     * Returns an instance with no session set; injectSession must run before the instance is used.
     */
    public static OfflineCacheManagerImpl newOfflineCacheManagerImpl() {
        return new OfflineCacheManagerImpl();
    }

    public static OfflineCacheManagerImpl provideInstance(Provider<DaoSession> sessionProvider) {
        OfflineCacheManagerImpl instance = new OfflineCacheManagerImpl();
        // The session is fetched from the provider for each instance, so whether instances share
        // one session depends on that provider.
        OfflineCacheManagerImpl_MembersInjector.injectSession(instance, sessionProvider.get());
        return instance;
    }

    @Override
    public OfflineCacheManagerImpl get() {
        return provideInstance(sessionProvider);
    }
}
