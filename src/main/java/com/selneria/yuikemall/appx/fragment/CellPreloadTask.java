/*
 * A Runnable that keeps a reference to its HomeCellAdapter.
 */
package com.selneria.yuikemall.appx.fragment;

class CellPreloadTask implements Runnable {
	final HomeCellAdapter outer;

	CellPreloadTask(HomeCellAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void run() {

	}

}
