/*
 * Acts as an uncaught-exception handler that turns a crash into a recorded stack trace. It then
 * either passes the exception to the handler that was the default when it was constructed, or
 * finishes every registered activity and exits the process. Navigator.isDefaultCrashHandling
 * chooses which path to take. Activities enter and leave a static list, shared by all instances,
 * through addActivity and removeActivity. The context is held weakly, and if it has already been
 * collected nothing is logged or finished.
 */
package com.selneria.yuikemall;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.selneria.ErrorLog;
import com.selneria.yuikemall.util.Navigator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private final WeakReference<Context> contextRef;
	/**
	 * Captured once in the constructor, so it is whatever default handler was installed at that
	 * moment.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler;
	
	private static final ArrayList<Activity> activities = new ArrayList<Activity>();
	/**
	 * Locks on the class. An exception while finishing one activity is swallowed so the rest still
	 * close, and then the process exits with status 10.
	 */
	private static synchronized void finishAllActivities(){
		for(Activity activity : activities){
			try {
				activity.finish();
				activity.moveTaskToBack(true);	
			} catch (Exception e) {
			}
		}
		activities.clear();
		
		System.exit(10);
	}
	public static void addActivity(Activity activity){
		// The contains check keeps each activity in the list at most once.
		if(activity != null && !CrashHandler.activities.contains(activity)){
			CrashHandler.activities.add(activity);	
		}
		
	}
	public static void removeActivity(Activity activity){
		if(activity != null && CrashHandler.activities.contains(activity)){
			CrashHandler.activities.remove(activity);	
		}
		
	}
	
	public CrashHandler(Context context){
		this.contextRef = new WeakReference<Context>(context);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// The trace is rendered into a string first so it can be recorded after the analytics and
		// Navigator crash hooks have run.
		ex.printStackTrace(printWriter);
		
		final Context context = contextRef.get();
		if(context != null){
			// 结束umeng
			MobclickAgent.onKillProcess(context);
			
			
			Navigator.onAppCrash(context);

			final String errorlog = result.toString();
			ex.getClass().getName();
			ErrorLog.record(errorlog);
			
			// 交给默认处理器，或者退出所有的Activity
			if(Navigator.isDefaultCrashHandling(context)){
				if(defaultHandler != null){
					defaultHandler.uncaughtException(thread, ex);
				}
			}else{

				// 退出所有的Activity
				CrashHandler.finishAllActivities();
			}
		}
	}

}
