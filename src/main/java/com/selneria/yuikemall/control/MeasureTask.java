/*
 * Measures a waterfall cell's frame layout at exactly the width and height held in its layout
 * params, as a view task built with its owner, frame and params and run later.
 */
package com.selneria.yuikemall.control;

import android.view.View;

import com.selneria.yuikelib.R;

/*
 * View.MeasureSpec.EXACTLY 精确值或MATCH_PARENT
 * View.MeasureSpec.AT_MOST 最大值
 * View.MeasureSpec.UNSPECIFIED 尺寸有最好就最好没有就算了
 */
class MeasureTask implements ViewTask {
	final Waterfallv2 owner;
	/**
	 * Frame that gets measured; its children are measured inside it by its own onMeasure.
	 */
	private final Waterfallv2.WtfFrameLayout frameLayout;
	/**
	 * Supplies the target size; width and height are read when run executes, not when the task is
	 * built.
	 */
	private final Waterfallv2.WtfLayoutParams layoutParams;
	public MeasureTask(Waterfallv2 owner, Waterfallv2.WtfFrameLayout frameLayout, Waterfallv2.WtfLayoutParams layoutParams){
		this.owner = owner;
		this.frameLayout = frameLayout;
		this.layoutParams = layoutParams;
	}
	
	/* 
	 * View.MeasureSpec.EXACTLY 精确值或MATCH_PARENT
	 * View.MeasureSpec.AT_MOST 最大值
	 * View.MeasureSpec.UNSPECIFIED 尺寸有最好就最好没有就算了
	 */
	@Override
	public void run() {
		View tv = frameLayout.findViewById(R.string.waterfallv2_debugtv);
		if(tv!=null){ // debug
			// EXACTLY packs the size as a fixed value, so with layoutParams.width 300 the frame
			// measures 300 pixels wide whatever its children ask for.
			int hW = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
			int hH = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
			frameLayout.measure(hW, hH);
		}else{
			int hW = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
			int hH = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
			frameLayout.measure(hW, hH);
		}
	}

}
