/*
 * Builds the form for applying for, or editing, a refund on one order item, passed in as order,
 * sku and refund_type extras. A LOAD_TYPE request sends the current reason, amount and
 * explanation, copies the server's reply into refundModel, and updateView redraws the form from
 * that model; edits to the amount field post the load again so the reply follows the input. The
 * submit button is enabled only after a load succeeds, checks policy agreement, reason, amount
 * range and explanation length, then sends SUBMIT_TYPE, which saves an existing application or
 * creates a new one.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.AmountFormHolder;
import com.selneria.yuikemall.AttachmentHolder;
import com.selneria.yuikemall.DetailHeaderHolder;
import com.selneria.yuikemall.EditFormHolder;
import com.selneria.yuikemall.InfoFormHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RefundApi;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.ItemSelector;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.RefundApply;
import com.selneria.yuikemall.model.RefundApplyReason;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

//退货页面
public class RefundApplyActivity extends BaseFragmentActivity implements TextWatcher,View.OnClickListener, RequestCallback {
	/**
	 * The pageIndex values are the owner codes compared in execute, onSuccess and onError.
	 */
	private static final PageKey LOAD_TYPE = new PageKey(1, 1);//加载退货数据
	private static final PageKey SUBMIT_TYPE = new PageKey(2, 1);//提交退货申请
	
	/**
	 * View holders: mainBinding for the page frame, contentBinding for the inflated form, the rest
	 * bound to its frames in onCreate; they stay null when onCreate finishes early on missing
	 * extras.
	 */
	private DetailHeaderHolder					mainBinding			= null;
	private EditFormHolder						contentBinding		= null;
	
	private InfoFormHolder						infoBinding			= null;
	private AmountFormHolder					amountBinding		= null;//退款金额
	private AmountFormHolder					reasonBinding		= null;//退货说明
	private AttachmentHolder					attachmentBinding	= null;
	
	private OrderInfo		order	= null;//订单
	private Sku		orderItem	= null;//订单子项宝贝
	/**
	 * Stays -1 when the extra is missing, which makes onCreate finish.
	 */
	private long		refundType		= 0;//退货类型 
	
	/**
	 * Holds both the server's reply (reason options, max amount, details) and the user's current
	 * reason id, amount and explanation; every request URL is built from it.
	 */
	final RefundApply refundModel=new RefundApply();//退货申请
	
	private boolean isEditRefund=false;//是否是编辑已有的退货申请
	/**
	 * Set only when editing; it makes the first load ask for the existing application and is
	 * cleared after any successful load.
	 */
	private boolean pendingEdit=false;
	/**
	 * Suppresses afterTextChanged while updateView calls setText, which would otherwise post
	 * another load for each programmatic change.
	 */
	private boolean updatingViews=false;//是否正在更新界面
	private boolean firstLoad=true;//是否是第一次加载
	private boolean agreedToPolicy=true;//是否同意售后政策
	
	//退货提示文字
	private String getRefundHint(){
		// Chooses the hint by refundType; the result is used for the header, field hints, the
		// reason dialog title and the missing-reason toast.
		if(refundType==2)
			return "";
		else 
			return "";
	}
	//获得选中的退货原因
	private String getSelectedReason(){
		// Matches the model's reasonId against the server's options and returns an empty string
		// when there are no options or no match, e.g. the starting id 0.
		if(refundModel.getReasonOptions()!=null){
			long t_reason_id=refundModel.getReasonId();
			for(RefundApplyReason t:refundModel.getReasonOptions()){
				if(t.getId()==t_reason_id)
					return t.getTitle();
			}
		}
		return "";
	}
	//初始服view状态和值
	private void initViews(){
		infoBinding.valueText.setText(getRefundHint()+"");
		infoBinding.hintField.setHint(""+getRefundHint()+"");
		
		infoBinding.borderView.setBorderTag(true, true, true, false);
		infoBinding.visibilityView.setVisibility(View.VISIBLE);
		
		infoBinding.rowView.setOnClickListener(this);
		
		amountBinding.valueText.setText("");
		amountBinding.inputField.setHint("");
		amountBinding.frame.setBorderTag(true, true, true, false);
		// Numeric keypad with a decimal point, since the amount is later parsed with
		// Float.parseFloat.
		amountBinding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Only the amount field is watched; explanation edits reach the model through
		// hasInputChanged on the next amount edit or on submit.
		amountBinding.inputField.addTextChangedListener(this);//加入文本的监听
		
		reasonBinding.valueText.setText(getRefundHint()+"");
		reasonBinding.inputField.setHint("");//提交退货说明
		reasonBinding.frame.setBorderTag(true, true, true, true);
	}
	
	//是否输入发生变化
	private boolean hasInputChanged(){
		// Copies both fields into refundModel as a side effect and compares them with the previous
		// values, e.g. amount "10" changed to "12" returns true.
		String t_review=refundModel.getExplan();
		String t_amount=refundModel.getAmount();
		refundModel.setExplan(reasonBinding.inputField.getText().toString());
		refundModel.setAmount(amountBinding.inputField.getText().toString());
		return !refundModel.getExplan().equals(t_review) || !refundModel.getAmount().equals(t_amount);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		if(updatingViews)//正在更新界面时忽略
			return;
		// Reloads with the edited values so the server's reply, such as max amount and details,
		// follows the input; unchanged text posts nothing.
		if(hasInputChanged())
			postRequest(LOAD_TYPE, this, LoadRequest.forceNetwork().setLenient(true));
	}

	//更新页面的view属性
	private void updateView(boolean allowDefaultText){
		
		updatingViews=true;
		
		infoBinding.hintField.setText(getSelectedReason());//选中的退货原因
		
		// The max amount is shown in the amount hint whenever the reply has one.
		if(!TextUtils.isEmpty(refundModel.getMaxAmount())){
			amountBinding.inputField.setHint(""+refundModel.getMaxAmount()+")");
		}
		// Fills empty fields only when allowed, which onSuccess allows on the first load only, so
		// later reloads never overwrite what the user typed.
		if(allowDefaultText&&TextUtils.isEmpty(amountBinding.inputField.getText().toString()))
			amountBinding.inputField.setText(refundModel.getMaxAmount());
		
		if(allowDefaultText&&TextUtils.isEmpty(reasonBinding.inputField.getText().toString()))
			reasonBinding.inputField.setText(refundModel.getExplan());
		
		// Details and extra info are drawn with #-marked highlights; empty extra info hides its
		// container.
		if(!TextUtils.isEmpty(refundModel.getDetails())){
			setTextWithHighlight(attachmentBinding.titleText,refundModel.getDetails());
		}else{
			attachmentBinding.titleText.setText(null);
		}
		
		if(!TextUtils.isEmpty(refundModel.getExtraInfo())){
			attachmentBinding.container.setVisibility(View.VISIBLE);
			setTextWithHighlight(attachmentBinding.bodyText,refundModel.getExtraInfo());
		}else{
			attachmentBinding.container.setVisibility(View.GONE);
		}
		
		updatingViews=false;
	}
	
	//两个#之间的文字高亮显示
	private static void setTextWithHighlight(YkTextView textView,String sourceText){
		if(textView!=null){
			// Worked example: "a#bc#d" becomes "abcd": the first # sets start 1, the second sets
			// end 3, so "bc" gets the orange span; text without # is set as is.
			if(!TextUtils.isEmpty(sourceText)&&sourceText.contains("#")){
				int hColor=AppCore.getColor(R.color.textColorOrange);
				SpannableStringBuilder spb=new SpannableStringBuilder();
				char c=0;
				boolean hFlag=false;//是否处于高亮区间
				int startIndex=0,endIndex=0;//高亮区间的起止位置
				for(int i=0;i<sourceText.length();i++){
					c=sourceText.charAt(i);
					if(c=='#'){
						hFlag=!hFlag;
						// endIndex is the length built so far, i.e. the position in the output,
						// which never contains the # marks.
						endIndex=spb.toString().length();
						if(hFlag)
							startIndex=endIndex;
						else{
							// A closing # colours the text appended since the opening one; an
							// unmatched final # leaves the rest plain.
							spb.setSpan(new ForegroundColorSpan(hColor),startIndex,endIndex
									  ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}else{
						spb.append(c);
					}
				}
				textView.setText(spb);
			}else{
				textView.setText(sourceText);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//绑定mainBinding
		setContentView(R.layout.app_activity_scroll_page_footer);
		
		
		mainBinding = new DetailHeaderHolder();
		mainBinding.bindViews(this.findViewById(android.R.id.content));
		// Inflates the form into the scroll view before contentBinding binds, so its frames exist
		// for the sub-holders below.
		getLayoutInflater().inflate(R.layout.app_layout_forms_edittext_1, mainBinding.scrollView, true);
		contentBinding = new EditFormHolder();
		contentBinding.bindViews(mainBinding.scrollView);
		
		//读取传入参数
		order = (OrderInfo) getIntent().getSerializableExtra("order");
		orderItem = (Sku) getIntent().getSerializableExtra("sku");
		refundType = getIntent().getLongExtra("refund_type", -1);
		
		// Any missing extra ends the screen before any holder or request is set up.
		if(order==null||orderItem==null||refundType==-1)
			finish();
		else{
			
			isEditRefund=getIntent().getBooleanExtra("IsEditRefund", false);//是否是编辑退货申请
			
			if(isEditRefund)
				pendingEdit = true;
			
			//设置mainbinding的状态
			mainBinding.headerTitle.setText(isEditRefund?(""+getRefundHint()+""):(""+getRefundHint()));
			mainBinding.image1.setImageResource(R.drawable.app_icon_back);
			mainBinding.image1.setOnClickListener(finishClickListener);
			mainBinding.footerText.setText(isEditRefund?"":"");
			mainBinding.footerText.setOnClickListener(this);
			
			//退货说明
			reasonBinding = new AmountFormHolder();
			reasonBinding.bindViews(contentBinding.frameC);
			//退款金额
			amountBinding = new AmountFormHolder();
			amountBinding.bindViews(contentBinding.frameB);
			//info--选择退货原因
			infoBinding = new InfoFormHolder();
			infoBinding.bindViews(contentBinding.frameTop);
			//退货详情
			attachmentBinding = new AttachmentHolder();
			attachmentBinding.bindViews(contentBinding.frameD);
			
			
			contentBinding.textTitle.setText("我已阅读并同意以下好物集售后政策。");
			contentBinding.labelLast.setText("");
			
			// The disclaimer under the policy line comes from the session config when present;
			// otherwise the label stays cleared.
			LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
			if(lcConfig != null && lcConfig.getGeneral() != null){
				contentBinding.labelLast.setText(lcConfig.getGeneral().getDisclaimer());
			}
			
			
			contentBinding.image.setOnClickListener(this);//添加点击监听
			contentBinding.textTitle.setOnClickListener(this);
			
			// Defaults sent with the first load: no reason, amount "0" and an empty explanation.
			refundModel.setReasonId(0);
			refundModel.setAmount("0");
			refundModel.setExplan("");
			
			// Sent before the views are set up; the footer stays disabled until onSuccess handles
			// a load.
			sendRequest(LOAD_TYPE, this, LoadRequest.forceNetwork().setLenient(true));
			
			initViews();
			updateView(false);
			
			mainBinding.footerText.setEnabled(false);
		}
		
	}
	
	//加载或提交退货申请
	@Override
	public Object execute(int ownerCode, Object arg, ReentrantLock lock, LoadRequest request)throws SelneriaException {
		if(ownerCode==LOAD_TYPE.pageIndex)
			return DataLoader.load(RefundApi.getRefundInitUrl(isEditRefund&&pendingEdit,refundType,order.getOrderId(),orderItem.getItemId(),refundModel.getReasonId(),refundModel.getAmount(),refundModel.getExplan()), lock, request, RefundApply.class);
		else if(ownerCode==SUBMIT_TYPE.pageIndex){
			// Edits save the existing application, otherwise a new one is created; both use the
			// values checked in onClick.
			if(isEditRefund)
				return DataLoader.loadResult(RefundApi.getSaveApplyUrl(refundType, order.getOrderId(), orderItem.getItemId(), refundModel.getReasonId(), refundModel.getAmount(), refundModel.getExplan()),lock, request);
			else
				return DataLoader.loadResult(RefundApi.getCreateUrl(refundType, order.getOrderId(), orderItem.getItemId(), refundModel.getReasonId(), refundModel.getAmount(), refundModel.getExplan()),lock, request);
		}
		else
			return null;
	}

	@Override
	public void onSuccess(int ownerCode, Object result, Object arg, LoadRequest request) {
		if(ownerCode==LOAD_TYPE.pageIndex){
			RefundApply t_apply=(RefundApply)result;
			// Overwrites the model with the reply, then redraws; only the first reply may fill
			// empty fields.
			refundModel.copyFrom(t_apply);
			updateView(firstLoad);
			pendingEdit=false;
			firstLoad=false;//第一次加载只会加载一次
			// Submit becomes usable once any load has succeeded.
			mainBinding.footerText.setEnabled(true);
		}
		if(ownerCode==SUBMIT_TYPE.pageIndex){
			// An edit just closes; a new application opens its detail screen with the same extras
			// before closing.
			if(isEditRefund)
				finish();
			else{
				Navigator.start(RefundApplyActivity.this, RefundDetailActivity.class,new Object[] {"order", order, "sku", orderItem, "refund_type", refundType});
				finish();
			}
		}
		
	}

	@Override
	public void onError(int ownerCode, SelneriaException exception, Object arg, LoadRequest request) {
		if (exception != null && exception.getCode() == ResultCode.session_illegal.code)
			AccountManager.onLoginSuccess(this);
		
		// Load errors stay silent; submit errors toast unless the code is the one excluded here.
		if ((exception != null && exception.getCode() != -2147483643) && LOAD_TYPE.pageIndex!=ownerCode)
			exception.showToast(this);
	}

	@Override
	public void onClick(View v) {
		//点击了请选择退货原因
		if(v==infoBinding.rowView){
			// The dialog marks the option whose id equals the current reasonId; picking one stores
			// its id and redraws the label without a reload.
			CardDialogs.showSelectableListDialog(this, this, new ItemSelector<RefundApplyReason>() {
				@Override
				public boolean isItemSelected(YkImageView image, YkTextView title,	YkTextView subtitle, RefundApplyReason t) {
					image.setVisibility(View.GONE);
					title.setText(t.getTitle());
					subtitle.setText(t.getDesc());
					subtitle.setVisibility(View.GONE);
					return t.getId() == refundModel.getReasonId();
				}
				@Override
				public void onItemPicked(long t_id, RefundApplyReason t) {
					refundModel.setReasonId(t.getId());
					updateView(false);
				}
			},refundModel.getReasonOptions(), ""+getRefundHint()+"");
		}
		if(v==contentBinding.image||v==contentBinding.textTitle){
			// agreedToPolicy starts true, so the first tap unchecks the box.
			agreedToPolicy=!agreedToPolicy;
			contentBinding.image.setImageResource(agreedToPolicy?R.drawable.app_item_budget_checked:R.drawable.app_item_budget);
		}
		if(v==mainBinding.footerText){//点击了提交按钮
			
			if(!agreedToPolicy){
				Toaster.makeToast(this, "您需要先同意售后政策！", Toast.LENGTH_SHORT).show();
			}
			else{//提交了请求
				// Pulls the latest field text into the model before the checks; its return value
				// is not needed here.
				hasInputChanged();
				if(refundModel.getReasonId()<=0){
					Toaster.makeToast(this,""+getRefundHint()+"", Toast.LENGTH_SHORT).show();
				}else{
					float t_maxAmount=0f;
					float t_amount=0f;
					// A text that fails to parse leaves its value at 0: an unparsable amount hits
					// the must-be-positive toast, and an unparsable max makes any positive amount
					// exceed it; e.g. max "50", amount "60.5" gives the exceed toast.
					try{
						t_maxAmount=Float.parseFloat(refundModel.getMaxAmount());
						t_amount=Float.parseFloat(refundModel.getAmount());
					}catch(Exception e){}
					
					// Checks run in order: positive amount, amount not above max, explanation at
					// most 200 characters; only when all pass is the model submitted.
					if(t_amount<=0){
						Toaster.makeToast(this, "金额需要大于0或输入错误！", Toast.LENGTH_SHORT).show();
					}
					else if(t_amount>t_maxAmount)
						Toaster.makeToast(this, "金额不能超过("+refundModel.getMaxAmount()+"", Toast.LENGTH_SHORT).show();
					//如果超过200字
					else if(!TextUtils.isEmpty(refundModel.getExplan())&&
							refundModel.getExplan().length()>200)
						Toaster.makeToast(this, "退货/退款说明，最大长度不能超过200字符！", Toast.LENGTH_SHORT).show();
					else
						sendRequestWithArg(SUBMIT_TYPE, this, LoadRequest.forceNetwork(), refundModel);
				}
			}
		}
	}
	
}
