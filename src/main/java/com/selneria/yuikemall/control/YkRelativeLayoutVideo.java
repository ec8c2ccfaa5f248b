/*
 * Hooks an inflated child web view up to a nested full-screen frame once inflation is complete.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selneria.yuikelib.R;

public class YkRelativeLayoutVideo extends YkRelativeLayout {

	private WebViewk webView;
	private FrameLayout screenContainer;
    private FrameLayout fullscreenContainer;

	public YkRelativeLayoutVideo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public YkRelativeLayoutVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YkRelativeLayoutVideo(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The lookups need the children inflated from XML, so they run here rather than in init;
		// the fullscreen frame and the web view must both sit inside video_custom_screen.
		screenContainer = (FrameLayout) findViewById(R.id.video_custom_screen);
        fullscreenContainer = (FrameLayout) screenContainer.findViewById(R.id.video_custom_fullscreen);
		webView = (WebViewk) screenContainer.findViewById(R.id.webview);
		webView.setCustomViewContainer(fullscreenContainer);
	}
	
}
