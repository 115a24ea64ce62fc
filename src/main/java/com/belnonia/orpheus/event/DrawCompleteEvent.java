/*
 * Carries a single immutable boolean, set at construction and read through approved().
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

public class DrawCompleteEvent {

    @NonNull
    private final boolean approved;

    public DrawCompleteEvent(boolean approved) {
        this.approved = approved;
    }

    public boolean approved() {
        return approved;
    }
}
