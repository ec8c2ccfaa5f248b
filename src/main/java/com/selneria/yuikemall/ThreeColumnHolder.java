/*
 * Inflates a row of three columns, each with an icon, a text and a badge image, and caches the
 * columns and their nine children in a holder stored as the row's tag. The columns reuse the same
 * child ids, so each child is looked up inside its own column field.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ThreeColumnHolder {
	public YkLinearLayout root;
	public LinearLayout column1;
	public YkImageView column1Icon;
	public YkTextView column1Text;
	public YkImageView column1Badge;
	public LinearLayout column2;
	public YkImageView column2Icon;
	public YkTextView column2Text;
	public YkImageView column2Badge;
	public LinearLayout column3;
	public YkImageView column3Icon;
	public YkTextView column3Text;
	public YkImageView column3Badge;

    /**
     * findViewById returns the first match in the subtree. Searching the whole row for the text id
     * would therefore yield column one's text three times. Scoping to column1, column2 and column3
     * gives each field its own view.
     */
    public void bindViews(View root) {
    	this.root = (YkLinearLayout)root.findViewById(R.id.root);
    	this.column1 = (LinearLayout)this.root.findViewById(R.id.column1);
    	this.column1Icon = (YkImageView)this.column1.findViewById(R.id.iconView);
    	this.column1Text = (YkTextView)this.column1.findViewById(R.id.text);
    	// The badge uses the icon id and the leading image uses iconView, so both ids must exist
    	// in every column.
    	this.column1Badge = (YkImageView)this.column1.findViewById(R.id.icon);
    	this.column2 = (LinearLayout)this.root.findViewById(R.id.column2);
    	this.column2Icon = (YkImageView)this.column2.findViewById(R.id.iconView);
    	this.column2Text = (YkTextView)this.column2.findViewById(R.id.text);
    	this.column2Badge = (YkImageView)this.column2.findViewById(R.id.icon);
    	this.column3 = (LinearLayout)this.root.findViewById(R.id.column3);
    	this.column3Icon = (YkImageView)this.column3.findViewById(R.id.iconView);
    	this.column3Text = (YkTextView)this.column3.findViewById(R.id.text);
    	this.column3Badge = (YkImageView)this.column3.findViewById(R.id.icon);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_threecolumnrow, parent, false);
    		ThreeColumnHolder holder = new ThreeColumnHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
