/*
 * Maps a brand to its logo URL, which the brand group cell loads into each of its images.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Brand;

class BrandLabelProvider implements ImageUrlMapper<Brand>
{
	private final HomeFeedAdapter outer;

	BrandLabelProvider(HomeFeedAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public String map(Brand click)
	{
		return click.getLogoUrl();
	}
}
