/*
 * Plain enum with two constants and no fields or behaviour of its own.
 */
package com.selneria;

/**
 * Thread pool an image load asks for.
 */
public enum ExecutorKind {
	ThreadPoolFlowControl,
	WaterfallThread
}
