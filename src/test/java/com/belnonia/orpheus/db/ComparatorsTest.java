/*
 * Checks the three entity comparators with plain JUnit and no database or Android runtime. Each
 * test builds a small unsorted list of entities with only the sort field set, sorts it with
 * Collections.sort and the comparator under test, and asserts the resulting order.
 */
package com.belnonia.orpheus.db;

import static org.junit.Assert.assertEquals;

import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComparatorsTest {

    @Test
    public void musicFoldersSortByNameIgnoringCase() {
        List<MusicFolder> folders = new ArrayList<>();
        // The names are in mixed case. "b", "C", "A" must come out as A, b, C, so a case-sensitive
        // order, which puts "C" before "b", fails this test.
        for (String name : new String[]{"b", "C", "A"}) {
            MusicFolder folder = new MusicFolder();
            folder.setName(name);
            folders.add(folder);
        }
        Collections.sort(folders, new MusicFolderComparator());
        assertEquals("A", folders.get(0).getName());
        assertEquals("b", folders.get(1).getName());
        assertEquals("C", folders.get(2).getName());
    }

    @Test
    public void setListsShowInPositionOrderAfterSortAndReverse() {
        List<SetList> sets = new ArrayList<>();
        for (int position : new int[]{2, 3, 1}) {
            SetList setList = new SetList();
            setList.setSetListPosition(position);
            sets.add(setList);
        }
        // As SetsFragment.reloadSets does.
        Collections.sort(sets, new SetListComparator());
        // The test passes only if SetListComparator puts higher positions first. Reversing then
        // turns 2, 3, 1 into ascending order 1, 2, 3.
        Collections.reverse(sets);
        assertEquals(1, sets.get(0).getSetListPosition());
        assertEquals(2, sets.get(1).getSetListPosition());
        assertEquals(3, sets.get(2).getSetListPosition());
    }

    @Test
    public void setListItemsSortByPosition() {
        List<SetListItem> items = new ArrayList<>();
        for (int position : new int[]{3, 1, 2}) {
            SetListItem item = new SetListItem();
            item.setSetListPosition(position);
            items.add(item);
        }
        // Items need no reverse: the item comparator alone turns 3, 1, 2 into 1, 2, 3.
        Collections.sort(items, new SetListItemComparator());
        assertEquals(1, items.get(0).getSetListPosition());
        assertEquals(2, items.get(1).getSetListPosition());
        assertEquals(3, items.get(2).getSetListPosition());
    }
}
