/*
 * Carries the set lists to delete. The varargs array is stored and returned as is, so it may be
 * empty but not null.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.SetList;

import dagger.internal.Preconditions;

public class DeleteSetListsEvent {

    @NonNull
    private final SetList[] setLists;

    public DeleteSetListsEvent(@NonNull SetList... setLists) {
        this.setLists = Preconditions.checkNotNull(setLists, "setLists");
    }

    public SetList[] getSetLists() {
        return setLists;
    }
}
