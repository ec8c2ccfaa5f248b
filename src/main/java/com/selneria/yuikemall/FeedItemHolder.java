/*
 * Inflates the feed row for a list adapter and caches ten of its views in a holder attached as the
 * row's tag. create builds and binds only for a null convertView, so a recycled row keeps the
 * holder it got when first inflated. bindViews walks from root to infoPanel and finds most text
 * and image views inside that panel. The cover is the exception and is searched from root.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FeedItemHolder {
    public YkFrameLayout root;
    public YkLinearLayout infoPanel;
    public YkImageView avatar;
    public YkTextView nameText;
    public YkTextView timeText;
    public YkTextView countText;
    public YkTextView likeText;
    public YkTextView commentText;
    public YkTextView priceText;
    public YkImageView cover;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so parent only supplies layout params and the caller adds the
            // returned row.
            convertView = inflater.inflate(R.layout.yk_list_item_feed, parent, false);
            FeedItemHolder holder = new FeedItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkFrameLayout) view.findViewById(R.id.root);
        infoPanel = (YkLinearLayout) root.findViewById(R.id.info_panel);
        avatar = (YkImageView) infoPanel.findViewById(R.id.avatar);
        nameText = (YkTextView) infoPanel.findViewById(R.id.name_text);
        // timeText is read from the id value, not from a time-named id.
        timeText = (YkTextView) infoPanel.findViewById(R.id.value);
        countText = (YkTextView) infoPanel.findViewById(R.id.count_text);
        likeText = (YkTextView) infoPanel.findViewById(R.id.like_text);
        commentText = (YkTextView) infoPanel.findViewById(R.id.comment_text);
        priceText = (YkTextView) infoPanel.findViewById(R.id.price_text);
        // cover is searched from root rather than infoPanel, so it may sit outside info_panel.
        cover = (YkImageView) root.findViewById(R.id.cover);
    }
}
