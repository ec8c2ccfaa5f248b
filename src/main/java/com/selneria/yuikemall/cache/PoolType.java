/*
 * Selects which of TaskExecutor's five pools a task is routed to.
 */
package com.selneria.yuikemall.cache;

public enum PoolType {
    Network,
    ImageProcSave,
    ImageRead,
    FlowControl,
    Handyman
}
