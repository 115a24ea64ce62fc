/*
 * Carries a search term that may be null; it is stored and returned without any check or trimming.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.Nullable;

public class SearchTermUpdatedEvent {

    @Nullable
    private final String searchTerm;

    public SearchTermUpdatedEvent(@Nullable String searchTerm) {

        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
