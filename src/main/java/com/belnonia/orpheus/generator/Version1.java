/*
 * Defines schema version 1 with greenDAO's generator by adding three entities, SetList,
 * MusicFolder and SetListItem, to the schema taken from SchemaVersion. SetList and MusicFolder are
 * built first because SetListItem's relations need both Entity objects. A SetListItem points to
 * its SetList through setListId, which also backs the SetList's to-many list named items. It
 * points to a MusicFolder through musicFolderFk.
 */
package com.belnonia.orpheus.generator;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;
import org.greenrobot.greendao.generator.ToMany;

public class Version1 extends SchemaVersion {
    public Version1(boolean map) {
        super(map);

        Schema schema = getSchema();
        Entity setList = addSetlist(schema);
        Entity folder = addMusicFolder(schema);

        addSetListItem(schema, folder, setList);
    }

    private static Entity addSetlist(Schema schema) {

        Entity table = schema.addEntity("SetList");
        table.addIdProperty();

        // Set list names must be present and unique across all rows.
        table.addStringProperty("Name").unique().notNull();
        table.addLongProperty("gigDate").notNull();

        return table;

    }

    private static Entity addMusicFolder(Schema schema) {

        Entity table = schema.addEntity("MusicFolder");
        table.addIdProperty();

        // Each folder path may appear in only one row.
        table.addStringProperty("path").unique().notNull();
        table.addStringProperty("name").notNull();
        // Holds a FileSystem ordinal, which the cache code reads back through FileSystem.resolve.
        table.addIntProperty("fileSystemSource").notNull();
        table.addBooleanProperty("enabled").notNull();


        return table;
    }

    private static Entity addSetListItem(Schema schema, Entity folder, Entity setList) {

        Entity table = schema.addEntity("SetListItem");
        table.addIdProperty();

        table.addStringProperty("name").notNull();
        table.addIntProperty("setListPosition").notNull();

        // The setListId column is passed both to table.addToOne and to setList.addToMany, so this
        // one column is shared by both calls.
        Property setListId  = table.addLongProperty("setListId").getProperty();
        table.addToOne(setList, setListId);


        ToMany setListToMany = setList.addToMany(table, setListId);
        setListToMany.setName("items");


        // Neither this key nor setListId is marked notNull, so the schema lets an item lack either
        // link.
        Property setListItemToSong = table.addLongProperty("musicFolderFk").getProperty();
        table.addToOne(folder, setListItemToSong);


        return table;
    }


    @Override
    public int getVersionNumber() {
        // The version number reported for this schema definition.
        return 1;
    }
}
