/*
 * Flattens a list of orders into typed list rows, binds each row to its holder view, and routes
 * taps back out. buildRows expands every order into a spacer, a header, one row per SKU and a
 * footer, and frames them with a top row and a closing spacer. bindItemView picks the layout by
 * row kind and tags tappable views with an action key and, where needed, the order. onClick reads
 * those tags to open an order list, open the detail screen, start payment, or hand the order to
 * the listener.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.PriceUtil;
import com.selneria.yuikemall.EmptyOrderHolder;
import com.selneria.yuikemall.OrderFooterHolder;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.OrderPrice;
import com.selneria.yuikemall.model.OrderStatusExtra;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.model.SkuRefund;
import com.selneria.yuikemall.pay.OrderResultLauncher;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.HashSet;

public class OrderListAdapter extends DataListAdapter<OrderInfo> implements View.OnClickListener {

	/**
	 * Gets refresh after every row rebuild, countdown expiry from header timers, and footer taps
	 * on status-2 orders.
	 */
	final OrderActionListener listener;
	/**
	 * Passed unchanged to the payment result launcher when the pay button of a status-0 order is
	 * tapped.
	 */
	private final Integer type;
    /**
     * Picks which order list the top row's button opens; see onClick for the mapping.
     */
    private final int tabIndex;
	public OrderListAdapter(Context context, LoaderHost host, OrderActionListener listener, int type, int select) {
		// Six matches the six row kinds, 0 to 5, that buildRows produces.
		super(context, host, 6);
		this.listener = listener;
        this.type = type;
        this.tabIndex = select;
		init();
	}
	@Override
	protected void onRowsBuilt() {
		super.onRowsBuilt();
		// Runs after the superclass step, each time the rows are rebuilt.
		listener.refresh();
	}

	/**
	 * Row kinds: 0 order header, 1 SKU, 2 order footer, 3 spacer carrying an Integer, 4
	 * empty-state row, 5 top row. Two orders with 2 and 1 SKUs give 5 plus 4 rows, then the
	 * closing spacer and top row, 11 in all.
	 */
	@Override
	protected void buildRows(ArrayList<OrderInfo> objects, ArrayList<ListItem> rows) {
		HashSet<String> skuSet = new HashSet<String>();
		for (OrderInfo info : objects) {
			rows.add(new ListItem(3, Integer.valueOf(15)));
			rows.add(new ListItem(0, info));
			if (info.getSkus() != null) {
				ListItem last = null;
				for (Sku sku : info.getSkus()) {
					// Each SKU carries its order's status, and its row carries the order as extra,
					// which the SKU button later hands to the detail screen.
					sku.orderStatus = info.status;
					last = new ListItem(1, sku);
					last.extra = info;
					rows.add(last);
				}
				// Only the last SKU of an order is flagged; an order with no SKUs flags nothing.
				if (last != null) {
					last.bottomDivider = true;
				}
			}
			// Header and footer are added even for an order without SKUs, so any non-empty order
			// list yields rows.
			rows.add(new ListItem(2, info));
		}
		if (rows.size() > 0) {
			rows.add(new ListItem(3, Integer.valueOf(20)));
			// Inserted at index 0 after all orders so the top row comes before the first spacer.
			rows.add(0, new ListItem(5, null));
		} else {
			// Before data has loaded nothing is added, so the empty-state row stays hidden while
			// the first load is pending.
			if (isDataLoaded()) {
				rows.add(new ListItem(4, null));
				rows.add(0, new ListItem(5, null));
			}
		}
	}

	/**
	 * Views are recycled through the holder kept in each view's tag, so every branch resets the
	 * visibility, text, colours and listeners it touches.
	 */
	@Override
	protected View bindItemView(int position, int itemViewType, ListItem item, View view, ViewGroup parent) {
		if(itemViewType == 3) {
			view = super.bindColorBlock(view, parent, item);
		} else if(itemViewType == 5) {
			view = EmptyOrderHolder.inflate(inflater, view, parent);
			EmptyOrderHolder holder = (EmptyOrderHolder)view.getTag();
			holder.titleText.setText("");
			holder.messageText.setText("找不到的订单在这里");
			holder.hintText.setText("");
			holder.actionButton.setOnClickListener(this);
			// Action key 5 makes onClick open the order list chosen by tabIndex.
			holder.actionButton.setTag(R.id.holder_action_key, 5);
		} else if(itemViewType == 4) {
			view = super.bindIconRow(view, parent, item, R.drawable.bg_logo, 55, 73, "亲~ 暂无订单喔~~");
		} else if(itemViewType == 0) {
			view = OrderHeaderHolder.inflate(inflater, view, parent);
			OrderHeaderHolder holder = (OrderHeaderHolder)view.getTag();
			
			OrderInfo info = (OrderInfo)item.data;
			holder.statusIcon.setVisibility(View.GONE);
			holder.statusLabel.setVisibility(View.VISIBLE);
			holder.statusText.setTextColor(AppCore.getColor(R.color.header_text));
			holder.countdownText.setTextColor(AppCore.getColor(R.color.header_text));
			// Status 0 is the payable state and shows a live countdown; every other status shows
			// the shop name and item count.
			if(info.status != 0) {
				holder.statusText.setText(info != null ? info.getShopName() : "");
				// Stopped because a recycled header may still be running the timer of an order
				// bound earlier.
				holder.countdownText.stopTimer();
				holder.countdownText.setText(info.getTotalCount() + "");
                if(info.getStatusCode() == 5) {
                    holder.countdownText.setText("");
                }
			} else {
				holder.statusText.setTextColor(AppCore.getColor(R.color.hotred_n));
				holder.statusText.setText("");
								
				holder.countdownText.setTextColor(AppCore.getColor(R.color.button_text_n));
				OrderStatusExtra extra = info.getStatusExtra();
				if(extra != null) {
					// Now and timeout values are scaled by 1000, so a timeout of 1800 becomes
					// 1800000; when the timer completes the listener is notified.
					holder.countdownText.setTextTimer("", "#clock#", extra.createdAt, extra.getNowTime() * 1000L, extra.getTimeoutTime() * 1000L, new TimerCallback() {
						@Override
						public void onComplete() {
							listener.onCountdownEnd();
						}
					});
				} else {
					holder.countdownText.stopTimer();
					holder.countdownText.setText("");
				}
			}
		} else if(itemViewType == 1) {
			view = OrderGoodsHolder.inflate(inflater, view, parent);
			OrderGoodsHolder holder = (OrderGoodsHolder)view.getTag();
			
			Sku sku = (Sku)item.data;
			holder.promoText.setVisibility(View.GONE);
			host.displayImage(BusinessType.Businiss, holder.productImage, sku.getImageUrl());
			holder.shippingText.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.GONE);
			holder.extraText.setVisibility(View.GONE);
			
			SkuRefund refund = sku.getRefund();
			// The refund strip shows only when there is a refund whose status description is
			// non-empty.
			if(refund == null || TextUtils.isEmpty(refund.getStatusDesc())) {
				holder.refundLayout.setVisibility(View.GONE);
			} else {
				holder.refundLayout.setVisibility(View.VISIBLE);
				holder.refundLabel.setText("");
				holder.refundText.setText(refund.getStatusDesc());
			}
			
			OrderInfo info = (OrderInfo)item.extra;
			holder.button.setOnClickListener(this);
			// Action key 1 plus the parent order makes a tap open that order's detail screen.
			holder.button.setTag(R.id.holder_action_key, 1);
			holder.button.setTag(R.id.holder_action_tag, info);
			
			holder.titleText.setText(sku.getTitle());
			holder.specText.setText(sku.getPropName() + "" + sku.getPropValue() + "" + sku.getSecondPropName() + "" + sku.getSecondPropValue() + "" + sku.getQuantity());
			holder.priceText.setText("" + sku.getCurrencySymbol() + sku.getPrice());
			holder.originalPriceText.setText(sku.getCurrencySymbol() + sku.getOriginalPrice());
			// INVISIBLE rather than GONE keeps the space reserved, so the layout is the same
			// whether or not the original price shows.
			holder.originalPriceText.setVisibility(PriceUtil.toCents(sku.getPrice()) == PriceUtil.toCents(sku.getOriginalPrice()) ? View.INVISIBLE : View.VISIBLE);
			holder.badge.setVisibility(View.GONE);
			
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)holder.container.getLayoutParams();
			// The last SKU of an order gets no side margin; the others are inset 7 dp per side,
			// e.g. 21 px at density 3.
			int extraw = item.bottomDivider ? 0 : Math.round(AppCore.getDensity() * 7);
			lp.rightMargin = extraw;
			lp.leftMargin = extraw;
			holder.container.setVisibility(View.VISIBLE);
			// Needed so the margins changed on a recycled view take effect.
			view.requestLayout();
		} else if(itemViewType == 2) {
			view = OrderFooterHolder.create(inflater, view, parent);
			OrderFooterHolder holder = (OrderFooterHolder)view.getTag();
			
			OrderInfo info = (OrderInfo)item.data;
			holder.divider.setVisibility(View.GONE);
			holder.leftText.setText("");
			holder.infoText.setText(info != null && info.getPrice() != null ? info.getPrice().getFinalPrice() : "");
			
			// Cleared first so a recycled button keeps no handler from another status; only
			// statuses 0 and 2 attach one again.
			holder.actionButton.setOnClickListener(null);
			
			holder.footerStatus.setText("");
			holder.footerStatus.setTextColor(AppCore.getColor(R.color.hotred_n));
			// Statuses 0 and 2 both tag action 2 with the order; onClick checks the status again
			// to tell payment from the listener path.
			if(info.status == 0) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(R.string.order_action_pay);
				holder.actionButton.setOnClickListener(this);
				holder.actionButton.setTag(R.id.holder_action_key, 2);
				holder.actionButton.setTag(R.id.holder_action_tag, info);
			} else if(info.status == 1) {
				holder.actionButton.setVisibility(View.GONE);
			} else if(info.status == 2) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText("");
				holder.actionButton.setOnClickListener(this);
				holder.actionButton.setTag(R.id.holder_action_key, 2);
				holder.actionButton.setTag(R.id.holder_action_tag, info);
			} else if(info.status == 3 || info.status == 4) {
				holder.actionButton.setVisibility(View.GONE);
				
				holder.footerStatus.setText(info.getStatusText());
				
				// Status code 8 uses the button text colour; every other code uses hot red.
				if(info.getStatusCode() == 5) holder.footerStatus.setTextColor(AppCore.getColor(R.color.hotred_n));
				else if(info.getStatusCode() == 8) holder.footerStatus.setTextColor(AppCore.getColor(R.color.button_text_n));
				else if(info.getStatusCode() == 10) holder.footerStatus.setTextColor(AppCore.getColor(R.color.hotred_n));
				else holder.footerStatus.setTextColor(AppCore.getColor(R.color.hotred_n));
			} else if(info.status == 4) {
				holder.actionButton.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Every view this handler is attached to is given an action key during binding.
		int action = (Integer)v.getTag(R.id.holder_action_key);
        // Tab indexes 0 to 3 open lists 1 to 4; any other index, negatives included, opens list 5.
        if(action == 5) {
            if (tabIndex == 0) {
                OrderNavigator.showMyOrders(host.getHostActivity(), v, 1);
            } else if (tabIndex == 1) {
                OrderNavigator.showMyOrders(host.getHostActivity(), v, 2);
            }else if (tabIndex == 2) {
                OrderNavigator.showMyOrders(host.getHostActivity(), v, 3);
            }else if (tabIndex == 3) {
                OrderNavigator.showMyOrders(host.getHostActivity(), v, 4);
            }else  {
                OrderNavigator.showMyOrders(host.getHostActivity(), v, 5);
            }

        }
        if (action == 1) {
            OrderInfo info = (OrderInfo)v.getTag(R.id.holder_action_tag);
            // The order read from the SKU button's tag is passed to the detail screen under
            // "MyOrder".
            Navigator.open(host.getHostActivity(), MyOrderDetailActivity.class, new Object[]{"MyOrder", info});
        }
		if (action == 2) {
			OrderInfo info = (OrderInfo)v.getTag(R.id.holder_action_tag);
			if(info.status == 0) {
	            if (info != null && info.getPrice() != null) {
                    OrderPrice price = info.getPrice();
                    // Launches payment with the raw final price and the adapter's type; nothing
                    // happens when the order has no price.
                    OrderResultLauncher.launchOrderResult(host.getHostActivity(), true, info.getOrderId(), "", "", price.getFinalPriceRaw(), type);
	            }
			} else if(info.status == 2) {
				// Status-2 orders are handed to the listener instead of being handled here.
				listener.onOrderAction(info);
			}
		}
	}
}
