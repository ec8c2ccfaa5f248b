/*
 * Turns a list of deliveries into list rows of four types: a header for each delivery, one row per
 * tracking node, a placeholder text row when a delivery has no nodes, and a closing colour block.
 * bindItemView creates or reuses the holder for each type. bindLogisticsItem fills a node row,
 * styling the first node of each delivery as full width and hiding the last node's bottom divider
 * and bubble.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.IconRowHolder;
import com.selneria.yuikemall.SettingAdapter;
import com.selneria.yuikemall.TripleLabelHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.OrderDelivery;
import com.selneria.yuikemall.model.OrderDeliveryNode;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

class LogisticsListAdapter extends DataListAdapter<OrderDelivery> {

	public LogisticsListAdapter(Context context, LoaderHost host) {
		super(context, host, 4);
		this.init();
	}

	@Override
	protected void buildRows(ArrayList<OrderDelivery> dlist, ArrayList<ListItem> drows) {
		for(OrderDelivery delivery : dlist) {
			// A type 0 header row carries the whole delivery.
			ListItem headerItem = new ListItem(0, delivery);
			drows.add(headerItem);
			
			if(delivery.getNodes() != null) {
				ListItem lastItem = null;
				// Only the first node of each delivery is marked full width.
				boolean first = true;
				
				for(OrderDeliveryNode node : delivery.getNodes()) {
					lastItem = new ListItem(1, node);
					lastItem.setFullWidth(first);
					first = false;
					drows.add(lastItem);
				}
				
				// lastItem stays null when the node list is empty, so an empty list gets the same
				// placeholder row as a null one.
				if(lastItem != null) {
					lastItem.asBottomDivider();
				} else {
					drows.add(new ListItem(3, "暂无物流信息"));
				}
			} else {
				drows.add(new ListItem(3, "暂无物流信息"));
			}
		}
		
		// The type 2 colour block, with 20 as its payload, is added even when there are no
		// deliveries.
		drows.add(new ListItem(2, 20));
		
		if(drows.size() > 0 || !isDataLoaded()) {
		} else {
		}
	}

	@Override
	protected View bindItemView(int position, int itemType, ListItem data, View cv, ViewGroup parent) {
		if(itemType == 2) {
			cv = super.bindColorBlock(cv, parent, data);
			cv.setBackgroundResource(2131230754);
			
		} else if(itemType == 3) {
			cv = SettingAdapter.inflate(inflater, cv, parent);
			SettingAdapter holder = (SettingAdapter)cv.getTag();
			
			String payload = (String)data.data;
			holder.label.setText(payload);
			
			holder.root.setBackgroundResource(2131230754);
			
		} else if(itemType == 0) {
			cv = TripleLabelHolder.create(inflater, cv, parent);
			TripleLabelHolder holder = (TripleLabelHolder)cv.getTag();
			
			OrderDelivery delivery = (OrderDelivery)data.data;
			holder.labelOne.setText(delivery.getDeliveryName());
			holder.labelTwo.setText(""+delivery.getDeliveryNo());
			holder.labelThree.setText(""+delivery.getStatusDesc());
			
		} else if(itemType == 1) {
			cv = IconRowHolder.create(inflater, cv, parent);
			IconRowHolder holder = (IconRowHolder)cv.getTag();
			
			OrderDeliveryNode data2 = (OrderDeliveryNode)data.data;
			// The row's bottomDivider flag is passed as noDivide and, inverted, as showBubble. So
			// the last node hides its divider and bubble, and every other node shows both.
			LogisticsListAdapter.bindLogisticsItem(holder, data2, data.fullWidth, data.bottomDivider, data.bottomDivider ? false : true, "暂无物流信息");
			
			cv.setBackgroundResource(2131230754);
			
		}
		return cv;
	}
	
	public static final void bindLogisticsItem(
			IconRowHolder holder3,
			OrderDeliveryNode data,
			boolean isFull,
			boolean noDivide,
			boolean showBubble,
			String textWhenNull)
	{
		// A null node shows textWhenNull with a timestamp of 0 and no subtitle.
		String text = data!=null?data.getContent():textWhenNull;
		holder3.titleText.setText(text);
		
		// createdTime is multiplied by 1000 before formatting, so a value of 5 becomes 5000.
		long timestamp = data==null?0:(data.getCreatedTime()*1000);
		String text2 = DateUtil.formatDateTime(timestamp);
		holder3.subtitleText.setText(text2);

		// Full-width rows show the right icon, hide the top divider and use one text colour. Other
		// rows show the left icon and the top divider and use a second colour.
		if(isFull) {
			holder3.rightIcon.setVisibility(View.VISIBLE);
			holder3.leftIcon.setVisibility(View.GONE);
			holder3.titleText.setTextColor(AppCore.getColor(2131230735));
			holder3.subtitleText.setTextColor(AppCore.getColor(2131230735));
			holder3.topDivider.setVisibility(View.INVISIBLE);
			
		} else {
			holder3.rightIcon.setVisibility(View.GONE);
			holder3.leftIcon.setVisibility(View.VISIBLE);
			holder3.titleText.setTextColor(AppCore.getColor(2131230728));
			holder3.subtitleText.setTextColor(AppCore.getColor(2131230728));
			holder3.topDivider.setVisibility(View.VISIBLE);
		}
		
		if(noDivide) {
			holder3.bottomDivider.setVisibility(View.INVISIBLE);
		} else {
			holder3.bottomDivider.setVisibility(View.VISIBLE);
		}
		
		// The subtitle is hidden when there is no positive creation time, even though formatted
		// text was already set above.
		if(data == null || data.getCreatedTime() <= 0) {
			holder3.subtitleText.setVisibility(View.GONE);
		} else {
			holder3.subtitleText.setVisibility(View.VISIBLE);
		}
		
		if(!showBubble) {
			holder3.customView.setVisibility(View.INVISIBLE);
		} else {
			holder3.customView.setVisibility(View.VISIBLE);
		}
	}
}
