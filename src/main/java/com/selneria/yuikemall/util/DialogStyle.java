/*
 * Holds each style's line limit, which DialogHelper applies to the message view.
 */
package com.selneria.yuikemall.util;

/**
 * Message layout of a DialogHelper dialog: LINE4 shows at most 4 lines and scrolls the rest.
 */
public enum DialogStyle {
	LINE4(4);

	public final int maxLines;

	DialogStyle(int maxLines) {
		this.maxLines = maxLines;
	}
}
