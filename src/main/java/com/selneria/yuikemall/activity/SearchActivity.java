/*
 * Search screen that toggles between brand and product search. A product search leaves this screen
 * for ProductlistActivity with the typed keyword. For an in-place search, onClick stores the
 * keyword, picks a SearchMode, disables the search icon and starts searchKey; execute has the mode
 * build the URL and load the page; onSuccess sets the adapter header and lets the mode merge the
 * result. The disabled search icon acts as an in-flight flag that onSuccess and onError clear.
 * Later pages come through SearchActivity$1 with loadMoreKey.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selneria.yuikemall.ProductDetailPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.fragment.ProductlistActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class SearchActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, RequestCallback<Object> {

	ProductDetailPageHolder views = null;
	private ProductListAdapter adapter = null;
	/**
	 * Starts as a brand mode so a mode exists before the first search; each new search replaces
	 * it.
	 */
	SearchMode searchMode = new BrandSearchMode();
	/**
	 * True unless product search is chosen; decides between searching in place and opening the
	 * product list.
	 */
	private boolean brandMode = true;
	/**
	 * Keyword of the last submitted search; load-more reuses it so paging stays on the same query
	 * even after the input changes.
	 */
	private String keyword = null;
	
	private static final PageKey searchKey = new PageKey(1, 1);
	final static PageKey loadMoreKey = new PageKey(2, 1);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_container_detail2);

        views = new ProductDetailPageHolder();
        views.bindViews(findViewById(android.R.id.content));

        views.iconA.setImageResource(R.drawable.oz_titlebar_icon);
        views.iconA.setOnClickListener(finishClickListener);
        
        views.headerTitle.setText(R.string.mp_search_title);
        
        // A missing or unknown searchType falls back to brand mode without touching the panel
        // selection.
        String searchType = getIntent().getStringExtra("searchType");
        if("product".equalsIgnoreCase(searchType)) {
        	brandMode = false;
        	views.searchInput.setHint(R.string.mp_search_product_input_hint);
            views.listPanelC.setSelected(true);
            views.listPanelB.setSelected(false);
        }
        else if("brand".equalsIgnoreCase(searchType)) {
        	brandMode = true;
        	views.searchInput.setHint(R.string.mp_search_product_input_hint);
            views.listPanelC.setSelected(false);
            views.listPanelB.setSelected(true);
        }
        else {
        	brandMode = true;
        }

        views.listPanelB.setOnClickListener(this);
        views.listPanelC.setOnClickListener(this);
        
        views.searchIcon1.setOnClickListener(this);
        views.searchIcon2.setOnClickListener(this);
        views.searchInput.setOnEditorActionListener(this);
        views.searchInput.addTextChangedListener(this);
        
        // The clear icon stays hidden until afterTextChanged sees text.
        views.searchIcon2.setVisibility(View.INVISIBLE); 
        

		adapter = new ProductListAdapter(this, this);

        views.listView.setAdapter(adapter);

		// Both pull gestures stay off until a search result decides load-more.
		views.listView.setPullLoadMoreEnable(false, false);
        views.listView.setPullRefreshEnable(false);
		views.listView.setXListViewListener(new SearchActivity$1(this));
	}

	
	
	@Override
	public Object execute(int id, Object param, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		String u = null;
		if(id == searchKey.id) {
			// false builds a first-page URL and true a follow-up page, both from the stored
			// keyword and the adapter.
			u = searchMode.buildUrl(keyword, false, adapter);
		}
		if(id == loadMoreKey.id) {
			u = searchMode.buildUrl(keyword, true, adapter);
		}
		
		// The LoadResult collects the load's outcome and is attached to the returned YkBase, so
		// onSuccess can read its code.
		LoadResult engine = new LoadResult();
		YkBase result = searchMode.load(u, reentrantLock, engine, id == loadMoreKey.id, this, adapter);
		result.engine = engine;
		return result;
	}


	@Override
	public void onSuccess(int id, Object result, Object param, LoadRequest request) {
		views.searchIcon1.setEnabled(true);
		// An empty-result code still arrives as a success; the header then shows the empty state
		// with no keyword.
		if(((YkBase)result).engine.code == ResultCode.kError_SearchResultEmpty.code) {
			adapter.setHeader(true, keyword, searchMode.hasPaging(), null);
		}
		else {
			adapter.setHeader(false, keyword, searchMode.hasPaging(), keyword);
		}
		
		// handleResult receives loadDone to update load-more; the refresh time is stamped only for
		// a new search.
		Runnable loadDone = new SearchActivity$2(this, result);
		if(id == searchKey.id) {
			searchMode.handleResult((YkBase)result, false, adapter, loadDone);
        	views.listView.setRefreshTime(getRefreshTime());
		}
		if(id == loadMoreKey.id) {
			searchMode.handleResult((YkBase)result, true, adapter, loadDone);
		}

        
        
        views.listView.stopRefresh();
        views.listView.stopLoadMore();
	}



	@Override
	public void onClick(View v) {
		// Switching tabs clears the results, resets the header and load-more, and reruns the
		// search through the search icon if text is present. Clicking the tab that is already
		// selected does nothing.
		if(v == views.listPanelB) {
			if(!views.listPanelB.isSelected()) {
				
				views.listPanelB.setSelected(true);
				views.listPanelC.setSelected(false);
				brandMode = true;
				views.searchInput.setHint(R.string.mp_search_product_input_hint);
				adapter.clearItems();
				adapter.setHeader(false, null, true, null);
				views.listView.setPullLoadMoreEnable(false, false);
				adapter.refresh();
				if(!TextUtils.isEmpty(views.searchInput.getText().toString())) {
					// With brand mode now set, this runs an in-place search.
					onClick(views.searchIcon1);
				}
			}
		}
		else if(v == views.listPanelC) {
			if(!views.listPanelC.isSelected()) {
				views.listPanelB.setSelected(false);
				views.listPanelC.setSelected(true);
				brandMode = false;
				views.searchInput.setHint(R.string.mp_search_product_input_hint);
				adapter.clearItems();
				adapter.setHeader(false, null, true, null);
				views.listView.setPullLoadMoreEnable(false, false);
				adapter.refresh();
				if(!TextUtils.isEmpty(views.searchInput.getText().toString())) {
					// With product mode now set, this opens ProductlistActivity instead of
					// searching here.
					onClick(views.searchIcon1);
				}
			}
		}
		else if(v == views.searchIcon1 && !brandMode) {
			final String keywords = views.searchInput.getText().toString();
			Navigator.startActivity(getHostActivity(), ProductlistActivity.class, new Object[]{
				"keyword", keywords, "isSearch", true
			});
		}
		else if(v == views.searchIcon2) {
        	views.searchInput.setText(null);
		}
		else if(!views.searchIcon1.isEnabled()) {
			KeyboardHelper.hideKeyboard(this);
		}
		else {
			String s = views.searchInput.getText().toString();
			// Empty input only plays an animation on the field and sends nothing.
			if(TextUtils.isEmpty(s)) {
				Animation alpha = AnimationUtils.loadAnimation(this, R.anim.anim_holding_alpha_action);
				views.searchInput.startAnimation(alpha);
			}
			else {
				keyword = s;
				if(brandMode) {
					searchMode = new BrandSearchMode();
				}
				else {
					searchMode = new ProductSearchMode();
				}
				// Stays disabled until onSuccess or onError, which blocks a second search while
				// this one runs.
				views.searchIcon1.setEnabled(false);
				
				KeyboardHelper.hideKeyboard(this);
				views.listView.setPullLoadMoreEnable(false, false);
				views.listView.setPullRefreshEnable(false);
				startRequest(searchKey, this, LoadRequest.forceNetwork());
			}
		}
	}
	
	@Override
	public void onError(int id, SelneriaException e, Object param, LoadRequest request) {
    	if(e != null && e.getCode() == ResultCode.session_illegal.code) {
    		AccountManager.onLoginSuccess(SearchActivity.this);
    	}
    	
    	if(e != null && e.getCode() == -2147483643) {
    		// this error code shows no toast
    	}
    	else {
    		// On any shown error the icon is re-enabled and the header reset, and for either
    		// search key the indicators stop and load-more turns off.
    		if(e != null) e.showToast(SearchActivity.this);
    		views.searchIcon1.setEnabled(true);
    		adapter.setHeader(false, null, true, null);
    		if(id == loadMoreKey.id || id == searchKey.id) {
                views.listView.stopRefresh();
                views.listView.stopLoadMore();
        		views.listView.setPullLoadMoreEnable(false, false);
    		}
    	}
    }
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only an Enter key event is consumed: the search fires on key-up, and key-down also
		// returns true. A null event returns false and triggers no search.
		if(event != null) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				if(event.getAction() == KeyEvent.ACTION_UP) {
					onClick(views.searchIcon1);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
	@Override
	public void afterTextChanged(Editable s) {
		// The clear icon is visible with a listener only while the input has text; both are
		// removed when it empties.
		if(TextUtils.isEmpty(views.searchInput.getText().toString())) {
			views.searchIcon2.setVisibility(View.INVISIBLE);
			views.searchIcon2.setOnClickListener(null);
		}
		else {
			views.searchIcon2.setVisibility(View.VISIBLE);
			views.searchIcon2.setOnClickListener(this);
		}
	}
}
