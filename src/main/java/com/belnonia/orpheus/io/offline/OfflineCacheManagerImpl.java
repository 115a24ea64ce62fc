/*
 * Stores offline chart records through the injected DaoSession. The chart name is the key for
 * adding and finding entries, and the music folder id is the key for enabling or disabling entries
 * in bulk.
 */
package com.belnonia.orpheus.io.offline;

import android.util.Log;

import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.db.gen.OfflineChartDao;

import java.util.List;

public class OfflineCacheManagerImpl implements OfflineCacheManager {

    /**
     * Set by OfflineCacheManagerImpl_MembersInjector and null until then, so no method here works
     * before injection.
     */
    protected DaoSession session;

    @Override
    public void addChart(String path, String name, String fileId, Integer fileSystemSource, Long musicFolderId) {
        OfflineChart offlineChart = new OfflineChart();
        offlineChart.setPath(path);
        offlineChart.setName(name);
        offlineChart.setFileId(fileId);
        offlineChart.setFileSystemSource(fileSystemSource);
        offlineChart.setMusicFolderId(musicFolderId);
        // A chart that is added again starts enabled, even if its earlier row was disabled.
        offlineChart.setEnabled(true);

        // unique() gives null when no row has this name, which leads to a fresh insert. Otherwise
        // the existing row's id is reused, so insertOrReplace overwrites that row instead of
        // adding a duplicate.
        OfflineChart chart = session.getOfflineChartsDao().queryBuilder()
                .where(OfflineChartDao.Properties.Name.eq(name)).unique();

        if(chart != null) {
            offlineChart.setId(chart.getId());
        }

        session.getOfflineChartsDao().insertOrReplace(offlineChart);
    }

    @Override
    public String isChartCached(String chartName) {
        try {
            // uniqueOrThrow throws when no row matches, so a missing chart ends in the catch and
            // returns null, the same as any other lookup error.
            OfflineChart chart = session.getOfflineChartsDao().queryBuilder()
                    .where(OfflineChartDao.Properties.Name.eq(chartName)).uniqueOrThrow();

            return chart == null ? null : chart.getPath();
        }catch(Exception ex){
            Log.e("Tag","cache error " + ex.getMessage());
        }

        return null;
    }

    @Override
    public void updateOfflineChart(Long musicFolderId, Boolean enabled) {
        // Each matching row is written back with its own update call; when nothing matches, the
        // table is left unchanged.
        List<OfflineChart> offlineCharts = session.getOfflineChartsDao().queryBuilder()
                .where(OfflineChartDao.Properties.musicFolderId.eq(musicFolderId)).list();

        if(offlineCharts!= null) {
            for (OfflineChart offlineChart : offlineCharts) {
                offlineChart.setEnabled(enabled);
                session.getOfflineChartsDao().update(offlineChart);
            }
        }
    }
}
