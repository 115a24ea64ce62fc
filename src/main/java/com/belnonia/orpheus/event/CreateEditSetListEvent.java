/*
 * Holds the inputs for creating or editing a set list: an optional existing set list, a name and a
 * gig date. Only the set list may be null.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnonia.orpheus.db.gen.SetList;

import dagger.internal.Preconditions;

public class CreateEditSetListEvent {

    @Nullable
    private final SetList setList;
    @NonNull
    private final String name;
    @NonNull
    private final Long gigDate;

    public CreateEditSetListEvent(@Nullable SetList setList, @NonNull String name, @NonNull Long gigDate) {
        // Unlike name and gigDate, this is stored without a null check, because a null set list is
        // allowed here.
        this.setList = setList;
        this.name = Preconditions.checkNotNull(name, "name");
        this.gigDate = Preconditions.checkNotNull(gigDate, "gigDate");
    }

    @NonNull
    public Long getGigDate() {
        return gigDate;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public SetList getSetList() {
        return setList;
    }
}
