/*
 * Builds the rows of a payment screen. With no PayPack but a checkout set, it shows a caption
 * asking the user to choose, then one selectable row per supported pay type. With a PayPack it
 * shows the payment result, followed by the pay options if markFinished has not been called, or by
 * an action button once it has. The chosen type is kept as a raw id and mapped by normalizedType
 * to one of four supported ids, with 1000 as the default. Each setter calls refresh() so the rows
 * are rebuilt, and clicks either change the selection or go to the listener.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.fragment.OrderItemHolder;
import com.selneria.yuikemall.appx.fragment.PaymentHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShareGroup;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.OrderCheckout;
import com.selneria.yuikemall.model.OrderPayType;
import com.selneria.yuikemall.model.OrderPayTypeNode;
import com.selneria.yuikemall.model.PayPack;

import java.util.ArrayList;

class OrderDetailAdapter2 extends DataListAdapter<PayPack> implements View.OnClickListener {

	private final OrderActionListener3 listener;
	public OrderDetailAdapter2(Context context, LoaderHost appContext, OrderActionListener3 listener) {
		super(context, appContext, 5);
		this.listener = listener;
		
		init();
	}

	/**
	 * While this is null and there is no PayPack, buildRows adds no rows at all.
	 */
	private OrderCheckout checkout = null;
	/**
	 * -1 means nothing chosen yet; normalizedType turns it into 1000.
	 */
	private long selectedType = -1;
	private boolean finished = false;
	
	public void markFinished() {
		finished = true;
		refresh();
	}
	
	public void setSelectedType(long type) {
		selectedType = type;
		refresh();
	}
	
	public void setCheckout(OrderCheckout checkout) {
		this.checkout = checkout;
		refresh();
	}
	
	/**
	 * Checks the checkout passed in, not the field, against the normalized type. With nothing
	 * chosen and an enabled node 1000 in the list, the result is true.
	 */
	public boolean isSelectedEnabled(OrderCheckout checkout) {
		long type = normalizedType();
		if(checkout != null && checkout.getPayType() != null && checkout.getPayType().getList() != null) {
			for(OrderPayTypeNode node : checkout.getPayType().getList()) {
				if(node.getId() == type && node.getEnable()) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Searches the field's pay-type list, and returns null if there is no checkout or no node has
	 * the normalized id.
	 */
	public OrderPayTypeNode findSelectedNode() {
		long type = normalizedType();
		if(checkout != null && checkout.getPayType() != null && checkout.getPayType().getList() != null) {
			for(OrderPayTypeNode node : checkout.getPayType().getList()) {
				if(node.getId() == type) return node;
			}
		}
		return null;
	}
	
	/** 修正支付方式 */
	public long normalizedType() {
		// Only the four supported ids pass through unchanged. Any other value, such as -1 or 5000,
		// becomes 1000.
		if(this.selectedType == 1000L) return this.selectedType;
		if(this.selectedType == 2000L) return this.selectedType;
		if(this.selectedType == 3000L) return this.selectedType;
		if(this.selectedType == 16384L) return this.selectedType;
		return 1000L;
	}
	
	@Override
	public void onClick(View v) {
		Integer type = (Integer) v.getTag(R.id.YKKEY_TYPE);
		// Tag 4 is TYPE_PAY_OPTION and is set only on option rows. The action button has no type
		// tag, so it reads null and takes the else branch.
		if(type != null && type == 4) {
			OrderPayTypeNode node = (OrderPayTypeNode) v.getTag(R.id.YKKEY_DATA);
			setSelectedType(node.getId());
		}
		else {
			PayPack pack = (PayPack) v.getTag(R.id.YKKEY_DATA);
			// A successful pack leads to viewing the order, and a failed one leads to a retry.
			if(pack.getResult()) listener.onViewOrder(pack);
			else listener.onRetryPayment(pack);
		}
	}
	
	private void addPaymentOptions(ArrayList<PayPack> input, ArrayList<ListItem> output) {
		// Expects checkout to be non-null. It is dereferenced before any check.
		OrderPayType type = checkout.getPayType();
		if(type != null) {
			ArrayList<OrderPayTypeNode> list = type.getList();
			if(list != null) {
				ListItem lastRow = null;
				for(OrderPayTypeNode node : list) {
					// These are the same four ids that normalizedType accepts, so only options
					// that can show as selected become rows.
					if(node.getId() == 1000L
							|| node.getId() == 2000L
							|| node.getId() == 3000L
							|| node.getId() == 16384L
							) {
						output.add(lastRow = new ListItem(TYPE_PAY_OPTION, node));
					}
				}
				// The last option added gets the bottom divider, which the option row reads as its
				// fourth border flag when bound.
				if(lastRow != null) lastRow.asBottomDivider();
			}
		}
	}
	
	@Override
	protected void buildRows(ArrayList<PayPack> input,
			ArrayList<ListItem> output) {
		
		// Only the first PayPack is used, because the loop returns after one pass.
		if(input.size() > 0) {
			for(PayPack item : input) {
				if(!finished) {
					output.add(new ListItem(TYPE_COLOR_BLOCK, 40));
					{
						output.add(new ListItem(TYPE_PAY_ONE, item));
					}
					output.add(new ListItem(TYPE_COLOR_BLOCK, 40));
					addPaymentOptions(input,output);
					output.add(new ListItem(TYPE_COLOR_BLOCK, 30));
				}
				else {
					output.add(new ListItem(TYPE_COLOR_BLOCK, 40));
					{
						output.add(new ListItem(TYPE_PAY_ONE, item));
						output.add(new ListItem(TYPE_COLOR_BLOCK, 50));
						output.add(new ListItem(TYPE_ACTION_ONE, item));
					}
					output.add(new ListItem(TYPE_COLOR_BLOCK, 30));
				}
				return;
			}
		}
		else if(checkout != null) {
			// This branch runs only when there is no PayPack.
			output.add(new ListItem(TYPE_COLOR_BLOCK, 40));
			{
				output.add(new ListItem(TYPE_CHOOSE_CAPTION, null));
			}
			output.add(new ListItem(TYPE_COLOR_BLOCK, 40));
			addPaymentOptions(input,output);
			output.add(new ListItem(TYPE_COLOR_BLOCK, 30));
		}
	}

	private final static int TYPE_COLOR_BLOCK = 2;
	private final static int TYPE_CHOOSE_CAPTION = 3;
	private final static int TYPE_PAY_OPTION = 4;
	private final static int TYPE_PAY_ONE = 0;
	private final static int TYPE_ACTION_ONE = 1;
	
	@Override
	protected View bindItemView(int position, int type, ListItem lineitem,
			View view, ViewGroup parent) {
		if(TYPE_COLOR_BLOCK == type) {
			view = bindColorBlock(view, parent, lineitem);
		}
		else if(TYPE_PAY_OPTION == type) {
			view = OrderItemHolder.inflate(context, view, parent);
			OrderItemHolder holder = (OrderItemHolder) view.getTag();
			OrderPayTypeNode option = (OrderPayTypeNode) lineitem.data;
			{
				holder.titleText.setText(option.getTitle());
				holder.descText.setText(option.getDesc());

				// The mark uses the normalized type, so with nothing chosen the option with id
				// 1000 shows as selected.
				holder.markImage.setImageResource((option.getId() == normalizedType()) ? R.drawable.order_statechange_mark_select : R.drawable.order_statechange_mark_normal);
				holder.borderView.setBorderTag(true,true,true,lineitem.bottomDivider);
				
				holder.root.setOnClickListener(this);
				holder.root.setTag(R.id.YKKEY_TYPE, 4);
				holder.root.setTag(R.id.YKKEY_DATA, option);
				
				// A disabled option drops the click listener set just above, so it cannot be
				// chosen. A recycled view may have been enabled before.
				if(!option.getEnable()) {
					host.loadImage(BusinessType.Launcher,holder.iconImage,option.getDisablePicUrl());
					holder.titleText.setTextColor(AppCore.getColor(R.color.listitem_detail_price_disable));
					holder.root.setOnClickListener(null);
					holder.markImage.setEnabled(false);
					holder.markImage.setSelected(false);
				}
				else {
					host.loadImage(BusinessType.Launcher,holder.iconImage,option.getPicUrl());
					// The enabled branch restores the colour and mark state, because the view may
					// have been disabled in an earlier bind.
					holder.titleText.setTextColor(AppCore.getColor(R.color.listitem_title));
					holder.markImage.setEnabled(true);
				}
			}
		}
		else if(TYPE_CHOOSE_CAPTION == type) {
			view = PaymentHolder.inflate(context, view, parent);
			PaymentHolder holder = (PaymentHolder) view.getTag();
			holder.logoImage.setImageResource(R.drawable.order_statechange_logo);
			holder.titleText.setText("亲~ 请选择支付方式：");
			holder.promiseTitleText.setText("示例商城承诺：");
			holder.promiseText1.setText("72小时发货");
			holder.promiseText2.setText("正品保证");
			holder.promiseText3.setText("7天无理由退换货");
		}
		else if(TYPE_PAY_ONE == type) {
			view = PaymentHolder.inflate(context,view,parent);
			PaymentHolder holder = (PaymentHolder) view.getTag();
			PayPack pack = (PayPack) lineitem.data;
			{
				holder.logoImage.setImageResource(pack.getResult() ? R.drawable.order_statechange_logo : R.drawable.order_statechange_logo_failed);
				holder.titleText.setText(pack.getResult() ? "亲~ 付款已成功。" : "矮油~ 付款没有成功！");
				holder.promiseTitleText.setText("示例商城承诺：");
				holder.promiseText1.setText("72小时发货");
				holder.promiseText2.setText("正品保证");
				holder.promiseText3.setText("7天无理由退换货");
			}
		}
		else if(TYPE_ACTION_ONE == type) {
			view = ShareGroup.inflate(inflater,view,parent);
			ShareGroup holder = (ShareGroup) view.getTag();
			PayPack pack = (PayPack) lineitem.data;
			{
				// Both branches use the same icon and colour; only the label differs.
				if(pack.getResult()) {
					holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dialog_icon_cart, 0, 0, 0);
					holder.actionButton.setText("查看订单");
					holder.actionButton.setTextColor(AppCore.getColor(R.color.btn_1_blue_text));
				}
				else {
					holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dialog_icon_cart, 0, 0, 0);
					holder.actionButton.setText("再试一次");
					holder.actionButton.setTextColor(AppCore.getColor(R.color.btn_1_blue_text));
				}
				holder.actionButton.refreshDrawableState();
				holder.actionButton.postInvalidate();
				holder.actionButton.setOnClickListener(this);
				// onClick reads this pack back to decide between viewing and retrying.
				holder.actionButton.setTag(R.id.YKKEY_DATA, pack);
			}
		}
		
		return view;
	}

	

}
