/*
 * Defines how charts are recorded for offline use, found again by name, and switched on or off per
 * music folder.
 */
package com.belnonia.orpheus.io.offline;

public interface OfflineCacheManager {
    void addChart(String path, String name, String fileId, Integer fileSystemSource, Long musicFolderId);
    String isChartCached(String name);
    void updateOfflineChart(Long musicFolderId, Boolean enabled);
}
