/*
 * Lays out the confirm-order list for the Order given to setOrder. buildRows adds spacers, the
 * address, then for each shop group a header, its skus and a message input, and after that coupon,
 * coin and wallet rows when present. bindItemView tags each clickable view with its type, target
 * and step so that onClick can act on it. Clicks change the order models in place and report the
 * change through ItemActionListener3. Every rebuild ends in onRowsBuilt, which calls
 * listener.reload, and message text is written into its OrderBrand as the user types.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WalletRowHolder;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.ItemSelector;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.CouponPromoItem;
import com.selneria.yuikemall.model.Order;
import com.selneria.yuikemall.model.OrderBrand;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

/**
 * 确认订单：收货地址、每个店铺的宝贝和留言、元宝和钱包。
 * Row types: 0 spacer, 1 address, 2 shop header, 3 sku, 4 buyer message, 5 coin, 6 wallet, 7 coupon.
 */
class CaOrderAdapter extends DataListAdapter<Order> implements View.OnClickListener {

	/**
	 * The buyer message input, kept so the activity can refocus it when the keyboard opens.
	 */
	static final class InputHolder {
		YkEditText editText;
		OrderBrand group;
	}

	private final ItemActionListener3 listener;
	/**
	 * Holds the message row bound last; with several shops it points to whichever of their rows
	 * was bound most recently.
	 */
	InputHolder inputHolder = null;

	public CaOrderAdapter(Context context, LoaderHost host, ItemActionListener3 listener) {
		// Eight row types, 0 to 7, matching the list in the class comment.
		super(context, host, 8);
		this.listener = listener;
		init();
	}

	public void setOrder(Order order, Runnable fin) {
		// setItem stores a single Order, but buildRows still loops, giving each order its own full
		// block of rows.
		setItem(order, fin);
	}

	public void refreshItems() {
		refresh();
	}

	// 行刷新后由页面更新底部合计
	@Override
	protected void onRowsBuilt() {
		// super runs first, so the new rows already exist when the listener is told to reload.
		super.onRowsBuilt();
		listener.reload();
	}

