/*
 * Base activity for list screens: it sets a fixed layout, binds its views into a SearchListHolder,
 * then applies the visibilities returned by the subclass's buildVisibility. buildVisibility is
 * called once in onCreate, after the views are bound, so subclasses cannot touch contentViews
 * before that point.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;

import com.selneria.yuikemall.SearchListHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;

public abstract class BaseListViewActivity extends BaseFragmentActivity {
	protected SearchListHolder contentViews = null;
	/**
	 * Each field of the result is dereferenced, so it must be non-null with all visibilities set.
	 */
	protected abstract ViewVisibilities buildVisibility();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( 2130903236 );
		
		this.contentViews = new SearchListHolder();
		
		this.contentViews.bindViews( this.findViewById(android.R.id.content) );
		
		ViewVisibilities prefs = buildVisibility();
		
		this.contentViews.topIcon.setVisibility(prefs.visibilityA.value);
		this.contentViews.bottomIcon.setVisibility(prefs.visibilityB.value);
		this.contentViews.emptyIcon.setVisibility(prefs.visibilityC.value);
		this.contentViews.content.setVisibility(prefs.visibilityD.value);
		
		
		// The header row's children are set only when content is visible; otherwise they keep
		// their layout defaults.
		if(prefs.visibilityD == Visibility.VISIBLE){
			this.contentViews.headerRow.setVisibility( prefs.visibilityE.value );
			this.contentViews.backButton.setVisibility( prefs.visibilityF.value );
			this.contentViews.headerIcon3.setVisibility( prefs.visibilityG.value );
			this.contentViews.headerIcon4.setVisibility( prefs.visibilityH.value );
			this.contentViews.progress.setVisibility( prefs.visibilityI.value );
			this.contentViews.countBox.setVisibility( prefs.visibilityJ.value );
			this.contentViews.statusBox.setVisibility( prefs.visibilityK.value );
		}
		
		this.contentViews.tabBar.setVisibility( prefs.visibilityL.value );
		
		// The tab items are set only when the tab bar is visible, in the same way as the header
		// row.
		if(prefs.visibilityL == Visibility.VISIBLE){
			this.contentViews.tabItem1.setVisibility( prefs.visibilityM.value );
			this.contentViews.tabItem2.setVisibility( prefs.visibilityN.value );
			this.contentViews.tabItem3.setVisibility( prefs.visibilityO.value );
			this.contentViews.tabItem4.setVisibility( prefs.visibilityP.value );
		}
	}
}
