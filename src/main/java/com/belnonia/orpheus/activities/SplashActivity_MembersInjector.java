package com.belnonia.orpheus.activities;

import com.belnonia.orpheus.OperatingCondition;

import v2.a_2;

public final class SplashActivity_MembersInjector implements a_2<SplashActivity> {
    private final b4.a_2<OperatingCondition> conditionsProvider;

    public SplashActivity_MembersInjector(b4.a_2<OperatingCondition> conditionsProvider) {
        this.conditionsProvider = conditionsProvider;
    }

    public static a_2<SplashActivity> create(b4.a_2<OperatingCondition> conditionsProvider) {
        return new SplashActivity_MembersInjector(conditionsProvider);
    }

    public static void injectConditions(SplashActivity instance,
                                        OperatingCondition conditions) {
        instance.conditions = conditions;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectConditions(instance, conditionsProvider.get());
    }
}
