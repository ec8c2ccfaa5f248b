/*
 * Shows the user's cart as a pull-to-refresh list inside a host that pages or hides fragments,
 * with a select-all row, the selected total, the saving and a checkout button. Cart loads,
 * quantity updates and removals go out through loadAsync with one of three PageKeys. execute
 * fetches by pageIndex, and onSuccess or onError handle the reply under the same index. The cart
 * field is set by a successful load and read by setAllSelected, updateTotal and getItemCount.
 * Reloads come from the first onStart after buildView, from becoming visible or populated, from a
 * pull and from login-state messages.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.PriceUtil;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.CartFragmentViews;
import com.selneria.yuikemall.CartUrls;
import com.selneria.yuikemall.R;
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

public class MyCartFragment extends BaseFragment implements ViewPagerPopulate, View.OnClickListener, RequestCallback<Object>, CartListener {

	static final PageKey loadCartKey = new PageKey(1, 1);
	private static final PageKey updateItemKey = new PageKey(2, 1);
	private static final PageKey removeItemKey = new PageKey(3, 1);
	
	private CartFragmentViews views = null;
	private CartAdapter adapter = null;
	private Cart cart = null;
	
	private boolean needReload = false;
	private long lastLoadTime = System.currentTimeMillis();
	private boolean started = false;	//是否已经start一次了
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View parentView = inflater.inflate(R.layout.cart_fragment, container, false);
		
		views = new CartFragmentViews();
		views.bindViews(parentView);
		
		views.headerTitle.setText("");
		
		views.emptyLayout.setOnClickListener(this);
		views.checkoutButton.setOnClickListener(this);
		
		adapter = new CartAdapter(getSafeActivity(), this, this);
        views.listView.setAdapter(adapter);
        
        views.listView.setView_loading();
		views.listView.setPullRefreshEnable(AccountManager.isLoggedIn());
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				loadAsync(loadCartKey, MyCartFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}

			@Override
			public void onLoadEnd() {
				return;
			}
		});
		
		views.checkoutButton.setEnabled(false);
		
		// With cart still null this only hides the empty frame through updateTotal's else branch.
		onRefresh();
		
		setEmptyState(false);	//默认为没有数据
		
		// This is reset on every view build, so the next onStart loads the cart once for the new
		// views.
		started = false;
		
		return parentView;
	}

	@Override
    public void onMessage(Message msg) {
    	// 10020 / 10021: login state changed
    	if(msg.what == 10020 || msg.what == 10021) {
    		views.listView.setPullRefreshEnable(AccountManager.isLoggedIn());
    		loadAsync(loadCartKey, MyCartFragment.this, LoadRequest.forceNetwork());
    	}
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Becoming visible again takes the same path as being populated by the pager; the null
		// pager is not read there.
		super.onHiddenChanged(hidden);
		if(!hidden) {
			//显示的时候进行刷新
			onViewpagerPopulate(null);
		}
	}
	
	@Override
	public void onViewpagerPopulate(ViewPager viewPager) {
		// 1*60*60*1000 is 3,600,000 ms, so this checks whether an hour has passed since the last
		// successful cart load.
		if(System.currentTimeMillis()-lastLoadTime>=1*60*60*1000) {
			needReload = true;
		}
		
		needReload = false;
		// Login is checked when the task runs rather than when it is scheduled, so a user who is
		// logged out by then triggers no request.
		TaskRunner.schedule(new Runnable() {
			@Override
			public void run() {
				if(AccountManager.isLoggedIn()) {
					loadAsync(loadCartKey, MyCartFragment.this, LoadRequest.forceNetwork());
				}
			}
		}, hashCode(), "viewpagerPopulate");
	}

	@Override
	public void onStart() {
		super.onStart();
		// started limits this load to the first onStart after buildView; later starts rely on the
		// visibility and pager callbacks.
		if(!started) {
			started = true;
			if(!AccountManager.isLoggedIn()) {
				views.listView.stopRefresh();
			}
			loadAsync(loadCartKey, MyCartFragment.this, LoadRequest.forceNetwork());
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object objParam, LoadRequest loadRequest) {
		if(e!=null && e.getCode() == ResultCode.session_illegal.code) {
			// A session_illegal error hands the fragment itself to AccountManager.onLoginSuccess,
			// and handling then continues.
			AccountManager.onLoginSuccess(this);
		}
		
		// This code ends handling early, with no message, so the list indicators and needReload
		// are left untouched.
		if(e!=null && e.getCode() == -2147483643) {
			return;
		}
		
		if(e!=null) e.showIfVisible(this);
		
		if (pageIndex == loadCartKey.pageIndex) {
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopLoadMore();
			views.listView.stopRefresh();
			
			needReload = true;	//在错误的时候始终需要reload
		}
	}

	/**
	 * updateTotal passes count>0, so emptyFrame and the divider appear only when the cart holds at
	 * least one SKU.
	 */
	public void setEmptyState(boolean isEmpty) {
		if(views!=null) {
			views.emptyFrame.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			views.divider.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			views.root.requestLayout();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Tapping emptyLayout flips the cart-wide flag, and setAllSelected(true) copies it to
		// every group and eligible SKU before the total is redrawn.
		if(v==views.emptyLayout && cart!=null) {
			cart.selected = !cart.selected;
			setAllSelected(true);
			updateTotal();
		}
		if(v==views.checkoutButton) {
			Navigator.open(getSafeActivity(), MyCaOrderActivity.class, new Object[]{"order_from", 1, "cart", cart});
		}
	}

	@Override
	public void onFooterClick() {
		
	}

	//======================= 方法集合 ====================
	@Override
	public void onRefresh() {
		setAllSelected(false);
		updateTotal();
	}
	
	@Override
	public void onItemChanged(Sku sku) {
		// The new quantity is sent in the background while the total is recomputed at once from
		// local state; onSuccess does not use this key's result.
		loadAsync(updateItemKey, MyCartFragment.this, LoadRequest.forceNetwork(), sku);
		setAllSelected(false);
		updateTotal();
	}

	@Override
	public void onItemRemoved(Sku sku) {
		loadAsync(removeItemKey, MyCartFragment.this, LoadRequest.forceNetwork(), sku);	//删除购物车项目之后切记重新计算总花费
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
			views.emptyIcon.setImageResourceSameCheck(this.cart.selected ? R.drawable.adv_selected : R.drawable.adv_unselected);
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

			views.emptyLine2.setText(
					"" + currenyType + String.format("%.2f", countMoney) + "");
			views.emptyLine3.setText(
					"" + currenyType + String.format("%.2f", costMoney) + "");
			views.emptyLine3.setVisibility( views.emptyLine3.getText().toString().matches("") ? View.GONE : View.VISIBLE);
			
			// getItemCount counts every SKU, eligible or not, so checkout can be enabled even when
			// nothing is selectable.
			int count = getItemCount();
			views.checkoutButton.setEnabled(count>0);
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
			// The totals use the flags as loaded, and select-all is derived afterwards; the badge
			// uses the server's count rather than getItemCount.
			updateTotal();
			setAllSelected(false);
			YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", cart.getCartsCount());
			

			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopLoadMore();
			views.listView.stopRefresh();
			views.listView.setRefreshTime(getPageName());
			
			// Only a successful cart load moves this stamp, so the hour check in
			// onViewpagerPopulate measures from here.
			lastLoadTime = System.currentTimeMillis();
		}
	}

}
