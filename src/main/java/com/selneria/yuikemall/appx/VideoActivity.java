/*
 * Plays a video page in the layout's WebViewk. The view reports to this activity, shows
 * full-screen content in the page's web container and uses the layout's progress bar as its
 * progress view.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.VideoPageHolder;

/**
 * 视频页：在页面的 WebViewk 中播放 "video_uri"，全屏时使用页面的网页容器。
 */
public class VideoActivity extends ProductWebActivity {

	private VideoPageHolder views = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selneria_video_layout);
		views = new VideoPageHolder();
		views.bindViews(findViewById(android.R.id.content));

		views.webView.setWebViewkInterface(this);
		views.webView.setCustomViewContainer(views.webContainer);
		// A missing "video_uri" passes null to loadUrl.
		views.webView.loadUrl(getIntent().getStringExtra("video_uri"));
	}

	@Override
	protected boolean finishOnBack() {
		// 全屏播放时先退出全屏
		if (views.webView.isCustomViewShowing()) {
			views.webView.hideCustomView();
			return true;
		}
		return super.finishOnBack();
	}

	@Override
	public void webk_ykLoadedUrlx(String url) {
	}

	@Override
	public View webk_ProgressView() {
		return views.progressBar;
	}
}
