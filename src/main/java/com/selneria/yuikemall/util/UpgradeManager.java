/*
 * Drives the self-update: it reads update settings from the session config, decides whether a
 * newer version exists, shows a dialog, downloads the package to external storage and opens the
 * system installer. checkUpdate limits checks to one every eight days through shared preferences.
 * It then reuses a single instance whose CheckUpdateThread reports back through handler message
 * codes, which handleMessage turns into dialogs, toasts and a progress popup. User downloads and
 * the silent Wi-Fi pre-download both go through downloadWithLock, so only one runs at a time and
 * both write the same vercode-named file.
 */
package com.selneria.yuikemall.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.ErrorLog;
import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.StatsKey;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.control.YkLoadingPopupW;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public class UpgradeManager implements CountdownListener {

	/**
	 * Supplies unique suffixes for temporary download files and, in develop mode, the base of a
	 * fake server version code.
	 */
	private final static AtomicLong tempFileCounter = new AtomicLong(0);
	/**
	 * Set and cleared only by BackgroundCheckRunnable, so an overlapping background check skips
	 * instead of queueing on the download lock.
	 */
	static boolean checkingInProgress = false;
	private final static Object downloadLock = new Object();
	/**
	 * Created once and reused; each startUpdate points it at the calling activity and force flag.
	 */
	private static UpgradeManager instance = null;
	private static UpdateDialogCallback updateDialogCallback = null;
	Activity activity;
	boolean forceUpdate = false;
	/**
	 * serverVersionCode through updateMessage are filled by isUpdateAvailable on the check thread
	 * and read later by handleMessage when it builds the dialog.
	 */
	private long serverVersionCode;
	private String versionName;
	private long apkSize;
	private String apkUrl;
	private String updateMessage;

	final Handler handler = new DragGridHandler(this);
	/**
	 * Non-null only between messages 10 and 11, while the download progress popup is on screen.
	 */
	private YkLoadingPopupW loadingPopup = null;

	final static void showToast(Context context, String msg, int duration)
	{
		// Toasts are created on the main thread, so any other thread posts a ToastTextRunnable
		// that re-enters this method there. Failures are reported, never thrown.
		if(Thread.currentThread().getId() != AppCore.mainThreadId)
		{
			TaskRunner.runOnMainThread(new ToastTextRunnable(context, msg, duration));
			return;
		}
		try{
			Toaster.makeToast(context, msg, duration).show();
		}catch(Exception e){
			ErrorLog.report("Toast_makeText", e);
		}
	}

	final static void showToastRes(Context context, int resId, int duration)
	{
		if(Thread.currentThread().getId() != AppCore.mainThreadId)
		{
			TaskRunner.runOnMainThread(new ToastResRunnable(context, resId, duration));
			return;
		}

		try{
			Toaster.makeToastRes(context, resId, duration).show();
		}catch(Exception e){
			ErrorLog.report("Toast_makeText", e);
		}
	}

	/**
	 * Removing the key makes the stored day default to 0, so the next checkUpdate passes the
	 * interval test at once.
	 */
	public static synchronized void resetCheckDay() {
		final SharedPreferences sp = AppCore.appContext.getSharedPreferences("Upgrader", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.remove("last_check_day_key");
		edt.commit();
	}

	public synchronized static boolean checkUpdate(Activity activity, boolean force) {
		boolean checked = false;
		final SharedPreferences sp = AppCore.appContext.getSharedPreferences("Upgrader", Context.MODE_PRIVATE);
		final int last_check_day = sp.getInt("last_check_day_key", 0); // 这个天数实际上不能超过int的范围
		Calendar c = Calendar.getInstance();
		final int day_of_year = c.get(Calendar.DAY_OF_YEAR);
		final int year = c.get(Calendar.YEAR);
		// Days counted with 365-day years. A stored key of 1000 blocks checks until the key
		// exceeds 1007, eight days later. Day 365 of one year and day 1 of the next still differ
		// by one.
		final int day_key = day_of_year + 365 * year;
		if (day_key > (last_check_day + 7) || force) {
			// The day is stored before the check thread starts, so a failed or silent check still
			// holds off the next one for the full interval.
			SharedPreferences.Editor edt = sp.edit();
			edt.putInt("last_check_day_key", day_key);
			edt.commit();

			// 开始检测线程
			startUpdate(activity, force);
			checked = true;
		}
		return checked;
	}

	private static void startUpdate(Activity activity, boolean force) {
		if (instance == null) {
			instance = new UpgradeManager(activity);
		}
		// The reused instance is pointed at the current caller so that later dialogs and the
		// installer launch use this activity.
		instance.activity = activity;
		instance.forceUpdate = force;
		instance.runCheckThread();
	}

	private UpgradeManager(Activity activity) {
		this.activity = activity;
	}

	private void runCheckThread() {
		CheckUpdateThread thread = new CheckUpdateThread(this);
		thread.start();
	}

	/**
	 * Returns whether the server version is newer than the installed one and, as a side effect,
	 * fills the fields the update dialog shows.
	 */
	final boolean isUpdateAvailable(Context context)
	{
		// Develop mode always reports an update. It uses a version code one above the temp-file
		// counter, a fixed 4 MB size, the developer download URL as the message and a name that
		// shows the force flag.
		if(DebugFlags.isDevelopKey()){
			serverVersionCode = tempFileCounter.get() + 1;
			apkSize = 4 * 1024 * 1024;
			apkUrl = AppCore.appContext.getApkDownloadUrl();
			updateMessage = apkUrl;
			versionName = "Develop-" + forceUpdate;

			LcConfig _config = AppCore.appContext.getSessionConfig();
			if(_config != null)
			{
				UpdateConfig _uc = _config.getUpdate();
				if(_uc != null && !TextUtils.isEmpty(_uc.getDebugServ())){
					updateMessage += "\n" + _uc.getDebugServ();
					if(!TextUtils.isEmpty(_uc.getDebugClient())){
						updateMessage += "\n" + _uc.getDebugClient();
					}
				}
			}
			return true;
		}
		else{
			final LcConfig _config = AppCore.appContext.getSessionConfig();
			if(_config == null || _config.getUpdate() == null)
				return false;
			final UpdateConfig cf = _config.getUpdate();
			final ArrayList<String> updateUrls = cf.getUrls();
			// With no configured URL there is never an update, whatever the version numbers say.
			if(updateUrls == null || updateUrls.size() <= 0)
				return false;

			serverVersionCode = cf.getVercode();
			versionName = cf.getVername();
			apkSize = cf.getSize();
			// Picks a random mirror: with three URLs and a draw of 7421, the index is 7421 % 3 =
			// 2.
			apkUrl = cf.getUrls().get(((int)(Math.random() * 10000)) % updateUrls.size());
			updateMessage = cf.getUplog();
			if(!TextUtils.isEmpty(cf.getDebugServ())){
				updateMessage += "\n" + cf.getDebugServ();
				if(!TextUtils.isEmpty(cf.getDebugClient())){
					updateMessage += "\n" + cf.getDebugClient();
				}
			}

			final String apkFilePath = UpgradeManager.getLocalApkPath();
			// Applies only to background checks where the newer package is not downloaded yet.
			// Each prompt raises a stored counter, and from the fourth check on the check day is
			// reset and false is returned, which suppresses the dialog. Forced checks never touch
			// the counter.
			if (!forceUpdate && !FileUtil.isFileExists(apkFilePath) && serverVersionCode > Navigator.getVersionCode(context)) {
				int tip_count = AppCore.getInt("background_newapk_install_tipCount", 0);
				if(tip_count >= 3){
					// 已经提示过3次，重置检查日期，本次不再提示
					UpgradeManager.resetCheckDay();
					return false;
				}
				tip_count += 1;
				AppCore.putInt("background_newapk_install_tipCount", tip_count);
			}

			return serverVersionCode > Navigator.getVersionCode(context);
		}
	}

	public static void setUpdateDialogCallback(UpdateDialogCallback callback) {
		updateDialogCallback = callback;
	}

	/**
	 * Uses the registered callback when one is set. Otherwise it shows the built-in dialog, whose
	 * text is the formatted size line followed by the update message.
	 */
	private static void showUpdateDialog(Activity activity, long apkSize, long serverVersionCode,
										 String versionName, String updateMessage,
										 DialogInterface.OnClickListener listener) {
		if (null != updateDialogCallback) {
			updateDialogCallback.show(activity, apkSize, serverVersionCode, versionName, updateMessage, listener);
		} else {
			String format = SizeFormatUtil.formatFileSize(apkSize, true);
			String content = activity.getString(R.string.up_content_tip, versionName, serverVersionCode, format);
			if(DebugFlags.isDevelopKey()){
			}
			content = content + updateMessage;
			DialogHelper.show(activity, content, activity.getString(R.string.btn_sure), activity.getString(R.string.btn_cancel),
					listener, null, DialogStyle.LINE4
			);
		}
	}

	@Override
	@TargetApi(8)
	public void handleMessage(DragGridHandler handlerHolder, Message msg) {
		// Message codes: 3 latest-version dialog, 1 update dialog, 4 download or install failure
		// toast, 5 missing package toast, 10 open the progress popup, 11 close it, 12 update its
		// text.
		if (msg.what == 3) {
			DialogHelper.show(activity, R.string.up_current_is_the_newest, R.string.btn_sure, 0, null, null);
		}
		if (msg.what == 1) {
			UpdateClickListener listener = new UpdateClickListener(this);
			showUpdateDialog(activity, apkSize, serverVersionCode, versionName, updateMessage, listener);
		}
		if (msg.what == 4) {
			showToastRes(activity, R.string.up_downinstapk_error, Toast.LENGTH_SHORT);
		}
		if (msg.what == 5) {
			showToastRes(activity, R.string.up_apkfile_not_exist, Toast.LENGTH_SHORT);
		}
		// The popup null checks make 10 and 11 harmless to repeat, and they drop progress messages
		// that arrive when no popup is shown.
		if (msg.what == 10 && loadingPopup == null) {
			loadingPopup = new YkLoadingPopupW(activity, false);
			loadingPopup.showWithTextRes(R.string.up_downloading);
		}
		if (msg.what == 11 && loadingPopup != null) {
			loadingPopup.dismissPopup();
			loadingPopup = null;
		}
		if (msg.what == 12 && loadingPopup != null) {
			final int completeCount = msg.arg1;
			// Computes arg1 bytes done over arg2 expected: 512000 of 1024000 gives 50, shown as
			// "50%" followed by the formatted byte count.
			final int percent = Math.round(1.0f * completeCount * 100 / msg.arg2);
			final String format = SizeFormatUtil.formatFileSize(completeCount, true);
			final String show = String.format("%d%% %s", percent, format);
			loadingPopup.setMessage(show);
		}
	}

	/**
	 * Starts a new DownloadThread bound to this instance, whatever the network state.
	 */
	final void startDownloadThread() {
		if(!NetworkUtils.isNetworkAvailable(AppCore.appContext)){
		}
		DownloadThread t = new DownloadThread(this);
		t.start();
	}

	/**
	 * Downloads and then installs, blocking the calling thread. It performs network reads, so it
	 * cannot run on the main thread; progress reaches the UI only through handler messages.
	 */
	final void downloadApk(){
		handler.sendEmptyMessage(10);

		// 下载安装期间保持屏幕点亮
		PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mallapp");
		wl.acquire();

		try
		{{
			final Holder<String> holder = new Holder<String>();
			// Passing the handler enables progress messages. isPreCheck false drops the Wi-Fi
			// requirement and, in develop mode, forces a fresh download; holder.value carries the
			// reason when no path comes back.
			final String localPath = downloadWithLock(handler, apkUrl, false, holder);
			if(TextUtils.isEmpty(localPath)){
				throw new IOException("localPath is null -- " + holder.value);
			}
			installApk(localPath);
		}}
		catch(Exception e)
		{{
			// Any failure, including the empty-path IOException, becomes the failure toast plus an
			// error report.
			handler.sendEmptyMessage(4);
			ErrorLog.report("x", e);
		}}
		finally
		{
			// Always closes the popup. The wake lock is acquired again with a 10 s timeout, and
			// WakeLockReleaseRunnable releases it after the same delay, so the screen stays on
			// while the installer opens.
			handler.sendEmptyMessage(11);
			// 10秒之内有效，然后等待10秒时间再关闭
			wl.acquire(10 * 1000);
			handler.postDelayed(new WakeLockReleaseRunnable(this, wl), 10 * 1000);
		}
	}

	public static void checkUpdateInBackground() {
		TaskExecutor.INSTANCE.execute(new BackgroundCheckRunnable(), TaskPriority.WaterfallLevelSmaller);
	}

	static String downloadWithLock(Handler handler, String url, boolean isPreCheck, Holder<String> holder){
		// One static lock serializes the background pre-download and the user download. A user
		// download that waits behind a finished pre-download then finds the final file already in
		// place and reuses it.
		synchronized(downloadLock){
			return resolveApkFile(handler, url, isPreCheck, holder);
		}
	}

	/**
	 * Builds the same path string that resolveApkFile uses, so the two concatenations must stay in
	 * step. It returns null when the config has no update section, and the path depends only on
	 * the config's vercode, not on whether the file exists.
	 */
	public static String getLocalApkPath(){
		final LcConfig _config = AppCore.appContext.getSessionConfig();
		if(_config == null || _config.getUpdate() == null)
			return null;

		final UpdateConfig cf = _config.getUpdate();
		final String apkFileDirPath = StoragePaths.getExternalStoragePath() + "/" + AppCore.appName + "/";
		final String apkFilePath = apkFileDirPath + "/" + AppCore.appName + "-release_VC" + cf.getVercode() + ".apk";
		return apkFilePath;
	}

	/**
	 * Returns the local package path, or null. In every case holder.value ends up holding either
	 * the path or the reason for failing.
	 */
	private static String resolveApkFile(Handler handler, String apkUrl, boolean isPreCheck, Holder<String> holder){
		// Silent pre-checks download only over Wi-Fi.
		if(isPreCheck && !NetworkUtils.isWifiConnected(AppCore.appContext)){
			holder.value = "!Network.isWifiConnected(Yuikelib.appContext)";
			return null;
		}

		final LcConfig _config = AppCore.appContext.getSessionConfig();
		if(_config == null || _config.getUpdate() == null){
			holder.value = "config == null || config.getUpdate() == null";
			return null;
		}

		final UpdateConfig cf = _config.getUpdate();
		// Develop mode proceeds even when the server version is not newer.
		if(cf.getVercode() <= Navigator.getVersionCode(AppCore.appContext) && !DebugFlags.isDevelopKey()){
			holder.value = "update.getServ_vercode() <= AppUtil.getVersionCode(Yuikelib.appContext) && !DevelopModeSetting.isDevelop()";
			return null;
		}

		// 未指定下载地址时：开发模式用开发者地址，否则随机选一个服务器地址
		if(apkUrl == null){
			if(!DebugFlags.isDevelopKey()){
				apkUrl = cf.getUrls().get(((int)(Math.random() * 10000)) % cf.getUrls().size());
			}
			else{
				apkUrl = AppCore.appContext.getApkDownloadUrl();
			}
		}

		final String apkFileDirPath = StoragePaths.getExternalStoragePath() + "/" + AppCore.appName + "/";

		final File apkFileDir = new File(apkFileDirPath);
		// Deletes packages and leftover temp files whose embedded version is no newer than the
		// installed one. For ".../x-release_VC42.apk.3", the text after the last "_VC" is
		// "42.apk.3", which is cut at ".apk" to give 42.
		if(apkFileDir.exists() && apkFileDir.isDirectory()){
			// 删除已经改版的旧安装包
			for(File f : apkFileDir.listFiles()){
				final String p = f.getAbsolutePath();
				if(p.matches(".*_VC[0-9]+\\.apk") || p.matches(".*_VC[0-9]+\\.apk\\.[0-9]+")){
					final String sub = p.substring(p.lastIndexOf("_VC") + 3);
					final int end = sub.indexOf(".apk");
					final String vercode = sub.substring(0, end);
					final int vercodeInt = Integer.parseInt(vercode);
					if(vercodeInt <= Navigator.getVersionCode(AppCore.appContext)){
						f.delete();
					}
				}
			}
		}

		final String apkFilePath = apkFileDirPath + "/" + AppCore.appName + "-release_VC" + cf.getVercode() + ".apk";
		// An existing final file is reused, except in develop mode outside a pre-check, where it
		// is downloaded again.
		if(FileUtil.isFileExists(apkFilePath) && (!DebugFlags.isDevelopKey() || isPreCheck)){
			// 如果是开发模式，由于每次返回的apkFile名字会一样，就没有更新，所以必须删除之前的文件，并重新下载
			// 如果是检测更新，如果文件存在，即使是开发模式也没有必要重新下载
			holder.value = apkFilePath;
			return apkFilePath;
		}
		else{
			// Downloads into a numbered temp file such as ".apk.7", so a partial or rejected
			// download never sits under the final name. Only after success is the old file deleted
			// and the temp file renamed.
			final String tempApkFilePath = apkFilePath + "." + tempFileCounter.incrementAndGet();
			try{
				downloadFile(apkUrl, tempApkFilePath, handler, cf.getSize(), isPreCheck);
			}catch(IOException e){
				FileUtil.deleteFile(tempApkFilePath);
				if(DebugFlags.isDevelopKey()){
					// In develop mode the error also appears as a long toast, which showToast
					// posts to the main thread.
					showToast(AppCore.appContext, e.toString(), Toast.LENGTH_LONG);
				}
				holder.value = e.toString();
				return null;
			}
			FileUtil.deleteFile(apkFilePath);
			new File(tempApkFilePath).renameTo(new File(apkFilePath));
			holder.value = apkFilePath;
			return apkFilePath;
		}
	}

	private static void downloadFile(String apkUrl, String localPath, Handler handler, long size, boolean precheck) throws IOException {
		URL url = new URL(apkUrl);
		// Creates the target directory chain before writing. The first chunk must hold at least
		// four bytes, and those bytes are kept as hex for the signature check at the end.
		new File(localPath).getParentFile().mkdirs();
		long begin = System.currentTimeMillis();
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(AppCore.connectTimeout);
		conn.setReadTimeout(AppCore.readTimeout);
		conn.connect();
		InputStream in = null;
		FileOutputStream out = null;
		String fileClass = "";
		try {
			in = conn.getInputStream();
			out = new FileOutputStream(localPath);
			byte[] buffer = new byte[1024];
			int length  = -1;
			int completeCount = 0;
			// A read returning 0 or -1 ends the loop.
			while ((length = in.read(buffer)) > 0) {
				if(completeCount == 0){
					if(length < 4)
						throw new IOException("Not Apk File!!");
					fileClass = String.format("%02X%02X%02X%02X", buffer[0], buffer[1], buffer[2], buffer[3]);
				}
				completeCount += length;
				if(handler != null){
					android.os.Message msg = handler.obtainMessage();
					msg.what = 12;
					msg.arg1 = completeCount;

					// The long size is cut to int. Once the bytes done reach it, or when it is 0,
					// arg2 becomes done + 1 so the percentage never divides by zero: 2048 done
					// against a size of 2000 gives 2048/2049, shown as 100.
					msg.arg2 = (int)size;
					if(msg.arg1 >= msg.arg2)
						msg.arg2 = completeCount + 1;

					handler.sendMessage(msg);
				}
				out.write(buffer, 0, length);
			}
		} finally {
			if(in != null)
				in.close();
			if(out != null)
				out.close();
		}
		long end = System.currentTimeMillis();
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Rounds the duration to whole seconds, then to one significant digit: 23456 ms becomes
		// 23000 and then 20000; 345678 ms becomes 346000, then 340000, then 300000.
		long timeUse = Math.round((end - begin) * 1f / 1000) * 1000;
		if(timeUse > 1000) timeUse = timeUse / 1000 * 1000;
		if(timeUse > 10000) timeUse = timeUse / 10000 * 10000;
		if(timeUse > 100000) timeUse = timeUse / 100000 * 100000;
		StatsReporter.onStatEvent(AppCore.appContext, StatsKey.Performance_DownloadApkv4,
				"Hour", "" + hour,
				"DownloadUrl", apkUrl + " / " + fileClass,
				"TimeUse2", "" + timeUse,
				"IsWifi", "" + NetworkUtils.isWifiConnected(AppCore.appContext),
				"IsBackground", "" + precheck
		);
		// The signature is checked only after the file is written and the stats are sent, so
		// rejected downloads are still reported. The IOException thrown here makes resolveApkFile
		// delete the temp file.
		if(!fileClass.equalsIgnoreCase("504B0304")){
			throw new IOException("Not Apk File -- " + fileClass);
		}
	}

	/**
	 * Opens the installer with ACTION_VIEW on a file Uri, using FLAG_ACTIVITY_NEW_TASK to start it
	 * as its own task. A missing file sends message 5 instead.
	 */
	public void installApk(final String localApkPath){
		final Intent it = new Intent(Intent.ACTION_VIEW);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		File file = new File(localApkPath);
		if(!file.exists()){
			handler.sendEmptyMessage(5);
		}
		else{
			it.setDataAndType(Uri.fromFile(file), getMimeType(file));
			activity.startActivity(it);
		}
	}

	private static String getMimeType(File file){
		String file_path = file.getName();
		String extension = file_path.substring(file_path.lastIndexOf(".") + 1, file_path.length()).toLowerCase();
		String type = "*";
		if(extension.equals("m4a") || extension.equals("mp3")
				|| extension.equals("mid") || extension.equals("xmf")
				|| extension.equals("ogg") || extension.equals("wav") ) {
			type = "audio";
		}
		else if(extension.equals("3gp") || extension.equals("mp4")){
			type = "video";
		}
		else if(extension.equals("jpg") || extension.equals("gif")
				|| extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
			type = "image";
		}
		else if(extension.equals("apk")){
			type = "application/vnd.android.package-archive";
		}
		if(extension.equals("apk")){
			type = type;
		}else{
			type += "/*";
		}
		return type;
	}

}
