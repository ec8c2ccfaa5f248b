/*
 * Wraps a search keyword as a SortableItem whose URL is the shop search for that keyword with the
 * chosen sort, sort value and UserParams.sectionCount.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.SortOrder;

public class TextListItem extends SortableItem {
	private String text = null;
	
	public TextListItem(String text){
		super(true, text);
		this.text = text;
	}
	
	@Override
	public String getUrl(SortOrder sortType, long sortValue) {
		return ShopApi.getSearchUrl(text, sortType, sortValue, UserParams.sectionCount);
	}
}
