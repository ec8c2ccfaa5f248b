/*
 * Writes each recorded report as one UTF-8 text file in a buglist folder under the app's files
 * dir; loadBugList reads them back in name order and deletes each one. report logs an exception,
 * turns its stack trace into text and records it, while log only writes to the system log under
 * the ErrorLog tag. Both file methods lock the class, so reading and writing here never overlap.
 */
package com.selneria;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Error log. Crash texts and reported exceptions are kept as files under the app's files dir until
 * loadBugList hands them over; logged exceptions only go to the system log.
 */
public final class ErrorLog {

	private ErrorLog() {
	}

	private static final String TAG = "ErrorLog";

	private static File bugDir() {
		return new File(AppCore.context.getFilesDir(), "buglist");
	}

	public static void log(String tag, Throwable e) {
		Log.w(TAG, tag, e);
	}

	public static void report(String tag, Exception e) {
		log(tag, e);
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		record(tag + ": " + text);
	}

	/** Stores one report; written at once, as a crash may end the process right after. */
	public static synchronized void record(String text) {
		File dir = bugDir();
		dir.mkdirs();
		// Names are the current time in milliseconds, a dash and the text's hash; the hash
		// separates reports written in the same millisecond unless their texts hash alike, and
		// name order is time order while the millisecond count keeps its number of digits.
		File file = new File(dir, System.currentTimeMillis() + "-" + Math.abs(text.hashCode()) + ".txt");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w(TAG, "record", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The stored reports, oldest first; they are removed once read. */
	public static synchronized ArrayList<String> loadBugList() {
		ArrayList<String> result = new ArrayList<String>();
		File[] files = bugDir().listFiles();
		if (files == null) {
			return result;
		}
		Arrays.sort(files);
		for (File file : files) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// The buffer has the file's length; the loop repeats short reads and stops early
				// at end of file, and only the bytes actually read are decoded.
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) break;
					read += n;
				}
				result.add(new String(data, 0, read, "UTF-8"));
			} catch (IOException e) {
				Log.w(TAG, "loadBugList", e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// Deleted even when reading failed, so an unreadable report is dropped and not
			// returned again.
			file.delete();
		}
		return result;
	}
}
