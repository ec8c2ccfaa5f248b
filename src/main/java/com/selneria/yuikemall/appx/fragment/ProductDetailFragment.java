/*
 * Shows one product's detail list and drives all of its data loading. loadData fires a set of
 * keyed async loads once per built view. It runs from onStart or after the host ViewPager
 * populates. execute runs each load by its pageIndex, and onSuccess and onError apply the results
 * to the adapter and to the shared product object. A separate text download through ResourceUrls
 * returns to onLoaded and onError(String, Exception), which merge review data into the adapter's
 * recommendList and retry failed downloads. onBuyClick either buys directly or first shows a share
 * dialog for an unapplied coupon; onMessage later applies that coupon and syncs like counts from
 * broadcast messages.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.CommentUrls;
import com.selneria.yuikemall.CouponUrls;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.PageUrlApi;
import com.selneria.yuikemall.ProductApi;
import com.selneria.yuikemall.PullListViewHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.activity.MyGalleryActivity;
import com.selneria.yuikemall.activity.ShareHandler;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.IndexCallback;
import com.selneria.yuikemall.appx.ItemViewHolder;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.LcConfigGeneral;
import com.selneria.yuikemall.model.LikeQuery;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.QrCode;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.model.ShareCoupon;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.TaobaoItemImage;
import com.selneria.yuikemall.model.TaobaoRatelist;
import com.selneria.yuikemall.model.TaobaoReview;
import com.selneria.yuikemall.model.UserList;
import com.selneria.yuikemall.model.ProductMedia;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public final class ProductDetailFragment extends BaseFragment implements ViewPagerPopulate, AbsListView.OnScrollListener, RequestCallback<Object>, ProductDetailListener, LoadListener {
	////////////////////////////////////////////////////////////////////////////////////////////////
	// 页面加载参数
	////////////////////////////////////////////////////////////////////////////////////////////////
	static final PageKey PRODUCT_KEY = new PageKey(1, 1);
	static final PageKey COMMENTS_KEY = new PageKey(3, 3);
	static final PageKey COMMENTS_MORE_KEY = new PageKey(4, 3);
	private static final PageKey TAOBAO_URL_KEY = new PageKey(5, 5);
	private static final PageKey COUPON_KEY = new PageKey(6, 6);
	private static final PageKey QR_KEY = new PageKey(7, 7);
	
	/**
	 * Both listView and adapter stay null until buildView runs; loadData checks the adapter before
	 * starting any load.
	 */
	public YkListView listView = null;
	public ProductDetailAdapter adapter = null;
	/**
	 * Never null, because setProduct swaps a null argument for an empty item. Loads mutate this
	 * same object in place through mergeFrom, setTaobaoUrl and setLiked.
	 */
	ProductItem product = new ProductItem();
	private int sourceType = 0;
	private PullListViewHolder viewHolder = null;
	
	/**
	 * Set to 0 for the first comment page, then to the next cursor the server returns. It is
	 * written inside execute and read when choosing the footer state. A non-negative cursor
	 * selects footer state 1; a negative one selects 4 when the list is empty and 3 otherwise.
	 */
	long commentCursor = 0;
	/** 评论 */
	private TaobaoReview taobaoReview = null;
	/**
	 * One counter for the whole raw-download path, not one per URL. onDestroy pushes it past the
	 * limit so that no further retries start.
	 */
	private int retryCount = 0;
	/**
	 * Makes loadData run once per built view; buildView clears it so that a rebuilt view loads
	 * again.
	 */
	private boolean started = false;

	public ProductDetailFragment() {
		super();
	}
	
	@Override
	public Activity getHostActivity() {
		return getProductActivity();
	}
	
	@Override
	public FragmentActivity getSafeActivity(){
		return getProductActivity();
	}

	/**
	 * Call this before the view is built, since buildView hands the current product to the
	 * adapter. It returns this so that calls can be chained.
	 */
	public ProductDetailFragment setProduct(ProductItem product, int sourceType) {
		this.product = product == null ? new ProductItem() : product;
		this.sourceType = sourceType;
		return this;
	}

	private static int instanceCount = 0;
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_detail_layout, container, false);
		viewHolder = new PullListViewHolder();
		viewHolder.bind(v);
		viewHolder.pullListView.setViewGotop(viewHolder.gotopView, R.drawable.product_gotop_bgsel);
		viewHolder.pullListView.setBackgroundResource(R.color.product_bg);
		viewHolder.pullListView.setOnScrollListener(this);
		// Pull refresh and pull load-more are switched off; in the listener below, onLoadStart
		// reloads every section and onLoadEnd asks for the next comment page.
		viewHolder.pullListView.setPullRefreshEnable(false);
		viewHolder.pullListView.setPullLoadMoreEnable(false, false);
		
		listView = (YkListView) v.findViewById(R.id.listview);
		adapter = new ProductDetailAdapter(getProductActivity(), this, product, this);
		listView.setAdapter(adapter);
		
		new PullListener(){
			@Override
			public void onLoadStart() {
				loadAsync(PRODUCT_KEY, ProductDetailFragment.this, LoadRequest.forceNetwork().setLenient(true).setMinDuration());
				loadAsync(ItemViewHolder.statusQuery, ProductDetailFragment.this, LoadRequest.forceNetwork());
				loadAsync(ItemViewHolder.detailQuery, ProductDetailFragment.this, LoadRequest.forceNetwork());
				loadAsync(COMMENTS_KEY, ProductDetailFragment.this, LoadRequest.forceNetwork().setMinDuration());
				adapter.setFooterState(2);
			}
			
			@Override
			public void onLoadEnd() {
				loadAsync(COMMENTS_MORE_KEY, ProductDetailFragment.this, LoadRequest.forceNetwork());
				adapter.setFooterState(2);
			}
		};
		
		// Cleared here so the first loadData after a rebuild fires the loads again.
		started = false;
		return v;
	}

	@Override
	protected PageContext getDefaultSource() {
		return PageContext.detail;
	}
	
	@Override
	public void onDestroy() {
		retryCount = 100; //不再重试任何请求
		super.onDestroy();
	}
	
	/**
	 * Casts the safe activity, so a host that is not a ProductDetailActivity throws
	 * ClassCastException. getHostActivity and getSafeActivity both route through here.
	 */
	public ProductDetailActivity getProductActivity(){
		return (ProductDetailActivity) super.getSafeActivity();
	}

	/**
	 * Wires the cart layout the activity supplies for this product to the purchase dialog; if the
	 * activity returns null, nothing is bound.
	 */
	public void bindProductLayout(ProductItem product){
		YkLinearLayout cartlayout = getProductActivity().getCartLayout(product);
		if (cartlayout != null) {
			cartlayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					showPurchaseDialog();
				}
			});
		}
	}
	
	/**
	 * Rebinds only when the item's id equals the activity's current product id, so a fragment
	 * showing some other product leaves the shared cart layout alone.
	 */
	private void bindIfSameProduct(ProductItem item) {
		ProductItem productItem = getProductActivity().getCurrentProduct();
		if (item != null && productItem != null && item.getId() == productItem.getId()) {
			bindProductLayout(item);
		}
	}
	
	@Override
	public void onViewpagerPopulate(ViewPager viewPager) {
		// The task is tagged with this fragment's hashCode. If onStart has already called
		// loadData, the started flag turns this call into just a rebind.
		TaskRunner.postTask(new Runnable(){
			@Override
			public void run() {
				bindProductLayout(product);
				loadData();
			}
		}, hashCode(), "viewpagerPopulate");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		loadData();
	}
	
	final void loadData(){
		// Before buildView the adapter is null, so the call does nothing and leaves started false,
		// which lets a later call try again.
		if (!started && adapter != null) {
			started = true;
			bindIfSameProduct(product);
			fetchProduct(product); // visit/post.php
			fetchResourceUrl();
			loadAsync(TAOBAO_URL_KEY, this, LoadRequest.forceNetwork());
			
			// The product is re-fetched when its title is empty, when needReload is set, or when
			// media or props are null or empty. For example, an item passed in with a title but
			// zero media entries still gets reloaded.
			boolean productReload = false;
			if (TextUtils.isEmpty(product.getTitle())) {
				productReload = true;
			} else if (product.needReload) {
				productReload = true;
			} else if (product.getMediaList() == null || product.getProps() == null) {
				productReload = true;
			} else if (product.getMediaList().size() <= 0 || product.getProps().size() <= 0){
				productReload = true;
			}
			if (productReload) {
				loadAsync(PRODUCT_KEY, this, LoadRequest.forceNetwork().setLenient(true));
			}			
			// The first comment page and both ItemViewHolder queries always load; footer state 2
			// is shown while they are pending.
			loadAsync(COMMENTS_KEY, this, LoadRequest.forceNetwork());
			loadAsync(ItemViewHolder.statusQuery, this, LoadRequest.forceNetwork());
			loadAsync(ItemViewHolder.detailQuery, this, LoadRequest.forceNetwork());
			adapter.setFooterState(2);
			adapter.refresh();
		}
	}
	
	/**
	 * Returns silently when the session config has no review section. Any exception while reading
	 * the configured request, such as a missing comment entry, also abandons the fetch.
	 */
	private void fetchResourceUrl() {
		LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
		if (lcConfig == null || lcConfig.getTaobao() == null || lcConfig.getTaobao().getReview() == null) {
			return;
		}
		
		taobaoReview = lcConfig.getTaobao().getReview();
		String replacedUrl = null;
		try {
			replacedUrl = taobaoReview.getComment().getRequest();
			replacedUrl = replacedUrl.replace("", "" + product.getId());
		} catch (Exception e) {
			return;
		}
		if (!TextUtils.isEmpty(replacedUrl)) {
			// This fragment is passed as the LoadListener, so the text comes back through onLoaded
			// or onError(String, Exception).
			ResourceUrls.download(getPageContext(), replacedUrl, replacedUrl, this);
		}
	}
	
	@Override
	public void onLoaded(LoadResult res) {
		// Empty text is treated as a failure and enters the retry path.
		if (TextUtils.isEmpty(res.text)) {
			onError(res.url, null);
		} else {
			res.text = res.text.trim();
			// Only trimmed text that starts with an opening brace and ends with a closing one is
			// parsed. The parse relies on taobaoReview, which fetchResourceUrl set before starting
			// the download.
			if (res.text.startsWith("{") && res.text.endsWith("}")) {
				try {
					TaobaoRatelist taobaoRatelist = ItemColorHelper.parseShareList(res.text, taobaoReview.getComment());
					if (taobaoRatelist != null) {
						adapter.recommendList.merge(taobaoRatelist);
						adapter.refresh();
					}
				} catch (JSONException e) {
					onError(res.url, null);
				}
				// The footer update is posted to the UI thread and uses the same rule as
				// onSuccess. Cursor 0 gives state 1; cursor -1 gives 4 with no content and 3 with
				// content.
				TaskRunner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setFooterState(commentCursor >= 0 ? 1 : (adapter.isContentEmpty() ? 4 : 3));
					}
				});
			} else {
				onError(res.url, null);
			}
		}
	}

	@Override
	public void onError(String url, Exception ex) {
		// Because the counter is shared, a fragment re-downloads at most three times in total,
		// counting every failed URL.
		retryCount ++;
		if (retryCount <= 3) {
			ResourceUrls.download(getPageContext(), url, url, this);
		}
	}
	
	public void showPurchaseDialog() {
		if (adapter != null) {
			adapter.showPurchaseDialog();
		}
	}

	/**
	 * Runs the work for each page key. When canLoad(pageIndex) holds, the "product" request goes
	 * through super.request with a forced-network request in place of req; otherwise the result is
	 * chosen by pageIndex.
	 */
	@Override
	public Object execute(int pageIndex, Object params,
			ReentrantLock reentrantLock, LoadRequest req) throws SelneriaException {
		Object result = null;
		if (canLoad(pageIndex)){
			result = super.request(pageIndex, "product", product.getId(), reentrantLock, LoadRequest.forceNetwork());
		}else{
			if (pageIndex == QR_KEY.pageIndex) {
				result = DataLoader.loadRequired(PageUrlApi.getPdetailUrl(product.getId()), reentrantLock, req, QrCode.class);
			} else if (pageIndex == PRODUCT_KEY.pageIndex) {
				String url = ProductApi.getProductDetailUrl(product.getId());
				result = DataLoader.load(url, reentrantLock, req, ProductItem.class);
			} else if (pageIndex == COMMENTS_KEY.pageIndex || pageIndex == COMMENTS_MORE_KEY.pageIndex) {
				// Comment paging: the first page starts from cursor 0 and stores the returned next
				// cursor, which COMMENTS_MORE_KEY then uses. For example, if the first page
				// returns 20, the next request starts at 20.
				if (pageIndex == COMMENTS_KEY.pageIndex) {
					commentCursor = 0;
				}
				String url = CommentUrls.commentListUrl("product", product.getId(), commentCursor, UserParams.sectionCount, "new");
				CommentList cl = DataLoader.load(url, reentrantLock, req, CommentList.class);
				result = cl;
				commentCursor = cl.getNextCursor();
			} else if (pageIndex == TAOBAO_URL_KEY.pageIndex) {
				// If the product has no store URL yet, one is built from the template with the
				// product id, the request params and the secondary key. The result is 2 when the
				// URL was built here and 0 when it already existed; onSuccess checks for the 2.
				if (TextUtils.isEmpty(product.getTaobaoUrl())) {
					String tb_url = AppParameter.taobao_3g_url_template.getValue().replace("%%productid%%", "" + product.getId()) + "?" + AppCore.requestParams.build(this);
					tb_url = tb_url + "" + getSecondaryKey();
					product.setTaobaoUrl(tb_url);
					result = 2;
				} else {
					result = 0;
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds a watermark query from the QR code's base64 URI. It appends that query to every item
	 * image and to each media entry whose content type is 1, then opens the gallery with the
	 * product title as the save-name prefix.
	 */
	public void openGallery(QrCode qrcode) {
		String watermarkBase64 = "watermark/1/image/" + qrcode.getQrcodeUriBase64();
		watermarkBase64 = watermarkBase64 + "/dissolve/90";
		watermarkBase64 = watermarkBase64 + "/gravity/SouthWest";
		watermarkBase64 = watermarkBase64 + "";

		ArrayList<String> urlList = new ArrayList<String>();
		for (TaobaoItemImage tii : product.getItemImages()) {
			urlList.add(tii.getUrl() + "?" + watermarkBase64);
		}
		
		for (ProductMedia pm : product.getMediaList()) {
			if (pm.getContentType() == 1) {
				urlList.add(pm.getContent() + "?" + watermarkBase64);
			}
		}
		
		Navigator.start(getProductActivity(), MyGalleryActivity.class, new Object[]{
				"urls", urlList, "savenamepre", product.getTitle(), "scale", true
		});
	}

	/**
	 * The first coupon of the product, chosen in onBuyClick. couponCallback reads it later, so it
	 * must be set before loadCoupon sends a request.
	 */
	ShareCoupon coupon = null;
	@Override
	public void onSuccess(int pageIndex, Object result, Object params,
			LoadRequest req) {
		// Pages for which canLoad holds are handled only when their result is non-null; every
		// other page is handled even when the result is null.
		if (!canLoad(pageIndex) || result != null) {
			if (pageIndex == QR_KEY.pageIndex) {
				openGallery((QrCode) result);
			}

			if (TAOBAO_URL_KEY.pageIndex == pageIndex) {
				// Purchase is enabled once the store-URL step finishes, and the error path also
				// enables it.
				adapter.purchasable = true;
				// The cast unboxes the Integer returned by execute, which is either 2 or 0.
				if ((Integer) result == 2 && DebugFlags.isDevelopKey()) {
					Toaster.makeText(getProductActivity(), "", 0).show();
				}
			} else if (pageIndex == ItemViewHolder.statusQuery.pageIndex) {
				LikeQuery lq = (LikeQuery) result;
				product.setLiked(lq.getIsLike());
			} else if (pageIndex == ItemViewHolder.detailQuery.pageIndex) {
				UserList ul = (UserList) result;
				adapter.setCommentPage(ul, true);
			} else {
				if (pageIndex == PRODUCT_KEY.pageIndex || pageIndex == COMMENTS_KEY.pageIndex || pageIndex == COMMENTS_MORE_KEY.pageIndex) {
					if (pageIndex == COMMENTS_KEY.pageIndex) {
						adapter.setItem((CommentList)result, null);
					} else if (pageIndex == COMMENTS_MORE_KEY.pageIndex) {
						adapter.addItem((CommentList)result, null);
					}
					if(pageIndex == COMMENTS_KEY.pageIndex || pageIndex == COMMENTS_MORE_KEY.pageIndex){
						// The footer state uses the cursor that execute stored for this same
						// comment load.
						adapter.setFooterState(commentCursor >= 0 ? 1 : (adapter.isContentEmpty() ? 4 : 3));
					}
				}
				if (pageIndex == PRODUCT_KEY.pageIndex) {
					// Fresh detail data is merged into the shared product, the list is redrawn,
					// and the cart is rebound only if this is still the activity's current
					// product.
					product.mergeFrom((YkBase)result);
					adapter.refresh();
					bindIfSameProduct(product);
				}
			}
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException ex, Object params, LoadRequest req) {
		// A session_illegal error is passed to AccountManager.onLoginSuccess with this fragment.
		if (ex != null && ex.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// Errors with code -2147483643 skip both the message and the fallback handling below.
		if (ex == null || ex.getCode() != -2147483643) {
			if (ex != null) ex.showIfVisible(this);
			// Product and QR failures get no fallback. A store-URL failure still enables purchase,
			// and a comment failure resets the footer to state 1.
			if (pageIndex != PRODUCT_KEY.pageIndex && !canLoad(pageIndex) && pageIndex != QR_KEY.pageIndex) {
				if (pageIndex == TAOBAO_URL_KEY.pageIndex) {
					adapter.purchasable = true;
				} else if (pageIndex == COMMENTS_KEY.pageIndex || pageIndex == COMMENTS_MORE_KEY.pageIndex) {
					adapter.setFooterState(1);
				}
			}
		}
	}

	/**
	 * Holds the id of the product whose coupon share was offered; onMessage compares it with the
	 * message's arg1.
	 */
	private long pendingProductId = -1;
	@Override
	public void onLoadMoreComments() {
		loadAsync(COMMENTS_MORE_KEY, this, LoadRequest.forceNetwork());
		adapter.setFooterState(2);
	}

	@Override
	public void onShareClick() {
		getProductActivity().shareProduct(product);
	}

	@Override
	public void onQrCodeClick() {
		load(QR_KEY, this, LoadRequest.forceNetwork());
	}
	/**
	 * Taken once from ShareHelper.nextId and reused for later share dialogs, so incoming messages
	 * can be matched to them.
	 */
	int activityId = -1; 
	@Override
	public void onBuyClick() {
		// When the product's first coupon is not yet applied, the user must be logged in and is
		// shown a share dialog instead of buying. With no coupons, or an applied one, the flow
		// goes straight to buyProduct.
		if (product != null && product.getCoupons() != null 
				&& product.getCoupons().size() >= 1) {
			coupon = product.getCoupons().get(0);
			if (!coupon.getIsApplied()) {
				if (!AccountManager.isLoggedIn()) {
					Navigator.start(getProductActivity(), LoginReqActivity.class);
					return;
				}
				if (activityId < 0) {
					activityId = ShareHelper.nextId();
				}
				String shareTitle = "我喜欢这件宝贝，已获得好物集限时减免#MONEY#元。";
				String shareDesc = "好物集只为你推荐优质的品牌女装。下载、登录好物集，即可享受新人有礼，限时送出60元现金券，小伙伴们快上啊~~";
				String shareImgUrl = product.getImageUrl();
				BusinessType bt = BusinessType.Businiss;
				String targetLng = "";
				LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
				if (lcConfig != null && lcConfig.getGeneral() != null) {
					LcConfigGeneral general = lcConfig.getGeneral();
					// Each configured gift-share text replaces its default only when it is
					// non-empty.
					shareTitle = TextUtils.isEmpty(general.getShareGiftTitle()) ? shareTitle : general.getShareGiftTitle();
					shareDesc = TextUtils.isEmpty(general.getShareGiftMessage()) ? shareDesc : general.getShareGiftMessage();
					targetLng = TextUtils.isEmpty(general.getShareGiftTarget()) ? targetLng : general.getShareGiftTarget();
				}
				// The #MONEY# placeholder is replaced with the coupon amount in both the title and
				// the description.
				shareTitle = shareTitle.replace("#MONEY#", coupon.getMoney());
				shareDesc = shareDesc.replace("#MONEY#", coupon.getMoney());
				targetLng = "";
				pendingProductId = product.getId();
				// The share link is built now, before the dialog opens, and captured as a final
				// value for the callback.
				final String shareindUrlFinal = new ShareHandler(this).fromProduct(product, BusinessType.Businiss).buildShareInfo().getLink();
				final BusinessType businessType = bt;
				final String shareTitleFinal = shareTitle;
				final String shareDescFinal = shareDesc;
				final String shareImgUrlFinal = shareImgUrl;
				CardDialogs.showShareDialog(getProductActivity(), getProductActivity(), new IndexCallback(){
					@Override
					public void onIndex(int index) {
						// Login is checked again at click time. Indices 4, 2 and 5 each start a
						// different ShareHandler action, and any other index does nothing.
						if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
							if (index == 4) {
								ShareHandler.shareViaPlatform(ProductDetailFragment.this, activityId, shareTitleFinal, shareDescFinal, shareImgUrlFinal, businessType, shareindUrlFinal);
							}
							if (index == 2) {
								ShareHandler.sendShareMessage(ProductDetailFragment.this, activityId, shareTitleFinal, shareDescFinal, shareImgUrlFinal, businessType, shareindUrlFinal);
							}
							if (index == 5) {
								ShareHandler.openShareScreen(ProductDetailFragment.this, activityId, shareTitleFinal, shareDescFinal, shareImgUrlFinal, businessType, shareindUrlFinal, "product", product.getId(), true);
							}
						} else {
							Navigator.start(getProductActivity(), LoginReqActivity.class);
						}
					}
				}, true);
				// Returns here so that buyProduct is not called while the share dialog is offered.
				return;
			}
		}
		getProductActivity().buyProduct(product);
	}

	/**
	 * Only a true argument sends a request. The callback is created once and reused; it applies
	 * the coupon by its type id and merges the response into the coupon.
	 */
	protected void loadCoupon(boolean loading) {
		if (loading) {
			if (couponCallback == null) {
				couponCallback = new RequestCallback<Object>() {
					@Override
					public Object execute(int pageIndex, Object params, ReentrantLock reentrantLock, LoadRequest req)
							throws SelneriaException {
						String couponUrl = CouponUrls.applyCouponUrl(coupon.getCouponTypeId());
						ShareCoupon result = DataLoader.load(couponUrl, reentrantLock, req, ShareCoupon.class);
						return result;
					}

					@Override
					public void onSuccess(int pageIndex, Object result, Object params, LoadRequest req) {
						ShareCoupon couponResult = (ShareCoupon) result;
						coupon.merge(couponResult);
						adapter.refresh();
					}

					@Override
					public void onError(int pageIndex, SelneriaException ex, Object params, LoadRequest req) {
						if (ex != null && ex.getCode() == ResultCode.session_illegal.code) {
							AccountManager.onLoginSuccess(ProductDetailFragment.this);
						}
						if (ex != null && ex.getCode() != -2147483643) {
							ex.showIfVisible(ProductDetailFragment.this);
						}
					}
				};
			}
			loadWithMessage(COUPON_KEY, couponCallback, LoadRequest.forceNetwork(), null, "");
		}
	}
	private RequestCallback<Object> couponCallback = null;

	@Override
	public void onMessage(Message m) {
		super.onMessage(m);
		// Messages in the 10100 group apply the coupon; those in the 10200 group pass false, for
		// which loadCoupon sends no request.
		if (m.what == 10104 || m.what == 10101 || m.what == 10100) {
			// The arg1 > 0 check excludes the initial -1 values, so a message that arrives before
			// any buy click never matches.
			if ((m.arg1 == activityId || m.arg1 == pendingProductId)  && m.arg1 > 0) {
				loadCoupon(true);
			}
		}
		if (m.what == 10204 || m.what == 10201 || m.what == 10200) {
			if ((m.arg1 == activityId || m.arg1 == pendingProductId) && m.arg1 > 0) {
				loadCoupon(false);
			}
		}
		// Copies the like count from a broadcast item onto this product, but only when the ids
		// match.
		if (m.what == 10013) {
			ProductItem tempItem = (ProductItem) m.obj;
			if (product != null && tempItem != null && product.getId() == tempItem.getId()) {
				product.setLikeCount(tempItem.getLikeCount());
				adapter.refresh();
			}
		}
		// Copies the new like count onto the selected comment and onto every user in the comment
		// page with the same id.
		if (m.what == 10038 || m.what == 10039) {
			UserInfo tempItem = (UserInfo) m.obj;
			if (adapter.selectedComment != null && adapter.selectedComment.getId() == tempItem.getId()) {
				adapter.selectedComment.setLikeCount(tempItem.getLikeCount());
			}
			if (adapter.commentPage != null && adapter.commentPage.getUsers() != null) {
				for (UserInfo x : adapter.commentPage.getUsers()) {
					if (x.getId() == tempItem.getId()) {
						x.setLikeCount(tempItem.getLikeCount());
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	private View stickyView = null;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Once the first visible row is past adapter.lastPosition, and that position is greater
		// than 0, a copy of that row is pinned to the top of the root layout. The copy is created
		// once and rebound afterwards; scrolling back hides it.
		if (firstVisibleItem > adapter.lastPosition && adapter.lastPosition > 0) {
			if (stickyView == null) {
				stickyView = getStickyView(stickyView);
				RelativeLayout.LayoutParams fillWidth_wrapContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				fillWidth_wrapContent.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				viewHolder.rootLayout.addView(stickyView, fillWidth_wrapContent);
			} else {
				stickyView = getStickyView(stickyView);
				stickyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (stickyView != null) {
				stickyView.setVisibility(View.GONE);
			}
		}
	}
	
	private View getStickyView(View convertView) {
		// Binds the row at lastPosition using getViewTypeCount2 as its view type, reusing
		// convertView when one is passed in.
		return adapter.bindItemView(adapter.lastPosition, ProductDetailAdapter.getViewTypeCount2(), null, convertView, null);
	}
}
