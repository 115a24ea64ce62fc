/*
 * Carries one non-null value of the nested Mode enum, which has seven constants. A null mode
 * throws at construction.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import dagger.internal.Preconditions;

public class SelectFragmentEvent {

    public enum Mode {
        CHART, FOLDER, SET_LISTS, SETTINGS, FAQ, UPGRADE, UPGRADE_TO_PRO
    }

    @NonNull
    private final Mode mode;

    public SelectFragmentEvent(@NonNull Mode mode) {
        this.mode = Preconditions.checkNotNull(mode, "mode");
    }

    public Mode getMode() {
        return mode;
    }
}
