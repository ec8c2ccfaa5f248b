/*
 * Maps a category to its title, used for the text rows of the category group cell.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Category;

class CateSubtitleExtractor implements TextMapper<Category> {
	final HomeCellAdapter outer;
	CateSubtitleExtractor(HomeCellAdapter outer) {
		this.outer = outer;
	}
    @Override
    public String map(Category value) {
        return value.getTitle();
    }
}
