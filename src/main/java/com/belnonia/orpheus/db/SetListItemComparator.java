package com.belnonia.orpheus.db;

import com.belnonia.orpheus.db.gen.SetListItem;

import java.util.Comparator;

/**
 * Orders set list items by setListPosition, lowest first.
 */
public class SetListItemComparator implements Comparator<SetListItem> {
    @Override
    public int compare(SetListItem a, SetListItem b) {
        return Integer.compare(a.getSetListPosition(), b.getSetListPosition());
    }
}
