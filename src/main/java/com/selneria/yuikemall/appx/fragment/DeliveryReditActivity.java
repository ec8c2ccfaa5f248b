/*
 * Lets the user submit or change the carrier and tracking number for one SKU of an order. The
 * chosen carrier id and the typed number are kept in the RefundDetail's refundId and refundNo
 * fields. They are seeded from its existing delivery, updated by the picker dialog and the text
 * watcher, then validated and sent to the save-delivery URL, after which the page closes.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.DetailHeaderHolder;
import com.selneria.yuikemall.FormRowHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RefundApi;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.ItemSelector;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.MyDelivery;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.RefundDetail;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class DeliveryReditActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, RequestCallback<Object> {
	private DetailHeaderHolder views = null;
	private FormRowHolder2 formViews = null;
	
	private OrderInfo order = null;
	private Sku sku = null;
	
	/**
	 * Shared state for the page: refundId holds the chosen carrier's id and refundNo the tracking
	 * number.
	 */
	RefundDetail refundDetail = null;
	/**
	 * Only changes the header title; both success paths finish the page the same way.
	 */
	private boolean isEditDelivery = false; // 是否能修改物流信息时进入的。

	private static final PageKey submitRequest = new PageKey(1,1);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_redit);
		
		views = new DetailHeaderHolder();
		views.bindViews(findViewById(android.R.id.content));
		
		getLayoutInflater().inflate(R.layout.form_row2_definetion, views.scrollView, true);
		formViews = new FormRowHolder2();
		formViews.bindViews(views.scrollView);
		
		order = (OrderInfo) getIntent().getSerializableExtra("order");
		sku = (Sku) getIntent().getSerializableExtra("sku");
		refundDetail = (RefundDetail) getIntent().getSerializableExtra("RefundDetailNode");
		isEditDelivery = getIntent().getBooleanExtra("IsEditDelivery", false);
		// Any missing extra closes the page before the views are filled.
		if (order == null || sku == null || refundDetail == null) {
			finish();
		}
		else {
			
			if(refundDetail.getDelivery()!=null){
				// Overwrites the id and number with the existing delivery's, so an edit starts
				// from current values; without a delivery they keep what the extra carried.
				refundDetail.refundId = refundDetail.getDelivery().getDeliveryId();
				refundDetail.refundNo = refundDetail.getDelivery().getDeliveryNo();
			}
			
			views.headerTitle.setText(!isEditDelivery?"提交物流信息":"修改物流信息");
			
			views.image1.setImageResource(R.drawable.back_normal);
			views.image1.setOnClickListener(finishClickListener);

			views.footerText.setText("提交物流信息");
			views.footerText.setOnClickListener(this);
			
			
			bindFormViews();
			refreshCarrierText(true);
		}
	}
	
	private void bindFormViews(){
		formViews.subtitleText.setText("物流方式：");
		formViews.priceText.setHint("请选择物流方式");
		formViews.actionLayout.setBorderTag(true, true, true, false);
		formViews.iconImage.setVisibility(View.VISIBLE);
		formViews.contentLayout.setOnClickListener(this);
		
		formViews.secondSubtitle.setText("物流单号：");
		formViews.inputField.setHint("请输入物流单号");
		formViews.secondAction.setBorderTag(true, true, true, true);
		formViews.inputField.addTextChangedListener(this);
	}
	
	/**
	 * Copies the field's text into refundNo and returns whether it differs from the previous
	 * value; the new value comes from toString, so equals is never called on null.
	 */
	private boolean syncLogisticsNumber(){
		String refundNo = refundDetail.refundNo;
		refundDetail.refundNo = formViews.inputField.getText().toString();
		return !refundDetail.refundNo.equals(refundNo);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Skipped while refreshCarrierText sets text from code.
		if(!suppressTextWatch){
			syncLogisticsNumber();
		}
	}
	
	/**
	 * Matches refundId against each carrier's id; returns "" when the list is null or nothing
	 * matches, which leaves the label showing its hint.
	 */
	private String findCarrierName(RefundDetail refundDetail){
		if(refundDetail!=null && refundDetail.getDeliveryList()!=null){
			for(MyDelivery del : refundDetail.getDeliveryList()){
				if(del.getId() == refundDetail.refundId){
					return del.getName();
				}
			}
		}
		return "";
	}
	
	private boolean suppressTextWatch = false;
	private void refreshCarrierText(boolean initLogisticsNumber){
		suppressTextWatch = true;
		formViews.priceText.setText(findCarrierName(refundDetail));
		// Fills the number only on the first call and only if the field is empty; after a carrier
		// pick, false keeps what the user typed.
		if(initLogisticsNumber && TextUtils.isEmpty(formViews.inputField.getText().toString())){
			formViews.inputField.setText(refundDetail.refundNo);
		}
		suppressTextWatch = false;
	}
	
	@Override
	public Object execute(int pageIndex, Object param, ReentrantLock reentrantLock, LoadRequest loadRequest) throws SelneriaException {
		if (pageIndex == submitRequest.pageIndex) {
			// Reads refundId and refundNo from the field, not from the param passed with the
			// request.
			String url = RefundApi.getSaveDeliveryUrl(order.getOrderId(), sku.getSkuId(), refundDetail.refundId, refundDetail.refundNo);
			return DataLoader.loadResult(url, reentrantLock, loadRequest);
		}
		return null;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object param, LoadRequest loadRequest) {
		if (pageIndex == submitRequest.pageIndex) {
			if (isEditDelivery) {
				finish();
			}
			else {
				finish();
			}
		}
	}
	
	@Override
	public void onError(int pageIndex, SelneriaException e, Object params, LoadRequest req) {
		if(e!=null && e.getCode() == ResultCode.session_illegal.code){ // session失效时交给账户管理处理。
			// After this the error still falls through to the toast below.
			AccountManager.onLoginSuccess(this);
		}
		// This code shows no toast.
		if(e!=null && e.getCode() == -2147483643){ // 忽略此错误码。
		}else{
			if(e!=null) e.showToast(this);
			if (submitRequest.pageIndex == pageIndex) {
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		if (v == formViews.contentLayout) {
			CardDialogs.showSelectableListDialog(
				getHostActivity(),
				this,
				new ItemSelector<MyDelivery>(){
					@Override
					public boolean isItemSelected(final YkImageView iconImageView, final YkTextView mainTextView, final YkTextView subTextView, MyDelivery item) {
						iconImageView.setVisibility(View.GONE);
						mainTextView.setText(item.getName());
						subTextView.setVisibility(View.GONE);
						// Marks as selected the carrier whose id equals the current refundId.
						return item.getId() == refundDetail.refundId;
					}
					@Override
					public void onItemPicked(long id, MyDelivery item) {
						refundDetail.refundId = item.getId();
						// false, so the typed tracking number is not overwritten.
						refreshCarrierText(false);
					}
				},
				refundDetail.getDeliveryList(),
				"请选择物流方式"
			);
		}
		// A separate if rather than else; a clicked view matches at most one of the two.
		if (v == views.footerText) {
			// Pulls the latest text first so validation checks what is on screen.
			syncLogisticsNumber();
			if(refundDetail.refundId<=0){
				Toaster.makeText(getHostActivity(), "请选择物流方式！", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(refundDetail.refundNo)){
				Toaster.makeText(getHostActivity(), "请填写物流单号！", Toast.LENGTH_SHORT).show();
			}else if(refundDetail.refundNo.length()>100){
				Toaster.makeText(getHostActivity(), "物流单号过长，请重新填写！", Toast.LENGTH_SHORT).show();
			}else{
				KeyboardHelper.hideKeyboard(getHostActivity());
				sendRequestWithArg(submitRequest, this, LoadRequest.forceNetwork(), refundDetail);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
