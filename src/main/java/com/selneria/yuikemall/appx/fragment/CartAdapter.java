/*
 * Turns a list of carts into list rows: one block per brand with a header and one row per SKU,
 * plus a leading holder row and a trailing spacer, or an empty-cart message once data has loaded.
 * Each clickable view carries a numeric action code under view_id_type and its brand or SKU under
 * view_id_data, and onClick dispatches on that code. Selection, quantity and removal change the
 * shared Sku and CartBrand objects in place and then call refresh(). Each SKU's brand
 * back-reference is set in buildRows, and the check, delete and quantity handlers rely on it.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.EmptyOrderHolder;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Cart;
import com.selneria.yuikemall.model.CartBrand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.AppCore;
import com.selneria.PriceUtil;

import java.util.ArrayList;

public class CartAdapter extends DataListAdapter<Cart> implements View.OnClickListener {
	final CartListener listener;
	
	public CartAdapter(Context context, LoaderHost host, CartListener listener) {
		super(context, host, 5);
		this.listener = listener;
		init();
	}

	@Override
	protected void buildRows(ArrayList<Cart> source, ArrayList<ListItem> rows) {
		for (Cart cartdata : source) {
			if (cartdata != null && cartdata.getCartGroups() != null && cartdata.getCartGroups().size() > 0) {
				for (CartBrand brand : cartdata.getCartGroups()) {
					if (brand != null && brand.getSkus() != null && brand.getSkus().size() > 0) {
						rows.add(new ListItem(TYPE_COLOR_BLOCK, 15));
						rows.add(new ListItem(TYPE_CART_HEADER, brand));
						
						ListItem last = null;
						for (final Sku detail : brand.getSkus()) {
							// Back-reference read by the check-box (11) and delete (14) handlers
							// to reach the owning brand.
							detail.brand = brand;
							// A SKU with no stock or status -1 is forced selected and marks its
							// brand selected; its check image is hidden in bindItemView, and the
							// toggle handlers never change its flag.
							if (detail.getStock() <= 0 || detail.getStatus() == -1) {
								detail.selected = true;
								brand.selected = true;
							}
							
							last = new ListItem(TYPE_CART_ITEM, detail);
							rows.add(last);
						}
						// Only the last SKU of each brand gets the divider flag, which removes the
						// divider's side margins in bindItemView.
						if (last != null) {
							last.bottomDivider = true;
						}
					}
				}
			}
		}
		
		// The holder row is inserted at index 0 after the loop so it always comes first. With no
		// rows and no loaded data nothing is added, so the list stays blank rather than showing
		// the empty message.
		if (rows.size() > 0) {
			rows.add(new ListItem(TYPE_COLOR_BLOCK, 20));
			rows.add(0, new ListItem(TYPE_EMPTY_HOLDER, null));
		} else if (this.isDataLoaded()) {
			rows.add(new ListItem(TYPE_EMPTY_CONTENT, null));
			rows.add(0, new ListItem(TYPE_EMPTY_HOLDER, null));
		}
	}
	
	/**
	 * Row view types; they share the integer space with the click codes 10 to 22 only in value,
	 * since both are read back from different places.
	 */
	private static final int TYPE_CART_HEADER = 0;
	private static final int TYPE_CART_ITEM = 1;
	private static final int TYPE_COLOR_BLOCK = 2;
	private static final int TYPE_EMPTY_CONTENT = 3;
	private static final int TYPE_EMPTY_HOLDER = 4;

	@Override
	protected View bindItemView(int position, int type, ListItem item, View v,
			ViewGroup parent) {
		View ret = null;
		if (type == TYPE_EMPTY_HOLDER) {
			ret = EmptyOrderHolder.inflate(inflater, v, parent);
			EmptyOrderHolder hold = (EmptyOrderHolder) ret.getTag();
			hold.titleText.setText("");
			hold.messageText.setText("找不到的商品在这里");
			hold.hintText.setText("");
			
			hold.actionButton.setOnClickListener(this);
			// Tagged with the row type 4, which onClick treats as "open the cart screen"; 4 does
			// not clash with the codes 10 to 22 used below.
			hold.actionButton.setTag(view_id_type, TYPE_EMPTY_HOLDER);
		} else if (type == TYPE_CART_HEADER) {
			ret = OrderHeaderHolder.inflate(inflater, v, parent);
			OrderHeaderHolder hold = (OrderHeaderHolder) ret.getTag();
			
			CartBrand brand = (CartBrand) item.data;
			hold.titleText.setText(brand != null ? brand.getBrandTitle() : "");
			
			// Click codes on the header: 10 toggles the whole brand's selection, 21 opens the
			// brand detail page.
			hold.checkImage.setImageResourceSameCheck(brand.selected ? R.drawable.order_selected : R.drawable.order_normal);
			hold.checkArea.setOnClickListener(this);
			hold.checkArea.setTag(view_id_type, 10);
			hold.checkArea.setTag(view_id_data, brand);
			
			hold.brandArea.setOnClickListener(this);
			hold.brandArea.setTag(view_id_type, 21);
			hold.brandArea.setTag(view_id_data, brand);
		} else if (type == TYPE_CART_ITEM) {
			ret = OrderGoodsHolder.inflate(inflater, v, parent);
			OrderGoodsHolder hold = (OrderGoodsHolder) ret.getTag();
			
			Sku detail = (Sku) item.data;

			hold.checkImage.setImageResourceSameCheck(detail.selected ? R.drawable.order_selected : R.drawable.order_normal);
			
			host.displayImage(BusinessType.Businiss, hold.productImage, 
					detail.getImageUrl());

			
		
			{View[] clickables = new View[]{
					hold.titleText,
					hold.specText,
					hold.priceText,
					hold.originalPriceText,
			};
			for (View v_item : clickables) {
				v_item.setOnClickListener(this);
				v_item.setTag(view_id_type, 22);
				v_item.setTag(view_id_data, detail);
			} }
			
			hold.checkArea.setOnClickListener(this);
			hold.checkArea.setTag(view_id_type, 11);
			hold.checkArea.setTag(view_id_data, detail);
			
			hold.titleText.setText(detail.getTitle());
			// The four spec parts are joined with no separator.
			hold.specText.setText(detail.getPropName()
					+ "" + detail.getPropValue()
					+ "" + detail.getSecondPropName()
					+ "" + detail.getSecondPropValue());
			
			hold.priceText.setText("" + detail.getCurrencySymbol() + detail.getPrice());
			hold.originalPriceText.setText(detail.getCurrencySymbol() + detail.getOriginalPrice());
			
			// Original price is hidden, keeping its space, when it parses to the same value as the
			// current price.
			hold.originalPriceText.setVisibility(PriceUtil.parse(detail.getOriginalPrice()) == PriceUtil.parse(detail.getPrice()) ? View.INVISIBLE : View.VISIBLE);

			hold.quantityText.setText("" + detail.getQuantity());
			// Minus is enabled only above quantity 1 and plus only below stock, matching the
			// clamps in onClick.
			hold.minusButton.setEnabled(detail.getQuantity() > 1);
			hold.plusButton.setEnabled(detail.getQuantity() < detail.getStock());
			
			// Unavailable SKUs show no quantity, cannot be changed, and hide the check image
			// because buildRows has already forced them selected.
			if (detail.getStock() <= 0 || detail.getStatus() == -1) {
				hold.quantityText.setText("");
				hold.minusButton.setEnabled(false);
				hold.plusButton.setEnabled(false);
				hold.checkImage.setVisibility(View.INVISIBLE);
			} else {
				hold.checkImage.setVisibility(View.VISIBLE);
			}
			
			// Click codes on a SKU row: 11 check box, 12 minus, 13 plus, 14 delete, 22 product
			// detail.
			hold.minusButton.setOnClickListener(this);
			hold.minusButton.setTag(view_id_type, 12);
			hold.minusButton.setTag(view_id_data, detail);
			
			hold.plusButton.setOnClickListener(this);
			hold.plusButton.setTag(view_id_type, 13);
			hold.plusButton.setTag(view_id_data, detail);
			
			hold.deleteButton.setOnClickListener(this);
			hold.deleteButton.setTag(view_id_type, 14);
			hold.deleteButton.setTag(view_id_data, detail);
			
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hold.divider.getLayoutParams();
			// Inner rows get 7dp side margins on the divider, the last row of a brand none; at
			// density 3.0 that is Math.round(21.0) = 21 px.
			int pad = item.bottomDivider ? 0 : Math.round(7.0f * AppCore.getDensity());
			params.rightMargin = pad;
			params.leftMargin = pad;
			ret.requestLayout();
			
			hold.divider.setVisibility(item.bottomDivider ? View.VISIBLE : View.VISIBLE);
		} else if (type == TYPE_COLOR_BLOCK) {
			ret = (View) super.bindColorBlock(v, parent, item);
		} else if (type == TYPE_EMPTY_CONTENT) {
			int id = R.drawable.none_cart;
			// The height and image size both stay at 116.
			int content_area_height = 116;
			int imageBoundSizeForNoneAndErrorInfoview = 116;
			String text = AccountManager.isLoggedIn()
					? "你的购物车还没有任何商品哦~"
					: "登录才可以查看购物车哦~";
					
			ret = bindIconRow(v, parent, item, id, content_area_height, imageBoundSizeForNoneAndErrorInfoview, text);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// The branches are separate ifs, but each code is distinct, so a click runs at most one of
		// them.
		int type = (Integer) v.getTag(view_id_type);
		
		if (type == TYPE_EMPTY_HOLDER) {
			OrderNavigator.showMyCarts(host.getHostActivity(), v);
		}
		
		if (type == 21) {
			CartBrand brand = (CartBrand) v.getTag(view_id_data);
			Brand brand_model = new Brand();
			brand_model.setId(brand.getBrandId());
			brand_model.incomplete = true;
			// Only the brand id is known here, so the Brand is flagged incomplete before being
			// handed to the detail page.
			Navigator.open(host.getHostActivity(), BrandDetailActivity.class, "brand", brand_model);
		}
		
		if (type == 22) {
			Sku sku = (Sku) v.getTag(view_id_data);
			ProductItem product_model = new ProductItem();
			product_model.setId(sku.getProductId());
			product_model.incomplete = true;
			Navigator.open(host.getHostActivity(), ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product_model));
		}
		
		if (type == 20) {
			this.listener.onFooterClick();
		}
		
		if (type == 14) {
			final Sku sku = (Sku) v.getTag(view_id_data);
			// Removal happens only from the dialog's positive button; the SKU is taken out of its
			// brand's list, the listener is told, then the adapter refreshes.
			CardDialogs.showConfirmDialog(
					this.host.getHostActivity(), 
					"确定要从购物车移除该宝贝吗？", 
					"确定", "取消", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sku.brand.getSkus().remove(sku);
							listener.onItemRemoved(sku);
							refresh();
						}
					}, 
					null, 
					false, false);
		}
		
		if (type == 12 || type == 13) {
			Sku sku = (Sku) v.getTag(view_id_data);
			// Step by one, then clamp to stock, then to at least 1; e.g. quantity 3 with stock 3
			// plus gives 4, clamped back to 3. The lower clamp runs last, so a stock of 0 still
			// ends at 1.
			sku.setQuantity(sku.getQuantity() + (type == 13 ? 1L : -1L));
			
			if (sku.getQuantity() > sku.getStock()) {
				sku.setQuantity(sku.getStock());
			}
			
			if (sku.getQuantity() < 1) {
				sku.setQuantity(1L);
			}
			
			this.listener.onItemChanged(sku);
			
			refresh();
		}
		
		if (type == 11) {
			Sku sku = (Sku) v.getTag(view_id_data);
			CartBrand brand = sku.brand;
			
			// Only available SKUs toggle; brand.selected is then recomputed as "any SKU in the
			// brand is selected", which stays true while an unavailable SKU is present.
			if (sku.getStock() > 0 && sku.getStatus() != -1) {
				sku.selected = !sku.selected;
			}
			
			if (brand.getSkus() != null) {
				brand.selected = false;
				for (Sku s11 : brand.getSkus()) {
					if (s11.selected) {
						brand.selected = true;
						break;
					}
				}
			}
			
			refresh();
		}
		
		if (type == 10) {
			CartBrand brand = (CartBrand) v.getTag(view_id_data);
			
			// The new brand state is copied to available SKUs only; unavailable ones keep their
			// forced selection.
			brand.selected = !brand.selected;
			
			if (brand.getSkus() != null) {
				for (Sku sku : brand.getSkus()) {
					if (sku.getStock() > 0 && sku.getStatus() != -1) {
						sku.selected = brand.selected;
					}
				}
			}
			
			refresh();
		}
	}

	@Override
	protected void onRowsBuilt() {
		super.onRowsBuilt();
		
		// Tells the listener after every rebuild, including those triggered by refresh() in the
		// click handlers.
		this.listener.onRefresh();
	}

}
