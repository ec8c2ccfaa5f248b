/*
 * Lets the user pick one of two refund kinds for an order item and hands off to
 * RefundApplyActivity. onCreate needs the order and sku extras and finishes at once if either is
 * missing; otherwise it fills the header and footer panels and listens for taps on them. A tap
 * starts the apply screen with the same order and sku plus refund_type 2 for the header panel or 1
 * for the footer panel, then closes this screen.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.DualPanelHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ScrollPageHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;

public class RefundChooseActivity extends BaseFragmentActivity implements View.OnClickListener
{
	
	private ScrollPageHolder					mainBinding		= null;
	private DualPanelHolder						contentBinding	= null;

	//订单和订单子项的数据
	private OrderInfo		order	= null;
	private Sku		orderItem	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_scroll_page);
		
		//确定关键组件
		mainBinding = new ScrollPageHolder();
		mainBinding.bindViews(this.findViewById(android.R.id.content));
		// The dual-panel layout is inflated into the scroll view before contentBinding binds to
		// it.
		getLayoutInflater().inflate(R.layout.app_layout_forms_dualpanel, mainBinding.scrollView, true);
		contentBinding = new DualPanelHolder();
		contentBinding.bindViews(mainBinding.scrollView);
		
		//读取传入的值
		order = (OrderInfo) getIntent().getSerializableExtra("order");
		orderItem = (Sku) getIntent().getSerializableExtra("sku");
		
		// Without both extras the screen closes before any listener is set.
		if(order==null||orderItem==null)
			finish();
		else{
			//设置主组件状态
			mainBinding.titleText.setText("");
			mainBinding.image1.setImageResource(R.drawable.app_icon_back);
			mainBinding.image1.setOnClickListener(finishClickListener);
			
			//整体内容的状态设置
			contentBinding.headerIcon.setImageResource(R.drawable.app_icon_returngoods_b);
			contentBinding.headerTitle.setText("");
			contentBinding.footerIcon.setImageResource(R.drawable.app_icon_returnmoney_b);
			contentBinding.footerTitle.setText("");
			contentBinding.footerSubtitle.setText("");
			
			contentBinding.headerPanel.setOnClickListener(this);
			contentBinding.footerPanel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v==contentBinding.headerPanel){
			// Calling finish() after starting keeps this chooser off the back stack, so going back
			// from the apply screen does not return here.
			Navigator.start(RefundChooseActivity.this, RefundApplyActivity.class,new Object[] {"order", order, "sku", orderItem, "refund_type", 2L
				});
			finish();
		}
		if(v==contentBinding.footerPanel){
			Navigator.start(RefundChooseActivity.this, RefundApplyActivity.class,new Object[] {"order", order, "sku", orderItem, "refund_type", 1L
					});
			finish();
		}
	}
	
}
