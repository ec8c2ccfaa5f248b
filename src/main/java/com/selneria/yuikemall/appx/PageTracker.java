/*
 * Page-level helper built on ImageLoaderBase with a FavoriteChecker as host. It toggles full
 * screen, refreshes content views, reports page views and runs two timed prompts. checkHumaneCare
 * shows a toast during the midnight hour, at most once per 12 hours, using a stored timestamp.
 * showRecmdPopup reads the session's auto-recommend config, makes sure both images are cached,
 * then decides whether to show a confirm dialog; the user's choice sets the next allowed popup
 * time and may lead to showRecmdDialog. showRecmdDialog retries through retryShowRecmdDialog while
 * the image downloads. The static flags are shared by all instances.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.AppUsage;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.model.AutoRecmdConfig;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.Toaster;

import java.util.Calendar;

public class PageTracker extends ImageLoaderBase {
	/**
	 * Set while the confirm dialog is up and cleared by either of its buttons; while set,
	 * showRecmdPopup returns false at once.
	 */
	static public boolean popupShowing;
	/**
	 * Set when the share API reports it is not authorized.
	 */
	static public boolean popupSuppressed;
	
	private final FavoriteChecker host;
	
	public PageTracker(FavoriteChecker favoriteChecker) {
		super(favoriteChecker, AppCore.appContext);
		this.host = favoriteChecker;
	}
	
	/**
	 * Keeps the status bar when the flag is set; otherwise the host's window goes full screen.
	 */
	public void applyStatusBar(boolean statusFlag) {
		Window window = host.getHostActivity().getWindow();
		if (statusFlag) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * Lets the Yk views at the top of the activity's content measure and lay out again.
	 */
	public void refresh(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Only direct children of the content root are checked, not deeper descendants.
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			View child = content.getChildAt(i);
			if (child instanceof com.selneria.yuikemall.control.Refreshable) {
				((com.selneria.yuikemall.control.Refreshable) child).refresh();
			}
		}
		content.requestLayout();
	}
	
	public void onPageVisible(String pageName) {
		StatsReporter.trackPage(AppCore.appContext, pageName);
	}
	
	/**
	 * Synchronized on the class. Example: opened at 00:10 and again at 00:40 the same night, the
	 * toast shows once, because the stored time is less than 12 hours old. At 00:05 the next night
	 * the gap exceeds 12 hours, so it shows again.
	 */
	public static synchronized void checkHumaneCare(LoaderHost loaderHost) {
		Calendar c = Calendar.getInstance();
		long t = System.currentTimeMillis();
		int hh = c.get(Calendar.HOUR_OF_DAY);
		// HOUR_OF_DAY 0 covers 00:00 to 00:59 local time.
		if (hh == 0 && AppCore.getLong("last_checkHumaneCare", 0L) < t - 43200000L) {
			AppCore.putLong("last_checkHumaneCare", System.currentTimeMillis());
			final String message = AppParameter.HumaneCare_midnight_tip_message.getValue();
			Toaster.makeToast(loaderHost.getHostActivity(), message, Toast.LENGTH_LONG).show();
			return;
		}
	}
	
	/**
	 * 显示自动推荐的对话框
	 */
	public static synchronized boolean showRecmdPopup(final LoaderHost loaderHost) {
		// Only one confirm dialog can be up at a time.
		if (popupShowing) return false;
		
		LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
		if (lcConfig != null && lcConfig.getAutoRecmd() != null) {
			final AutoRecmdConfig rcmf = lcConfig.getAutoRecmd();
			
			//如果图片素材不存在，则立刻触发一次下载。
			{
				// The images are checked in order. If the main image is missing, only it is
				// predownloaded and false is returned. The space image is checked only once the
				// main one is cached or its URL is empty, and the dialog is considered only when
				// both URLs are non-empty and both files exist.
				String cachePath = ResourceUrls.getCachePath(BusinessType.Launcher, rcmf.getRecmdImageUrl(), null);
				if (!TextUtils.isEmpty(rcmf.getRecmdImageUrl()) && !FileUtil.isFileExists(cachePath)) {
					ImageLoader.predownload(loaderHost.getLoaderContext(), BusinessType.Launcher, null, rcmf.getRecmdImageUrl(), null);
				} else {
					cachePath = ResourceUrls.getCachePath(BusinessType.Launcher, rcmf.getRecmdImageUrlSpace(), null);
					if (!TextUtils.isEmpty(rcmf.getRecmdImageUrlSpace()) && !FileUtil.isFileExists(cachePath)) {
						ImageLoader.predownload(loaderHost.getLoaderContext(), BusinessType.Launcher, null, rcmf.getRecmdImageUrlSpace(), null);
					} else {
						//已经都下载好了，可以正常显示
						if (!TextUtils.isEmpty(rcmf.getRecmdImageUrl()) && !TextUtils.isEmpty(rcmf.getRecmdImageUrlSpace())) {
							// A null or false getAuthBlankly takes a one-time path. The stored
							// flag is cleared on the first call even for a guest or a signed-out
							// user, and only a signed-in non-guest gets showRecmdDialog, with no
							// confirm dialog. This path always returns false.
							if (rcmf.getAuthBlankly() == null || !rcmf.getAuthBlankly()) {
								//老用户只自动推荐一次，不弹出确认对话框
								if (AppCore.getBoolean("old_people_xback_doAutoRecmd", true)) {
									AppCore.putBoolean("old_people_xback_doAutoRecmd", false);
									
									if (!AccountManager.isSessionValid() || AccountManager.isCurrentGuest()) {
										
									} else {
										showRecmdDialog(loaderHost, true);
									}
								}
								
								if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()
										|| AppUsage.getUsageMillis() < rcmf.getUsetimePopup() * 60000L * 2L
										|| System.currentTimeMillis() >= AppCore.getLong("next_recmd_popup_time", 0L)) {
									
								}
								return false;
							}
							
							if (rcmf.getAuthBlankly() != null && rcmf.getAuthBlankly()) {
								//如果是只支持推荐给已经登陆的用户
								if (rcmf.getRecmdOnlyLogin() != null
										&& rcmf.getRecmdOnlyLogin()
										&& (!AccountManager.isSessionValid() || AccountManager.isCurrentGuest())) {
									return false;
								}
								
								//使用时长 rcmf.getUsetimePopup() 分钟以及下次弹出时间，必须满足
								if (AppUsage.getUsageMillis() < rcmf.getUsetimePopup() * 60000L
										|| System.currentTimeMillis() < AppCore.getLong("next_recmd_popup_time", 0L)) {
									return false;
								}
							}
							
							// Set before the dialog is built so later calls return early; only the
							// two button listeners reset it.
							popupShowing = true;
							final DialogInterface.OnClickListener onClickListener_positive = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Accepting postpones the next popup by getXxtimeOk days, for
									// example 3 gives now + 259200000 ms, then starts the
									// recommendation in manual mode.
									popupShowing = false;
									/*********开始推荐*********/
									AppCore.putLong("next_recmd_popup_time", System.currentTimeMillis() + rcmf.getXxtimeOk()*86400000L);
									
									showRecmdDialog(loaderHost,false);
								}
							};
							final DialogInterface.OnClickListener onClickListener_negative = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Declining postpones by getXxtimeCancel days instead and
									// starts nothing.
									popupShowing = false;
									/*********不开始推荐*********/
									AppCore.putLong("next_recmd_popup_time", System.currentTimeMillis() + rcmf.getXxtimeCancel()*86400000L);
								}
							};
							
							// Not cancelable, so the user must press a button; the buttons are the
							// only places in this class that reset popupShowing.
							CardDialogs.showConfirmDialog(loaderHost.getHostActivity(),
								rcmf.getMessage(),
								rcmf.getButtonOk(),
								rcmf.getButtonCancel(),
								onClickListener_positive,
								onClickListener_negative, false, false)
								.setCancelable(false);
							
							// True only on the path that shows the confirm dialog.
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	public static void showRecmdDialog(LoaderHost loaderHost, boolean autoOrManual) {
		retryShowRecmdDialog(loaderHost, autoOrManual, 0);
	}
	
	/**
	 * Proceeds only if the share API is authorized and the config has both image URLs. While the
	 * main image is not cached, it starts a predownload and reschedules itself after 60 seconds
	 * with attempt + 1. attempt is tested inside the delayed runnable, so calls with 0, 1 and 2
	 * run, and the third still predownloads and schedules a run that does nothing.
	 */
	public static void retryShowRecmdDialog(final LoaderHost loaderHost, final boolean autoOrManual, final int attempt) {
		ShareHelper.nextId();
		if (ShareHelper.weiboApi.isAuthorized()) {
			LcConfig lcc = DeepLinkRouter.getSessionConfig();
			if (lcc == null || lcc.getAutoRecmd() == null) {
				
			} else {
				String imageUrl = lcc.getAutoRecmd().getRecmdImageUrl();
				String cachePath = ResourceUrls.getCachePath(BusinessType.Launcher, imageUrl, null);
				
				String space_imageUrl = lcc.getAutoRecmd().getRecmdImageUrlSpace();
				
				if (TextUtils.isEmpty(space_imageUrl) || TextUtils.isEmpty(imageUrl)) {
					//配置信息不完整
					
				} else {
					if (!TextUtils.isEmpty(imageUrl) && !FileUtil.isFileExists(cachePath)) {
						ImageLoader.predownload(loaderHost.getLoaderContext(), BusinessType.Launcher, null, imageUrl, null);
						
						//延迟重试，最多重试两次
						TaskRunner.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (attempt < 2) {
									retryShowRecmdDialog(loaderHost, autoOrManual, attempt+1);
								}
							}
						}, 60000L);
						
						return;
					}
					
					String subject = AppParameter.selneria_recmd_tofriend_subject.getValue().trim();
					final String text = AppParameter.selneria_recmd_tofriend_text.getValue().trim();
				}
			}
		} else {
			//分享接口不可用，记录状态
			popupSuppressed = true;
		}
	}
}
