/*
 * Maps a category to its title, which the category group cell shows as the text label of each row.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Category;

class CategoryValueProvider implements TextMapper<Category>
{
	private final HomeFeedAdapter outer;

	CategoryValueProvider(HomeFeedAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public String map(Category cat)
	{
		return cat.getTitle();
	}
}
