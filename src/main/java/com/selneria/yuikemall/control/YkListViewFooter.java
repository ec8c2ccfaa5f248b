/*
 * A list footer that inflates a layout and switches between a hint line and a loading row
 * according to an integer state. It can also show two gap views when the completed tip is not the
 * shared load-end text. The hint text and completed tip can be set at any time. Each setter
 * re-applies the current state so the display follows at once.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.widget.ResourceHelper;
import com.selneria.yuikelib.R;

public class YkListViewFooter extends LinearLayout {
	/**
	 * Shared by all footers and read from resources once, on first use.
	 */
	private static String loadEndText = null;
	private String hintReady = null;
	private String hintNormal = null;
	public void setStringHintReady(String stringHintReady) {
		this.hintReady = stringHintReady;
		// Before any setState call, state is -1. Re-applying it then hides the loading row that
		// init showed, leaving the footer blank.
		setState(state);
	}
	public void setStringHintNormal(String stringHintNormal) {
		this.hintNormal = stringHintNormal;
		setState(state);
	}
	private View contentView;
	private View loadingLayout;
	private TextView hintView;
	private int state = -1;
	private String completedTip = null;
	
	// states: 0 normal, 1 ready, 2 loading, 3 completed
	public void setState(int state) {
		this.state = state;
		this.loadingLayout.setVisibility(View.GONE);
		this.hintView.setVisibility(View.GONE);
		findViewById(R.id.xlistview_footer_topgap).setVisibility(View.GONE);
		findViewById(R.id.xlistview_footer_topgap2).setVisibility(View.GONE);
		
		if (state == 1) {
			this.hintView.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(hintReady)){
				this.hintView.setText(R.string.xlistview_footer_hint_ready);
			}else{
				this.hintView.setText(hintReady);
			}
		} else if (state == 2) {
			this.loadingLayout.setVisibility(View.VISIBLE);
		} else if(state == 0){
			this.hintView.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(hintNormal)){
				this.hintView.setText(R.string.xlistview_footer_hint_normal);
			}else{
				this.hintView.setText(hintNormal);
			}
		} else if (state == 3) {
			this.hintView.setVisibility(View.VISIBLE);
			this.hintView.setText(completedTip);
			// The gaps appear only for a custom tip. A null tip also shows them, because
			// equals(null) is false.
			if(!getLoadEndHint(getContext()).equals(completedTip)){
				findViewById(R.id.xlistview_footer_topgap).setVisibility(View.VISIBLE);
				findViewById(R.id.xlistview_footer_topgap2).setVisibility(View.VISIBLE);
			}
		}
	}

	public YkListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public YkListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public static final String getLoadEndHint(Context context){
		if(loadEndText==null){
			loadEndText= ResourceHelper.getString(R.string.xlistview_footer_hint_loadend);
		}
		return loadEndText;
	}
	
	public void setCompletedTip(Marker mark, String text){
		completedTip=text;
		// Before the first setState the tip is only stored, and it shows once state 3 is set.
		if(state != -1){
			setState(state);
		}
	}
	
	public void setBottomMargin(int height) {
	     // Negative margins are clamped, so -10 becomes 0.
	     if (height < 0) height = 0;
	     LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
	     lp.bottomMargin = height;
	     contentView.setLayoutParams(lp);       
	   }


	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
	    return lp.bottomMargin;      
	}

	public void showLoadingView() {
		hintView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
	}

	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// Height 0 collapses the content while the footer itself stays in the list. showContent
		// undoes this.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void init(Context context) {
		// The completed tip defaults to the shared load-end text, so state 3 shows no gaps until
		// another tip is set.
		completedTip=getLoadEndHint(context);
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		loadingLayout = moreView.findViewById(R.id.xlistview_footer_loadinglayout);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
		// The loading row starts visible while state is still -1.
		showLoadingView();
	}
}
