/*
 * Click callback receiving the tapped CellInfo and the Waterfall holding it.
 */
package com.selneria.yuikemall.control;

public interface WallItemClickListener {
	public void onItemClick(CellInfo info, Waterfall waterfall);
}
