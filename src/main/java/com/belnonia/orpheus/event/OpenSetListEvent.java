/*
 * Carries the set list to open and rejects null at construction with a NullPointerException, so
 * getSetList always returns a non-null value.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.SetList;

import dagger.internal.Preconditions;

public class OpenSetListEvent {

    @NonNull
    private final SetList setList;

    public OpenSetListEvent(@NonNull SetList setList) {
        this.setList = Preconditions.checkNotNull(setList, "setList");
    }

    public SetList getSetList() {
        return setList;
    }
}
