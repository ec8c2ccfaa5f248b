/*
 * Turns millisecond and second timestamps into Chinese display text: absolute dates through
 * Android's DateFormat, weekday names worked out in a fixed GMT+8 zone, day/hour/minute/second
 * durations, and relative labels that combine these. Static fields hold two caches. One is a
 * calendar and a "now" date, refreshed at most hourly, used for today checks. The other is
 * calendars stored on a BaseEntity for per-entity conversions. formatSmartTime ties the pieces
 * together, choosing among them by how far back the time lies.
 */
package com.selneria.yuikemall.util;

import com.selneria.yuikemall.model.BaseEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	
	/**
	 * Returns the full date for times on or before the day one week back, and the weekday name for
	 * anything later, future times included. Example: with today at day-of-year 100 the cutoff is
	 * day 93, so a time on day 93 gives the date and one on day 94 gives a weekday.
	 */
	public static String formatRelativeDay(long time) {	
		Calendar day = Calendar.getInstance();
		// Both calendars here use GMT+8, so the cutoff and the weekday follow that zone rather
		// than the device's.
		day.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		day.setTimeInMillis(time);
		
		
		
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		today.setTimeInMillis(System.currentTimeMillis());
		
		
		
		String formattedDay = null;
		
		// Compares year and day-of-year against the day 7 days before today.
		today.add(Calendar.DAY_OF_YEAR, -7);
		// Checking the year first handles the year boundary: when the cutoff falls in the previous
		// year, a time in an earlier year still takes the date branch, and a time in the cutoff's
		// year compares by day-of-year.
		if(day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
				|| (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) <= today.get(Calendar.DAY_OF_YEAR))) {
			formattedDay = formatYearMonthDay(time);
		}
		else {
			int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
			if(dayOfWeek==Calendar.SUNDAY) {
				formattedDay = "星期天";
			}
			else if(dayOfWeek==Calendar.MONDAY) {
				formattedDay = "星期一";
			}
			else if(dayOfWeek==Calendar.TUESDAY) {
				formattedDay = "星期二";
			}
			else if(dayOfWeek==Calendar.WEDNESDAY) {
				formattedDay = "星期三";
			}
			else if(dayOfWeek==Calendar.THURSDAY) {
				formattedDay = "星期四";
			}
			else if(dayOfWeek==Calendar.FRIDAY) {
				formattedDay = "星期五";
			}
			else if(dayOfWeek==Calendar.SATURDAY) {
				formattedDay = "星期六";
			}
			else {
				formattedDay = "星期/"+dayOfWeek;
			}
		}
		
		
		return formattedDay;
	}
	
	
	/**
	 * Same weekday lookup as the recent branch of formatRelativeDay, in GMT+8, but with no
	 * one-week cutoff.
	 */
	public static String getWeekdayName(long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		day.setTimeInMillis(time);
		
		String formattedDay = null;
		
		int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek==Calendar.SUNDAY) {
			formattedDay = "星期天";
		}
		else if(dayOfWeek==Calendar.MONDAY) {
			formattedDay = "星期一";
		}
		else if(dayOfWeek==Calendar.TUESDAY) {
			formattedDay = "星期二";
		}
		else if(dayOfWeek==Calendar.WEDNESDAY) {
			formattedDay = "星期三";
		}
		else if(dayOfWeek==Calendar.THURSDAY) {
			formattedDay = "星期四";
		}
		else if(dayOfWeek==Calendar.FRIDAY) {
			formattedDay = "星期五";
		}
		else if(dayOfWeek==Calendar.SATURDAY) {
			formattedDay = "星期六";
		}
		else {
			formattedDay = "星期/"+dayOfWeek;
		}
		
		return formattedDay;
	}
	
	public static String formatDateTime(long time) {
		return android.text.format.DateFormat.format( "yyyy-MM-dd kk:mm:ss", time).toString();
	}
	
	
	public static String formatMonthDayTime(long time) {
		return android.text.format.DateFormat.format( "MM月dd日 kk:mm", time).toString();
	}
	
	public static String formatMonthDay(long time) {
		return android.text.format.DateFormat.format( "MM月dd日", time).toString();
	}
	
	public static String formatYearMonthDay(long time) {
		return android.text.format.DateFormat.format( "yyyy年MM月dd日", time).toString();
	}
	
	
	public static String formatTime(long time) {
		return android.text.format.DateFormat.format( "kk:mm", time).toString();
	}
	
	/**
	 * Emits every unit from the largest non-zero one down to minutes, and seconds only when the
	 * duration is under one minute; those seconds round up. Examples: 90061000 gives 1天1时1分 with
	 * the second dropped, 3600000 gives 1时0分, 1500 gives 2秒, 0 gives 0秒, and any negative value
	 * gives the deadline-passed text.
	 */
	public static String formatDuration(long duration) {
		String ret = "";
		if(duration>=86400000 || ret.length()>0) {
			ret += (duration/86400000) + "天";
			duration %= 86400000;
		}
		
		if(duration>=3600000 || ret.length()>0) {
			ret += (duration/3600000) + "时";
			duration %= 3600000;
		}
		
		if(duration>=60000 || ret.length()>0) {
			ret += (duration/60000) + "分";
			duration %= 60000;
		}
		
		if(ret.length()<=0) {
			if(duration>=0) {
				ret += ((duration+1000-1)/1000) + "秒";
			}
			else {
				ret = "已截止";
			}
		}
		
		
		return ret;
	}
	
	/**
	 * Like formatDuration, but it always appends truncated seconds, and zero or negative input
	 * gives the bracketed deadline-passed text. With day_only set, a duration of at least one day
	 * stops after the day count, while shorter durations still print hours, minutes and seconds.
	 * Example: 90061500 gives 1天1时1分1秒, and with day_only just 1天.
	 */
	public static String formatDurationCompact(long duration, boolean day_only) {String ret = "";
	if(duration<=0) {
		ret = "[已截止]";
	}
	else {
		if(duration>=86400000 || ret.length()>0) {
			ret += (duration/86400000) + "天";
			duration %= 86400000;
			if(day_only) return ret;
		}
		
		if(duration>=3600000 || ret.length()>0) {
			ret += (duration/3600000) + "时";
			duration %= 3600000;
		}
		
		if(duration>=60000 || ret.length()>0) {
			ret += (duration/60000) + "分";
			duration %= 60000;
		}
		
		{
			ret += (duration/1000) + "秒";
		}
	}
	
	
	return ret;
}
	

	
	
	/**
	 * Shared by getTodayKey. It is set on the first call and then re-read from the clock at most
	 * once an hour, so the key can lag up to an hour after midnight.
	 */
	private static Calendar dayCalendar = null;
	private static long calendarRefreshSec = 0;
	
	/**
	 * 返回今天的日期键值（一年中的第几天 + 年份*367），日历最多每小时刷新一次
	 */
	@SuppressWarnings("deprecation")
	public static long getTodayKey() {
		long ret = 0;
		
		if(dayCalendar==null) {
			dayCalendar = Calendar.getInstance();
			dayCalendar.setTimeInMillis(System.currentTimeMillis());
			calendarRefreshSec = System.currentTimeMillis()/1000;
			// Multiplying the year by 367, more than the 366 days any year has, keeps keys
			// distinct and ordered. The last day of year Y-1 maps at most to 367Y-1, which is
			// below 367Y+1 for the first day of Y.
			ret = dayCalendar.get(Calendar.DAY_OF_YEAR) + dayCalendar.get(Calendar.YEAR)*367l;
		}
		else {
			// 允许一个小时的自走时间，
			if(calendarRefreshSec <= (System.currentTimeMillis()-1*60*60*1000)/1000l) {
				dayCalendar.setTimeInMillis(System.currentTimeMillis());
				calendarRefreshSec = System.currentTimeMillis()/1000;
			}
			ret = dayCalendar.get(Calendar.DAY_OF_YEAR) + dayCalendar.get(Calendar.YEAR)*367l;
		}
		
		return ret;
	}
	
	
	/**
	 * isSameDay caches the last converted argument and the current date. The current date
	 * refreshes hourly, like dayCalendar, and all comparisons use the device time zone.
	 */
	private static long cachedDateSec = 0;
	private static Date cachedDate = null;
	private static long nowSec = 0;
	private static Date nowDate = null;
	/**
	 * 判断给定的秒数时间是否是今天，当前日期最多每小时刷新一次
	 * 
	 * @param time_sec
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isSameDay(long time_sec) {
		if (cachedDate==null || cachedDateSec != time_sec) {
			cachedDate = new Date(time_sec*1000);
			cachedDateSec = time_sec;
		}
		
		if (nowDate==null || nowSec <= (System.currentTimeMillis()-1*60*60*1000)/1000l) {
			nowDate = new Date();
			nowSec = System.currentTimeMillis()/1000;
		}
		return 
				cachedDate.getYear()==nowDate.getYear()
				&& cachedDate.getMonth()==nowDate.getMonth()
				&& cachedDate.getDate()==nowDate.getDate();
	}
	
	
	/**
	 * Treats id as seconds and stores its calendar on the entity, resetting the time only when id
	 * changes. The returned calendar is the entity's own object, so a later call with another id
	 * changes what earlier callers hold.
	 */
	public static Calendar getCachedCalendar(BaseEntity entity, long id) {
		Calendar ret = null;
		if(entity.createdTime==null) {
			entity.createdTime = Calendar.getInstance();
			entity.createdTime.setTimeInMillis(id*1000);
			entity.id = id;
			ret = entity.createdTime;
		}
		else if(id==entity.id) {
			ret = entity.createdTime;
		}
		else {
			entity.createdTime.setTimeInMillis(id*1000);
			entity.id = id;
			ret = entity.createdTime;
		}
		return ret;
	}
	
	/**
	 * Resets the entity's updatedTime to serverTimeSec on every call and returns the same year*367
	 * day key as getTodayKey. serverTime is written only when the calendar is first created.
	 */
	public static long getCachedDayKey(BaseEntity entity, long serverTimeSec) {
		if(entity.updatedTime==null) {
			entity.updatedTime = Calendar.getInstance();
			entity.serverTime = serverTimeSec;
		}
		
		entity.updatedTime.setTimeInMillis(serverTimeSec*1000);

		long ret = entity.updatedTime.get(Calendar.DAY_OF_YEAR) + entity.updatedTime.get(Calendar.YEAR)*367l;
		
		return ret;
	}
	
	
	/**
	 * Picks a label by age. Now or in the future gives month, day and time; today and yesterday
	 * give a prefixed clock time; within seven days gives the weekday; anything older gives the
	 * full date.
	 */
	public static String formatSmartTime(long time) {
		long now = System.currentTimeMillis();
		if(now-time<=0) {
			return formatMonthDayTime(time);
		}
		else if(isSameDay(time/1000)) {
			return android.text.format.DateFormat.format( "今天 kk:mm", time).toString();
		}
		else if(isSameDay((time+24*60*60*1000) /*ago*/ /1000)) {
			return android.text.format.DateFormat.format( "昨天 kk:mm", time).toString();
		}
		else if(now-time<=7*24*60*60*1000) {
			return getWeekdayName(time);
		}
		else {
			return formatYearMonthDay(time);
		}
	}
	
	
}
