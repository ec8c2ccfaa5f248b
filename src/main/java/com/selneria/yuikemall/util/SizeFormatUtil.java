/*
 * Formats byte counts as text, and holds a bitmap recycle hook that does nothing.
 */
package com.selneria.yuikemall.util;

import android.graphics.Bitmap;

public class SizeFormatUtil {
	
	@SuppressWarnings("unused")
	public static final void recycleBitmap(final Bitmap bitmap) {
		// Intentionally does nothing
	}
	
	
	
	public static String formatFileSize(long size, boolean shortForm) {
		String ret = null;
		
		if(size<0) {
			ret =size + "";
		}
		else if(shortForm && size>=1024*1024*1024) {
			// One decimal place, truncated: 1536 gives 1.5KB, 1126 gives 1.0KB and 2500000 gives
			// 2.3MB. Without shortForm, all sizes print in bytes.
			ret = String.format("%d.%dGB", size/(1024*1024*1024), (size%(1024*1024*1024)) *10 / (1024*1024*1024));
		}
		else if(shortForm && size>=1024*1024) {
			ret = String.format("%d.%dMB", size/(1024*1024), (size%(1024*1024)) *10 / (1024*1024));
		}
		else if(shortForm && size>=1024) {
			ret = String.format("%d.%dKB", size/1024, (size%1024) * 10 / 1024);
		}
		else if(size==1) {
			ret = String.format("%dByte", size);
		}
		else if(size!=0) {
			ret = String.format("%dBytes", size);
		}
		else {
			if(shortForm) {
				ret = "0KB";	
			}
			else {
				ret = "0Byte";
			}
		}
		
		return ret;
	}
	

}
