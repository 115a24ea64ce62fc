/*
 * Pairs five interfaces with implementation classes: each abstract method takes an implementation
 * and returns the interface it stands for. None of the methods has a body, so this class itself
 * creates and configures no object.
 */
package com.belnonia.orpheus.dagger.module;

import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.ChartManagerImpl;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.OperatingConditionImpl;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.SearchManagerImpl;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.io.cache.CacheManagerImpl;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManagerImpl;

public abstract class BindModule {

  public abstract ChartManager bindChartManager(ChartManagerImpl chartManager);

  public abstract SearchManager bindSearchManager(SearchManagerImpl searchManager);

  public abstract CacheManager bindCacheManager(CacheManagerImpl cacheManager);

  /**
   * OperatingCondition is the parameter type that NetModule's provideTracker and
   * provideDropBoxFileManager take.
   */
  public abstract OperatingCondition bindOperatingCondition(OperatingConditionImpl condition);

  public abstract OfflineCacheManager bindOfflineCacheManage(OfflineCacheManagerImpl manager);
}
