package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.SetList;

import w2.b_2;

/**
 * Calling with no set lists yields a zero-length array, not null.
 */
public class DeleteSetListsEvent {

    @NonNull
    private final SetList[] setLists;

    public DeleteSetListsEvent(@NonNull SetList... setLists) {
        this.setLists = b_2.b(setLists, "setLists");
    }

    public SetList[] getSetLists() {
        return setLists;
    }
}
