/*
 * Abstract Application that the concrete app subclasses to supply the user session, navigation,
 * tracking and shared screens. Only channel lookup, feedback and event posting are implemented
 * here, each handing off to a helper.
 */
package com.selneria.yuikemall;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.umeng.fb.FeedbackAgent;
import com.selneria.AppCore;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.Navigator;

/**
 * The application as the framework sees it (AppCore.app): the session, deep links, the login and
 * about screens and event upload come from the concrete app; app-wide events go to the message
 * bus.
 */
public abstract class BaseApplication extends Application {

	public abstract String getTrackingParams(LoaderHost host);

	public abstract LcConfig getSessionConfig();

	public abstract String getApkDownloadUrl();

	public abstract void prepareCaches();

	public abstract long getCurrentUserId();

	public abstract long getCurrentLoginType();

	public abstract String getCurrentAccessToken();

	public abstract long getDeviceIndex(long defaultValue);

	public abstract int nextShareId();

	public abstract void openUri(Activity activity, String uri, LoaderHost host, int requestCode);

	public abstract boolean handleLink(Activity caller, View pressed, String link, boolean requestFocus);

	public abstract void showAbout(Activity activity);

	public abstract void uploadEvent(BaseEntity entity, int entityType, String objectCode, String extra);

	public abstract void showLogin(Activity activity);

	public abstract void showMyMessages(Activity activity);

	/**
	 * Resolved by Navigator from this application on every call; nothing is cached here.
	 */
	public String getChannel() {
		return Navigator.getChannel(this);
	}

	public void showFeedback(Activity activity) {
		// Opens the feedback library's own screen on top of the given activity.
		new FeedbackAgent(activity).startFeedbackActivity();
	}

	/**
	 * Posts the event to the app's message bus; the registered screens get it in onMessage.
	 */
	public void postEvent(int what, Object obj) {
		AppCore.eventBus.post(what, obj);
	}

	/**
	 * Same as the two-argument form, with an integer argument carried alongside the object.
	 */
	public void postEvent(int what, Object obj, int arg1) {
		AppCore.eventBus.post(what, obj, arg1);
	}
}
