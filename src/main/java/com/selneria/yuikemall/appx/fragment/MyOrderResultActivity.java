/*
 * Runs the payment page for one order: it loads the order's checkout details, lets the user pay
 * with one of four methods, and shows the outcome. Every network step goes through startLoad or a
 * similar call, keyed by a PageKey. execute then performs the request for that key, and onSuccess
 * or onError reacts using the same pageIndex. The footer button starts a payment flow chosen by
 * the adapter's selected pay type. The UnionPay activity result, the wallet confirmation and the
 * WeChat callback each become a message with what 10205 carrying payResult. handleMessage turns
 * that message into app events, UI state and the paid flag, which finish reads.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.selneria.AppCore;
import com.selneria.Assert;
import com.selneria.DragGridHandler;
import com.selneria.CountdownListener;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.UpmpPayApi;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.WxPayApi;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.activity.MyWalletActivity;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.PinDialog;
import com.selneria.yuikemall.appx.PayPasswordCallback;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.pay2.AlipayOrder;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.OrderCheckout;
import com.selneria.yuikemall.model.OrderPayTypeNode;
import com.selneria.yuikemall.model.OrderUnionPayTN;
import com.selneria.yuikemall.model.PayPack;
import com.selneria.yuikemall.model.WeChatPay;
import com.selneria.yuikemall.model.WeChatPayAndroid;
import com.selneria.yuikemall.model.WeChatPayConfig;
import com.selneria.yuikemall.model.WeChatPayReq;
import com.selneria.yuikemall.util.Md5Util;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import cn.norvavio.gouwu.wxapi.HttpUtil;
import cn.norvavio.gouwu.wxapi.PrepayResult;
import cn.norvavio.gouwu.wxapi.PrepayStatus;
import cn.norvavio.gouwu.wxapi.TokenResponse;
import cn.norvavio.gouwu.wxapi.WxPayBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyOrderResultActivity extends BaseFragmentActivity implements View.OnClickListener,CountdownListener,RequestCallback,OrderActionListener3{
	
	/**
	 * execute, onSuccess and onError compare only pageIndex, so each key needs a distinct index.
	 */
	private static final PageKey ORDER_DETAIL_REQUEST=new PageKey(1,1);
	private static final PageKey PAY_INFO_REQUEST=new PageKey(2,2);
	private static final PageKey WX_TOKEN_REQUEST=new PageKey(3,3);
	private static final PageKey WX_PREPAY_REQUEST=new PageKey(4,4);
	static final PageKey PAY_CONFIRM_REQUEST=new PageKey(5,5);
	private static final PageKey PAY_PARAMS_REQUEST=new PageKey(6,6);
	private static final PageKey LOG_REQUEST=new PageKey(7,7);
	
	private ListPageHolder3 views=null;
	private OrderDetailAdapter2 adapter=null;
	/**
	 * Kept as one final instance and filled by mergeFrom on every detail load, so the adapter
	 * always receives the same object.
	 */
	private final OrderCheckout order=new OrderCheckout();
	/**
	 * Collects the trade being paid. Its trade id goes into every server URL, and this object is
	 * sent in each 10205 result message and in the finish event.
	 */
	private final PayPack payResult=new PayPack();
	/**
	 * True only when the debug flag and assertions are both on. payTypeCode follows it and is
	 * passed as the mode argument to the UnionPay plugin.
	 */
	private final boolean testMode=DebugFlags.isBackgroundNotifyDebug()&&Assert.isEnabled();
	private final String payTypeCode=testMode?"01":"00";
	private final IWXAPI wxApi=YuikemallApplication.instance.getWxApi();
	/**
	 * Filled by the WeChat branch of onClick before the token request. execute and startWxPrepay
	 * read it, so the token and prepay steps depend on that click completing.
	 */
	private final WeChatPayConfig wxConfig=new WeChatPayConfig();
	
	/**
	 * Stays null until a payment result is handled; finish skips opening the order list while it
	 * is null.
	 */
	private Boolean paid=null;
	
	protected final DragGridHandler messageHandler=new DragGridHandler(this);
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent calls below read the new extras.
		setIntent(intent);
		
		PayPack tmp=(PayPack) getIntent().getSerializableExtra("paypack");
		if(tmp!=null){
			// A reload is started only when the new intent carries a pay pack.
			startLoad(ORDER_DETAIL_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork().setLenient(true));
			payResult.merge(tmp);
		}
		// Clears the extra so the same pack is not merged again from this intent.
		getIntent().putExtra("paypack",(Serializable)null);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, including a return from a payment app, so the page shows the
		// server's current order state.
		startLoad(ORDER_DETAIL_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork().setLenient(true));
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903373);
		
		views=new ListPageHolder3();
		views.bindViews(findViewById(android.R.id.content));
		
		PayPack paypack=(PayPack) getIntent().getSerializableExtra("paypack");
		// Pulls in the pay pack from the launching intent, whose trade id the detail request in
		// onStart needs.
		if(paypack!=null)payResult.merge(paypack);
		getIntent().putExtra("paypack",(Serializable)null);
		
		views.headerTitle.setText("");
		views.image1.setImageResource(2130838636);
		views.image1.setOnClickListener(finishClickListener);
		
		adapter=new OrderDetailAdapter2(this,this,this);
		views.listView.setAdapter(adapter);
		views.listView.setPullRefreshEnable(false);
		views.listView.setPullLoadMoreEnable(false, false);
		views.headerTitle.setText("");
		views.footerIcon.setVisibility(View.GONE);
		views.footerTitle.setVisibility(View.GONE);
		views.footerLabel1.setText(2131296531);
		views.footerLabel1.setOnClickListener(this);
		// Stays disabled until refreshView finds a price on the loaded order.
		views.footerLabel1.setEnabled(false);
		
	}
	
	@Override
	public void onClick(View v) {
		// Each pay-type test below is independent. The ids differ, so at most one branch runs per
		// click.
		if(v==views.footerLabel1&&adapter!=null){
			// WeChat pay
			if(adapter.normalizedType()==3000L){
				LcConfig lc=DeepLinkRouter.getSessionConfig();
				if(lc==null)return;
				WeChatPayConfig config=lc.getWechatPay();
				if(config==null)return;
				try {
					// The session's WeChat values are stored as their Md5Util.md5 results. Any
					// exception ends the click with no message.
					wxConfig.setAppId(Md5Util.md5(config.getAppId()));
					wxConfig.setAppKey(Md5Util.md5(config.getAppKey()));
					wxConfig.setAppSecret(Md5Util.md5(config.getAppSecret()));
					wxConfig.setPartnerId(Md5Util.md5(config.getPartnerId()));
					wxConfig.setPartnerKey(Md5Util.md5(config.getPartnerKey()));
				} catch (Exception e1) {
					return;
				}
				// If the installed WeChat reports an API level below this constant, a toast says
				// the version is too old to pay.
				boolean supportApi=wxApi.getWXAppSupportAPI()>=570425345;
				if(!supportApi){
					Toaster.makeText(this, "微信版本过低，不支持支付。", Toast.LENGTH_SHORT).show();
					return;
				}
				// Starts the chain: token request, then prepay request in onSuccess, then
				// startWxPrepay.
				startLoad(WX_TOKEN_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork(),payResult);
			}
			// Alipay
			if(adapter.normalizedType()==1000L){
				// AlipayOrder receives messageHandler, so its outcome can come back through
				// handleMessage.
				AlipayOrder.pay(this, messageHandler, payResult);
			}
			
			// wallet balance
			if(adapter.normalizedType()==16384L){
				// Wallet payment needs a selected node, a bound phone and a payment password. If
				// either of the last two is missing, the user is sent to the wallet page.
				OrderPayTypeNode selectedNode=adapter.findSelectedNode();
				if(selectedNode==null){
					return;
				}
				if(!selectedNode.isBindPayPhone()){
					Toaster.makeText(getHostActivity(), "需要先绑定手机", Toast.LENGTH_SHORT).show();
					Navigator.open(getHostActivity(), MyWalletActivity.class);
					return;
				}
				if(!selectedNode.isSetPayPwd()){
					Toaster.makeText(getHostActivity(), "", Toast.LENGTH_SHORT).show();
					Navigator.open(getHostActivity(), MyWalletActivity.class);
					return;
				}
				// The entered PIN becomes the loadParam of PAY_CONFIRM_REQUEST, which execute
				// places in the wallet pay URL. Cancel does nothing.
				PinDialog.showPinDialog(this, new PayPasswordCallback() {
					@Override
					public void onPinEntered(String payPassword) {
						startLoad(PAY_CONFIRM_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork(), payPassword);
					}
					@Override
					public void onCancel() {
					}
				}, "", null);
			}
			
			
			// UnionPay
			if(adapter.normalizedType()==2000L){
				String code="";
				if(testMode){
					Toaster.makeText(this, "", Toast.LENGTH_SHORT).show();
					code="";
				}
				// code travels as the request parameter, but execute builds the UnionPay URL from
				// the trade id alone.
				sendRequestWithMessage(PAY_INFO_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork(),payResult,code);
			}
		}
	}
	
	private void refreshView(){
		// order is never null; the check that matters is whether a price has loaded.
		if(order!=null&&order.getPrice()!=null){
			views.footerLabel2.setText(""+order.getPrice().getFinalPrice()+"");
			views.footerLabel3.setText(""+order.getPrice().getCutPrice()+"");
			// Hides the cut-price label when its text is empty.
			views.footerLabel3.setVisibility(views.footerLabel3.getText().toString().matches("")?View.GONE:View.VISIBLE);
			views.footerLabel1.setEnabled(true);
		}
	}
	
	public void startUnionPay(String tn,String code){
		// Launches the UnionPay plugin; its outcome comes back through onActivityResult.
		UPPayAssistEx.startPayByJAR(this,PayActivity.class, null, null,tn,code);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result with extras is read as a UnionPay result.
		if (data!=null&&data.getExtras()!=null){
			boolean result=false;
			String msg="";
			String str;
			Bundle bundle=data.getExtras();
			str=bundle.getString("pay_result");
			// Only "success" sets result to true; "fail", "cancel" and any other value leave it
			// false.
			if(str.equalsIgnoreCase("success")){
				result=true;
				msg="";
			}else if(str.equalsIgnoreCase("fail")){
				msg="";
			}else if(str.equalsIgnoreCase("cancel")){
				msg="";
			}
			payResult.setResult(result);
			payResult.setResultMsg(msg);
			Message m=Message.obtain();m.what=10205;m.obj=payResult;
			// Calls dispatchMessage directly instead of queueing, so handleMessage runs inside
			// this callback.
			messageHandler.dispatchMessage(m);
		}
	}
	
	@Override
	public Object execute(int pageIndex, Object loadParam, ReentrantLock parserLock, LoadRequest request) throws SelneriaException {
		Object netResp=null;
		if(pageIndex==LOG_REQUEST.pageIndex){
			// Posts the string form of loadParam to the notify URL with a log flag.
			netResp=DataLoader.loadResultWithParamRequired(WxPayApi.getBackEndNotifyUrl()+"?&log=true", loadParam.toString(), parserLock, request);
		}else if(pageIndex==PAY_INFO_REQUEST.pageIndex){
			netResp=DataLoader.load(UpmpPayApi.getPurchaseUrl(payResult.getTradeId()), parserLock, request,OrderUnionPayTN.class);
		}else if(pageIndex==PAY_CONFIRM_REQUEST.pageIndex){
			netResp=DataLoader.loadResultRequired(WalletApi.getPayUrl((String)loadParam, payResult.getTradeId()),parserLock, request);
		}else if(pageIndex==PAY_PARAMS_REQUEST.pageIndex){
			netResp=DataLoader.loadRequired(WxPayApi.getPurchaseUrl(payResult.getTradeId()), parserLock, request,WeChatPay.class);
		}else if(pageIndex==WX_TOKEN_REQUEST.pageIndex){
			// Builds the token URL from wxConfig's app id and secret, which must already be set by
			// onClick.
			String url=String.format(AppCore.server("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s"), wxConfig.getAppId(), wxConfig.getAppSecret());
			TokenResponse tokenResponse=new TokenResponse();
			netResp=tokenResponse;
			byte[] buf=HttpUtil.get(url);
			// An empty or missing body marks ERR_HTTP. Otherwise parseFrom fills the status and
			// token from the text.
			if(buf==null||buf.length==0){
				tokenResponse.status=PrepayStatus.ERR_HTTP;
			}else{
				// new String(buf) decodes with the platform default charset.
				String content=new String(buf);
				tokenResponse.parseFrom(content);
			}
		}else if(pageIndex==WX_PREPAY_REQUEST.pageIndex){
			// loadParam here is the access token passed along by the token step in onSuccess.
			String url=String.format(AppCore.server("https://api.weixin.qq.com/pay/genprepay?access_token=%s"), (String)loadParam);
			PrepayResult prepayResponse=new PrepayResult();
			netResp=prepayResponse;
			// buildPayRequest also fills prepayResponse.payParams. startWxPrepay later reads its
			// nonce, timestamp and package from there.
			byte[] buf=HttpUtil.post(url, WxPayBuilder.buildPayRequest(payResult, wxConfig, prepayResponse.payParams).toString());
			if(buf==null||buf.length==0){
				prepayResponse.status=PrepayStatus.ERR_HTTP;
			}else{
				String content=new String(buf);
				prepayResponse.parseFrom(content);
			}
		}else if(ORDER_DETAIL_REQUEST.pageIndex==pageIndex){
			netResp=DataLoader.load(OrderApi.getCheckoutUrl(payResult.getTradeId()), parserLock, request,OrderCheckout.class);
		}
		return netResp;
	}
	
	
	@Override
	public void onSuccess(int pageIndex, Object loadParam, Object netResp, LoadRequest request) {
		if(pageIndex==LOG_REQUEST.pageIndex){
			
		}else if(pageIndex==PAY_PARAMS_REQUEST.pageIndex){
			WeChatPay param=(WeChatPay) loadParam;
			startWxPay(param);
		}else if(pageIndex==PAY_CONFIRM_REQUEST.pageIndex){
			payResult.setResult(true);
			payResult.setResultMsg("");
			Message m=Message.obtain();m.what=10205;m.obj=payResult;
			messageHandler.dispatchMessage(m);
		}else if(pageIndex==PAY_INFO_REQUEST.pageIndex){
			// The parsed response is read from loadParam here and in the other branches.
			OrderUnionPayTN tn=(OrderUnionPayTN) loadParam;
			startUnionPay(tn.getUnionPayTN(),payTypeCode);
		}else if(pageIndex==WX_TOKEN_REQUEST.pageIndex){
			TokenResponse response=(TokenResponse) loadParam;
			if(response.status==PrepayStatus.ERR_OK){
				// startNextLoad chains the prepay request, passing the token as its parameter.
				startNextLoad(WX_PREPAY_REQUEST, MyOrderResultActivity.this, LoadRequest.forceNetwork(),response.accessToken);
			}else{
				Toaster.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
		}else if(pageIndex==WX_PREPAY_REQUEST.pageIndex){
			PrepayResult response=(PrepayResult) loadParam;
			if(response.status==PrepayStatus.ERR_OK){
				startWxPrepay(response);
			}else{
				Toaster.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
		}else if(pageIndex==ORDER_DETAIL_REQUEST.pageIndex){
			OrderCheckout tmp=(OrderCheckout) loadParam;
			// Merges into the shared order before the pay-type filtering, then updates the footer
			// price.
			order.mergeFrom(tmp);
			refreshView();
			if(order.getPayType()!=null&&order.getPayType().getList()!=null){
				ArrayList<OrderPayTypeNode> typeList=order.getPayType().getList();
				long selectedType=order.getPayType().getDefaultId();
				boolean include=false;
				// keep only the supported pay types
				for(int i=typeList.size()-1;i>=0;--i){
					OrderPayTypeNode e=typeList.get(i);
					if(e.getId()==1000L){
						if(selectedType==e.getId())include=true;
					}else if(e.getId()==2000L){
						if(selectedType==e.getId())include=true;
					}else if(e.getId()==3000L){
						if(selectedType==e.getId())include=true;
					}else if(e.getId()==16384L){
						if(selectedType==e.getId())include=true;
					}else{
						typeList.remove(i);
					}
				}
				// Example: list [1000, 5000, 3000] with default 2000 becomes [1000, 3000]. 2000
				// was not found, so 1000 is selected. If every entry is removed, the default id
				// stays.
				if(include==false&&typeList.size()>0)selectedType=typeList.get(0).getId();
				// The adapter's selection is overwritten only when it reports that its current
				// choice is not enabled for this checkout.
				boolean reset=!adapter.isSelectedEnabled(tmp);
				if(reset)adapter.setSelectedType(selectedType);
			}
			adapter.setCheckout(order);
		}
	}
	
	
	private void startWxPay(WeChatPay param){
		// Uses the server's signed parameters as they are. Without Android parameters nothing is
		// sent.
		WeChatPayAndroid tn=param.getAndroidRequestParas();
		if(tn!=null){
			PayReq request=new PayReq();
			request.appId=tn.getAppid();
			request.partnerId=tn.getPartnerid();
			request.prepayId=tn.getPrepayid();
			request.nonceStr=tn.getNoncestr();
			request.timeStamp=String.valueOf(tn.getTimestamp());
			request.packageValue=tn.getPackage();
			request.sign=tn.getSign();
			// The hash code of this instance travels with the request as extData.
			request.extData=String.valueOf(this.hashCode());
			wxApi.sendReq(request);
			sendPayRequest(request);
		}
	}
	
	private void startWxPrepay(PrepayResult response){
		PayReq request=new PayReq();
		request.appId=wxConfig.getAppId();
		request.partnerId=wxConfig.getPartnerId();
		request.prepayId=response.prepayId;
		request.nonceStr=response.payParams.nonceStr;
		request.timeStamp=String.valueOf(response.payParams.timestamp);
		// The package is sent as "Sign=" plus the value that buildPayRequest placed in payParams.
		request.packageValue="Sign="+response.payParams.packageValue;
		// The signature covers the seven pairs, added in alphabetical key order. It includes
		// appkey, which the request itself never carries.
		List<NameValuePair> signParams=new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", request.appId));
		signParams.add(new BasicNameValuePair("appkey", wxConfig.getAppKey()));
		signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
		signParams.add(new BasicNameValuePair("package", request.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
		request.sign=WxPayBuilder.buildAppSignature(signParams);
		request.extData=String.valueOf(this.hashCode());
		wxApi.sendReq(request);
		sendPayRequest(request);
	}
	
	private void sendPayRequest(PayReq request){
		// Copies each field of the sent PayReq, plus AppCore.mid, into a WeChatPayReq.
		WeChatPayReq payReq=new WeChatPayReq();
		payReq.setAppId(request.appId);
		payReq.setPartnerId(request.partnerId);
		payReq.setPrepayId(request.prepayId);
		payReq.setNonceStr(request.nonceStr);
		payReq.setTimeStamp(request.timeStamp);
		payReq.setPackageValue(request.packageValue);
		payReq.setSign(request.sign);
		payReq.setExtData(request.extData);
		payReq.setMid(AppCore.mid);
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object loadParam, LoadRequest loadRequest) {
		// A session_illegal code calls AccountManager.onLoginSuccess before any toast appears.
		if(e!=null&&e.getCode()==ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(this);
		}
		// This one code returns at once, with no toast and no per-request handling.
		if(e!=null&&e.getCode()==-2147483643)return;
		if(e!=null)e.showToast(this);
		// Of the request types, only PAY_INFO_REQUEST adds a toast of its own.
		if(pageIndex==WX_TOKEN_REQUEST.pageIndex){
			
		}else if(pageIndex==WX_PREPAY_REQUEST.pageIndex){
			
		}else if(pageIndex==PAY_PARAMS_REQUEST.pageIndex){
			
		}else if(pageIndex==LOG_REQUEST.pageIndex){
			
		}else if(pageIndex==PAY_INFO_REQUEST.pageIndex){
			Toaster.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void handleMessage(DragGridHandler h, Message m) {
		// Success posts event 10007, marks the adapter finished and hides the footer. Failure
		// posts 10008 and relabels the button so the user can try again.
		if(m.what==10205){
			PayPack pay=(PayPack) m.obj;
			if(pay.getResult()){
				YuikemallApplication.instance.postEvent(10007, pay);
				adapter.markFinished();
				views.divider.setVisibility(View.GONE);
				views.footerFrame.setVisibility(View.GONE);
				paid=true;
			}else{
				YuikemallApplication.instance.postEvent(10008, pay);
				views.footerLabel1.setText("");
				paid=false;
			}
			// Every id in the pack's notify list then receives the same pack as an event.
			for(int msgId:pay.getNotifyList()){
				YuikemallApplication.instance.postEvent(msgId, pay);
			}
			views.headerTitle.setText("");
			adapter.setItem(pay,null);
		}
	}
	
	@Override
	public void finish() {
		// Event 10009 is posted on every finish, whether or not a result arrived.
		YuikemallApplication.instance.postEvent(10009, payResult);
		if(paid!=null){
			// Opens the order list with 1 for paid or 2 for failed, only after a result has set
			// paid.
			Navigator.openForResult(
					196608,
					this, 
					MyOrderActivity.class, 
					"PAY_RESULT_KEY",(paid==true?1:2));
		}
		super.finish();
	}
	
	
	@Override
	public void onRetryPayment(PayPack pack) {
		// Runs the footer click again, so retrying uses the pay type currently selected in the
		// adapter.
		this.onClick(views.footerLabel1);
	}
	@Override
	public void onViewOrder(PayPack pack) {
		// Goes through finish, so the order list opens here too once a result exists.
		finish();
	}
	
	
	
	
	@Override
	public void onMessage(Message m) {
		super.onMessage(m);
		if(m.what==10007){
			
		}else if(m.what==10008){
			
		}
		if(m.what==10011){
		}
		// WeChat pay callback
		if(m.what==10206){
			BaseResp resp=(BaseResp) m.obj;
			if(resp!=null){
				// Only ERR_OK counts as success. For example, a null errStr with code -2 gives the
				// message "null-(-2)".
				boolean result=resp.errCode==BaseResp.ErrCode.ERR_OK;
				String msg=resp.errStr+"-("+resp.errCode+")";
				payResult.setResult(result);
				payResult.setResultMsg(msg);
				// Turns the WeChat response into the shared 10205 message, so all payment methods
				// end in handleMessage.
				m=Message.obtain();m.what=10205;m.obj=payResult;
				messageHandler.dispatchMessage(m);
			}
		}
	}
	
	
	
}
