/*
 * Levels that TaskExecutor.executeOn maps to PageContext categories.
 */
package com.selneria.yuikemall.cache;

public enum TaskPriority {
    WaterfallLevel,
    WaterfallLevelSmaller,
    WaterfallLevelBigger
}
