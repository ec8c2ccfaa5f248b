/*
 * Turns a list of orders into a flat sequence of typed rows, binds each row to a recycled view
 * holder, and sends taps back through one click handler. buildRows passes each OrderInfo to
 * addOrderRows, which appends status, address, payment, shop and wallet rows, then header,
 * product, text and delivery rows for each sub order. bindItemView switches on the row type to
 * fill the matching holder. Tappable views carry an action id and a payload in view tags; onClick
 * reads them to call the OrderActionListener2, open another activity, or change a sku quantity and
 * refresh. The readOnly flag hides the sub order action button, the service button and the
 * quantity buttons.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.PriceUtil;
import com.selneria.yuikemall.IconRowHolder;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.ShareItem;
import com.selneria.yuikemall.TextRowHolder;
import com.selneria.yuikemall.OrderStatusHolder;
import com.selneria.yuikemall.WalletRowHolder;
import com.selneria.yuikemall.ThumbnailHolder;
import com.selneria.yuikemall.CardItemHolder;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.OrderDelivery;
import com.selneria.yuikemall.model.OrderDeliveryNode;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.OrderPayTypeNode;
import com.selneria.yuikemall.model.OrderPromo;
import com.selneria.yuikemall.model.OrderStatusExtra;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.model.SubOrder;
import com.selneria.yuikemall.model.YkCoin;
import com.selneria.yuikemall.model.YkWallet;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class OrderDetailAdapter extends DataListAdapter<OrderInfo> implements View.OnClickListener {
	/**
	 * Receives every user action this adapter does not handle itself, and is asked to reload after
	 * each row build.
	 */
	private final OrderActionListener2 listener;
	/**
	 * When true, bindItemView hides every control that would change the order or start a follow-up
	 * action from a row.
	 */
	private final boolean readOnly;
	
	@Override
	protected void onRowsBuilt() {
		// The base rows are built first, so the listener reloads against the finished row list.
		super.onRowsBuilt();
		listener.reload();
	}
	
	public OrderDetailAdapter(Context context, LoaderHost host, OrderActionListener2 listener, boolean readOnly) {
		super(context, host, 12);
		// Both fields are assigned before init() runs, so anything init() starts can already reach
		// the listener.
		this.listener = listener;
		this.readOnly = readOnly;
		init();
	}
	
	// Builds the rows of one order: status, address, payment, shop, wallets and the sub orders with their products.
	protected void addOrderRows(OrderInfo info, ArrayList<ListItem> rows) {
		
		// The promo banner, when present, is the very first row of the order.
		if(info.getPromo()!=null)
		{
			final OrderPromo item = info.getPromo();
			rows.add(new ListItem(ITEM_THUMB, item));
		}
		
		rows.add(new ListItem(ITEM_ORDERSTATUS, info));
		// Spacer rows carry only a number as data (15 here); bindColorBlock in the base class
		// renders them.
		rows.add(new ListItem(ITEM_EmptyHeightDiv15, 15));
		rows.add(new ListItem(ITEM_ADDRESS, info.getAddress()));
		// Pay type, coin and wallet rows are optional and are skipped when their object is null,
		// so row positions shift with the data.
		if(info.getPayType()!=null)
			rows.add(new ListItem(ITEM_PAYTYPE, info.getPayType()));
		
		rows.add(new ListItem(ITEM_EmptyHeightDiv15, 15));
		rows.add(new ListItem(ITEM_SHOPNAME, info));
		
		if(info.getYkCoin()!=null)
			rows.add(new ListItem(ITEM_WALLET_COIN, info.getYkCoin()));
		if(info.getYkWallet()!=null)
			rows.add(new ListItem(ITEM_WALLET_MONY, info.getYkWallet()));
		
		if(info.getSubOrders()!=null) {
			for(SubOrder subinfo:info.getSubOrders()) {
				rows.add(new ListItem(ITEM_EmptyHeightDiv15, 15));
				rows.add(new ListItem(ITEM_SHOPHEADER, subinfo));
				
				if(subinfo.getSkus()!=null) {
					// li tracks the last product row added, so after the loop only that row is
					// flagged; with three skus only the third gets bottomDivider, and with an
					// empty list nothing is flagged.
					ListItem li = null;
					for(Sku sku:subinfo.getSkus()) {
						rows.add(li = new ListItem(ITEM_PRODUCT, sku));
					}
					if(li!=null) {
						// bindItemView hides the divider and drops its margins for this last
						// product, so the full-width summary row below draws the separator
						// instead.
						li.bottomDivider = true;
					}
				}
				
				// The summary row is added even when there is no summary, in which case its text
				// is an empty string.
				final String tmp = ""
						+ (subinfo==null||subinfo.getSummary()==null?"":subinfo.getSummary().getText())
						;
				// asFullWidth and asBottomDivider switch the third and fourth border flags of the
				// ITEM_TEXT binding.
				rows.add(new ListItem(ITEM_TEXT, tmp).asFullWidth().asBottomDivider());
				
				// Added even when the delivery is null; the delivery binder handles null by
				// clearing the contact text and hiding the arrow.
				rows.add(new ListItem(ITEM_DELIVERY, subinfo.getDelivery()));
				final String remsg = subinfo.getRemark();
				// A remark counts as absent when empty or when it is the literal word null in any
				// case, such as NULL; a fixed placeholder text is then shown instead.
				if(!TextUtils.isEmpty(remsg) && !remsg.toLowerCase().equals("null")) {
					rows.add(new ListItem(ITEM_TEXT, ""+remsg).asFullWidth());
				} else {
					rows.add(new ListItem(ITEM_TEXT, ""+"买家留言：无留言").asFullWidth());
				}
				
				final String helper = subinfo.getHelpText();
				if(!TextUtils.isEmpty(helper)) {
					// Help text and tips rows are only added when non-empty, and unlike the remark
					// row they are not full width.
					rows.add(new ListItem(ITEM_TEXT, ""+helper));
				}
				
				final String sz = joinLines(subinfo.getTips());
				if(!TextUtils.isEmpty(sz)) {
					rows.add(new ListItem(ITEM_TEXT, sz));
				}
				
			}
		}
		
	}
	
    @Override
	protected void buildRows(ArrayList<OrderInfo> more, ArrayList<ListItem> rows) {
        // Rows are appended in input order, so orders appear in the list in the same order they
        // arrived.
        for(OrderInfo info:more) {
        	addOrderRows(info, rows);
        }

        final int more_size = more.size();
        // A single trailing spacer of 20 closes a batch that added orders; an empty batch adds no
        // rows.
        if (more_size > 0) {
            rows.add(new ListItem(ITEM_EmptyHeightDiv15, 20));
        } else if (isDataLoaded()) {
        }
	}
	/**
	 * Prefixes each line with a newline and trims the result, so ["a","b"] becomes "\na\nb" and
	 * then "a\nb". A null list gives "", and so does an empty one. The trim also strips leading
	 * whitespace from the first line and trailing whitespace from the last.
	 */
	private static String joinLines(ArrayList<String> lines) {
		if(lines==null)
			return "";
		else {
			final StringBuilder sb = new StringBuilder();
			for(String line:lines) {
				sb.append("\n" + line);
			}
			return sb.toString().trim();
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemViewType, ListItem row, View convertView, ViewGroup parent) {
		
		// Each branch lets the holder's inflate reuse convertView or create a new one, then reads
		// the holder from the view tag; a type matching no branch returns convertView unchanged.
		if(itemViewType == ITEM_THUMB) {
			convertView = ThumbnailHolder.inflate(inflater, convertView, parent);
			ThumbnailHolder holder = (ThumbnailHolder)convertView.getTag();
			
			OrderPromo data = (OrderPromo)row.data;
			
			holder.caption.setText(data.getTitle());
			
		} else if(itemViewType == ITEM_EmptyHeightDiv15) {
			convertView = super.bindColorBlock(convertView, parent, row);
		}
		else if(itemViewType == ITEM_WALLET_MONY) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder)convertView.getTag();
			
			YkWallet data = (YkWallet)row.data;
			
			holder.rootLayout.setBorderTag(true, true, false, true);
			holder.iconImageView.setImageResource(2130838196);
			holder.titleText.setText(data.getTitle());
			holder.detailText.setVisibility(View.GONE);
			// The arrow is made invisible and shrunk to width 1, so it keeps almost no space while
			// staying in the layout.
			holder.arrowView.setVisibility(View.INVISIBLE);
			holder.arrowView.getLayoutParams().width = 1;
			
		} 
		else if(itemViewType == ITEM_WALLET_COIN) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder)convertView.getTag();
			
			YkCoin data = (YkCoin)row.data;
			
			holder.rootLayout.setBorderTag(true, true, false, true);
			holder.iconImageView.setImageResource(2130838189);
			holder.titleText.setText(data.getTitle());
			holder.detailText.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.INVISIBLE);
			holder.arrowView.getLayoutParams().width = 1;
			
		} 
		else if(itemViewType == ITEM_SHOPNAME) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder)convertView.getTag();
			
			OrderInfo data = (OrderInfo)row.data;
			
			holder.rootLayout.setBorderTag(true, true, true, true);
			
			holder.iconImageView.setImageResource(2130838190);
			holder.titleText.setText("");
			if(data.getShop()!=null) {
				holder.detailText.setText(data.getShop().getName());
			}
			holder.arrowView.setVisibility(View.INVISIBLE);
			holder.arrowView.getLayoutParams().width = 1;
			holder.detailText.setTextColor(AppCore.getColor(2131230729));
			
		} else if(itemViewType == ITEM_DELIVERY) {
			convertView = ShareItem.inflate(inflater, convertView, parent);
			ShareItem holder = (ShareItem)convertView.getTag();
			
			OrderDelivery data = (OrderDelivery)row.data;
			
			String contact = "";
			boolean mayshow = false;
			// contact becomes the delivery name followed by the delivery number; an arrow and a
			// click target exist only when a number is present (mayshow).
			if(data==null || TextUtils.isEmpty(data.getDeliveryName())) {
				contact = "";
			} else {
				contact += "";
				contact += data.getDeliveryName();
			}
			if(data==null || TextUtils.isEmpty(data.getDeliveryNo())) {
				contact = contact;
				mayshow = false;
			} else {
				contact += TextUtils.isEmpty(contact)?"":"";
				contact += data.getDeliveryNo();
				mayshow = true;
			}
			holder.actionText.setText("");
			
			holder.rootLayout.setBorderTag(true, true, true, false);
			holder.arrowView.setVisibility(mayshow?View.VISIBLE:View.GONE);
			
			// onClick reads these tags: the action id picks the branch, and the delivery object is
			// sent to the delivery detail screen.
			holder.rootLayout.setTag(RESID_CLICKACTION, ITEM_DELIVERY);
			holder.rootLayout.setTag(RESID_DATA1, contact);
			holder.rootLayout.setTag(RESID_DATA_ORDER_DELIVERY, data);
			
			// The listener is set or cleared on every bind, so a recycled view never keeps a click
			// target from an earlier row.
			holder.rootLayout.setOnClickListener(!mayshow?null:this);
			
			// A new IconRowHolder is bound over the content view on each bind, and the first
			// logistics node, or null when there are none, is drawn through LogisticsListAdapter.
			IconRowHolder irowholder = new IconRowHolder();
			irowholder.bindViews(holder.contentView);
			
			OrderDeliveryNode node = (data==null || data.getNodes()==null || data.getNodes().size()<=0)?null:data.getNodes().get(0);
			LogisticsListAdapter.bindLogisticsItem(irowholder, node, true, false, false, contact);
			
			irowholder.rootLayout.setBackgroundResource(2131230762);
			
		} else if(itemViewType == ITEM_TEXT) {
			
			convertView = TextRowHolder.inflate(inflater, convertView, parent);
			TextRowHolder holder = (TextRowHolder)convertView.getTag();
			
			String data = (String)row.data;
			
			holder.text1.setText(data);
			
			if(row.fullWidth) {
				// Full-width rows set the third border flag, and a row with bottomDivider clears
				// the fourth one.
				holder.row1.setBorderTag(true, true, true, !row.bottomDivider);
			} else {
				holder.row1.setBorderTag(true, true, false, !row.bottomDivider);
			}
			
		} 
		
		
		else if(itemViewType == ITEM_ORDERSTATUS) {
			convertView = OrderStatusHolder.inflate(inflater, convertView, parent);
			OrderStatusHolder holder = (OrderStatusHolder)convertView.getTag();
			
			final OrderInfo info = (OrderInfo)row.data;
			final OrderStatusExtra extra = info.getStatusExtra();
			
			// An order id of 0 hides the order number line.
			if(info.id != 0) {
				holder.orderNoText.setVisibility(View.VISIBLE);
				holder.orderNoText.setText(""+info.getOrderNumber());
			} else {
				holder.orderNoText.setVisibility(View.GONE);
			}
			
			holder.step1Label.setText("");
			holder.step2Label.setText("");
			holder.step3Label.setText("");
			holder.step4Label.setText("");
			
			final int color1 = host.getHostActivity().getResources().getColor(2131230727);
			final int color2 = host.getHostActivity().getResources().getColor(2131230735);
			holder.line1To2.setBackgroundColor(info.getStatusStep()>=1+1?color2:color1);
			holder.line2To3.setBackgroundColor(info.getStatusStep()>=1+2?color2:color1);
			holder.line3To4.setBackgroundColor(info.getStatusStep()>=1+3?color2:color1);
			
			holder.step1Icon.setSelected(info.getStatusStep()>=1);
			holder.step2Icon.setSelected(info.getStatusStep()>=2);
			holder.step3Icon.setSelected(info.getStatusStep()>=3);
			holder.step4Icon.setSelected(info.getStatusStep()>=4);
			
			holder.step1Marker.setVisibility(info.getStatusStep()==1?View.VISIBLE:View.INVISIBLE);
			holder.step2Marker.setVisibility(info.getStatusStep()==2?View.VISIBLE:View.INVISIBLE);
			holder.step3Marker.setVisibility(info.getStatusStep()==3?View.VISIBLE:View.INVISIBLE);
			holder.step4Marker.setVisibility(info.getStatusStep()==4?View.VISIBLE:View.INVISIBLE);
			
			if(extra!=null) {
				holder.statusTitle.setText(extra.getTitle());
				// The now and timeout values are scaled by 1000 while createdAt is passed as is;
				// when the timer completes, refresh() rebinds the list so the new status can show.
				holder.timerText.setTextTimer(extra.getMessage(), "#clock#", extra.createdAt, extra.getNowTime()*1000l, extra.getTimeoutTime()*1000l, new TimerCallback() {
					
					@Override
					public void onComplete() {
						// 刷新操作。
						refresh();
					}
				});
			} else {
				holder.statusTitle.setText("");
				// Stopping the timer keeps a recycled view from running a countdown that belongs
				// to another order.
				holder.timerText.stopTimer();
				holder.timerText.setText("");
			}
			
		} else if(itemViewType == ITEM_ADDRESS) {
			
			convertView = CardItemHolder.inflate(inflater, convertView, parent);
			CardItemHolder holder = (CardItemHolder)convertView.getTag();
			
			Address data = (Address)row.data;
			
			holder.imageTop.setVisibility(View.GONE);
			holder.frameEnd.setVisibility(View.INVISIBLE);
			
			// With no address, a prompt row with a fixed image and text replaces the address
			// frame.
			if(data==null) {
				holder.rowLow.setVisibility(View.VISIBLE);
				holder.frameBottom.setVisibility(View.GONE);
				holder.imageLow.setImageResource(2130838191);
				holder.textLow.setText(2131296528);
				
				// Visibility changed between the two frames, so the row is asked to measure and
				// lay out again.
				convertView.requestLayout();
				convertView.forceLayout();
				
			} else {
				holder.rowLow.setVisibility(View.GONE);
				holder.frameBottom.setVisibility(View.VISIBLE);
				
				holder.labelBottom1.setText(data.getName());
				holder.labelBottom2.setText(data.getPhone());
				// Province, city, area and street are joined with single spaces on one line.
				holder.labelBottom3.setText(data.getProvince()+" "+data.getCity()+" "+data.getArea()+" "+data.getAddress());
				
				convertView.requestLayout();
				convertView.forceLayout();
			}
			
		} else if(itemViewType == ITEM_PAYTYPE) {
			
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder)convertView.getTag();
			
			OrderPayTypeNode data = (OrderPayTypeNode)row.data;
			// The pay type icon is loaded through the host from the node's picture URL.
			host.loadImage(BusinessType.Launcher, holder.iconImageView, data.getPicUrl());
			holder.titleText.setText(data.getTitle());
			holder.detailText.setText(data.getDesc());
			
			holder.arrowView.setVisibility(View.GONE);
			
			holder.rootLayout.setBorderTag(true, true, false, true);
			
		} else if(itemViewType == ITEM_SHOPHEADER) {
			
			convertView = OrderHeaderHolder.inflate(inflater, convertView, parent);
			OrderHeaderHolder holder = (OrderHeaderHolder)convertView.getTag();
			
			SubOrder subinfo = (SubOrder)row.data;
			
			holder.markView.setVisibility(View.GONE);
			holder.titleText.setText(subinfo!=null?subinfo.getTitle():"");
			
			// The button is made visible on each bind before the readOnly check hides it, so a
			// recycled view takes the current mode rather than the last one.
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setOnClickListener(this);
			holder.actionButton.setTag(RESID_CLICKACTION, ITEM_SHOPHEADER);
			holder.actionButton.setTag(RESID_DATA1, subinfo);
			
			if(this.readOnly) {
				holder.actionButton.setVisibility(View.GONE);
			}
			
		} else if(itemViewType == ITEM_PRODUCT) {
			
			convertView = OrderGoodsHolder.inflate(inflater, convertView, parent);
			OrderGoodsHolder holder = (OrderGoodsHolder)convertView.getTag();
			
			final Sku sku = (Sku)row.data;
			
			holder.checkArea.setVisibility(View.GONE);
			
			host.loadImage(BusinessType.Businiss, holder.productImage, sku.getImageUrl());
			
			holder.tagText.setVisibility(View.GONE);
			// The service button shows only when the sku has a non-empty service label and the
			// adapter is not read-only; otherwise its listener is also cleared.
			if(sku.getServiceInfo()!=null && !TextUtils.isEmpty(sku.getServiceInfo().getLabel())) {
				holder.serviceButton.setVisibility(View.VISIBLE);
				holder.serviceButton.setText(sku.getServiceInfo().getLabel());
				holder.serviceButton.setOnClickListener(this);
				holder.serviceButton.setTag(RESID_CLICKACTION, ITEM_PRODUCT_CUSTOMER_SERVICE);
				holder.serviceButton.setTag(RESID_DATA1, sku);
				if(this.readOnly) {
					holder.serviceButton.setVisibility(View.GONE);
				}
			} else {
				holder.serviceButton.setVisibility(View.GONE);
				holder.serviceButton.setOnClickListener(null);
			}
			
			// Taps on the title, spec and both price texts all open the product detail through
			// ITEM_PRODUCT_ACTION.
			final View[] bindactionviews = new View[] {holder.titleText, holder.specText, holder.priceText, holder.originalPriceText};
			for(View view:bindactionviews) {
				view.setOnClickListener(this);
				view.setTag(RESID_CLICKACTION, ITEM_PRODUCT_ACTION);
				view.setTag(RESID_DATA1, sku);
			}
			
			holder.titleText.setText(sku.getTitle());
			holder.specText.setText(sku.getPropName()+""+sku.getPropValue()+""+sku.getSecondPropName()+""+sku.getSecondPropValue()+"" +""+(sku.getQuantity())+"");
			holder.priceText.setText(""+sku.getCurrencySymbol()+(sku.getPrice()));
			holder.originalPriceText.setText((sku.getCurrencySymbol())+(sku.getOriginalPrice()));
			// The original price is hidden when it parses to the same value as the current price.
			holder.originalPriceText.setVisibility(PriceUtil.parsePrice(sku.getOriginalPrice())==PriceUtil.parsePrice(sku.getPrice())?View.INVISIBLE:View.VISIBLE);
			
			holder.quantityText.setText(""+sku.getQuantity());
			// With quantity 1 and stock 5, minus is disabled and plus is enabled; at quantity 5,
			// plus is disabled too.
			holder.minusButton.setEnabled(sku.getQuantity()>1);
			holder.plusButton.setEnabled(sku.getQuantity()<sku.getStock());
			
			// Out-of-stock skus and skus with status -1 get a blank quantity and both buttons
			// disabled, overriding the checks above.
			if(sku.getStock()<=0 || sku.getStatus()==-1) {
				holder.quantityText.setText("");
				holder.minusButton.setEnabled(false);
				holder.plusButton.setEnabled(false);
			}
			
			holder.deleteButton.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.GONE);
			holder.promoText.setVisibility(View.GONE);
			
			holder.minusButton.setOnClickListener(this);
			holder.minusButton.setTag(RESID_CLICKACTION, ITEM_PRODUCT_QUANTITY_REDUCE);
			holder.minusButton.setTag(RESID_DATA1, sku);
			holder.plusButton.setOnClickListener(this);
			holder.plusButton.setTag(RESID_CLICKACTION, ITEM_PRODUCT_QUANTITY_PLUS);
			holder.plusButton.setTag(RESID_DATA1, sku);
			
			if(this.readOnly) {
				holder.plusButton.setVisibility(View.GONE);
				holder.minusButton.setVisibility(View.GONE);
			}
			
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)holder.divider.getLayoutParams();
			// A non-last product keeps a visible divider with side margins of 7 density units,
			// rounded; at density 3 that is 21 pixels. The last product hides the divider and uses
			// zero margins.
			int marginRight = row.bottomDivider?0:Math.round(AppCore.getDensity()*7);
			params.rightMargin = marginRight;
			params.leftMargin = marginRight;
			convertView.requestLayout();
			holder.divider.setVisibility(row.bottomDivider?View.GONE:View.VISIBLE);
			
		}
		return convertView;
	}
	
	
	@Override
	public void onClick(View v) {
		// The action id comes from the view tag set in bindItemView, and the payload under
		// RESID_DATA1, or RESID_DATA_ORDER_DELIVERY for delivery rows, is cast to match it.
		final Integer actionId = (Integer)v.getTag(RESID_CLICKACTION);
		if(actionId==ITEM_PRODUCT_CUSTOMER_SERVICE) {
			final Sku sku = (Sku)v.getTag(RESID_DATA1);
			
			listener.onProductAction(sku);
			
		} else if(actionId==ITEM_SHOPHEADER) {
			final SubOrder subOrder = (SubOrder)v.getTag(RESID_DATA1);
			
			listener.onSubOrderAction(subOrder);
			
		} else if(actionId==ITEM_DELIVERY) {
			
			final OrderDelivery delivery = (OrderDelivery)v.getTag(RESID_DATA_ORDER_DELIVERY);
			// The delivery detail screen receives the delivery object under the key
			// "MyOrderDelivery".
			Navigator.startActivity(host.getHostActivity(), DeliveryDetailActivity.class, new Object[] {"MyOrderDelivery", delivery
			});
			
		}
		
		if(actionId==ITEM_PRODUCT_ACTION) {
			final Sku sku = (Sku)v.getTag(RESID_DATA1);
			
			// Only the product id is copied from the sku; fromOrder marks the product as opened
			// from an order before it is wrapped by EmptyStateHolder.create and passed under the
			// key.
			ProductItem p = new ProductItem();
			p.setId(sku.getProductId());
			p.fromOrder = true;
			
			Navigator.startActivity(host.getHostActivity(), ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(p)
			});
		} 
		
		if(actionId==ITEM_ADDRESS) {
			final Address address = (Address)v.getTag(RESID_DATA1);
			if(address==null) {
				Navigator.startActivity(host.getHostActivity(), AddressCreateActivity.class);
			} else {
				Navigator.startActivity(host.getHostActivity(), AddresslistActivity.class, new Object[] {
				});
			}
		}
		if((actionId==ITEM_PRODUCT_QUANTITY_REDUCE) || (actionId==ITEM_PRODUCT_QUANTITY_PLUS)) {
			final Sku sku = (Sku)v.getTag(RESID_DATA1);
			// The sku is changed in place, and it is the same object the row holds, so refresh()
			// redraws the new count. The result is capped at stock first and then raised to at
			// least 1: quantity 3 with stock 3 plus becomes 4 and then 3, and with stock 0 the
			// result ends as 1.
			sku.setQuantity(sku.getQuantity()+(actionId==ITEM_PRODUCT_QUANTITY_PLUS?1:-1));
			if(sku.getQuantity()>sku.getStock()) {
				sku.setQuantity(sku.getStock());
			}
			if(sku.getQuantity()<1) {
				sku.setQuantity(1);
			}
			listener.onQuantityChanged(sku);
			refresh();
		}
	}
	
	// view tag keys
	protected static final int RESID_CLICKACTION = 2131296471;
	/**
	 * Used as keys for View.setTag(int, Object), which Android requires to be resource ids.
	 */
	protected static final int RESID_DATA1 = 2131296466;
	protected static final int RESID_DATA_ORDER_DELIVERY = 2131296467;
	
	/**
	 * Row view types: each row's type picks one branch of bindItemView, so the values must stay
	 * distinct from each other.
	 */
	protected static final int ITEM_EmptyHeightDiv15 = 5;
	protected static final int ITEM_ADDRESS = 1;
	protected static final int ITEM_PRODUCT = 4;
	protected static final int ITEM_TEXT = 6;
	protected static final int ITEM_ORDERSTATUS = 0;
	protected static final int ITEM_SHOPHEADER = 3;
	protected static final int ITEM_SHOPNAME = 7;
	protected static final int ITEM_DELIVERY = 8;
	protected static final int ITEM_PAYTYPE = 2;
	
	/**
	 * Click action ids sit apart from the row types; the shop header and delivery rows reuse their
	 * row type as the action id.
	 */
	protected static final int ITEM_PRODUCT_QUANTITY_REDUCE = 20;
	protected static final int ITEM_PRODUCT_QUANTITY_PLUS = 21;
	protected static final int ITEM_PRODUCT_ACTION = 23;
	protected static final int ITEM_PRODUCT_CUSTOMER_SERVICE = 22;
	
	protected static final int ITEM_THUMB = 9;
	
	protected static final int ITEM_WALLET_MONY = 11;
	protected static final int ITEM_WALLET_COIN = 10;
}
