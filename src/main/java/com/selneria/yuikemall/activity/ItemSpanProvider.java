/*
 * Works out how many grid columns each waterfall item spans, and hands height measurement to the
 * ViewTracker base class. The columns are cellGap-wide slices of the screen width. Section type 1
 * spans the full width, type 2 spans by the measured width of its text, and any other type spans
 * one column.
 */
package com.selneria.yuikemall.activity;

import android.content.res.Resources;
import android.text.TextPaint;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallItem;

import java.util.HashMap;

public class ItemSpanProvider extends ViewTracker {
	public final static int marginLeft = Math.round(0f * density);
	public final static int marginRight = Math.round(0f * density);
	public final static int marginTop = Math.round(0f * density);
	public final static int sectionSpacing = Math.round(15f * density);

	public final static int contentWidth = AppCore.getScreenWidth() - marginLeft - marginRight;
	public final static int cellGap = Math.round(10f * density);
	/**
	 * For example, a 1080 px screen at density 3 gives cellGap 30 and 36 columns.
	 */
	public final static int columnCount = contentWidth/cellGap;
	
	private final HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private BlankWaterfallRenderer owner = null;
	private KeywordViewFactory sizeCallback = null;
	private TextPaint textPaint = null;
	
	public ItemSpanProvider(BlankWaterfallRenderer owner, KeywordViewFactory sizeCallback) {
		super(owner);
		this.owner = owner;
		this.sizeCallback = sizeCallback;
		textPaint = new TextPaint();
		textPaint.setTextSize(AppCore.context.getResources().getDimensionPixelSize(R.dimen.n_explorer_history_font));
	}

	/**
	 * Takes a size in dp, converts it to px, divides by cellGap and clamps the result to
	 * 1..columnCount; at density 3, 60 dp gives 180/30 = 6.
	 */
	private static int computeSpan(float spacing) {
		int span = (Math.round(density * spacing / cellGap));
		if (span < 1) span = 1;
		if (span > columnCount) span = columnCount;
		return span;
	}
	
	@Override
	public int getColumnWidth(int position, int sectionType, WaterfallItem item) {
		if (sectionType == 1) {
			return columnCount;
		}
		else if (sectionType == 2) {
			String text = (String)item.cellData;
			float textWidth = textPaint.measureText(text);
			// Short keywords are widened to at least 25 dp.
			if (textWidth < 25f * density) {
				textWidth = 25f * density;
			}
			
			// 每行剩余宽度平均分配到各单元格
			int span = columnCount % computeSpan(60f) * cellGap / (columnCount / computeSpan(60f));
			
			// Adds 35 dp of padding and the leftover px to the text width, converts back to dp and
			// rounds to columns; at density 3 with 37 columns, 120 px of text gives 120+105+5 =
			// 230 px, which is 76.7 dp, and rounds to 8 columns.
			return computeSpan((textWidth + (60f * density - 25f * density) + span) / density);
		}
		else {
			return 1;
		}
	}
	
	@Override
	public int getItemHeight(Resources res, int span, int key, WaterfallItem value) {
		// Keys 1 and 2 are measured the same way, through the shared viewCache; any other key gets
		// height 0.
		if (key == 1) {
			return super.measureItemHeight(true, sizeCallback, key, value, span, viewCache);
		}
		else if (key == 2) {
			return super.measureItemHeight(true, sizeCallback, key, value, span, viewCache);
		}
		return 0;
	}
}
