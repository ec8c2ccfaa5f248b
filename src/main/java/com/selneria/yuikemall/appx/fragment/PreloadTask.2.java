package com.selneria.yuikemall.appx.fragment;

class PreloadTask implements Runnable {
	final HomeCellAdapter outer;

	PreloadTask(HomeCellAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void run() {

	}

}
