package com.belnonia.orpheus.io.offline;

import b4.a_2;

import com.belnonia.orpheus.db.gen.DaoSession;

public final class OfflineCacheManagerImpl_Factory implements a_2<OfflineCacheManagerImpl> {
    private final a_2<DaoSession> sessionProvider;

    public OfflineCacheManagerImpl_Factory(a_2<DaoSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static OfflineCacheManagerImpl_Factory create(a_2<DaoSession> sessionProvider) {
        return new OfflineCacheManagerImpl_Factory(sessionProvider);
    }

    /**
     * Returns an instance with no session set.
     */
    public static OfflineCacheManagerImpl newOfflineCacheManagerImpl() {
        return new OfflineCacheManagerImpl();
    }

    public static OfflineCacheManagerImpl provideInstance(a_2<DaoSession> sessionProvider) {
        OfflineCacheManagerImpl instance = new OfflineCacheManagerImpl();
        OfflineCacheManagerImpl_MembersInjector.injectSession(instance, sessionProvider.get());
        return instance;
    }

    @Override
    public OfflineCacheManagerImpl get() {
        return provideInstance(sessionProvider);
    }
}
