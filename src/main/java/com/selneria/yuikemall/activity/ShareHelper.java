/*
 * Entry points for sharing to Weibo and WeChat. Each path first checks whether the share image is
 * already in the local cache. If it is not, a download task is queued and its listener carries the
 * chain on; otherwise sharing starts at once. Weibo goes through ShareTask and then
 * WeiboShareTask, and WeChat goes through ShareCallback and ShareCompleteTask. Background work is
 * queued on TaskExecutor at WaterfallLevelBigger, while toasts, dialogs and the host resume call
 * are posted through TaskRunner.
 */
package com.selneria.yuikemall.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selneria.Systemx;
import com.selneria.TaskRunner;
import com.selneria.widget.ResourceHelper;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.auth.AuthProvider;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.H5ShareInfo;
import com.selneria.yuikemall.model.ShareInfo;
import com.selneria.yuikemall.util.FileUtil;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ShareHelper {
	/**
	 * Created once, when the class loads. Every Weibo share uses it, and so does the authorization
	 * check in shareAll.
	 */
	public static final AuthProvider weiboApi = AuthProvider.create(LoginType.YkSinaWeibo);
	
	private static final AtomicInteger requestCounter = new AtomicInteger(0);
	/**
	 * Being atomic, it gives concurrent callers distinct values. The first call returns 1, and
	 * after Integer.MAX_VALUE the count wraps to negative.
	 */
	public static final int nextId(){return requestCounter.incrementAndGet();}
	
	private static final ReentrantLock lock = new ReentrantLock(true);

	/**
	 * showToast is passed on to WeiboCallback, where it gates the result toasts.
	 */
	static void shareToWeibo(int type, String caption, String url, boolean showToast) {
		WeiboShareTask task = new WeiboShareTask(type, caption, url, showToast);
		TaskExecutor.INSTANCE.execute(task, TaskPriority.WaterfallLevelBigger);
	}

	/**
	 * Nothing is posted when showToast is false.
	 */
	static void showToast(int yk_id, boolean showToast) {
		if ( showToast ) {
			ToastTask task = new ToastTask(yk_id);
			TaskRunner.post(task);
		}
	}

	/**
	 * replace is called again until no double space is left, because one pass only partly shortens
	 * a run. For example, "a   b " becomes "a  b ", then "a b ", and trim gives "a b". Only
	 * ordinary spaces are merged, and null is returned unchanged.
	 */
	private static final String collapseSpaces(String content) {
		if ( content != null ) {
			// 连续多个空格
			while ( content.contains("  ") ) {
				content = content.replace("  ", " ");
			}

			// 去除首尾空格
			content = content.trim();
		}
		return content;
	}

	/**
	 * Weibo path. A null business type falls back to Businiss. ShareTask receives gcp as its
	 * preferred link, the cached image path as its post image, and allowOnlyWiFi as its last flag.
	 */
	private static void shareWithoutBgInner(int id, String caption, String title, String imageUrl, String destUrl,
                                            BusinessType businessType, String gcp, boolean showToast, boolean allowOnlyWiFi,
                                            ShareInfo info) {
		if (businessType == null) {
			businessType = BusinessType.Businiss;
		}

		caption = collapseSpaces(caption);

		final String imageUrlx = ResourceUrls.getCachePath(businessType, imageUrl, null);
		final String destUrlx = ResourceUrls.getCachePath(businessType, destUrl, null);

		ShareTask task = new ShareTask(gcp, info, showToast, id, caption, imageUrlx, allowOnlyWiFi);

		// If imageUrl is empty or its file is already on disk, ShareTask is queued right away.
		// Otherwise UploadTask downloads imageUrl first, and its callback passes destUrl and
		// destUrlx to runAfterUpload.
		if ( !TextUtils.isEmpty(imageUrl) && !FileUtil.isFileExists(imageUrlx) ) {
			UploadTask uploadTask = new UploadTask(task, destUrl, destUrlx, businessType, allowOnlyWiFi, imageUrl);
			TaskExecutor.INSTANCE.execute(uploadTask, TaskPriority.WaterfallLevelBigger);
		} else {
			TaskExecutor.INSTANCE.execute(task, TaskPriority.WaterfallLevelBigger);
		}
	}

	/**
	 * Second check in the Weibo chain, done on the pair it is given. The allowOnlyWiFi argument
	 * becomes LoadTask's showToast, which gates the failure toast.
	 */
	static void runAfterUpload(Runnable task, String imageUrl, String imageUrlx,
                               BusinessType businessType, boolean allowOnlyWiFi) {
		if ( !TextUtils.isEmpty(imageUrl) && !FileUtil.isFileExists(imageUrlx) ) {
			LoadTask loadTask = new LoadTask(task, allowOnlyWiFi, businessType, imageUrl);
			TaskExecutor.INSTANCE.execute(loadTask, TaskPriority.WaterfallLevelBigger);
		} else {
			TaskExecutor.INSTANCE.execute(task, TaskPriority.WaterfallLevelBigger);
		}
	}

	static void postError(SelneriaException e) {
		ErrorToastTask task = new ErrorToastTask(e);
		TaskRunner.post(task);
	}

	/**
	 * share is dereferenced at once, so it must not be null. Its image URL serves as both the
	 * image and the destination. Because gcp is null, ShareTask takes its link from the ShareInfo
	 * built here.
	 */
	public static void shareFromBean(int id, final H5ShareInfo share, BusinessType btype, String caption, boolean showToast, boolean allowOnlyWiFi) {

		shareWithoutBgInner(id, caption, share.getTitle(), share.getImgUrl(), share.getImgUrl(),
				btype, null, showToast, allowOnlyWiFi, buildShareInfo(share.getTitle(), share.getDesc(), share.getImgUrl(), share.getLink()));
	}

	private static ShareInfo buildShareInfo(String title, String text, String pic, String link) {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle(title);
		shareInfo.setText(text);
		shareInfo.setPic(pic);
		shareInfo.setLink(link);

		return shareInfo;
	}

	public static void shareFromData(int id, final ShareData share, BusinessType btype, String caption, boolean showToast, boolean allowOnlyWiFi) {

		shareWithoutBgInner(id, caption, share.title, share.imageUrl, share.imageUrl, btype, null, showToast, allowOnlyWiFi,
				buildShareInfo(share.title, share.desc, share.imageUrl, share.link));
	}

	/**
	 * Timeline share: shareWithImage called with position 1, the same value shareAll uses for
	 * wxtimeline.
	 */
	public static final void shareToTimeline(LoaderHost activity, int appId, String caption, String description, String imageUrl, String url, BusinessType businessType) {
		shareWithImage(activity, appId, caption, description, imageUrl, businessType, url, 1);
	}

	/**
	 * WeChat path. When the image has to be downloaded, a progress dialog is posted before the
	 * download is queued, and ShareCallback finishes the share. Otherwise the share runs on the
	 * calling thread, using the cached path.
	 */
	public static void shareWithImage(LoaderHost activity, int appId, String caption, String description, String imageUrl, BusinessType businessType, String url, int position) {

		if (businessType == null)
			businessType = BusinessType.Businiss;

		final String imageUrlx = ResourceUrls.getCachePath(businessType, imageUrl, null);

		ShareCallback callback = new ShareCallback(activity, appId, caption, description, imageUrlx, url, position);

		if (!TextUtils.isEmpty(imageUrl) && !FileUtil.isFileExists(imageUrlx)) {
			ImageDownloadTask task = new ImageDownloadTask(businessType, imageUrl, callback);
			showDialog(activity, "准备图片...", null);
			TaskExecutor.INSTANCE.execute(task, TaskPriority.WaterfallLevelBigger);
		} else {
			WeChatShareHelper.shareWebpage(appId, caption, description, imageUrlx, url, position);
		}

	}

	/**
	 * A null apps string does nothing, and the split entries are not trimmed. Weibo needs both an
	 * authorized weiboApi and a sinaweibo entry. If both WeChat entries are present, two shares
	 * are made, at positions 0 and 1.
	 */
	public static void shareAll(LoaderHost activity, int appId, String apps, String link, String caption, String description, String imageUrl, String destUrl, ShareInfo shareInfo) {
		if (null == apps) return;
		String[] splits = apps.split(",");
		boolean sinastats = ShareHelper.weiboApi.isAuthorized() && Systemx.contains("sinaweibo", splits);
		boolean wxSession = Systemx.contains("wxsession", splits);
		boolean wxTimeline = Systemx.contains("wxtimeline", splits);

		String wxCaption = ResourceHelper.getString(R.string.share_weixin_caption);

		if (wxSession)
			ShareHelper.shareWithImage(activity, appId, wxCaption, description, imageUrl, BusinessType.Businiss, link, 0);
		if (wxTimeline)
			ShareHelper.shareWithImage(activity, appId, wxCaption, description, imageUrl, BusinessType.Businiss, link, 1);

		// In this branch sinastats is true, so ShareTask's gate is open. The true allowOnlyWiFi
		// argument turns on its Weibo toasts, and link becomes the preferred post link.
		if (sinastats)
			shareWithoutBgInner(appId, caption, description, imageUrl, destUrl, BusinessType.Businiss, link, sinastats, true, shareInfo);
	}

	static String identity(String value) {
		return value;
	}

	private static void showDialog(LoaderHost activity, String text, DialogInterface.OnClickListener listener) {
		DialogTask task = new DialogTask(activity, text, listener);
		TaskRunner.post(task);
	}

	/**
	 * ShareCallback calls this after both success and failure.
	 */
	static void postCall(LoaderHost activity) {
		ActivityCallTask task = new ActivityCallTask(activity);
		TaskRunner.post(task);
	}
}
