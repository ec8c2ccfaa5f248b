/*
 * Tracks the current bottom of each column in a column layout and finds where a block spanning
 * adjacent columns can sit lowest. Weights give each column's width and heights start at
 * baseHeight. findSpan picks a place, applySpan raises the covered columns, and reset starts over.
 */
package com.selneria.yuikemall.control;

import java.util.Arrays;

public class ColumnHeights {
	private final float[] weights;
	public final int startOffset, endOffset, baseHeight, extraHeight;
	private final int[] heights;
	
	public int[] getHeights() {
		int[] newArr = new int[heights.length];
		System.arraycopy(heights, 0, newArr, 0, heights.length);
		return newArr;
	}
	/**
	 * Copies element by element into the existing array, so a shorter input updates only the first
	 * columns.
	 */
	public void setHeights(int[] heights) {
		for (int i = 0; i < heights.length; i++) {
			this.heights[i] = heights[i];
		}
	}
	
	public ColumnHeights(float[] weights, int startOffset, int endOffset, int baseHeight, int extraHeight) {
		this.weights = weights;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.baseHeight = baseHeight;
		this.extraHeight = extraHeight;
		
		this.heights = new int[weights.length];
		for (int i = 0; i < weights.length; i++) {
			heights[i] = baseHeight;
		}
	}
	
	public void reset() {
		for (int i = 0; i < heights.length; i++) {
			heights[i] = baseHeight;
		}
	}
	
	public int getMaxHeight(boolean needPlusExtra) {
		int max = 0;
		for (int height : heights) {
			if (height > max) {
				max = height; 
			}
		}
		// max starts at 0, so with no columns the result is 0 or extraHeight.
		return needPlusExtra ? max + extraHeight : max;
	}
	
	public void applySpan(ColumnSpan span, int height) {
		for (int i = 0; i < span.columnCount; i++) {
			heights[span.columnIndex + i] = span.top + height;
		}
	}
	
	public int getMinHeight() {
		int min = 0;
		if (heights.length > 0) {
			min = heights[0];
			for (int height : heights) {
				if (height < min) {
					min = height;
				}
			}
		}
		
		return min;
	}
	
	/**
	 * Tries each distinct height, lowest first, and at each one the leftmost window of columnSpans
	 * adjacent columns that all sit at or below it. E.g. heights [10,30,20], two spans, weights
	 * 100 and startOffset 8 fail at 10 and 20 and return left 8, width 200, column 0 at 30.
	 * Returns null when columnSpans exceeds the column count.
	 */
	public ColumnSpan findSpan(int columnSpans) {
		int[] sorted = new int[heights.length];
		System.arraycopy(heights, 0, sorted, 0, heights.length);
		Arrays.sort(sorted);
		int last = -1;
		for (int height : sorted) {
			if (height == last) {
				continue;
			}
			last = height;
			float left = startOffset;
			for (int i = 0; i < heights.length - (columnSpans - 1); i++) {
				boolean fits = true;
				float width = 0;
				for (int j = 0; j < columnSpans; j++) {
					if (heights[i + j] > height) {
						fits = false;
						break;
					}
					width += weights[i + j];
				}
				if (fits) {
					return new ColumnSpan(Math.round(left), height, Math.round(width), i, columnSpans);
				}
				// left accumulates column widths, so the next window starts after column i.
				left += weights[i];
			}
		}
		return null;
	}
}
