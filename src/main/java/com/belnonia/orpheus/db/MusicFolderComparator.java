package com.belnonia.orpheus.db;

import com.belnonia.orpheus.db.gen.MusicFolder;

import java.util.Comparator;

/**
 * Orders music folders by name for display, ignoring case.
 */
public class MusicFolderComparator implements Comparator<MusicFolder> {
    @Override
    public int compare(MusicFolder a, MusicFolder b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
