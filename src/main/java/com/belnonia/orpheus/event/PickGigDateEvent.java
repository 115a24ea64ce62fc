/*
 * Carries a picked gig date as a boxed Long, null-checked at construction so getGigDate never
 * returns null.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import dagger.internal.Preconditions;

public class PickGigDateEvent {

    @NonNull
    private final Long gigDate;

    public PickGigDateEvent(@NonNull Long gigDate) {
        this.gigDate = Preconditions.checkNotNull(gigDate, "gigDate");
    }

    public Long getGigDate() {
        return gigDate;
    }
}