	@Override
	protected void buildRows(ArrayList<Order> orders, ArrayList<ListItem> rows) {
		for (Order order : orders) {
			// Spacer rows carry an Integer that is passed to bindColorBlock: 15 between blocks and
			// 30 after the last one.
			rows.add(new ListItem(0, Integer.valueOf(15)));
			// Added even when getAddress is null; binding then shows the prompt to choose an
			// address.
			rows.add(new ListItem(1, order.getAddress()));
			// A null group list adds no shop rows. A group with a null sku list still gets its
			// header and message rows.
			if (order.getShopGroups() != null) {
				for (OrderBrand group : order.getShopGroups()) {
					rows.add(new ListItem(0, Integer.valueOf(15)));
					rows.add(new ListItem(2, group));
					if (group.getSkus() != null) {
						for (Sku sku : group.getSkus()) {
							rows.add(new ListItem(3, sku));
						}
					}
					// The message row holds the same OrderBrand as the header, so typed text goes
					// into the group the order carries.
					rows.add(new ListItem(4, group));
				}
			}
			rows.add(new ListItem(0, Integer.valueOf(15)));
			// Added only for a non-empty promo list, because both the binding and the coupon
			// dialog iterate that list.
			if (order.getPromos() != null && order.getPromos().getList() != null && order.getPromos().getList().size() > 0) {
				rows.add(new ListItem(7, order));
			}
			// The coin and wallet rows are each added only when the order has that object, so
			// their bindings can read it without a null check.
			if (order.getYkcoin() != null) {
				rows.add(new ListItem(5, order));
			}
			if (order.getWallet() != null) {
				rows.add(new ListItem(6, order));
			}
			rows.add(new ListItem(0, Integer.valueOf(30)));
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent) {
		if (type == 0) {
			return bindColorBlock(convertView, parent, item);
		}
		if (type == 1) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder) convertView.getTag();
			Address address = (Address) item.data;
			if (address != null) {
				holder.titleText.setText(address.getName() + " " + address.getPhone());
				holder.detailText.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea() + " " + address.getAddress());
			} else {
				holder.titleText.setText("请选择收货地址");
				holder.detailText.setText("");
			}
			holder.rootLayout.setOnClickListener(this);
			// tag_type is what onClick switches on; the address row needs no target because
			// choosing an address does not depend on the row.
			holder.rootLayout.setTag(R.id.tag_type, type);
		}
		if (type == 2) {
			convertView = OrderHeaderHolder.inflate(inflater, convertView, parent);
			OrderHeaderHolder holder = (OrderHeaderHolder) convertView.getTag();
			OrderBrand group = (OrderBrand) item.data;
			// Check area, mark and action button are hidden, leaving only the shop title in this
			// header.
			holder.checkArea.setVisibility(View.GONE);
			holder.markView.setVisibility(View.GONE);
			holder.titleText.setText(group.getBrandTitle());
			holder.actionButton.setVisibility(View.GONE);
		}
		if (type == 3) {
			convertView = OrderGoodsHolder.inflate(inflater, convertView, parent);
			OrderGoodsHolder holder = (OrderGoodsHolder) convertView.getTag();
			Sku sku = (Sku) item.data;
			holder.checkArea.setVisibility(View.GONE);
			host.loadImage(BusinessType.Businiss, holder.productImage, sku.getImageUrl());
			holder.titleText.setText(sku.getTitle());
			// Spec label and value are joined with no separator between them.
			holder.specText.setText(sku.getSpecLabel() + sku.getSpecValue());
			holder.priceText.setText(sku.getCurrencySymbol() + sku.getPrice());
			holder.quantityText.setText("" + sku.getQuantity());
			holder.minusButton.setOnClickListener(this);
			holder.minusButton.setTag(R.id.tag_type, type);
			holder.minusButton.setTag(R.id.tag_target, sku);
			// tag_item holds the step, -1 on minus and +1 on plus, and onClick adds it to the
			// quantity.
			holder.minusButton.setTag(R.id.tag_item, -1);
			holder.plusButton.setOnClickListener(this);
			holder.plusButton.setTag(R.id.tag_type, type);
			holder.plusButton.setTag(R.id.tag_target, sku);
			holder.plusButton.setTag(R.id.tag_item, 1);
		}
		if (type == 4) {
			// Message rows use their own InputHolder, so the text watcher is attached once per
			// view and writes into whichever group the view currently shows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_message_item, parent, false);
				final InputHolder holder = new InputHolder();
				holder.editText = (YkEditText) convertView.findViewById(R.id.order_message_input);
				holder.editText.addTextChangedListener(new TextWatcher() {
					@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
					@Override public void afterTextChanged(Editable s) {
						if (holder.group != null) holder.group.setBuyerMessage(s.toString());
					}
				});
				convertView.setTag(holder);
			}
			InputHolder holder = (InputHolder) convertView.getTag();
			// The group is cleared before setText. Otherwise the watcher, which setText triggers,
			// would copy this text into the group a recycled view showed before. The new group is
			// set right after.
			holder.group = null;
			OrderBrand group = (OrderBrand) item.data;
			holder.editText.setText(group.getBuyerMessage());
			holder.group = group;
			inputHolder = holder;
		}
		if (type == 5 || type == 6) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder) convertView.getTag();
			Order order = (Order) item.data;
			// Type 5 reads the coin and type 6 the wallet; a null isSelect counts as not selected.
			boolean selected = type == 5 ? Boolean.TRUE.equals(order.getYkcoin().getIsSelect()) : Boolean.TRUE.equals(order.getWallet().getIsSelect());
			holder.titleText.setText(type == 5 ? order.getYkcoin().getTitle() : order.getWallet().getTitle());
			holder.detailText.setText("");
			holder.iconImageView.setImageResource(selected ? R.drawable.order_statechange_mark_select : R.drawable.order_statechange_mark_normal);
			holder.rootLayout.setOnClickListener(this);
			holder.rootLayout.setTag(R.id.tag_type, type);
			// The Order itself is the click target, so onClick flips the selection in the model
			// rather than in the view.
			holder.rootLayout.setTag(R.id.tag_target, order);
		}
		if (type == 7) {
			convertView = WalletRowHolder.inflate(inflater, convertView, parent);
			WalletRowHolder holder = (WalletRowHolder) convertView.getTag();
			Order order = (Order) item.data;
			holder.titleText.setText("优惠券");
			holder.detailText.setText("不使用优惠券");
			for (CouponPromoItem promo : order.getPromos().getList()) {
				// The "no coupon" text stays when no promo id equals the default; if several
				// match, the last one wins.
				if (promo.getId() == order.getDefaultPromoId()) holder.detailText.setText(promo.getTitle());
			}
			holder.rootLayout.setOnClickListener(this);
			holder.rootLayout.setTag(R.id.tag_type, type);
			holder.rootLayout.setTag(R.id.tag_target, order);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only views tagged in bindItemView may get this listener, because a missing tag_type
		// would fail when unboxed.
		int type = (Integer) v.getTag(R.id.tag_type);
		if (type == 1) {
			// 选择地址，结果通过消息10005返回
			Navigator.start(host.getHostActivity(), AddresslistActivity.class, "pickaddr", true);
		}
		if (type == 3) {
			// 数量加减，至少为1
			Sku sku = (Sku) v.getTag(R.id.tag_target);
			// Example: with quantity 1 the minus step gives 0 and nothing changes; with 3, plus
			// gives 4, which is stored before onSkuSelected is called.
			long quantity = sku.getQuantity() + (Integer) v.getTag(R.id.tag_item);
			if (quantity >= 1) {
				sku.setQuantity(quantity);
				listener.onSkuSelected(sku);
			}
		}
		if (type == 7) {
			// 选择优惠券，按所选的券重新计算订单
			final Order order = (Order) v.getTag(R.id.tag_target);
			// isItemSelected also fills each dialog row's title, and leaves the image and price
			// views untouched.
			CardDialogs.showSelectableListDialog(host.getHostActivity(), host, new ItemSelector<CouponPromoItem>() {
				@Override
				public boolean isItemSelected(YkImageView image, YkTextView title, YkTextView price, CouponPromoItem promo) {
					title.setText(promo.getTitle());
					return promo.getId() == order.getDefaultPromoId();
				}

				@Override
				public void onItemPicked(long position, CouponPromoItem promo) {
					order.setDefaultPromoId(promo.getId());
					listener.onOrderSelected(order);
				}
			}, order.getPromos().getList(), "选择优惠券");
		}
		if (type == 5) {
			Order order = (Order) v.getTag(R.id.tag_target);
			// Toggles in place, with null counting as false, so the first tap selects the coin.
			order.getYkcoin().setIsSelect(!Boolean.TRUE.equals(order.getYkcoin().getIsSelect()));
			listener.onCoinSelected(order.getYkcoin());
		}
		if (type == 6) {
			Order order = (Order) v.getTag(R.id.tag_target);
			// Same toggle as the coin, reported through onWalletSelected.
			order.getWallet().setIsSelect(!Boolean.TRUE.equals(order.getWallet().getIsSelect()));
			listener.onWalletSelected(order.getWallet());
		}
	}
}
