/*
 * Carries the set list items to delete as an array. A call with zero items gives an empty array,
 * and only a null array is rejected.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.SetListItem;

import dagger.internal.Preconditions;

public class DeleteSetListItemsEvent {

    @NonNull
    private final SetListItem[] setListItems;

    public DeleteSetListItemsEvent(@NonNull SetListItem... setListItems) {
        this.setListItems = Preconditions.checkNotNull(setListItems, "setListItems");
    }

    public SetListItem[] getSetListItems() {
        return setListItems;
    }
}
