/*
 * Maps a category to the picture URL its group cell loads, giving an empty string when the
 * category's picture URL is null or empty.
 */
package com.selneria.yuikemall.appx.fragment;

import android.text.TextUtils;

import com.selneria.yuikemall.model.Category;

class CategoryLabelProvider implements ImageUrlMapper<Category>
{
	private final HomeFeedAdapter outer;

	CategoryLabelProvider(HomeFeedAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public String map(Category cat)
	{
		String picUrl = cat.getPicUrl();
		return (TextUtils.isEmpty(picUrl) || !picUrl.contains(""))?(""):(picUrl);
	}
}
