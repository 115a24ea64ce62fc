/*
 * Sets the session field of an OfflineCacheManagerImpl. It can write the field directly because
 * the field is protected and both classes are in the same package.
 */
package com.belnonia.orpheus.io.offline;

import com.belnonia.orpheus.db.gen.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineCacheManagerImpl_MembersInjector implements MembersInjector<OfflineCacheManagerImpl> {
    private final Provider<DaoSession> sessionProvider;

    public OfflineCacheManagerImpl_MembersInjector(Provider<DaoSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<OfflineCacheManagerImpl> create(Provider<DaoSession> sessionProvider) {
        return new OfflineCacheManagerImpl_MembersInjector(sessionProvider);
    }

    /**
     * Static form that OfflineCacheManagerImpl_Factory calls once it already has a session.
     */
    public static void injectSession(OfflineCacheManagerImpl instance, DaoSession session) {
        instance.session = session;
    }

    public void injectMembers(OfflineCacheManagerImpl instance) {
        // Asks the provider for a session on each call.
        injectSession(instance, sessionProvider.get());
    }
}
