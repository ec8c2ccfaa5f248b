/*
 * Collects an after-sales service request for one order and submits it to the server. onCreate
 * reads the order from the intent, binds nested view holders, fills in the form and preselects the
 * second reason option. It closes at once if the order is missing or has no positive id. Clicks
 * keep the shared OrderChange request in step with the chosen reason and with the policy checkbox.
 * The submit click copies the text inputs into the request, validates them and starts a network
 * request; on success the callbacks post an event carrying the order and close the screen.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.DetailHeaderHolder;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.OrderFormHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RefundReasonSection;
import com.selneria.yuikemall.RemarkSection;
import com.selneria.yuikemall.OrderNumberSection;
import com.selneria.yuikemall.HeaderSection;
import com.selneria.yuikemall.ContactSection;
import com.selneria.yuikemall.SubmitSection;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.OrderChange;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class MyOrderServActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object> {
	private static final PageKey REQUEST_TYPE = new PageKey(1, 1);
	
	private DetailHeaderHolder titleBarViews = null;
	private OrderFormHolder orderFormViews = null;

	private HeaderSection headerSection = null;
	private OrderNumberSection orderNumberSection = null;
	private RemarkSection remarkSection = null;
	private ContactSection wechatSection = null;
	private ContactSection qqSection = null;
	private SubmitSection submitSection = null;
	private RefundReasonSection refundReasonSection = null;
	
	private OrderInfo order = null;
	/**
	 * A single request object is reused across clicks and submits. The order id is set once in
	 * onCreate, the reason on each option click, and the memo and contact fields on each submit
	 * attempt, so a rejected submit still leaves the latest text in it.
	 */
	private final OrderChange request = new OrderChange();
	
	/**
	 * Starts true, so the policy counts as agreed until the user taps the checkbox; each tap on
	 * the icon or its text flips it.
	 */
	private boolean policyAgreed = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_refundreason);
		titleBarViews = new DetailHeaderHolder();
		// Order matters here. The header layout is inflated into the scroll view before
		// OrderFormHolder binds to it, and each section then binds to a frame found by that
		// holder, so binding a section earlier would find none of its views.
		titleBarViews.bindViews(findViewById(android.R.id.content));
		this.getLayoutInflater().inflate(R.layout.header_refundreason, titleBarViews.scrollView, true);
		orderFormViews = new OrderFormHolder();
		orderFormViews.bindViews(titleBarViews.scrollView);
		headerSection = new HeaderSection();
		headerSection.bindViews(orderFormViews.frameTop);
		orderNumberSection = new OrderNumberSection();
		orderNumberSection.bindViews(orderFormViews.frameMid);
		remarkSection = new RemarkSection();
		remarkSection.bindViews(orderFormViews.frameBottom);
		wechatSection = new ContactSection();
		wechatSection.bindViews(orderFormViews.frameEdit2);
		qqSection = new ContactSection();
		qqSection.bindViews(orderFormViews.frameEdit3);
		submitSection = new SubmitSection();
		submitSection.bindViews(titleBarViews.footerLayout);
		refundReasonSection = new RefundReasonSection();
		refundReasonSection.bindViews(orderFormViews.frameB);
		
		titleBarViews.headerTitle.setText("");
		titleBarViews.image1.setImageResource(R.drawable.btn_header_back);
		titleBarViews.image1.setOnClickListener(finishClickListener);
		
		order = (OrderInfo) getIntent().getSerializableExtra("order");
		// Requires a serialized order with an id above zero; otherwise the activity finishes
		// without wiring any click handlers.
		if(order != null && order.getOrderId() > 0) {
			headerSection.tipText.setText("亲，请您填写以下信息，欢喜淘客服会尽快联系您。");
			orderNumberSection.labelText.setText("");
			orderNumberSection.valueText.setText(order.getOrderId() + "");
			orderNumberSection.borderLayout.setBorderTag(true, true, true, false);
			refundReasonSection.labelText.setText("");
			refundReasonSection.borderLayout.setBorderTag(true, true, true, false);
			refundReasonSection.option1Text.setText("我要退货");
			refundReasonSection.option2Text.setText("我要换货");
			refundReasonSection.option3Text.setText("其他问题");
			remarkSection.labelText.setText("");
			remarkSection.borderLayout.setBorderTag(true, true, true, false);
			remarkSection.inputEdit.setHint("填写您的其它说明（比如需要更换的码数等）");
			wechatSection.labelText.setText("您的微信号：");
			wechatSection.borderLayout.setBorderTag(true, true, true, false);
			qqSection.labelText.setText("");
			qqSection.borderLayout.setBorderTag(true, true, true, true);
			orderFormViews.textTitle.setText("我已阅读并同意以下欢喜淘售后政策。");
			orderFormViews.labelLast.setText("");
			LcConfig sessionConfig = DeepLinkRouter.getSessionConfig();
			if(sessionConfig != null && sessionConfig.getGeneral() != null) {
				orderFormViews.labelLast.setText(sessionConfig.getGeneral().getDisclaimer());
			}
			orderFormViews.image.setOnClickListener(this);
			orderFormViews.textTitle.setOnClickListener(this);
			submitSection.submitButton.setText("提交");
			submitSection.submitButton.setOnClickListener(this);

			//选择退货原因
			refundReasonSection.option1Layout.setOnClickListener(this);
			refundReasonSection.option2Layout.setOnClickListener(this);
			refundReasonSection.option3Layout.setOnClickListener(this);
			// The second option starts selected, so the request's first reason is that option's
			// text.
			updateRefundSelection(refundReasonSection.option2Layout);
			
			request.setOrderId(order.getOrderId());
			request.setReason(getSelectedReason());
		}else{
			finish();
		}
	}
	
	/**
	 * Single-choice selection: the option matching the given view is marked selected and gets the
	 * checked icon, and the other two are cleared. A view that matches none of them clears all
	 * three.
	 */
	private void updateRefundSelection(View selectedView) {
		boolean select1 = selectedView == refundReasonSection.option1Layout;
		boolean select2 = selectedView == refundReasonSection.option2Layout;
		boolean select3 = selectedView == refundReasonSection.option3Layout;
		refundReasonSection.option1Layout.setSelected(select1);
		refundReasonSection.option2Layout.setSelected(select2);
		refundReasonSection.option3Layout.setSelected(select3);
		refundReasonSection.option1Check.setImageResource(select1 ? R.drawable.common_ico_form_check_s : R.drawable.common_ico_form_check_n);
		refundReasonSection.option2Check.setImageResource(select2 ? R.drawable.common_ico_form_check_s : R.drawable.common_ico_form_check_n);
		refundReasonSection.option3Check.setImageResource(select3 ? R.drawable.common_ico_form_check_s : R.drawable.common_ico_form_check_n);
	}
	
	/**
	 * Reads the reason from the views' selection state, checking the options in order. It returns
	 * an empty string when nothing is selected, which the submit check then rejects.
	 */
	private String getSelectedReason() {
		if(refundReasonSection.option1Layout.isSelected()) {
			return refundReasonSection.option1Text.getText().toString();
		} else if(refundReasonSection.option2Layout.isSelected()) {
			return refundReasonSection.option2Text.getText().toString();
		} else if(refundReasonSection.option3Layout.isSelected()) {
			return refundReasonSection.option3Text.getText().toString();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		if(v == orderFormViews.image || v == orderFormViews.textTitle) {
			policyAgreed = !policyAgreed;
			orderFormViews.image.setImageResource(policyAgreed ? 2130838045 : R.drawable.common_ico_form_check_n);
		}
		// The reason is re-read from the views after each option click so the request matches the
		// visible selection.
		if(v == refundReasonSection.option1Layout || v == refundReasonSection.option2Layout || v == refundReasonSection.option3Layout) {
			updateRefundSelection(v);
			request.setReason(getSelectedReason());
		}
		
		//提交按钮
		if(v == submitSection.submitButton) {
			// The fields are copied before validation, so the checks below read them back from the
			// request.
			request.setBuyerMemo(remarkSection.inputEdit.getText().toString());
			request.setWeixin(wechatSection.inputEdit.getText().toString());
			request.setQq(qqSection.inputEdit.getText().toString());
			
			// Checks run in a fixed order and stop at the first failure with a toast. They require
			// the policy to be agreed and a reason to be present. The memo must be present and
			// shorter than 250 characters (249 passes, 250 fails). At least one of WeChat or QQ
			// must be filled, and each filled contact must be shorter than 30 characters (29
			// passes, 30 fails).
			if(!policyAgreed) {
				Toaster.makeToast(this, "您需要先同意售后政策！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(request.getReason())) {
				Toaster.makeToast(this, "申请原因不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(request.getBuyerMemo())) {
				Toaster.makeToast(this, "备注不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(request.getBuyerMemo().length()>=250) {
				Toaster.makeToast(this, "备注字数超过250！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(request.getWeixin()) && TextUtils.isEmpty(request.getQq())) {
				Toaster.makeToast(this, "微信或QQ号不能为空！方便我们联系到您。", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!TextUtils.isEmpty(request.getWeixin()) && request.getWeixin().length()>=30) {
				Toaster.makeToast(this, "", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!TextUtils.isEmpty(request.getQq()) && request.getQq().length()>=30) {
				Toaster.makeToast(this, "", Toast.LENGTH_SHORT).show();
				return;
			}

			// Forces a network load and passes this activity as the callback, whose execute,
			// onSuccess and onError below handle the request.
			sendRequestWithMessage(REQUEST_TYPE, this, LoadRequest.forceNetwork(), request, "");
		}
	}
	
	@Override
	public Object execute(final int reqestType, final Object extra, final ReentrantLock cancelLock, final LoadRequest loadRequest) throws SelneriaException {
		// The member id is read from AppCore at send time and written into the request before
		// serialization, so both the URL and the posted body carry it.
		request.setMid(AppCore.mid);
		String postJson = request.toJson().toString();
		String url = OrderApi.getInServiceUrl(postJson);
		// The same JSON string is used both to build the URL and as the posted body.
		Object ret = DataLoader.loadResultWithParam(url, postJson, cancelLock, loadRequest);
		return ret;
	}

	@Override
	public void onError(int reqestType, SelneriaException error, Object extra, LoadRequest loadRequest) {
		// A session_illegal error code goes to AccountManager.onLoginSuccess before the error is
		// handled below.
		if(error != null && error.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		if(error!=null && error.getCode() == -2147483643){
		}else{
			// A null error does nothing here.
			if(error != null) error.showIfVisible(this);
		}		
	}

	@Override
	public void onSuccess(int reqestType, Object response, Object extra, LoadRequest loadRequest) {
		// Assumes the response is a LoadResult. A result that is not successful leaves the screen
		// open with no message, so the user can submit again.
		LoadResult result = (LoadResult) response;
		if(result.isSuccess()) {
			YuikemallApplication.instance.postEvent(10010, order);
			Toaster.makeToast(this, "已成功提交，请您耐心等候。", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
