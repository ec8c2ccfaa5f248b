/*
 * Displays the tracking steps of one order delivery passed as a serialized OrderDelivery extra, in
 * a list with pull-refresh and load-more both off, and closes the page when the extra is missing.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;

import com.selneria.yuikemall.ListPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.model.OrderDelivery;

public class DeliveryDetailActivity extends BaseFragmentActivity {
	
	
	private ListPageHolder detailViews = null;
	private LogisticsListAdapter adapter = null;
	
	private OrderDelivery delivery = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_delivery_detail);
		
		
		detailViews = new ListPageHolder();
		detailViews.bindViews(findViewById(android.R.id.content));
		
		detailViews.infoTitle.setText("物流详情");
		detailViews.badge.setImageResource(R.drawable.back_normal);
		detailViews.badge.setOnClickListener(finishClickListener);
		
		// The adapter gets this object once through setItem; nothing is loaded from the network
		// here.
		delivery = (OrderDelivery)getIntent().getSerializableExtra("MyOrderDelivery");
		
		adapter = new LogisticsListAdapter(this, this);
		detailViews.list.setAdapter(adapter);
		detailViews.list.setPullRefreshEnable(false);
		detailViews.list.setPullLoadMoreEnable(false,false);

		// The adapter is attached before this check, so the empty list is set up even when the
		// page is about to close.
		if(delivery == null){
			finish();
		}else{
			adapter.setItem(delivery, null);
		}
	}
	
}
