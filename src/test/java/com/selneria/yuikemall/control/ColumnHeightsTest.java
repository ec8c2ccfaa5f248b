/*
 * Checks how ColumnHeights places cells on two columns 100 wide. place calls findSpan to pick
 * where a cell of the given span goes, then applySpan to raise those columns by its height, and it
 * must call them in that order.
 */
package com.selneria.yuikemall.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The waterfall's column placement: each cell goes to the lowest columns it fits, leftmost first. */
public class ColumnHeightsTest {

	static ColumnSpan place(ColumnHeights columns, int span, int height) {
		ColumnSpan s = columns.findSpan(span);
		columns.applySpan(s, height);
		return s;
	}

	@Test
	public void cellsGoToTheLowestColumnAndWideCellsBelowBoth() {
		// The first cell goes to column 0 because both columns are at 0 and the leftmost wins.
		ColumnHeights columns = new ColumnHeights(new float[] {100, 100}, 0, 0, 0, 5);
		ColumnSpan first = place(columns, 1, 50);
		assertEquals(0, first.columnIndex);
		// Column 1 (at 0) is lower than column 0 (at 50), so the second cell goes there at x 100.
		ColumnSpan second = place(columns, 1, 30);
		assertEquals(1, second.columnIndex);
		assertEquals(100, second.x);
		// Column 1 now stands at 30, still below 50, so the third cell also goes there and starts
		// at y 30.
		ColumnSpan third = place(columns, 1, 40);
		assertEquals(1, third.columnIndex);
		assertEquals(30, third.y);

		// a cell over both columns starts below the taller one
		ColumnSpan wide = place(columns, 2, 10);
		assertEquals(0, wide.x);
		assertEquals(70, wide.y);
		assertEquals(200, wide.width);
		// Both columns now end at 80 (70 + 10), which getMinHeight reports; getMaxHeight(true)
		// gives 5 more, 85.
		assertEquals(85, columns.getMaxHeight(true));
		assertEquals(80, columns.getMinHeight());

		columns.reset();
		assertEquals(0, columns.getMaxHeight(false));
	}
}
