/*
 * Shows a refund's progress and timeline as one list. buildRows flattens the OrderGroups into
 * typed rows: 0 is the group header, 1 the first timeline entry, 2 later entries and 3 spacers.
 * bindItemView inflates and fills the matching holder for each type. Action views are tagged with
 * an action code and their RefundDetail, and onClick reads those tags to call the
 * LogisticsActionListener or open DeliveryDetailActivity. A countdown in the type 1 row calls
 * refresh() when it expires.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.LogisticsGroupHolder;
import com.selneria.yuikemall.LogisticsGroupHolderAlt;
import com.selneria.yuikemall.LogisticsHeaderHolder;
import com.selneria.yuikemall.LogisticsRowHolder;
import com.selneria.yuikemall.ProductCellHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.OrderGroup;
import com.selneria.yuikemall.model.RefundDetail;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class LogisticsAdapter extends DataListAdapter<OrderGroup> implements View.OnClickListener {
	/**
	 * Receives the four action callbacks; supplied once in the constructor.
	 */
	private LogisticsActionListener listener = null;
	public LogisticsAdapter(Context context, LoaderHost host, LogisticsActionListener actionListener) {
		super(context, host, 4);
		this.listener = actionListener;
		init();
	}

	@Override
	protected void buildRows(ArrayList<OrderGroup> dataRows, ArrayList<ListItem> targetRows) {
		// Only the first OrderGroup gets a header row, and only the first timeline entry overall
		// gets type 1; every later entry uses type 2. Example: groups with 2 and 1 timelines give
		// spacer, header, spacer, type 1, spacer, spacer, type 2, spacer, type 2, closing spacer.
		boolean first1 = true;
		boolean first2 = true;
		
		// The line color is attached only to the spacers around the header and the first entry;
		// later spacers carry none.
		int colorLine = AppCore.getColor(R.color.background_list_items_line);
		for (OrderGroup orderGroup : dataRows) {
			if(first1){
				targetRows.add(new ListItem(3, 10).withExtra(colorLine));
				targetRows.add(new ListItem(0, orderGroup));
				first1 = false;
			}
			if(orderGroup.getTimelines() != null){
				for (RefundDetail refundDetail : orderGroup.getTimelines()) {
					if(first2){
						targetRows.add(new ListItem(3, 10).withExtra(colorLine));
						targetRows.add(new ListItem(1, refundDetail));
						targetRows.add(new ListItem(3, 15).withExtra(colorLine));
						first2 = false;
					}else{
						targetRows.add(new ListItem(3, 15));
						targetRows.add(new ListItem(2, refundDetail));
					}
				}
			}
		}
		targetRows.add(new ListItem(3, 20));
	}

	@Override
	public void onClick(View view) {
		// Codes: 10 reapply, 11 edit application, 12 fill return delivery, 13 edit delivery, 14
		// view delivery detail; they are set in bindItemView and must stay in sync with it.
		int tag = (Integer)view.getTag(R.id.id_tag_action);
		if(tag == 10){
			RefundDetail refundDetail = (RefundDetail)view.getTag(R.id.id_tagobj);
			this.listener.onFirstAction(refundDetail);
		}else if(tag == 11){
			RefundDetail refundDetail = (RefundDetail)view.getTag(R.id.id_tagobj);
			this.listener.onSecondAction(refundDetail);
		}else if(tag == 13){
			RefundDetail refundDetail = (RefundDetail)view.getTag(R.id.id_tagobj);
			this.listener.onFourthAction(refundDetail);
		}else if(tag == 12){
			RefundDetail refundDetail = (RefundDetail)view.getTag(R.id.id_tagobj);
			this.listener.onThirdAction(refundDetail);
		}else if(tag == 14){
			RefundDetail refundDetail = (RefundDetail)view.getTag(R.id.id_tagobj);
			// Delivery detail needs no listener: the adapter starts the activity itself, passing
			// the delivery under MyOrderDelivery.
			Navigator.startActivity(host.getHostActivity(), DeliveryDetailActivity.class, 
					new Object[]{"MyOrderDelivery", refundDetail.getDelivery()});
		}
	}

	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		View view = convertView;
		// Type 2 rows: later timeline entries, bound with the header holder layout.
		if(itemViewType == 2){
			view = LogisticsHeaderHolder.inflate(inflater, view, parent);
			LogisticsHeaderHolder holder = (LogisticsHeaderHolder)view.getTag();
			
			RefundDetail rd = (RefundDetail)listItem.data;
			// Created time is in seconds, hence * 1000; zero or negative shows an empty label.
			holder.timeText.setText(rd.getCreatedTime() > 0 ? DateUtil.formatDateTime(rd.getCreatedTime() * 1000) : "");
			holder.titleText.setText(rd.getTitle());
			String line1 = joinLines(rd.getMessages());
			String line2 = joinLines(rd.getContents());

			// Messages go to the main text, and contents go there only when messages are empty;
			// the extra block appears only when both are present. Example: messages [a] with
			// contents [] shows a and hides the extra block.
			if(TextUtils.isEmpty(line1)){
				if(TextUtils.isEmpty(line2)){
					holder.extraLayout.setVisibility(View.GONE);
					holder.messageText.setText(null);
				}else{
					holder.extraLayout.setVisibility(View.GONE);
					holder.messageText.setText(line2);
				}
			}else{
				if(TextUtils.isEmpty(line2)){
					holder.extraLayout.setVisibility(View.GONE);
					holder.messageText.setText(line1);
				}else{
					holder.extraLayout.setVisibility(View.VISIBLE);
					holder.messageText.setText(line1);
					holder.extraText.setText(line2);
				}
			}

			// Both links are hidden first because a recycled view may still show one from another
			// row.
			holder.detailLinkText.setVisibility(View.GONE);
			holder.extraDetailLinkText.setVisibility(View.GONE);
			if(rd.getIsViewDeliveryDetail() && rd.getDelivery() != null){
				// With both texts present the link sits under the extra block; otherwise it sits
				// under the main text.
				YkTextView tv = TextUtils.isEmpty(line1) || TextUtils.isEmpty(line2) ? holder.detailLinkText : holder.extraDetailLinkText;
				tv.setVisibility(View.VISIBLE);
				tv.setText("查看物流详情");
				tv.setOnClickListener(this);
				tv.setTag(R.id.id_tag_action, Integer.valueOf(14));
				tv.setTag(R.id.id_tagobj, rd);
			}
			// Editing the application wins over editing delivery when both flags are set;
			// otherwise the listener is removed so a recycled button does nothing.
			if(rd.getIsEditApply()){
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionButton.setText("修改申请");
				holder.actionButton.setOnClickListener(this);
				holder.actionButton.setTag(R.id.id_tag_action, Integer.valueOf(11));
				holder.actionButton.setTag(R.id.id_tagobj, rd);
			}else if(rd.getIsEditDelivery()){
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionButton.setText("修改物流");
				holder.actionButton.setOnClickListener(this);
				holder.actionButton.setTag(R.id.id_tag_action, Integer.valueOf(13));
				holder.actionButton.setTag(R.id.id_tagobj, rd);
			}else{
				holder.actionLayout.setVisibility(View.GONE);
				holder.actionButton.setOnClickListener(null);
			}
		}else if(itemViewType == 1){
			view = ProductCellHolder.getView(inflater, view, parent);
			ProductCellHolder holder = (ProductCellHolder)view.getTag();
			
			RefundDetail rd = (RefundDetail)listItem.data;
			// Same time and text rules as type 2, applied to the product-cell fields.
			holder.nameView.setText(rd.getCreatedTime() > 0 ? DateUtil.formatDateTime(rd.getCreatedTime() * 1000) : "");
			holder.subtitleView.setText(rd.getTitle());
			String line1 = joinLines(rd.getMessages());
			String line2 = joinLines(rd.getContents());
			
			if(TextUtils.isEmpty(line1)){
				if(TextUtils.isEmpty(line2)){
					holder.priceContainer.setVisibility(View.GONE);
					holder.ratingBar.setText(null);
				}else{
					holder.priceContainer.setVisibility(View.GONE);
					holder.ratingBar.setText(line2);
				}
			}else{
				if(TextUtils.isEmpty(line2)){
					holder.priceContainer.setVisibility(View.GONE);
					holder.ratingBar.setText(line1);
				}else{
					holder.priceContainer.setVisibility(View.VISIBLE);
					holder.ratingBar.setText(line1);
					holder.priceView.setText(line2);
				}
			}
			
			// Stopping here matters for recycled views, which may still carry a countdown from
			// another row.
			if(TextUtils.isEmpty(line1) || rd.getTimeoutTime() <= 0){
				holder.ratingBar.stopTimer();
			}else{
				// countdown replaces "#clock#" in the text; the list is refreshed when it runs out
				holder.ratingBar.setTextTimer(line1, "#clock#", System.currentTimeMillis(), System.currentTimeMillis(), rd.getTimeoutTime() * 1000, new TimerCallback() {
					@Override
					public void onComplete() {
						refresh();
					}
				});
			}
			
			// Reapply wins over submitting return delivery when both flags are set.
			if(rd.getIsAgain()){
				holder.tagContainer.setVisibility(View.VISIBLE);
				holder.tagView.setText("再次申请");
				holder.tagView.setOnClickListener(this);
				holder.tagView.setTag(R.id.id_tag_action, Integer.valueOf(10));
				holder.tagView.setTag(R.id.id_tagobj, rd);
			}else if(rd.getIsSubmitDelivery()){
				holder.tagContainer.setVisibility(View.VISIBLE);
				holder.tagView.setText("填写退货物流");
				holder.tagView.setOnClickListener(this);
				holder.tagView.setTag(R.id.id_tag_action, Integer.valueOf(12));
				holder.tagView.setTag(R.id.id_tagobj, rd);
			}else{
				holder.tagContainer.setVisibility(View.GONE);
				holder.tagView.setOnClickListener(null);
			}
		}else if(itemViewType == 3){
			view = super.bindColorBlock(view, parent, listItem);
		}else if(itemViewType == 0){
			OrderGroup orderGroup = (OrderGroup)listItem.data;
			// Refund type 1 uses LogisticsGroupHolder and every other type uses the Alt layout. A
			// fresh LogisticsRowHolder is bound on each call rather than cached in the view tag.
			if(orderGroup.getRefundType() == 1){
				view = LogisticsGroupHolder.inflate(inflater, view, parent);
			}else{
				view = LogisticsGroupHolderAlt.inflate(inflater, view, parent);
			}
			LogisticsRowHolder holder = new LogisticsRowHolder();
			holder.bind(view);

			if(orderGroup.getRefundType() == 2){
				holder.stepLabel1.setText("");
				holder.stepLabel2.setText("");
				holder.stepLabel3.setText("");
				holder.stepLabel4.setText("");
				holder.stepLabel5.setText("");
			}else if(orderGroup.getRefundType() == 1){
				holder.stepLabel1.setText("");
				holder.stepLabel2.setText("");
				holder.stepLabel3.setText("");
			}
			
			int color_random = host.getHostActivity().getResources().getColor(R.color.text_bg_logisticsheaderitem);
			int color_stayed = host.getHostActivity().getResources().getColor(R.color.text_bg_logisticspollingitem);
			
			// steps up to the current progress are highlighted
			holder.stepDot1.setBackgroundResource(orderGroup.getProgressIndex() >= 1 ? R.drawable.red_round : R.drawable.shape_round);
			holder.stepLabel1.setTextColor(orderGroup.getProgressIndex() >= 1 ? color_random : color_stayed);
			
			holder.stepLine2.setBackgroundColor(orderGroup.getProgressIndex() >= 2 ? color_random : color_stayed);
			holder.stepDot2.setBackgroundResource(orderGroup.getProgressIndex() >= 2 ? R.drawable.red_round : R.drawable.shape_round);
			holder.stepLabel2.setTextColor(orderGroup.getProgressIndex() >= 2 ? color_random : color_stayed);
			
			holder.stepLine3.setBackgroundColor(orderGroup.getProgressIndex() >= 3 ? color_random : color_stayed);
			holder.stepDot3.setBackgroundResource(orderGroup.getProgressIndex() >= 3 ? R.drawable.red_round : R.drawable.shape_round);
			holder.stepLabel3.setTextColor(orderGroup.getProgressIndex() >= 3 ? color_random : color_stayed);
			
			holder.stepLine4.setBackgroundColor(orderGroup.getProgressIndex() >= 4 ? color_random : color_stayed);
			holder.stepDot4.setBackgroundResource(orderGroup.getProgressIndex() >= 4 ? R.drawable.red_round : R.drawable.shape_round);
			holder.stepLabel4.setTextColor(orderGroup.getProgressIndex() >= 4 ? color_random : color_stayed);
			
			holder.stepLine5.setBackgroundColor(orderGroup.getProgressIndex() >= 5 ? color_random : color_stayed);
			holder.stepDot5.setBackgroundResource(orderGroup.getProgressIndex() >= 5 ? R.drawable.red_round : R.drawable.shape_round);
			holder.stepLabel5.setTextColor(orderGroup.getProgressIndex() >= 5 ? color_random : color_stayed);
			
		}
		return view;
	}
	
	/**
	 * Returns "" for a null or empty list; otherwise lines are joined with newlines and the trim
	 * drops the leading one. Example: [a, b] builds "\na\nb" and returns "a\nb".
	 */
	private static String joinLines(ArrayList<String> lines){
		String result = "";
		if(lines != null){
			StringBuilder sb = new StringBuilder();
			for (String line : lines) {
				sb.append("\n" + line);
			}
			result = sb.toString().trim();
		}
		return result;
	}
}
