/*
 * Hosts the signed-in user's own page. buildView inflates ChannelViews, creates a
 * UserCenterFragment bound to a UserInfo that holds only the current user id, and opens
 * MyCommentActivity from the message entry. onStart starts the first load once per built view and
 * schedules a heartbeat. The heartbeat reloads tasks while the app is in front and the screen is
 * unlocked, and keeps rescheduling itself. onMessage maps broadcast codes to refreshes of
 * differing depth, and onShow and onHide resume and pause loading. The static lastActiveTime is
 * shared with markActive so that recent activity postpones heartbeats.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.Systemx;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.ChannelViews;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Navigator;

import java.util.List;

public class YkMinePageFragment extends BaseFragment{

	UserCenterFragment userCenter = null;
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// These codes refresh everything, reset the unread count for the current user and reload.
		// The next group only reloads, and 10007 only reloads tasks.
		if(msg.what == 10020
				|| msg.what == 10021
				|| msg.what == 10028
				|| msg.what == 10050) {
			userCenter.refreshAll();
			userCenter.setUnreadCount(AccountManager.getCurrentUserId());
			userCenter.startLoadTask(true, true);
		}
		if(Systemx.contains(msg.what, 10000
				, 10002
				, 10001
				, 10030
				, 10032)) {
			userCenter.startLoadTask(true, true);
		}
		if(msg.what == 10007) {
			userCenter.reloadTasks();
		}
	}
	
	@Override
	public View buildView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = ChannelViews.inflate(inflater, null, container);
		// userCenter is created here, so onMessage and onStart rely on buildView having run first.
		userCenter = new UserCenterFragment(this);
		final ChannelViews channelViews = (ChannelViews) rootView.getTag();
		channelViews.messageEntry.setNotifyNumberKey("SELNERIA_TOAST_NOTIFY_MYMSG", "亲，你有 %d 条未读信息哦！");
		channelViews.messageEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.start(getSafeActivity(), MyCommentActivity.class);
			}
		});
        UserInfo user = new UserInfo();
        user.setUserId(AccountManager.getCurrentUserId());
        userCenter.bindView(rootView, user, true, false);
		// Cleared with each new view, so the next onStart runs the initial load for it.
		loadStarted = false;
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(userCenter != null) {
			userCenter.resetBackground();
		}
	}
	
	private boolean loadStarted = false;
	@Override
	public void onStart() {
		super.onStart();
		if(loadStarted == false) {
			loadStarted = true;
			userCenter.startLoadTask(false, false);
		}
		scheduleHeartBeat();
	}

	static long lastActiveTime = 0;
	/**
	 * Compares this app's package with the top activity of the single most recent running task. A
	 * null or empty task list gives false.
	 */
	public static boolean isAppForeground(Activity activity) {
		String packageName = activity.getPackageName();
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo != null && tasksInfo.size() > 0) {
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Static, so callers outside this fragment can push the next heartbeat back.
	 */
	public static void markActive() {
		lastActiveTime = System.currentTimeMillis(); // 记录活跃的时刻
	}
	
	private void scheduleHeartBeat() {
		// The period comes from an app parameter and defaults to 60000 ms.
		final long interval = AppParameter.msgc_heart_beat_ts.getLong(60000);
		
		TaskRunner.schedule(new Runnable() {
			@Override
			public void run() {
				// Example: with a 60000 ms interval and activity 30000 ms ago, 30000 < 48000, so
				// the run is pushed back a full interval without reloading.
				if(System.currentTimeMillis() - lastActiveTime < interval * 0.8) { // 最近有活跃，推迟本次心跳
					TaskRunner.schedule(this, interval);
					return;
				}
				// The heartbeat counts as activity itself, so the next 80% check measures from
				// this run.
				lastActiveTime = System.currentTimeMillis();
				
				// The chain reschedules only while the app is in front. Once it is in the
				// background the chain stops until an onStart schedules a new one.
				if(isAppForeground(getSafeActivity())) {
					if(isKeyguardLocked(getSafeActivity()) == false) { // 屏幕未锁定
						userCenter.reloadTasks();
					}
					TaskRunner.schedule(this, interval);
				}
			}
		}, interval);
	}
	
	@SuppressWarnings("deprecation")
	private static boolean isKeyguardLocked(Context context) {
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// This returns true while the keyguard is showing or input is restricted.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if(userCenter != null) {
			userCenter.resumeLoading();
		}
	}
	
	@Override
	public void onHide() {
		super.onHide();
		if(userCenter != null) {
			userCenter.pauseLoading();
		}
	}

}
