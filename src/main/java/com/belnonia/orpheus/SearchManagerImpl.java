package com.belnonia.orpheus;

import androidx.annotation.Nullable;

import z5.c_2;

public class SearchManagerImpl implements SearchManager {
    /**
     * Not private, so SearchManagerImpl_MembersInjector in this package can set it after
     * construction; it is null until then.
     */
    protected c_2 eventBus;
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
