package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.CharsetConstants;
import com.selneria.yuikemall.ProfileUrlBuilder;
import com.selneria.yuikemall.SortOrder;

public class TextListItem extends SortableItem {
	private String text = null;
	
	public TextListItem(String text){
		super(true, text);
		this.text = text;
	}
	
	@Override
	public String formatText(SortOrder sortType, long sortValue) {
		return ProfileUrlBuilder.getSearchUrl(text, sortType, sortValue, CharsetConstants.sectionCount);
	}
}
