/*
 * Order confirmation screen that builds one shared Order from either the selected cart items or a
 * single entry passed in the intent, then keeps it in sync with the server. Each SUBMIT_REQUEST
 * posts the order as JSON and merges the reply. A quantity change first goes through
 * ADDRESS_REQUEST, and the footer button sends ORDER_REQUEST to create the order. All three
 * requests run through execute and then onSuccess or onError, dispatched on the pageIndex of their
 * PageKey.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.CartUrls;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.MyMessageActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.ViewBase;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Cart;
import com.selneria.yuikemall.model.CartBrand;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.Order;
import com.selneria.yuikemall.model.OrderBrand;
import com.selneria.yuikemall.model.OrderCreate;
import com.selneria.yuikemall.model.OrderPrice;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.model.YkCoin;
import com.selneria.yuikemall.model.YkWallet;
import com.selneria.yuikemall.pay.OrderResultLauncher;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MyCaOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, RequestCallback<Object>, ItemActionListener3 {
	
	/**
	 * Only pageIndex is compared in execute and the callbacks, so these three keys must differ in
	 * pageIndex.
	 */
	private static final PageKey SUBMIT_REQUEST = new PageKey(1, 1);
	private static final PageKey ADDRESS_REQUEST = new PageKey(2, 1);
	private static final PageKey ORDER_REQUEST = new PageKey(3, 1);
	
	private ListPageHolder3  views = null;
	private CaOrderAdapter  adapter = null;
	/**
	 * The single order being edited: it is filled by loadFromCart or loadFromParam, merged with
	 * each submit reply, and serialized for every request.
	 */
	private final Order cart = new Order();
	
	/**
	 * Copies the default promo id from its promos at each level (cart, each shop group, each sku),
	 * using -1 where promos is null.
	 */
	private void refreshCartPrices(){
		cart.setDefaultPromoId(cart.getPromos() != null ? cart.getPromos().getDefaultPromoId() : -1);
		if (cart.getShopGroups() != null){
			for (OrderBrand brand : cart.getShopGroups()){
				brand.setDefaultPromoId(brand.getPromos() != null ? brand.getPromos().getDefaultPromoId() : -1);
				if (brand.getSkus() != null){
					for (Sku sku : brand.getSkus()){
						sku.setDefaultPromoId(sku.getPromos() != null ? sku.getPromos().getDefaultPromoId() : -1);
					}
				}
			}
		}
	}
	/**
	 * With true, the default promo id becomes 0 at every level. With false, the cart's id becomes
	 * -1 only when it is 0 or below, so a positive id is kept, while groups and skus go back to
	 * their promos' default or -1.
	 */
	private void setAllSelected(boolean selected){
		if (selected){
			cart.setDefaultPromoId(selected ? 0 : -1);
		}else if (cart.getDefaultPromoId() <= 0){
			cart.setDefaultPromoId(-1);
		}
		if (cart.getShopGroups() != null){
			for (OrderBrand brand : cart.getShopGroups()){
				brand.setDefaultPromoId(selected ? 0 : (brand.getPromos() != null ? brand.getPromos().getDefaultPromoId() : -1));
				if (brand.getSkus() != null){
					for (Sku sku : brand.getSkus()){
						sku.setDefaultPromoId(selected ? 0 : (sku.getPromos() != null ? sku.getPromos().getDefaultPromoId() : -1));
					}
				}
			}
		}
	}
	/**
	 * Resets the order, then builds one shop group holding one sku: the group id comes from
	 * createdAt, the sku id from expiresAt and the quantity from index. A null entry returns false
	 * and leaves an empty group list.
	 */
	private boolean loadFromParam(TimedEntry param, int order_from){
		cart.setOrderFrom(order_from);
		cart.setAddressId(0);
		cart.setShopGroups(new ArrayList<OrderBrand>());
		
		if (param == null) return false;
		{
			OrderBrand dest_cg = new OrderBrand();
			{
				dest_cg.setBrandId(param.createdAt);
				dest_cg.setSkus(new ArrayList<com.selneria.yuikemall.model.Sku>());
			}
			{
				cart.getShopGroups().add(dest_cg);
			}
			
			{
				com.selneria.yuikemall.model.Sku dest_s = new com.selneria.yuikemall.model.Sku();
				dest_s.setSkuId(param.expiresAt);
				dest_s.setQuantity(param.index);
				
				{
					dest_cg.getSkus().add(dest_s);
				}
			}
			
		}
		return true;
	}
	/**
	 * Rebuilds the order from the selected skus only; a group is created at its first selected
	 * sku, so a source group with none selected adds nothing. For example, groups with 2 and 0
	 * selected skus give one group of 2 and return true, and nothing selected returns false.
	 */
	private boolean loadFromCart(Cart cart_source, int order_from){
		cart.setOrderFrom(order_from);
		cart.setAddressId(0);
		cart.setShopGroups(new ArrayList<OrderBrand>());
		
		int length = 0;
		if (cart_source != null && cart_source.getCartGroups() != null){
			for (CartBrand source_cg : cart_source.getCartGroups()){
				if (source_cg.getSkus() != null){
					OrderBrand dest_cg = null;
					for (com.selneria.yuikemall.model.Sku source_s : source_cg.getSkus()){
						if (!source_s.selected) continue;
						
						if (null == dest_cg){
							dest_cg = new OrderBrand();
							{
								dest_cg.setBrandId(source_cg.getBrandId());
								dest_cg.setSkus(new ArrayList<com.selneria.yuikemall.model.Sku>());
							}
							{
								cart.getShopGroups().add(dest_cg);
							}
						}
						{
							com.selneria.yuikemall.model.Sku dest_s = new com.selneria.yuikemall.model.Sku();
							dest_s.setSkuId(source_s.getSkuId());
							dest_s.setQuantity(source_s.getQuantity());
							
							{
								dest_cg.getSkus().add(dest_s);
							}
							++length;
						}
					}
				}
			}
		}
		return length > 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mycaorder_list_page);
		
		views = new ListPageHolder3();
		views.bindViews(findViewById(android.R.id.content));
		
		views.headerTitle.setText(R.string.mycaorder_header_title);
		views.image1.setImageResource(2130838636);
		views.image1.setOnClickListener(finishClickListener);
		views.headerTitle.setOnClickListener(this);
		
		views.frameA.setScaledPadding(2130838641, 0, 7, 8, 9);
		views.frameA.setOnClickListener(this);
		views.labelA1.setText("");
		
		// A value of 1 loads from a serialized Cart and 0 from a single entry; each finishes the
		// screen when its extra is missing or yields no items. Any other value, including the -1
		// default, goes on with the order as constructed.
		int order_from = getIntent().getIntExtra("order_from", -1);
		if (order_from == 1){
			Cart carts = (Cart)getIntent().getSerializableExtra("cart");
			if (carts == null){
				finish(); return;
			}
			if (!loadFromCart(carts, order_from)){
				finish(); return;
			}

		}else if (order_from == 0){
			TimedEntry entry = (TimedEntry)getIntent().getSerializableExtra("param");
			if (entry == null){
				finish(); return;
			}
			if (!loadFromParam(entry, order_from)){
				finish(); return;
			}
		}


		// The adapter gets this activity in all three roles; its inputHolder is read later by
		// onGlobalLayout.
		adapter = new CaOrderAdapter(this, this, this);
		views.listView.setAdapter(adapter);
		views.listView.setView_loading();
		views.listView.setPullRefreshEnable(false);
		views.listView.setPullLoadMoreEnable(false, false);
		
		views.footerIcon.setVisibility(View.GONE);
		views.footerTitle.setVisibility(View.GONE);
		views.footerLabel1.setText(R.string.mycaorder_footer_dtbutton);
		views.footerLabel1.setOnClickListener(this);
		
		// Registered here and removed again in finish.
		views.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

		// Stays disabled until the first SUBMIT_REQUEST succeeds.
		views.footerLabel1.setEnabled(false);
	}
	
	@Override
	public void finish(){
		views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		super.finish();
	}
	private int lastHeight = 0;
	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass and does nothing until the adapter has an input field.
		if (adapter == null || adapter.inputHolder == null) return;
		if (adapter.inputHolder.editText == null) return;
		final YkEditText input = adapter.inputHolder.editText;

		int currentHeight = views.rootLayout.getHeight();
		{
			// Layout shrank noticeably (keyboard shown): refocus the input after a delay.
			if ((lastHeight - currentHeight) >= 100.0f * AppCore.getDensity()){
				// The threshold scales with density: at 2.0 it is 200 px, so a shrink from 1800 to
				// 1500 px triggers the refocus one second later.
				TaskRunner.postDelayed(new Runnable(){
					public void run(){
						input.requestFocus();
						input.requestFocusFromTouch();
						KeyboardHelper.showKeyboard(input, MyCaOrderActivity.this);
					}
				}, 1000);
			}
		}
		{
			if ((currentHeight - lastHeight) >= 100.0f * AppCore.getDensity()){
			}
		}
		{
			// lastHeight is updated only on a change of at least 50 dp (100 px at density 2.0), so
			// small jitters keep the old baseline for later comparisons.
			if (Math.abs(currentHeight - lastHeight) >= 50.0f * AppCore.getDensity()){
				lastHeight = currentHeight;
			}
		}
	}
	
	@Override
	public void reload()
	{
		updateTotals();
	}
	
	@Override
	public void onSkuSelected(Sku item){
		// Sends the changed quantity, then marks every level selected and re-submits so the totals
		// are recalculated.
		loadAsync(ADDRESS_REQUEST, this, LoadRequest.forceNetwork(), item);
		setAllSelected(true);
		sendRequest(SUBMIT_REQUEST, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onBrandSelected(OrderBrand item){
		
	}
	
	@Override
	public void onOrderSelected(Order item){
		sendRequest(SUBMIT_REQUEST, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onCoinSelected(YkCoin item){
		sendRequest(SUBMIT_REQUEST, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onWalletSelected(YkWallet item){
		sendRequest(SUBMIT_REQUEST, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
		// Each start re-submits with every level selected, using a request flagged lenient.
		setAllSelected(true);
		sendRequest(SUBMIT_REQUEST, this, LoadRequest.forceNetwork().setLenient(true));
	}
	
	public void updateTotals(){
		// Returns early until a submit reply has supplied a price.
		if (views == null || cart == null || cart.getPrice() == null){
			return;
		}
		
		views.footerLabel2.setText(""+cart.getPrice().getFinalPrice()+"");
		views.footerLabel3.setText(""+cart.getPrice().getCutPrice()+"");
		// The cut-price label is hidden when its text is empty.
		views.footerLabel3.setVisibility(views.footerLabel3.getText().toString().matches("") ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void onClick(View v){
		if (v == views.headerTitle){
			// Tapping the title dumps the list's view tree.
			final View rootView = views.listView;
			ViewBase.dumpViewTree(rootView);
		}
		if (v == views.frameA){
			
			LcConfig config = DeepLinkRouter.getSessionConfig();
			// Falls back to "--" when there is no session config or no general section.
			String url = config != null && config.getGeneral() != null ? config.getGeneral().getDisclaimer() : "--";
			Navigator.startActivity(this, MyMessageActivity.class, new Object[]{"message", url});
			
		}else if (v == views.footerLabel1){

			// Creating an order needs an address; without one, only a toast is shown. Before
			// sending, promo ids are reset with setAllSelected(false).
			if (cart.getAddress() == null){
				Toaster.makeToast(this, "\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01", 0).show();
			}
			else{
				setAllSelected(false);
				sendRequestWithMessage(ORDER_REQUEST, this, LoadRequest.forceNetwork(), null, "");
			}
		}
	}
	
	/**
	 * Request code handed to the order result launcher; a message with this what finishes the
	 * screen.
	 */
	private final Integer messageWhat = YuikemallApplication.nextRequestCode();
	
	@Override
	public void onMessage(Message msg){
		super.onMessage(msg);
		// One code always replaces the address; the other fills it only while none is set, so it
		// never overrides an address already chosen.
		if (10005 == msg.what){
			Address address = (Address)msg.obj;
			cart.setAddressId(address.getId());
			cart.setAddress(address);
			adapter.refreshItems();
		}
		if (10003 == msg.what){
			Address address = (Address)msg.obj;
			if (cart.getAddress() == null){
				cart.setAddressId(address.getId());
				cart.setAddress(address);
				adapter.refreshItems();
			}
		}
		if (msg.what == messageWhat.intValue()){
			finish();
		}
	}
	
	@Override
	public Object execute(int pageIndex, Object preRequestData, ReentrantLock pageCompareLock, LoadRequest loadRequest) throws SelneriaException
	{
		Object data = null;
		// Stamps the current mid before serializing, so each submit carries its current value.
		if (pageIndex == SUBMIT_REQUEST.pageIndex){
			cart.setMid(AppCore.mid);
			String json = cart.toJson().toString();
			data = DataLoader.post(OrderApi.getInitUrl(json), json, pageCompareLock, loadRequest, Order.class);
		}
		else if (pageIndex == ADDRESS_REQUEST.pageIndex){
			Sku sku = (Sku)preRequestData;
			data = DataLoader.loadResult(CartUrls.changeCartNumberUrl(sku.getSkuId(), sku.getQuantity()), pageCompareLock, loadRequest);
		}
		else if (pageIndex == ORDER_REQUEST.pageIndex){
			// Shop groups whose buyer message is empty, null or the literal "null" get an empty
			// string before the create request.
			if (cart.getShopGroups() != null){
				for (OrderBrand group : cart.getShopGroups()){
					if (!TextUtils.isEmpty(group.getBuyerMessage()) && !group.getBuyerMessage().equals("null"))
						continue;
					
					group.setBuyerMessage("");
				}
			}
			
			cart.setMid(AppCore.mid);
			String json = cart.toJson().toString();
			LoadResult loadResult = new LoadResult();
			data = loadResult;
			// The result code is written into loadResult; the success code and two error codes are
			// passed along, and onSuccess branches on them.
			loadResult.data = DataLoader.postWithCallback(OrderApi.getCreateUrl(json), json, pageCompareLock, loadRequest, OrderCreate.class,
					loadResult, ResultCode.kCode_Success,
					ResultCode.kError_order_low_stocks,
					ResultCode.kError_order_product_gone_out);
		}
		return data;
	}

	@Override
	public void onSuccess(int pageIndex, Object data, Object preRequestData, LoadRequest loadRequest) {
		if (pageIndex == SUBMIT_REQUEST.pageIndex){
			Order result_o = (Order)data;
			
			// Merges the reply into the existing order, then re-reads the promo ids and syncs
			// addressId with the returned address.
			cart.mergeFrom(result_o);
			refreshCartPrices();
			if (cart.getAddress() != null){
				cart.setAddressId(cart.getAddress().getId());
			}
			adapter.setOrder(cart, (Runnable) null);
			adapter.refreshItems();
			
			// The first success enables the footer button.
			views.footerLabel1.setEnabled(true);
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			views.listView.setRefreshTime(getPageName());
		}
		if (pageIndex == ORDER_REQUEST.pageIndex){
			LoadResult loadResult = (LoadResult)data;
			final OrderCreate order_o = (OrderCreate)loadResult.data;
			// Branches on three codes; any other code does nothing.
			if (loadResult.code.intValue() == ResultCode.kError_order_low_stocks.code){
				Toaster.makeToast(this, "", 0).show();
			}
			else if (loadResult.code.intValue() == ResultCode.kError_order_product_gone_out.code){
				Toaster.makeToast(this, "\u5b9d\u8d1d\u5df2\u4e0b\u67b6\uff01", 0).show();
			}
			else if (loadResult.code.intValue() == ResultCode.kCode_Success.code){
				if (order_o.getPrice() != null){
					final OrderPrice price = order_o.getPrice();
					// A missing or empty pay fee ends this screen and opens the order list;
					// otherwise the result screen is launched with the trade id, the final price
					// and messageWhat.
					if (price.getPayFeeRaw() == null || price.getPayFeeRaw().matches("")){
						finish();
						Navigator.startActivity(getHostActivity(), MyOrderActivity.class, new Object[]{});
					}else{
						OrderResultLauncher.launchOrderResult(this, false, order_o.getTradeId(), "", "", price.getFinalPriceRaw(), messageWhat);
					}
				}
			}
		}
		if (pageIndex == ADDRESS_REQUEST.pageIndex){
			
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object preRequestData, LoadRequest loadRequest) {
		// A session error calls AccountManager.onLoginSuccess, and handling continues.
		if (e != null && e.getCode() == ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(this);
		}
		// This code returns with no toast and no list reset.
		if (e != null && e.getCode() == -2147483643){
			return;
		}
		
		if (e != null) e.showToast(this);
		
		if (pageIndex == ADDRESS_REQUEST.pageIndex){
		}
		if (pageIndex == SUBMIT_REQUEST.pageIndex){
			// A failed submit stops the list's refresh and load-more indicators.
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			Toaster.makeToast(this, "", 0).show();
		}
		if (pageIndex == ORDER_REQUEST.pageIndex){
			Toaster.makeToast(this, "", 0).show();
		}
	}
}
