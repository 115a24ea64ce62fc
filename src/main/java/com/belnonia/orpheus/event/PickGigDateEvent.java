package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import w2.b_2;

/**
 * Boxed gig date, kept as given; the holder adds no units.
 */
public class PickGigDateEvent {

    @NonNull
    private final Long gigDate;

    public PickGigDateEvent(@NonNull Long gigDate) {
        this.gigDate = b_2.b(gigDate, "gigDate");
    }

    public Long getGigDate() {
        return gigDate;
    }
}
