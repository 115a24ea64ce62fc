package com.belnonia.orpheus.provider;

import android.app.Application;

import v2.a_2;

public final class DropBoxLinkStateProvider_MembersInjector implements a_2<DropBoxLinkStateProvider> {
    private final b4.a_2<Application> applicationProvider;

    public DropBoxLinkStateProvider_MembersInjector(b4.a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static a_2<DropBoxLinkStateProvider> create(b4.a_2<Application> applicationProvider) {
        return new DropBoxLinkStateProvider_MembersInjector(applicationProvider);
    }

    /**
     * Writes the protected field directly, so this must stay in the same package as
     * DropBoxLinkStateProvider.
     */
    public static void injectApplication(DropBoxLinkStateProvider instance, Application application) {
        instance.application = application;
    }

    /**
     * Takes the Application from the provider at the time of injection.
     */
    public void injectMembers(DropBoxLinkStateProvider instance) {
        injectApplication(instance, applicationProvider.get());
    }
}
