/*
 * Tracks open screens in one static list, oldest first and newest last, and decides which of them
 * keep loading. push, remove and recordStop change or react to the list and then call
 * scheduleUpdate, which hands trimStack to TaskRunner to resume or pause entries from the top
 * down. push also re-arms a delayed message carrying updateTask, recordStop cancels it and
 * flushUpdate sends it at once. trimStack casts each entry to Activity, so entries must be
 * Activity instances.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.selneria.Assert;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.appx.fragment.MyOrderActivity;
import com.selneria.yuikemall.appx.fragment.MyOrderResultActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.CacheManager;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.HashSet;

public class ActivityStack {

	/**
	 * Index 0 is the oldest screen and the last index is the top; being static, it is shared by
	 * every screen.
	 */
	private static final ArrayList<Refreshable> stack = new ArrayList<Refreshable>();
	
	public static final void scheduleUpdate(){
		TaskRunner.runTask(new Runnable() {
			@Override
			public void run() {
				trimStack();
			}
		}, ActivityStack.class.hashCode(), "activitystack");
	}
	
	static void trimStack(){
		StringBuilder path = new StringBuilder();
		
		int idx = stack.size()-1;
		int showCnt = 0;
		
		//从栈顶往下至少检查4个界面；尚无界面恢复加载时继续往下检查
		for(int checked = 0; idx >= 0 && (checked < 4 || showCnt <= 0); checked++, idx--){
			Refreshable refresh = stack.get(idx);
			
			HashSet<Integer> seenSet = null;
			if(seenSet != null){
				seenSet.add(refresh.hashCode());
			}
			
			// An entry that does not implement ActiveLifecycleListener counts as inactive; an
			// inactive entry gets resumeLoading and an active one gets pauseLoading, within the
			// position rules below.
			boolean active = false;
			if(refresh instanceof ActiveLifecycleListener){
				active = ((ActiveLifecycleListener)refresh).isActive();
			}
			
			if(refresh != null){
				
				path.append("/" + refresh.getClass().getSimpleName());
				
				// Example with six entries where both top ones are active: index 5 and 4 pause,
				// index 3 is inactive and resumes so showCnt becomes 1, index 2 pauses, and the
				// loop ends after four checks because showCnt is above 0.
				if(idx >= stack.size()-2){
					//栈顶两个界面：未激活则恢复加载
					if(!active){
						refresh.resumeLoading();
						showCnt++;
					}else{
						refresh.pauseLoading();
					}
				}else{
					if(showCnt <= 0){
						if(!active){
							refresh.resumeLoading();
							showCnt++;
						}else{
							refresh.pauseLoading();
						}
					}else{
						refresh.pauseLoading();
					}
				}
				
			}
		}
		
		StringBuilder sbuf = new StringBuilder();
		for(Refreshable s:stack){
			Activity activity = (Activity)s;
			int depth = activity.getIntent().getIntExtra("ACTIVITY_DEEPTH", 0);
			sbuf.append(activity.getClass().getSimpleName() + depth + ", ");
		}
		
	}
	
	public static void push(Refreshable refresh,Activity activity){
		
		if(refresh.getClass() == MyOrderResultActivity.class){
			//打开订单结果页时，把订单列表页移到栈尾
			for(int idx=stack.size()-1;idx >= 0;idx--){
				Refreshable s = stack.get(idx);
				if(s.getClass() == MyOrderActivity.class){
					stack.remove(s);
					stack.add(s);
					break;
				}
			}
		}
		
		if(stack.contains(refresh)){
			
			//忽略订单页后，栈尾已是该界面时不移动
			boolean push = true;
			
			// Example: with [A, B, MyOrderActivity], push(B) skips the order page, finds B on top
			// and leaves the list as it is, while push(A) finds B first and moves A to the end.
			for(int idx=stack.size()-1;idx >= 0;idx--){
				Refreshable s = stack.get(idx);
				
				if(s.getClass() == MyOrderActivity.class || s.getClass() == MyOrderResultActivity.class){
					continue;
				}
				
				if(refresh == s){
					push = false;
				}
				
				break;
			}
			
			if(push == true){
				stack.remove(refresh);
				stack.add(refresh);
			}
		}else{
			stack.add(refresh);
		}

		int depth = activity.getIntent().getIntExtra("ACTIVITY_DEEPTH", 0);
		if(DebugFlags.isDevelopKey() && Assert.isEnabled()){
			Toaster.makeToast(activity, activity.getClass().getSimpleName()+" Depth "+depth, Toast.LENGTH_SHORT).show();
		}
		
		scheduleUpdate();
		
		// Queued messages with the same what are dropped first, so pushes within 700 ms of each
		// other leave one pending updateTask, sent 700 ms after the last push.
		TaskRunner.getHandler().removeMessages(updateTask.hashCode());
		Message msg = Message.obtain();
		msg.what = updateTask.hashCode();
		msg.obj = updateTask;
		TaskRunner.getHandler().sendMessageDelayed(msg, 700);
		
	}
	
	private static final Runnable updateTask = new Runnable() { 
		@Override
		public void run() {
			DeepLinkRouter.reload("run");
			
			CacheManager.releaseAllAsync();
		}
	};
	
	/**
	 * Sends the updateTask message with no delay; a queued delayed message is not removed.
	 */
	public static final void flushUpdate(){
		Message msg = Message.obtain();
		msg.what = updateTask.hashCode();
		msg.obj = updateTask;
		TaskRunner.getHandler().sendMessage(msg);
	}

	/**
	 * Reruns trimStack and cancels a queued updateTask without sending a new one.
	 */
	public static void recordStop(Refreshable refresh, String what) {
		
		scheduleUpdate();
		TaskRunner.getHandler().removeMessages(updateTask.hashCode());
		
	}
	
	public static void remove(Activity refresh){
		stack.remove(refresh);
		scheduleUpdate();
	}
	
}
