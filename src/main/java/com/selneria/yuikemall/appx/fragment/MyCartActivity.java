/*
 * Shows the user's cart as a pull-to-refresh list with a footer that holds a select-all toggle,
 * the selected total, the saving against original prices and a checkout control. Requests start
 * through loadAsync with one of three PageKeys. execute builds the URL and fetches the data, and
 * onSuccess or onError handle the outcome by comparing the same pageIndex. The cart field is
 * assigned only by a successful cart load, and setAllSelected, updateTotal and getItemCount all
 * read it. Selection changes call setAllSelected before updateTotal so that the footer icon and
 * the totals agree.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.PriceUtil;
import com.selneria.yuikemall.CartUrls;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Cart;
import com.selneria.yuikemall.model.CartBrand;
import com.selneria.yuikemall.model.CartCountResult;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class MyCartActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object>, CartListener {

	/**
	 * The pageIndex values 1, 2 and 3 are the only thing execute, onSuccess and onError compare,
	 * so the three keys must keep distinct indexes.
	 */
	static final PageKey loadCartKey = new PageKey(1, 1);
	private static final PageKey updateItemKey = new PageKey(2, 1);
	private static final PageKey removeItemKey = new PageKey(3, 1);
	
	private ListPageHolder3 views = null;
	private CartAdapter adapter = null;
	private Cart cart = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity);
        
        views = new ListPageHolder3();
		views.bindViews(findViewById(android.R.id.content));
        
        views.headerTitle.setText(R.string.mycart_title);
        
		views.image1.setImageResource(R.drawable.yk_head_item);
		views.image1.setOnClickListener(finishClickListener);
        
		views.footerLayout.setOnClickListener(this);
		views.footerLabel1.setOnClickListener(this);
		
		adapter = new CartAdapter(this, this, this);
        views.listView.setAdapter(adapter);
        
        views.listView.setView_loading();
		views.listView.setPullRefreshEnable(AccountManager.isLoggedIn());
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				loadAsync(loadCartKey, MyCartActivity.this, LoadRequest.forceNetwork().setMinDuration());
			}

			@Override
			public void onLoadEnd() {
				return;
			}
		});
		
		views.footerLabel1.setEnabled(false);
		
		// cart is still null here, so setAllSelected does nothing and updateTotal only hides the
		// footer; real data arrives through onSuccess.
		onRefresh();
		
		setEmptyState(false);
    }
    
    @Override
    public void onMessage(Message msg) {
    	// 10020 / 10021: login state changed
    	if(msg.what == 10020 || msg.what == 10021) {
    		views.listView.setPullRefreshEnable(AccountManager.isLoggedIn());
    		loadAsync(loadCartKey, MyCartActivity.this, LoadRequest.forceNetwork());
    	}
    }

	@Override
	public void onStart() {
		super.onStart();
		
		// For a logged-out user the refresh indicator is stopped at once, but the cart request
		// below is still sent.
		if(!AccountManager.isLoggedIn()) {
			views.listView.stopRefresh();
		}
		
		loadAsync(loadCartKey, MyCartActivity.this, LoadRequest.forceNetwork());
	}

	/**
	 * updateTotal passes count>0, so the footer frame and divider show only when the cart holds at
	 * least one SKU; requestLayout re-measures the root.
	 */
	public void setEmptyState(boolean isEmpty) {
		if(views!=null) {
			views.footerFrame.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			views.divider.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			views.rootLayout.requestLayout();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the footer flips the cart-wide flag, then setAllSelected(true) copies it down to
		// every group and eligible SKU before the totals are recomputed.
		if(v==views.footerLayout && cart!=null) {
			cart.selected = !cart.selected;
			setAllSelected(true);
			updateTotal();
		}
		if(v==views.footerLabel1) {
			// The whole cart object goes to MyCaOrderActivity with order_from 1; the label is
			// enabled only once updateTotal counts at least one SKU.
			Navigator.open(MyCartActivity.this, MyCaOrderActivity.class, new Object[]{"order_from", 1, "cart", cart});
		}
	}

	@Override
	public void onFooterClick() {
		finish();
	}

	//======================= 方法集合 ====================
	@Override
	public void onRefresh() {
		setAllSelected(false);
		updateTotal();
	}
	
	@Override
	public void onItemChanged(Sku sku) {
		// The new quantity is sent in the background while the totals are recomputed at once from
		// local state; onSuccess does nothing with this key's result.
		loadAsync(updateItemKey, MyCartActivity.this, LoadRequest.forceNetwork(), sku);
		setAllSelected(false);
		updateTotal();
	}

	@Override
	public void onItemRemoved(Sku sku) {
		loadAsync(removeItemKey, MyCartActivity.this, LoadRequest.forceNetwork(), sku);	//删除购物车项目之后切记重新计算总花费
		setAllSelected(false);
		updateTotal();
	}
	
	@Override
	public Object execute(int pageIndex, Object objParam, ReentrantLock lock, LoadRequest loadRequest) throws SelneriaException {
		if (pageIndex == removeItemKey.pageIndex) {
			String url = CartUrls.removeCartItemUrl(((Sku)objParam).getId());
			return DataLoader.load(url, lock, loadRequest, CartCountResult.class);
		}
		if (pageIndex == updateItemKey.pageIndex) {
			Sku item = (Sku)objParam;
			String url = CartUrls.changeCartNumberUrl(item.getId(), item.getQuantity());
			return DataLoader.loadResult(url, lock, loadRequest);
		}
		if (pageIndex == loadCartKey.pageIndex) {
			String url = CartUrls.cartListUrl();
			return DataLoader.load(url, lock, loadRequest, Cart.class);
		}
		return null;
	}

	/**操作都需要先这个 是否全选*/
	public void setAllSelected(boolean async) {
		if(async) {
			if(this.cart!=null && this.cart.getCartGroups()!=null && this.cart.getCartGroups().size()>0) {
				for(CartBrand cartBrand : this.cart.getCartGroups()) {
					cartBrand.selected = this.cart.selected;	//购物车组
					if(cartBrand.getSkus()!=null) {
						for(Sku sku : cartBrand.getSkus()) {
							if(sku.getStock()>0 && sku.getStatus()!=-1) {
								sku.selected = this.cart.selected;		//项目
							}
						}
					}
				}
			}
			// The flags were changed in place, so the adapter must redraw to show them.
			if(adapter!=null) adapter.refresh();
		}
		else if(this.cart!=null && this.cart.getCartGroups()!=null && this.cart.getCartGroups().size()>0) {
			int isAll = 1;
			for(CartBrand cartBrand : this.cart.getCartGroups()) {
				if(cartBrand.getSkus()!=null) {
					for(Sku sku : cartBrand.getSkus()) {
						if(!sku.selected && sku.getStock()>0 && sku.getStatus()!=-1) {
							isAll = 0;
						}
					}
				}
			}
			this.cart.selected = isAll==1;
		}
		if(views!=null && this.cart!=null) {
			views.footerIcon.setImageResourceSameCheck(this.cart.selected ? R.drawable.adv_selected : R.drawable.adv_unselected);
		}
	}

	/**更新总金额*/
	public void updateTotal() {
		if(views!=null && this.cart!=null) {
			String currenyType = "";
			float countMoney = 0;
			float costMoney = 0;	//显示有个金钱优惠的
			
			if(this.cart!=null && this.cart.getCartGroups()!=null && this.cart.getCartGroups().size()>0) {
				for(CartBrand cartBrand : this.cart.getCartGroups()) {
					if(cartBrand.getSkus()!=null && cartBrand.getSkus().size()>0) {
						for(Sku sku : cartBrand.getSkus()) {
							if(sku.getStock()>0 && sku.getStatus()!=-1) {
								currenyType = sku.getCurrencySymbol();
								if(sku.selected) {
									countMoney += PriceUtil.parsePrice(sku.getPrice()) * sku.getQuantity();
									float marketF = PriceUtil.parsePrice(sku.getOriginalPrice());
									float cashF = PriceUtil.parsePrice(sku.getPrice());
									costMoney += (marketF-cashF)*sku.getQuantity();
								}
							}
						}
					}
				}
			}

			views.footerLabel2.setText(
					"" + currenyType + String.format("%.2f", countMoney) + "");
			views.footerLabel3.setText(
					"" + currenyType + String.format("%.2f", costMoney) + "");
			views.footerLabel3.setVisibility( views.footerLabel3.getText().toString().matches("") ? View.GONE : View.VISIBLE);
			
			// This counts every SKU, including out-of-stock and status -1 ones, so checkout can be
			// enabled with nothing selectable.
			int count = getItemCount();
			views.footerLabel1.setEnabled(count>0);
			setEmptyState(count>0);
		}
		else {
			setEmptyState(false);
		}
	}
	
	/**购物车的数量*/
	private int getItemCount() {
		int count = 0;
		if(this.cart!=null && this.cart.getCartGroups()!=null) {
			for(CartBrand cartBrand : this.cart.getCartGroups()) {
				count += (cartBrand.getSkus()!=null ? cartBrand.getSkus().size() : 0);
			}
		}
		return count;
	}

	@Override
	public void onSuccess(int pageIndex, Object objResult, Object objParam, LoadRequest loadRequest) {
		if (pageIndex == removeItemKey.pageIndex) {
			CartCountResult result = (CartCountResult)objResult;
			YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", result.getCartsCount());
		}
		if (pageIndex == loadCartKey.pageIndex) {
			cart = (Cart)objResult;
			adapter.setItem(cart, null);
			adapter.refresh();
			// updateTotal runs before setAllSelected(false), so the totals use the flags as loaded
			// and the select-all flag is derived afterwards; the badge takes the server's cart
			// count.
			updateTotal();
			setAllSelected(false);
			YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", cart.getCartsCount());
			

			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopLoadMore();
			views.listView.stopRefresh();
			views.listView.setRefreshTime(getPageName());
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object objParam, LoadRequest loadRequest) {
		// A session_illegal error calls AccountManager.onLoginSuccess with this activity, and
		// handling then continues.
		if(e!=null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(MyCartActivity.this);
		}
		
		// For this code the method returns early: no toast is shown and the list indicators are
		// left as they are.
		if(e!=null && e.getCode() == -2147483643) {
			return;
		}
		
		if(e!=null) e.showToast(this);
		
		// Only a failed cart load stops the list indicators; failed updates and removals only show
		// the toast.
		if (pageIndex == loadCartKey.pageIndex) {
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopLoadMore();
			views.listView.stopRefresh();
		}
	}
}
