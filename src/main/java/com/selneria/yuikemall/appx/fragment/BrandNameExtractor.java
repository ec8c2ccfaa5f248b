/*
 * Maps a brand to its name, which brand cells pass to the image binder for each slot.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Brand;

class BrandNameExtractor implements ImageUrlMapper<Brand>{
	final HomeCellAdapter outer;
	BrandNameExtractor(HomeCellAdapter outer) {
		this.outer = outer;
	}
    @Override
    public String map(Brand value) {
        return value.getName();
    }
}
