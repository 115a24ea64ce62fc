/*
 * Gives a SplashActivity its OperatingCondition: a stored Provider is asked for one value each
 * time injectMembers runs, and that value is written directly into the activity's conditions
 * field.
 */
package com.belnonia.orpheus.activities;

import com.belnonia.orpheus.OperatingCondition;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<OperatingCondition> conditionsProvider;

    public SplashActivity_MembersInjector(Provider<OperatingCondition> conditionsProvider) {
        this.conditionsProvider = conditionsProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<OperatingCondition> conditionsProvider) {
        return new SplashActivity_MembersInjector(conditionsProvider);
    }

    /**
     * Writes the field directly with no null check; SplashActivity reads it right after its
     * injection call in onCreate.
     */
    public static void injectConditions(SplashActivity instance,
                                        OperatingCondition conditions) {
        instance.conditions = conditions;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectConditions(instance, conditionsProvider.get());
    }
}
