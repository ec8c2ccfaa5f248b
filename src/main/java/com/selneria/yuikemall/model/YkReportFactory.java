/*
 * Builds click reports and uploads them in the background. The three createReportOfType methods
 * build a report without sending it. sendReport later fills in the product number and hands the
 * report to dispatchReport, which stamps the current mid and posts the JSON on the shared
 * TaskExecutor. buildReport takes the user and device ids from AccountManager and builds a
 * three-step path of titles.
 */
package com.selneria.yuikemall.model;

import com.selneria.AppCore;
import com.selneria.yuikemall.UploadApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public
class YkReportFactory {
	/**
	 * buildReport receives the label as its title argument, so the path reads label, title,
	 * subtitle. For example, createReportOfType2("A", "B", 7) gives titles ["主题", "A", "B"],
	 * object_type 2 and object_id "7".
	 */
	public static final YkReport createReportOfType2(String title, String subtitle, long activityId){
		return buildReport(true, 0, "主题", title, subtitle, 2, activityId);
	}
	
	public static final YkReport createReportOfType1(String title, String subtitle, long productId){
		return buildReport(true, 0, "品牌", title, subtitle, 1, productId);
	}
	
	public static final YkReport createReportOfType0(String title, String subtitle, long productId){
		return buildReport(true, 0, "单品", title, subtitle, 0, productId);
	}
	
	/**
	 * Overwrites the product number 0 set at creation, then dispatches.
	 */
	public static final void sendReport(long taobaoProductId, YkReport report) {
		report.setTaobaoNumIid("" + taobaoProductId);
		dispatchReport(report);
	}
	
	private static final YkReport buildReport(final boolean deferredUpload,
			long taobaoProductId, String title, String subtitle, String entry_title,
			long objectType, long objectId){
		
		final YkReport report = new YkReport();
		
		report.setYkUserId(AccountManager.getCurrentUserId());
		report.setYkDeviceId(AccountManager.getDeviceIndex(0));
		report.setTaobaoNumIid("" + taobaoProductId);
		
		final YkReportPathInfo pathInfo = new YkReportPathInfo();
		pathInfo.setObjectType(objectType);
		pathInfo.setObjectId("" + objectId);
		report.setPathInfo(pathInfo);
		
		final ArrayList<YkReportPathInfoPath> path = new ArrayList<YkReportPathInfoPath>();
		pathInfo.setPath(path);
		
		final YkReportPathInfoPath titlePathInfo = new YkReportPathInfoPath();
		titlePathInfo.setTitle(title);
		path.add(titlePathInfo);
		
		final YkReportPathInfoPath subtitlePathInfo = new YkReportPathInfoPath();
		subtitlePathInfo.setTitle(subtitle);
		path.add(subtitlePathInfo);
		
		final YkReportPathInfoPath entryPathInfo = new YkReportPathInfoPath();
		entryPathInfo.setTitle(entry_title);
		path.add(entryPathInfo);
		
		// Every caller here passes true, so reports leave only through sendReport.
		if(!deferredUpload){
			dispatchReport(report);
		}
		
		return report;
	}
	
	/**
	 * The report is serialized inside the task, so the JSON reflects the report as it stands when
	 * the task runs. The same string builds the upload URL and forms the post body. A
	 * SelneriaException is swallowed, so a failed upload is dropped silently.
	 */
	private static final void dispatchReport(final YkReport report){
		report.setMid(AppCore.mid);
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				final String json = report.toJson().toString();
				
				final String uri =
						UploadApi.getClickBuyUrl(json);
				
				// 提交上报数据
				
				final ReentrantLock requestKey = new ReentrantLock(true);
				// 上报失败时直接忽略
				final LoadResult rst = new LoadResult();
				try {
					DataLoader.postInto(uri,
							json,
							requestKey, LoadRequest.forceNetwork(), rst);
				} catch (SelneriaException e) {
				}
			}
		}, TaskPriority.WaterfallLevel);
	}
}
