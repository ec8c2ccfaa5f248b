/*
 * Thin wrappers around Bitmap.createBitmap and BitmapFactory, so every bitmap allocation and
 * decode passes through one class; each method returns what the platform call returns, including
 * null from a failed decode.
 */
package com.selneria;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The one place bitmaps are created and decoded.
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	public static Bitmap decode(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	/** With inJustDecodeBounds set only the options' out fields are filled. */
	public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
		return BitmapFactory.decodeByteArray(data, offset, length, options);
	}

	public static Bitmap decodeResource(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	/** Null when the file is missing or not an image. */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		return BitmapFactory.decodeFile(path, options);
	}

	/** Fills options.outWidth/outHeight of the image file at path. */
	public static void decodeBounds(String path, BitmapFactory.Options options) {
		// The returned bitmap is dropped; no pixel memory is allocated only when the caller has
		// set options.inJustDecodeBounds, otherwise the whole image is decoded to read its size.
		decodeFile(path, options);
	}
}
