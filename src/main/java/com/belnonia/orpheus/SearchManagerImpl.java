/*
 * Stores the search term in a field that starts null and returns it unchanged.
 */
package com.belnonia.orpheus;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class SearchManagerImpl implements SearchManager {
    /**
     * Protected, so SearchManagerImpl_MembersInjector in the same package can assign it after
     * construction.
     */
    protected EventBus eventBus;
    @Nullable
    private String searchTerm;

    @Nullable
     @Override
     public String getSearchTerm() {
         return searchTerm;
     }
 
     @Override
     public void setSearchTerm(@Nullable String newSearchTerm) {
         this.searchTerm = newSearchTerm;
     }
}
