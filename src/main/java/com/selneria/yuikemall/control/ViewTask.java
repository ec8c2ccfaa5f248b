/*
 * A unit of deferred view work, run with no arguments.
 */
package com.selneria.yuikemall.control;

interface ViewTask {
	public void run();
}
