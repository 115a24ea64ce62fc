/*
 * Fills the application field of DropBoxLinkStateProvider from a provider of Application; the
 * provider's query relies on that field before it reads preferences.
 */
package com.belnonia.orpheus.provider;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropBoxLinkStateProvider_MembersInjector implements MembersInjector<DropBoxLinkStateProvider> {
    private final Provider<Application> applicationProvider;

    public DropBoxLinkStateProvider_MembersInjector(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<DropBoxLinkStateProvider> create(Provider<Application> applicationProvider) {
        return new DropBoxLinkStateProvider_MembersInjector(applicationProvider);
    }

    /**
     * Writes the field directly, which works because the field is protected and both classes are
     * in the same package.
     */
    public static void injectApplication(DropBoxLinkStateProvider instance, Application application) {
        instance.application = application;
    }

    /**
     * Takes a value from the provider on each call.
     */
    public void injectMembers(DropBoxLinkStateProvider instance) {
        injectApplication(instance, applicationProvider.get());
    }
}
