/*
 * Names a page or task group and carries a PriorityLevel. Shared constants cover fixed groups,
 * while per-screen instances take their name from an Activity or Fragment and their level from a
 * default context. Equality and hashing depend only on the name, so lower and higher produce
 * copies that compare equal to the original.
 */
package com.selneria.yuikemall.cache;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class PageContext implements Serializable {
	private static final long serialVersionUID = -7846610968400029230L;
	
	/**
	 * The three AddTaskRunnable contexts share a name, so they are equal to one another and differ
	 * only in level.
	 */
	public static final PageContext addTaskMedium = new PageContext("AddTaskRunnable", PriorityLevel.Level2);
	public static final PageContext addTaskHigh = new PageContext("AddTaskRunnable", PriorityLevel.Level1);
	public static final PageContext addTaskLow = new PageContext("AddTaskRunnable", PriorityLevel.Level3);
	
	public static final PageContext waterfall = new PageContext("Waterfall", PriorityLevel.Level2); //封面列表
	public static final PageContext config = new PageContext("Config", PriorityLevel.Level3); //设置
	public static final PageContext report = new PageContext("Report", PriorityLevel.Level1);
	public static final PageContext business = new PageContext("Businiss", PriorityLevel.Level2); //业务功能
	public static final PageContext detail = new PageContext("Detail", PriorityLevel.Level3); //明细
	public static final PageContext gallery = new PageContext("Gallery", PriorityLevel.Level3); //幻灯播放
	public static final PageContext share = new PageContext("Share", PriorityLevel.Level3); //分享
	public static final PageContext taobaoCps = new PageContext("TaobaoCPS", PriorityLevel.Level4);
	
	public final String name;
	public final PriorityLevel level;
	/**
	 * lower moves toward Level1 and higher toward Level4, each stopping at the end.
	 */
	public PageContext lower() {
		return new PageContext(this.name, this.level.lower());
	}
	public PageContext higher() {
		return new PageContext(this.name, this.level.higher());
	}
	public PageContext(Activity activity, PageContext defaultContext) {
		// Builds the name from the class name, then '#', then the hash code in hex, so two open
		// instances of one Activity class get different names when their hash codes differ.
		this.name = activity.getClass().getName() + "#" + Integer.toHexString(activity.hashCode());
		this.level = defaultContext.level;
	}
	public PageContext(Fragment activity, PageContext defaultContext) {
		this.name = activity.getClass().getName() + "#" + Integer.toHexString(activity.hashCode());
		this.level = defaultContext.level;
	}
	private PageContext(String name, PriorityLevel level) {
		this.name = name;
		this.level = level;
	}
	@Override
	public String toString() {
		return this.name;
	}
	@Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof PageContext && hashCode() == obj.hashCode();
	}
	@Override
	public int hashCode() {
		return this.name.hashCode();
	}
}
