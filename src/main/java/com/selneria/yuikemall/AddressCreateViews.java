/*
 * Holds typed references to the widgets of an address-entry screen, filled by one call to
 * bindViews with the inflated layout. Each lookup is made inside the container found just before
 * it, so ids repeated across the form rows (row_icon, row_label, row_input) resolve to the copy
 * inside that row. All fields stay null until bindViews runs. If the passed view has no R.id.root,
 * findViewById returns null and the next lookup throws a NullPointerException.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class AddressCreateViews {
	/**
	 * Call once after inflating. The order of assignments matters, because each line dereferences
	 * a parent field assigned above it, such as content or saveButton.
	 */
	public void bindViews(View view){
		
		root = (YkLinearLayout) view.findViewById(R.id.root);
		  content = (YkRelativeLayout) root.findViewById(R.id.content);
		    // The header title is nested one level deeper, inside headerRow, while the back
		    // button, icons and action text sit directly in content.
		    headerRow = (YkLinearLayout) content.findViewById(R.id.header_row);
		      titleText = (YkTextView) headerRow.findViewById(R.id.header_title);
		    backButton = (YkImageView) content.findViewById(R.id.header_back);
		    headerIcon1 = (YkImageView) content.findViewById(R.id.header_icon1);
		    headerIcon2 = (YkImageView) content.findViewById(R.id.header_icon2);
		    headerIcon3 = (YkImageView) content.findViewById(R.id.header_icon3);
		    headerIcon4 = (YkImageView) content.findViewById(R.id.header_icon4);
		    extraView = (YkTextView) content.findViewById(R.id.header_action);
		    saveButton = (YkFrameLayout) content.findViewById(R.id.frame1);
		      // Both labels are searched inside saveButton rather than content, so the frame must
		      // be found first.
		      confirmText = (YkTextView) saveButton.findViewById(R.id.frame1_label1);
		      frame1Label2 = (YkTextView) saveButton.findViewById(R.id.frame1_label2);
		    extraButton = (YkFrameLayout) content.findViewById(R.id.frame2);
		      frame2Label1 = (YkTextView) extraButton.findViewById(R.id.frame2_label1);
		      frame2Label2 = (YkTextView) extraButton.findViewById(R.id.frame2_label2);
		    progress = (YkProgressBar) content.findViewById(R.id.progress);
		  rowName = (YkLinearLayout) root.findViewById(R.id.row_name);
		    // The name, phone and detail rows all use the same child ids. Searching within each
		    // row instead of root keeps each row's icon, label and input apart.
		    // root.findViewById(R.id.row_icon) would return only a single match for all three
		    // rows.
		    rowNameIcon = (YkImageView) rowName.findViewById(R.id.row_icon);
		    rowNameLabel = (YkTextView) rowName.findViewById(R.id.row_label);
		    nameEdit = (YkEditText) rowName.findViewById(R.id.row_input);
		  rowPhone = (YkLinearLayout) root.findViewById(R.id.row_phone);
		    rowPhoneIcon = (YkImageView) rowPhone.findViewById(R.id.row_icon);
		    rowPhoneLabel = (YkTextView) rowPhone.findViewById(R.id.row_label);
		    phoneEdit = (YkEditText) rowPhone.findViewById(R.id.row_input);
		  rowAddress = (YkLinearLayout) root.findViewById(R.id.row_address);
		    // The address row has no row_input. It shows its value in a text view (row_value) next
		    // to two action images, so it is read from regionText rather than an edit field.
		    rowAddressIcon = (YkImageView) rowAddress.findViewById(R.id.row_icon);
		    rowAddressLabel = (YkTextView) rowAddress.findViewById(R.id.row_label);
		    rowAddressAction1 = (YkImageView) rowAddress.findViewById(R.id.row_action1);
		    rowAddressAction2 = (YkImageView) rowAddress.findViewById(R.id.row_action2);
		    regionText = (YkTextView) rowAddress.findViewById(R.id.row_value);
		  rowDetail = (YkLinearLayout) root.findViewById(R.id.row_detail);
		    rowDetailIcon = (YkImageView) rowDetail.findViewById(R.id.row_icon);
		    rowDetailLabel = (YkTextView) rowDetail.findViewById(R.id.row_label);
		    addressEdit = (YkEditText) rowDetail.findViewById(R.id.row_input);
		  // The footer action is looked up directly under root, as a sibling of the rows.
		  submitButton = (YkTextView) root.findViewById(R.id.footer_action);
	}

	/**
	 * Field indentation mirrors the nesting used in bindViews.
	 */
	public YkLinearLayout root;
	  public YkRelativeLayout content;
	    public YkLinearLayout headerRow;
	      public YkTextView titleText;
	    public YkImageView backButton;
	    public YkImageView headerIcon1;
	    public YkImageView headerIcon2;
	    public YkImageView headerIcon3;
	    public YkImageView headerIcon4;
	    public YkTextView extraView;
	    public YkFrameLayout saveButton;
	      public YkTextView confirmText;
	      public YkTextView frame1Label2;
	    public YkFrameLayout extraButton;
	      public YkTextView frame2Label1;
	      public YkTextView frame2Label2;
	    public YkProgressBar progress;
	  public YkLinearLayout rowName;
	    public YkImageView rowNameIcon;
	    public YkTextView rowNameLabel;
	    public YkEditText nameEdit;
	  public YkLinearLayout rowPhone;
	    public YkImageView rowPhoneIcon;
	    public YkTextView rowPhoneLabel;
	    public YkEditText phoneEdit;
	  public YkLinearLayout rowAddress;
	    public YkImageView rowAddressIcon;
	    public YkTextView rowAddressLabel;
	    public YkImageView rowAddressAction1;
	    public YkImageView rowAddressAction2;
	    public YkTextView regionText;
	  public YkLinearLayout rowDetail;
	    public YkImageView rowDetailIcon;
	    public YkTextView rowDetailLabel;
	    public YkEditText addressEdit;
	  public YkTextView submitButton;
}
