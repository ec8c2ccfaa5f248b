/*
 * Shows a product's tags and lets the user add one by typing it and pressing the add button.
 * onClick rejects empty input with a shake animation; otherwise the keyword becomes the request
 * input, which execute turns into an add-tag URL for the product. onTagAdded shows the returned
 * tag list, writes it back into the product, posts the product on the event bus and clears the
 * input. A failed result only shows a toast.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.ProductApi;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TagSearchPageHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CreateTagRes;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

//添加标签
public class TagwallActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback{
	/**
	 * The only request this screen sends.
	 */
	private final static PageKey addTagRequest = new PageKey(1, 1);

	private TagSearchPageHolder	views		= null;
	private ProductItem	product		= null;

	@Override
	public Object execute(int requestId, Object input, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		return requestAddTag(requestId, input, reentrantLock, request);
	}

	@Override
	public void onSuccess(int requestId, Object output, Object input, LoadRequest request) {
		onTagAdded(requestId, (CreateTagRes) output, input, request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_tagwall);
		views = new TagSearchPageHolder();
		views.bindViews(findViewById(android.R.id.content));
		
		views.tagView.setShowLead(false);
		views.tagView.setShowAdder(false);
		views.titleText.setText(R.string.str_taglistpage);
		
		views.frameA.setScaledPadding(R.drawable.product_ico_tuijian, 0, 7, 8, 9);
		// frameA closes the screen.
		views.frameA.setOnClickListener(finishClickListener);
		views.labelA1.setText("");
		
		
		
		// The product extra is used without a null check, so it must be present.
		product = (ProductItem) getIntent().getSerializableExtra("product"); 
		views.tagView.setTags(product.getTags());
		views.addButton.setOnClickListener(this);
		
	}

	public CreateTagRes requestAddTag(int requestId, Object input, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		// input is the keyword String passed from onClick.
		String url = ProductApi.getAddTagUrl(product.getId(), (String)input);
		return DataLoader.load(url, reentrantLock, request, CreateTagRes.class);
	}

	/**标签添加完成*/
	public void onTagAdded(int requestId, CreateTagRes output, Object input, LoadRequest request) {
		// A response can arrive without an exception yet still report failure. In that case the
		// typed text is kept so the user can retry; it is cleared only after success.
		if (output.getIsSuccess()) {
			views.tagView.setTags(output.getNewTags());
			product.setTags(output.getNewTags());
			// Posts the updated product under event id 10013 on the shared event bus.
			AppCore.eventBus.post(10013, product);
			Toaster.makeText(this, R.string.str_prdtagaddsuc, Toast.LENGTH_SHORT).show();
			views.tagInput.setText(null);
		} else {
			Toaster.makeText(this, R.string.str_prdtagaddfal, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(int requestId, SelneriaException e, Object input, LoadRequest request) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// Errors with this code are ignored, others show a toast, and in both cases the input text
		// stays as typed.
		if (e != null && e.getCode() == -2147483643)
			;
		else if (e != null)
			e.showToast(this);
	}

	@Override
	public void onClick(View v) {
		if (v == views.addButton) {
			Editable editable = views.tagInput.getText();
			String keyword = editable.toString();
			// TextUtils.isEmpty catches only empty text, so a keyword made of spaces is still
			// sent.
			if (TextUtils.isEmpty(keyword)) {
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_y); 
				views.tagInput.startAnimation(anim); 
			} else {
				loadAsync(addTagRequest, this, LoadRequest.forceNetwork(), keyword);
			}
		}
	}
}
