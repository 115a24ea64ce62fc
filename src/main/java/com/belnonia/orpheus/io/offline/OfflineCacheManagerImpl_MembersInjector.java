package com.belnonia.orpheus.io.offline;

import com.belnonia.orpheus.db.gen.DaoSession;

import v2.a_2;

public final class OfflineCacheManagerImpl_MembersInjector implements a_2<OfflineCacheManagerImpl> {
    private final b4.a_2<DaoSession> sessionProvider;

    public OfflineCacheManagerImpl_MembersInjector(b4.a_2<DaoSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static a_2<OfflineCacheManagerImpl> create(b4.a_2<DaoSession> sessionProvider) {
        return new OfflineCacheManagerImpl_MembersInjector(sessionProvider);
    }

    /**
     * Writes the protected field directly, so this must stay in the same package as
     * OfflineCacheManagerImpl.
     */
    public static void injectSession(OfflineCacheManagerImpl instance, DaoSession session) {
        instance.session = session;
    }

    /**
     * Takes the session from the provider at the time of injection.
     */
    public void injectMembers(OfflineCacheManagerImpl instance) {
        injectSession(instance, sessionProvider.get());
    }
}
