package com.belnonia.orpheus.db;

import com.belnonia.orpheus.db.gen.SetList;

import java.util.Comparator;

/**
 * Orders set lists by setListPosition, highest first.
 */
public class SetListComparator implements Comparator<SetList> {
    @Override
    public int compare(SetList a, SetList b) {
        // Descending: SetsFragment reverses after sorting, so lists show 1..n as renumbered.
        return Integer.compare(b.getSetListPosition(), a.getSetListPosition());
    }
}
