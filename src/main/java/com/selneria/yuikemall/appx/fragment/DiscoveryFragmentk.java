/*
 * Builds a discovery screen whose content list is set up in code rather than loaded. The
 * constructor passes a one-item config to applyConfig. buildView then inflates the parent layout,
 * binds a loading holder, shows its frame and offsets the scroll view below the header. Scroll
 * callbacks do nothing, and a content refresh resumes photo reloading.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WaterfallLoadingHolder;
import com.selneria.yuikemall.model.DiscTagProp;

import java.util.ArrayList;

public class DiscoveryFragmentk extends DiscoveryFragment implements FragmentCallback {

	@Override
	public void onScrollUp() {
	}

	/**
	 * Created in buildView, so it stays null until the view has been built.
	 */
	protected WaterfallLoadingHolder viewHolder = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_discovery_k;
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View fragmentLayout = super.buildView(inflater, container, savedInstanceState);
		
		viewHolder = new WaterfallLoadingHolder();
		viewHolder.bindViews(fragmentLayout);

		viewHolder.frame.setVisibility(View.VISIBLE);
		
		viewHolder.titleText.setText("");
		
		// Pushes the scroll content down by the header height so the first item is not hidden
		// under the header.
		scrollView.setTopInset(getResources().getDimensionPixelSize(R.dimen.message_header_height));
		
		return fragmentLayout;
	}
	
	@Override
	public void onScrollDown() {
	}
	
	// Single quality product list from the vmall endpoint, filtered by mid and type.
	private DiscTagProp loadMainConfig(){
		DiscTagProp rs = new DiscTagProp();
		ArrayList < com.selneria.yuikemall.model.DiscTagPropItem > ds = new ArrayList<com.selneria.yuikemall.model.DiscTagPropItem>();
		
		com.selneria.yuikemall.model.DiscTagPropItem d = new com.selneria.yuikemall.model.DiscTagPropItem();
		d.setContentType("productv_list");
		d.setUrlType("vmall");
		d.setRequestUrl("product/quality.php");
		ArrayList< com.selneria.yuikemall.model.DiscTagPropItemKV > kvs = new ArrayList<com.selneria.yuikemall.model.DiscTagPropItemKV>();
		com.selneria.yuikemall.model.DiscTagPropItemKV kv = new com.selneria.yuikemall.model.DiscTagPropItemKV();
		kv.setKey("mid");
		kv.setValue(AppCore.mid+"");
		kvs.add(kv);
		kv = new com.selneria.yuikemall.model.DiscTagPropItemKV();
		kv.setKey("type");
		kv.setValue("choice");
		kvs.add(kv);
		d.setRequestParameters(kvs);
		
		ds.add(d);
		
		rs.setContentItems(ds);
		
		return rs;
	}
	
	public DiscoveryFragmentk(){
		super();
		// The config is applied at construction, before any view exists, and this fragment is
		// registered as its callback.
		applyConfig(loadMainConfig(), this);
	}

	@Override
	public void onContentRefreshed() {
		// Unpauses photo reloading once the content has refreshed.
		setPhotoReloadPaused(false);
	}

}
