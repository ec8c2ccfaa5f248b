/*
 * Caches the image and caption of a thumbnail list item. inflate builds yk_core_thumbnail_item and
 * attaches a bound holder as its tag only when no recycled view is given; otherwise it returns the
 * recycled view unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ThumbnailHolder {
	public YkImageView thumbnail;
	public YkTextView caption;

	public static final View inflate(LayoutInflater li, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.yk_core_thumbnail_item, parent, false);
			ThumbnailHolder holder = new ThumbnailHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public void bindViews(View view) {
		thumbnail = (YkImageView) view.findViewById(R.id.iv_thumb);
		caption = (YkTextView) view.findViewById(R.id.tv_thumb_text);
	}
}
