/*
 * Colour and edge bits read by the tip border drawing; the bits combine, e.g. flags 5 draws the
 * left and top edges.
 */
package com.selneria.yuikemall.control;

/**
 * Colour and edge bits of the thin tip borders YkLayoutAttrs draws (1 left, 2 right, 4 top, 8 bottom).
 */
class TipStyle {
	public final int color;
	public final int flags;

	public TipStyle(int color, int flags) {
		this.color = color;
		this.flags = flags;
	}
}
