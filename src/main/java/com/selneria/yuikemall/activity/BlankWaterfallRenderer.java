/*
 * Waterfall renderer that draws nothing: its constructor rounds the float width and height for the
 * base class, and drawItem leaves the canvas untouched.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.graphics.Canvas;

import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;

public class BlankWaterfallRenderer extends WaterfallRenderer {

	public BlankWaterfallRenderer(Context context, float width, float height) {
		super(context, Math.round(width), Math.round(height));
	}

	@Override
	public void drawItem(Canvas canvas, WaterfallItem item, boolean stamp) {
		
	}

}
