package com.belnonia.orpheus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.belnonia.orpheus.db.gen.DaoMaster;
import com.belnonia.orpheus.db.gen.OfflineChartDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the database: a new one gets every table (DaoMaster.OpenHelper.onCreate), a schema
 * version 1 one gets the columns and table of version 2 and keeps its rows.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {
    public UpgradeHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Kept set lists start at position 0; NOT NULL columns need a default to be added.
            db.execSQL("ALTER TABLE \"SET_LIST\" ADD COLUMN \"SET_LIST_POSITION\" INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE \"MUSIC_FOLDER\" ADD COLUMN \"FILE_ID\" TEXT");
            OfflineChartDao.createTable(db, true);
        }
    }
}
