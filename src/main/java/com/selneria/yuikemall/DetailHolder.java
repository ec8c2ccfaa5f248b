/*
 * Inflates the detail row layout once, caches its child views in a holder and attaches the holder
 * as the view's tag, so a recycled view passed back in needs no new inflation or lookups. inflate
 * builds and binds only when no view is passed. bindViews resolves the header, content and footer
 * sections first, then the children inside each section.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class DetailHolder {

    public YkLinearLayout root;
    public LinearLayout headerRow;
    public YkTextView headerTitle;
    public YkView divider;
    public YkRelativeLayout contentRow;
    public YkTextView contentTitle;
    public YkTextView contentSubtitle;
    public YkTextView contentPrice;
    public YkImageView contentImage;
    public YkTextView contentTag;
    public YkTextView contentCaption;
    public YkImageView contentImage2;
    public YkTextView contentCount;
    public LinearLayout footerRow;
    /**
     * Eight footer image slots, footer_image1 through footer_image8, all looked up inside
     * footerRow.
     */
    public YkImageView footerImage1;
    public YkImageView footerImage2;
    public YkImageView footerImage3;
    public YkImageView footerImage4;
    public YkImageView footerImage5;
    public YkImageView footerImage6;
    public YkImageView footerImage7;
    public YkImageView footerImage8;

    /**
     * Returns contentView unchanged when it is not null, so it must already carry a DetailHolder
     * tag from an earlier call; callers fetch the holder with getTag and a cast. Passing false
     * keeps the new view detached, leaving the caller to add it to parent.
     */
    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_detail, parent, false);
            DetailHolder holder = new DetailHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    /**
     * Each lookup searches under the section found before it, so the layout must nest these ids
     * this way. A missing root, headerRow, contentRow or footerRow leaves a null, and the next
     * findViewById throws a NullPointerException. The casts also require each id to be the
     * matching Yk control type.
     */
    public void bindViews(View root_view) {
        root = (YkLinearLayout)root_view.findViewById(R.id.root);
        headerRow = (LinearLayout)root.findViewById(R.id.header_row);
        headerTitle = (YkTextView)headerRow.findViewById(R.id.header_title);
        divider = (YkView)headerRow.findViewById(R.id.divider);
        contentRow = (YkRelativeLayout)root.findViewById(R.id.content_row);
        contentTitle = (YkTextView)contentRow.findViewById(R.id.content_title);
        contentSubtitle = (YkTextView)contentRow.findViewById(R.id.content_subtitle);
        contentPrice = (YkTextView)contentRow.findViewById(R.id.content_price);
        contentImage = (YkImageView)contentRow.findViewById(R.id.content_image);
        contentTag = (YkTextView)contentRow.findViewById(R.id.content_tag);
        contentCaption = (YkTextView)contentRow.findViewById(R.id.content_caption);
        contentImage2 = (YkImageView)contentRow.findViewById(R.id.content_image2);
        contentCount = (YkTextView)contentRow.findViewById(R.id.content_count);
        footerRow = (LinearLayout)root.findViewById(R.id.footer_row);
        footerImage1 = (YkImageView)footerRow.findViewById(R.id.footer_image1);
        footerImage2 = (YkImageView)footerRow.findViewById(R.id.footer_image2);
        footerImage3 = (YkImageView)footerRow.findViewById(R.id.footer_image3);
        footerImage4 = (YkImageView)footerRow.findViewById(R.id.footer_image4);
        footerImage5 = (YkImageView)footerRow.findViewById(R.id.footer_image5);
        footerImage6 = (YkImageView)footerRow.findViewById(R.id.footer_image6);
        footerImage7 = (YkImageView)footerRow.findViewById(R.id.footer_image7);
        footerImage8 = (YkImageView)footerRow.findViewById(R.id.footer_image8);
    }
}
