/*
 * Inflates order_status once and binds eighteen views onto a tagged holder. These are three header
 * views and, for each of four steps, an icon, a marker and a label, plus three lines between
 * neighbouring steps. All lookups run on the row root.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkTextViewHB;
import com.selneria.yuikemall.control.YkView;

/**
 * Order status block: order number, status title and countdown, and a four-step
 * progress with icons, markers, labels and the lines between them.
 */
public final class OrderStatusHolder {
	public YkTextView orderNoText;
	public YkTextView statusTitle;
	/**
	 * Typed YkTextViewHB. The timer_text in order_status must be that class, otherwise the cast
	 * throws ClassCastException.
	 */
	public YkTextViewHB timerText;
	public YkImageView step1Icon;
	public YkView step1Marker;
	public YkTextView step1Label;
	public YkView line1To2;
	public YkImageView step2Icon;
	public YkView step2Marker;
	public YkTextView step2Label;
	public YkView line2To3;
	public YkImageView step3Icon;
	public YkView step3Marker;
	public YkTextView step3Label;
	public YkView line3To4;
	public YkImageView step4Icon;
	public YkView step4Marker;
	public YkTextView step4Label;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// root lends layout params only; attachToRoot false leaves attaching to the caller.
			v = inflater.inflate(R.layout.order_status, root, false);
			OrderStatusHolder holder = new OrderStatusHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Runs once per new view. Later uses read these fields through getTag, so a field that was
	 * null at inflation stays null.
	 */
	public void bindViews(View v) {
		orderNoText = (YkTextView)v.findViewById(R.id.order_no_text);

		statusTitle = (YkTextView)v.findViewById(R.id.status_title);

		timerText = (YkTextViewHB)v.findViewById(R.id.timer_text);

		step1Icon = (YkImageView)v.findViewById(R.id.step1_icon);

		step1Marker = (YkView)v.findViewById(R.id.step1_marker);

		step1Label = (YkTextView)v.findViewById(R.id.step1_label);

		// The id is spelled line_1_to2, and likewise line_2_to3 and line_3_to4; the layout ids
		// must match these exact names.
		line1To2 = (YkView)v.findViewById(R.id.line_1_to2);

		step2Icon = (YkImageView)v.findViewById(R.id.step2_icon);

		step2Marker = (YkView)v.findViewById(R.id.step2_marker);

		step2Label = (YkTextView)v.findViewById(R.id.step2_label);

		line2To3 = (YkView)v.findViewById(R.id.line_2_to3);

		step3Icon = (YkImageView)v.findViewById(R.id.step3_icon);

		step3Marker = (YkView)v.findViewById(R.id.step3_marker);

		step3Label = (YkTextView)v.findViewById(R.id.step3_label);

		line3To4 = (YkView)v.findViewById(R.id.line_3_to4);

		step4Icon = (YkImageView)v.findViewById(R.id.step4_icon);

		step4Marker = (YkView)v.findViewById(R.id.step4_marker);

		step4Label = (YkTextView)v.findViewById(R.id.step4_label);

	}
	
}
