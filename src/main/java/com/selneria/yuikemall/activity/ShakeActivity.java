/*
 * Runs a shake-to-win screen. A `ShakeDetector` calls `onShake`, which plays a rotation animation,
 * vibration and sound, then sends the prize request. Two request keys route work through `execute`
 * and the `onSuccess`/`onError` callbacks: one fetches the winners list and one posts a shake. The
 * winners list fills two stacked panels, and handler message 0 flips them one row every 1500 ms.
 * Three flags, `animating`, `requesting` and `dialogShowing`, stop a new shake while a previous
 * one is still animating, waiting for the server or showing its dialog.
 */
package com.selneria.yuikemall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selneria.yuikemall.ProductDetailBodyHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShakeApi;
import com.selneria.yuikemall.TripleTextHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.MyCouponActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Shake;
import com.selneria.yuikemall.model.ShakeList;
import com.selneria.yuikemall.model.ShakeResult;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class ShakeActivity extends BaseFragmentActivity implements Handler.Callback, ShakeListener, RequestCallback {
	/**
	 * The `pageIndex` of each key is the request code that `execute`, `onSuccess` and `onError`
	 * compare against.
	 */
	private static final PageKey prizeRequest = new PageKey(1, 1);
	private static final PageKey listRequest = new PageKey(2, 2);

	ProductDetailBodyHolder views = null;
	
	/**
	 * Accumulates winner entries across list loads through `merge`.
	 */
	private final ShakeList shakeData = new ShakeList();
	
    /**
     * Delivers message 0 to `handleMessage`, which drives the row-flip loop.
     */
    private final Handler handler = new Handler(this);
    
    private ShakeDetector detector = null;
    private Vibrator vibrator = null;
    private MediaPlayer shakeSound = null;
    
    /**
     * Cleared by the animation's end listener, so a shake is ignored for the 4000 ms the icon is
     * rocking.
     */
    boolean animating = false;
    
    /**
     * Set on shake and cleared in `onSuccess` or `onError` for the prize request.
     */
    private boolean requesting = false;
    
    /**
     * Held true while a prize dialog is open and cleared by its dismiss listener.
     */
    boolean dialogShowing = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.product_detail_body);
		
		views = new ProductDetailBodyHolder();
		views.bindViews(this.findViewById(android.R.id.content));
		
		views.iconA.setImageResource(R.drawable.c_back);
		views.iconA.setOnClickListener(finishClickListener);
		views.headerTitle.setText("摇一摇抽奖啦");
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
    	shakeSound = MediaPlayer.create(this, R.raw.shake_sound_male);
    	
    	detector = new ShakeDetector(this);
    	// The detector's return value is ignored, so a device without an accelerometer simply
    	// never calls `onShake`.
    	detector.register((SensorManager) getSystemService(SENSOR_SERVICE));
		
		// The winners list loads as soon as the screen is built.
		loadAsync(listRequest, this, LoadRequest.forceNetwork().setLenient(true));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the flip loop so `flipRow` is not called on a torn-down view. The other calls
		// release the vibrator, sound player and sensor listener taken in `onCreate`.
		handler.removeMessages(0);
		vibrator.cancel();
		shakeSound.release();
		detector.unregister();
	}

	@Override
	public void onShake() {
		// Shakes that arrive while the screen is not resumed are dropped.
		if(!this.isResumed()) return;
		if(animating || requesting || dialogShowing) return;
		
		animating = true;
		requesting = true;
		
		// Rocks the footer icon about its centre between +10 and -20 degrees. The cycle
		// interpolator repeats the swing three times over 4000 ms.
		Animation shakeAnim = new RotateAnimation(10, -20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shakeAnim.setDuration(4000);
		shakeAnim.setInterpolator(new CycleInterpolator(3f));
		shakeAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		vibrator.vibrate(3000);
		shakeSound.start();
		
		views.footerIcon.clearAnimation();
		views.footerIcon.startAnimation(shakeAnim);
		
		// Uses `sendRequest` where list loads use `loadAsync`. The result reaches `onSuccess` with
		// the prize code.
		sendRequest(prizeRequest, this, LoadRequest.forceNetwork().setLenient(true));
	}
	
	private void addItemView(LayoutInflater inflater, LinearLayout root, Shake item) {
		View itemView = inflater.inflate(R.layout.three_text_item, root, false);
		TripleTextHolder holder = new TripleTextHolder();
		holder.bindViews(itemView);
		// The holder is stored as the default tag for `copyItemText`, and the `Shake` under
		// `R.id.oriObj`.
		itemView.setTag(holder);
		itemView.setTag(R.id.oriObj, item);
		
		holder.leftText.setText(item.getUserName());
		holder.rightText.setText(item.getMessage());
		
		root.addView(itemView);
	}
	
	private void copyItemText(View fromView, View toView) {
		// Both views must come from `addItemView`, because the casts rely on its holder tag.
		TripleTextHolder holder1 = (TripleTextHolder) fromView.getTag();
		TripleTextHolder holder2 = (TripleTextHolder) toView.getTag();
		
		holder2.leftText.setText(holder1.leftText.getText());
		holder2.rightText.setText(holder1.rightText.getText());
	}
	
	private void flipRow() {
		
		int h = 0;
		
		{
			// The row height is read from a laid-out item. Before layout the height is 0, so
			// nothing moves; the handler loop retries on its next tick.
			View view1 = findViewById(R.id.threeTextItem);
			if(view1 == null) return;
			h = view1.getHeight();
			if(h <= 0) return; //没有准备好，无法滚动。
		}
		
		// The left panel is rotated at once: its first row moves to the end.
		final View v1 = views.leftPanel.getChildAt(0);
		views.leftPanel.removeViewAt(0);
		views.leftPanel.addView(v1);
		
		// All types are 0, so the values are pixels. With a row height of 60, the right panel
		// slides from 0 to -60, exposing the next winner.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0, -h);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
		    	// When the slide ends, the right panel is hidden, rotated the same way as the
		    	// left, and its rows are overwritten with the left's text so both panels match
		    	// again.
		    	views.rightPanel.clearAnimation();
		    	views.rightPanel.setVisibility(View.GONE);
		    	
		    	View rightFirst = views.rightPanel.getChildAt(0);
		    	views.rightPanel.removeViewAt(0);
		    	views.rightPanel.addView(rightFirst);
		    	
		    	int min = Math.min(views.leftPanel.getChildCount(), views.rightPanel.getChildCount());
		    	for(int i = 0; i < min; i++) {
		    		copyItemText(views.leftPanel.getChildAt(i), views.rightPanel.getChildAt(i));
		    	}
			}
		});
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(500);
    	views.rightPanel.setVisibility(View.VISIBLE);
		views.rightPanel.startAnimation(anim);
	}
	
	private void refreshLists() {
    	// Stops any running slide and the flip loop before the panels are rebuilt.
    	views.rightPanel.clearAnimation();
    	
    	handler.removeMessages(0);
		
		views.leftPanel.removeAllViews();
		views.rightPanel.removeAllViews();
		
		// With no list there are no rows, and the loop stays stopped.
		if(shakeData.getShakeList() == null) return;
		
		LayoutInflater inflater = this.getLayoutInflater();
		
		// Each entry is inflated into both panels, so they start with the same rows in the same
		// order.
		for(Shake item : shakeData.getShakeList()) {
			addItemView(inflater, views.leftPanel, item);
			addItemView(inflater, views.rightPanel, item);
		}
		
		flipRow();
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1500);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		flipRow();
		// Removing before re-posting keeps exactly one pending message 0, even if `refreshLists`
		// already scheduled one.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1500);
		
		return true;
	}
	
	@Override
	public Object execute(int requestCode, Object extra, ReentrantLock rl, LoadRequest loadRequest) throws SelneriaException {
		// Dispatches on the request code. Unknown codes return null.
		if(requestCode == listRequest.pageIndex) {
			String url = ShakeApi.getShakeListUrl();
			return DataLoader.loadRequired(url, rl, loadRequest, ShakeList.class);
		}
		else if(requestCode == prizeRequest.pageIndex) {
			String url = ShakeApi.getShakePostUrl();
			LoadResult loadResult = new LoadResult();
			// Besides success, the two shake result codes are accepted. The code received is
			// copied into `shakeId` so that `onSuccess` can tell these outcomes apart.
			ShakeResult result = DataLoader.loadWithCallback(url, rl, loadRequest, ShakeResult.class, loadResult, ResultCode.kCode_Success, ResultCode.shake66, ResultCode.shake67);
			result.shakeId = loadResult.code;
			return result;
		}
		
		return null;
	}
	
	private void showPrizeDialog(final ShakeResult prize) {
		// Reloads the winners list so the new prize shows up in the panels.
		loadAsync(listRequest, this, LoadRequest.forceNetwork().setLenient(true));
		
		dialogShowing = true;
		
		AlertDialog dialog = CardDialogs.showMessageListDialog(this, this, prize.getPrizeTitle(), prize.getMessages(), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(prize.getPrizeType() == 3) {
				}
				// Prize type 2 opens the coupon screen.
				if(prize.getPrizeType() == 2) {
					Navigator.start(ShakeActivity.this, MyCouponActivity.class);
				}
			}
		});
		
		// If no dialog was created, the flag is reset at once; otherwise shaking would stay
		// blocked with nothing to dismiss.
		if(dialog == null) dialogShowing = false;
		else {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialogShowing = false;
				}
			});
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object result, Object extra, LoadRequest loadRequest) {
		
		if(requestCode == prizeRequest.pageIndex) {
			requesting = false;
			vibrator.cancel();
			
			ShakeResult shakeResult = (ShakeResult) result;
			// For the two shake codes, only the title is toasted and no prize dialog is shown.
			if(shakeResult.shakeId == ResultCode.shake66.code || shakeResult.shakeId == ResultCode.shake67.code) {
				Toaster.makeToast(this, shakeResult.getTitle(), Toast.LENGTH_LONG).show();
				return;
			}
			
			showPrizeDialog(shakeResult);
		}
		
		if(requestCode == listRequest.pageIndex) {
			ShakeList shakeList = (ShakeList) result;
			
			shakeData.merge(shakeList);
			// The footer shows the daily shake limit taken from the list response.
			views.footerLabel.setText("每人每天可摇" + shakeList.getMaxCount() + "次");
			refreshLists();
		}
	}
	
	@Override
	public void onError(int requestCode, SelneriaException ex, Object extra, LoadRequest loadRequest) {
		
		// A failed prize request must clear `requesting`, or every later shake would be ignored.
		if(requestCode == prizeRequest.pageIndex) {
			requesting = false;
			vibrator.cancel();
		}
		
		if(ex != null && ex.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		
		// Errors with the code -2147483643 are not toasted; all other non-null errors are.
		if(ex != null && ex.getCode() != -2147483643) {
			ex.showToast(this);
		}
	}
}
