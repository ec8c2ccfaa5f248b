/*
 * Names custom stat events; onStatEvent sends each constant's name() as the event id.
 */
package com.selneria.yuikemall;

/**
 * 上报的key
 */
public enum StatsKey {

    Performance_LocalFileCountv3,

    Performance_DownloadApkv4,

    Performance_AccountExpiresIn,

    PushReceive_apimonitor,

    Performance_netex,

    Performance_applist,

    ProductDetailPrice,

    BrandDetailStat;
}
