/*
 * Opens a URL in a WebViewk under an optional title bar, with a cover picture while it loads and
 * an optional buy bar. onCreate reads all options from the intent extras that start sets. The buy
 * bar appears only when "istaobaobuy" is true and a product is supplied, and onClick routes that
 * product's Taobao URL through DeepLinkRouter.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.WebViewk;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;

/**
 * 内置浏览器。
 * Extras: "title", "url"; "istaobaobuy" with "product" adds a buy bar that opens the Taobao item
 * of the product's URL; "pic" is shown while the page loads; "titlebar" false hides the title bar.
 */
public class WebViewActivity extends ProductWebActivity implements View.OnClickListener {

	/**
	 * Protected so subclasses can reach the page view.
	 */
	protected WebViewk webView = null;
	private View loadingView = null;
	private YkTextView buyButton = null;
	private ProductItem buyProduct = null;

	public static void start(Activity activity, String title, String url, boolean isTaobaoBuy, ProductItem buyProduct) {
		// "pic" and "titlebar" are not passed, so no cover loads and the title bar stays visible.
		Navigator.start(activity, WebViewActivity.class, "title", title, "url", url, "istaobaobuy", isTaobaoBuy, "product", buyProduct);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		YkImageView backImage = (YkImageView) findViewById(R.id.web_back);
		backImage.setOnClickListener(finishClickListener);
		YkTextView titleText = (YkTextView) findViewById(R.id.web_title);
		titleText.setText(getIntent().getStringExtra("title"));
		// The title bar shows unless "titlebar" is explicitly false.
		if (!getIntent().getBooleanExtra("titlebar", true)) {
			findViewById(R.id.web_titlebar).setVisibility(View.GONE);
		}

		// 加载中显示的图片
		loadingView = findViewById(R.id.web_loading);
		String pic = getIntent().getStringExtra("pic");
		if (pic != null) {
			loadImage(BusinessType.Businiss, (YkImageView) findViewById(R.id.web_cover), pic);
		}

		buyButton = (YkTextView) findViewById(R.id.web_buy);
		if (getIntent().getBooleanExtra("istaobaobuy", false)) {
			buyProduct = (ProductItem) getIntent().getSerializableExtra("product");
		}
		// With istaobaobuy false, buyProduct stays null and the bar is hidden even if a product
		// was passed.
		buyButton.setVisibility(buyProduct != null ? View.VISIBLE : View.GONE);
		buyButton.setOnClickListener(this);

		webView = (WebViewk) findViewById(R.id.web_view);
		webView.setWebViewkInterface(this);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// The null check means a click with no product does nothing.
		if (v == buyButton && buyProduct != null) {
			DeepLinkRouter.handleRegexLink(this, v, buyProduct.getTaobaoUrl(), true);
		}
	}

	@Override
	public void webk_ykLoadedUrlx(String url) {
	}

	@Override
	public View webk_ProgressView() {
		// The loading view serves as the page's progress view.
		return loadingView;
	}
}
