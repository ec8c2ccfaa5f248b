/*
 * Maps a category to its picture URL for image binding. It returns an empty string when the URL is
 * null or empty, so callers never receive null.
 */
package com.selneria.yuikemall.appx.fragment;

import android.text.TextUtils;

import com.selneria.yuikemall.model.Category;

class CateNameExtractor implements ImageUrlMapper<Category>{
	final HomeCellAdapter outer;
	CateNameExtractor(HomeCellAdapter outer) {
		this.outer = outer;
	}
    @Override
    public String map(Category value) {
        String _name = value.getPicUrl();
        if(TextUtils.isEmpty(_name) || !_name.contains("")) return "";
        return _name;
    }
}
