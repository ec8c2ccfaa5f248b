package com.selneria.yuikemall.control;

public class ImageSize {
	public int x = 0;
	public int y = 0;
	public ImageSize(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
