/*
 * Tests UpgradeHelper under Robolectric through greenDAO sessions opened by open. One test builds
 * a schema version 1 file by hand with raw SQL and stamps its version. It then opens the file
 * through the helper and checks that the old rows survive, the newer columns read back with
 * defaults and can be written, and the offline chart table works. The other test opens a new
 * database and checks the same columns and table on create.
 */
package com.belnonia.orpheus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belnonia.orpheus.db.gen.DaoMaster;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.db.gen.OfflineChartDao;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeHelperTest {

    /**
     * Asking for the writable database is what makes the helper create or upgrade the file named
     * by name. Each test passes its own name, so the tests never share a file.
     */
    private static DaoSession open(String name) {
        UpgradeHelper helper = new UpgradeHelper(RuntimeEnvironment.getApplication(), name, null);
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Inserts an enabled chart for the folder and reads it back by folder id. This proves that the
     * offline chart table, its folder link and its enabled flag exist in whichever schema the
     * session opened on.
     */
    private static void addChart(DaoSession session, long folderId) {
        OfflineChart chart = new OfflineChart();
        chart.setName("Chart");
        chart.setMusicFolderId(folderId);
        chart.setEnabled(true);
        session.getOfflineChartsDao().insert(chart);
        List<OfflineChart> found = session.getOfflineChartsDao().queryBuilder()
                .where(OfflineChartDao.Properties.musicFolderId.eq(folderId)).list();
        assertEquals(1, found.size());
        assertTrue(found.get(0).isEnabled());
    }

    @Test
    public void upgradesVersion1DatabaseKeepingRows() {
        Application app = RuntimeEnvironment.getApplication();
        // The tables as greenDAO generated them for schema version 1.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("V2Orpheus.db"), null);
        v1.execSQL("CREATE TABLE \"SET_LIST\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT NOT NULL UNIQUE ,"
                + "\"GIG_DATE\" INTEGER NOT NULL );");
        v1.execSQL("CREATE TABLE \"MUSIC_FOLDER\" (\"_id\" INTEGER PRIMARY KEY ,\"PATH\" TEXT NOT NULL UNIQUE ,"
                + "\"NAME\" TEXT NOT NULL ,\"FILE_SYSTEM_SOURCE\" INTEGER NOT NULL ,\"ENABLED\" INTEGER NOT NULL );");
        v1.execSQL("CREATE TABLE \"SET_LIST_ITEM\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT NOT NULL ,"
                + "\"SET_LIST_POSITION\" INTEGER NOT NULL ,\"SET_LIST_ID\" INTEGER,\"MUSIC_FOLDER_FK\" INTEGER);");
        v1.execSQL("INSERT INTO SET_LIST (_id, NAME, GIG_DATE) VALUES (?, ?, ?)", new Object[]{1, "Gig", 42L});
        v1.execSQL("INSERT INTO MUSIC_FOLDER (_id, PATH, NAME, FILE_SYSTEM_SOURCE, ENABLED) VALUES (?, ?, ?, ?, ?)",
                new Object[]{7, "/music", "Music", 2, 1});
        v1.execSQL("INSERT INTO SET_LIST_ITEM (_id, NAME, SET_LIST_POSITION, SET_LIST_ID, MUSIC_FOLDER_FK)"
                + " VALUES (?, ?, ?, ?, ?)", new Object[]{3, "Song", 1, 1, 7});
        // Stamping user version 1 makes the helper see an old database and run its upgrade path
        // rather than create.
        v1.setVersion(1);
        // The raw handle is closed before the helper opens the same file.
        v1.close();

        DaoSession session = open("V2Orpheus.db");
        SetList setList = session.getSetListDao().load(1L);
        assertEquals("Gig", setList.getName());
        assertEquals(42L, setList.getGigDate());
        // SET_LIST had no position column in version 1, so the migrated row reads 0.
        assertEquals(0, setList.getSetListPosition());
        SetListItem item = setList.getItems().get(0);
        assertEquals("Song", item.getName());
        MusicFolder folder = item.getMusicFolder();
        assertEquals("/music", folder.getPath());
        assertTrue(folder.getEnabled());
        // The file id column is also absent in version 1, so the existing folder reads null.
        assertNull(folder.getFileId());

        setList.setSetListPosition(5);
        session.getSetListDao().update(setList);
        folder.setFileId("f1");
        session.getMusicFolderDao().update(folder);
        // Clearing the session's identity cache forces the next loads to read from the database.
        // This shows the new columns were stored, not just held in memory.
        session.clear();
        assertEquals(5, session.getSetListDao().load(1L).getSetListPosition());
        assertEquals("f1", session.getMusicFolderDao().load(7L).getFileId());
        addChart(session, 7L);
    }

    @Test
    public void createsAllTablesInNewDatabase() {
        DaoSession session = open("new.db");
        // The null id lets the insert assign one, which addChart then reads through
        // folder.getId().
        MusicFolder folder = new MusicFolder(null, "/p", "P", 1, true, "id1");
        session.getMusicFolderDao().insert(folder);
        SetList setList = new SetList();
        setList.setName("Gig");
        setList.setSetListPosition(3);
        session.getSetListDao().insert(setList);
        session.clear();
        assertEquals("id1", session.getMusicFolderDao().loadAll().get(0).getFileId());
        assertEquals(3, session.getSetListDao().loadAll().get(0).getSetListPosition());
        addChart(session, folder.getId());
    }
}
