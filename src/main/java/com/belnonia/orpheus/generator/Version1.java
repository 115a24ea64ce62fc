package com.belnonia.orpheus.generator;

import b3.Column;
import b3.Schema;
import b3.Table;
import b3.ToMany;

/**
 * Schema version 1 of the generated database: the SetList, MusicFolder and SetListItem tables.
 */
public class Version1 extends SchemaVersion {
    public Version1(boolean map) {
        super(map);

        Schema schema = getSchema();
        // SetList and MusicFolder are built first because addSetListItem takes both tables as
        // arguments.
        Table setList = addSetlist(schema);
        Table folder = addMusicFolder(schema);

        addSetListItem(schema, folder, setList);
    }

    private static Table addSetlist(Schema schema) {

        Table table = schema.a("SetList");
        table.b();

        table.f("Name").e().c();
        table.d("gigDate").c();

        return table;

    }

    private static Table addMusicFolder(Schema schema) {

        Table table = schema.a("MusicFolder");
        table.b();

        table.f("path").e().c();
        table.f("name").c();
        table.c("fileSystemSource").c();
        table.a("enabled").c();


        return table;
    }

    private static Table addSetListItem(Schema schema, Table folder, Table setList) {

        Table table = schema.a("SetListItem");
        table.b();

        table.f("name").c();
        table.c("setListPosition").c();

        // The setListId column is passed both to table.i and to setList.g, so this one column is
        // shared by both calls.
        Column setListId  = table.d("setListId").b();
        table.i(setList, setListId);


        ToMany setListToMany = setList.g(table, setListId);
        // The to-many is named "items" on SetList.
        setListToMany.f("items");


        Column setListItemToSong = table.d("musicFolderFk").b();
        table.i(folder, setListItemToSong);


        return table;
    }


    @Override
    public int getVersionNumber() {
        return 1;
    }
}
