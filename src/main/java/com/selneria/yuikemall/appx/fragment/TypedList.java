/*
 * Wraps a list with an integer kind as a MineItem; the constructor stores the list reference
 * without copying, so later changes to that list show through items.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.MineItem;

import java.util.ArrayList;

class TypedList<T> extends MineItem {
	private static final long serialVersionUID = 5805589014648790233L;
	
	public final ArrayList<T> items;
	public final int kind;
	public TypedList(ArrayList<T> aItems, int aKind) {
		this.items = aItems;
		this.kind = aKind;
		
		if(this.kind == 1 && aItems != null && aItems.size() > 0) {
			
		}
		if(this.kind == 2 && aItems != null && aItems.size() > 0) {
			
		}
	}
}
