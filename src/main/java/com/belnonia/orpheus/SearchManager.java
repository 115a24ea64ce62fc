/*
 * Declares a get and set pair for one search term, which may be null.
 */
package com.belnonia.orpheus;

import androidx.annotation.Nullable;

public interface SearchManager {
    String getSearchTerm();

    void setSearchTerm(@Nullable String searchTerm);
}
