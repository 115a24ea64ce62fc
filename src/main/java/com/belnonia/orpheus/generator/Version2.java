package com.belnonia.orpheus.generator;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

/**
 * Schema version 2: Version1 plus SetList.setListPosition, MusicFolder.fileId and the OfflineChart
 * table. New columns come last, where UpgradeHelper's ALTER TABLE puts them.
 */
public class Version2 extends SchemaVersion {
    public Version2(boolean map) {
        super(map);

        Schema schema = getSchema();
        Entity setList = schema.addEntity("SetList");
        setList.addIdProperty();
        setList.addStringProperty("Name").unique().notNull();
        setList.addLongProperty("gigDate").notNull();
        setList.addIntProperty("setListPosition").notNull();

        Entity folder = schema.addEntity("MusicFolder");
        folder.addIdProperty();
        folder.addStringProperty("path").unique().notNull();
        folder.addStringProperty("name").notNull();
        folder.addIntProperty("fileSystemSource").notNull();
        folder.addBooleanProperty("enabled").notNull();
        // Rows kept from version 1 have no file id.
        folder.addStringProperty("fileId");

        Entity item = schema.addEntity("SetListItem");
        item.addIdProperty();
        item.addStringProperty("name").notNull();
        item.addIntProperty("setListPosition").notNull();
        Property setListId = item.addLongProperty("setListId").getProperty();
        item.addToOne(setList, setListId);
        setList.addToMany(item, setListId).setName("items");
        Property setListItemToSong = item.addLongProperty("musicFolderFk").getProperty();
        item.addToOne(folder, setListItemToSong);

        // The app sets every column through the boxed types, so none is notNull.
        Entity chart = schema.addEntity("OfflineChart");
        chart.addIdProperty();
        chart.addStringProperty("path");
        chart.addStringProperty("name");
        chart.addStringProperty("fileId");
        chart.addIntProperty("fileSystemSource");
        chart.addLongProperty("musicFolderId");
        chart.addBooleanProperty("enabled");
    }

    @Override
    public int getVersionNumber() {
        return 2;
    }
}
