/*
 * Produces the cache key for a URL and decodes downloaded bytes into a Bitmap sized for an
 * ImageScale. decodeBitmap reads the bounds first and asks the ImageScale for a target size. It
 * then either defers to decodeBytes, which uses ImageHelper.computeSampleSize, or picks its own
 * sample size. Both decode GIFs to their first frame and swallow decoding exceptions, returning
 * null.
 */
package com.selneria.yuikemall.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import com.selneria.BitmapDecoder;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.ImageHelper;
import com.selneria.yuikemall.control.ImageSize;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class ImageUtil extends ImageHelper {

	/* md5实现 key的相关操作 */

	public static String md5Key(String url, ImageScale options) {
		// The key is the hex MD5 of the UTF-8 url alone; options never enters the digest, and a
		// null url is hashed like an empty one.
		if (options == null) {
			options = new ResourceOptions();
		}

		url = (url == null ? "" : url);

		try {
			byte[] encodeBytes = url.getBytes("UTF-8");

			MessageDigest digester = MessageDigest.getInstance("MD5");
			digester.update(encodeBytes);

			return FileUtil.bytesToHex(digester.digest());
		} catch (Exception ex) {
		}

		// If hashing fails, the raw url itself becomes the key.
		return url;
	}

	/* 解析字节数组结果部分实现 */

	public static Bitmap decodeBitmap(byte[] byteArray, ImageScale options) {
		Bitmap bmp = null;
		if (byteArray == null) {
			bmp = null;
		} else {
			if (options == null) {
				bmp = decodeBytes(byteArray, null);
			} else {
				Options opts = new Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, no pixels are decoded; only outWidth, outHeight and
				// outMimeType are filled in.
				BitmapDecoder.decodeByteArray(byteArray, 0, byteArray.length, opts); // 仅仅为了获取宽和高

				ImageSize disWH = new ImageSize(opts.outWidth, opts.outHeight);
				ImageSize des = options.scale(disWH);

				try {
					// When the target already covers the source size, sampling is left to
					// computeSampleSize.
					if (des.covers(disWH)) {
						bmp = decodeBytes(byteArray, opts);
					} else {
						opts.inJustDecodeBounds = false;
						opts.inSampleSize = 1;

						// Raises the sample size while dividing by the next value, in integer
						// division, still meets the target in both dimensions. For example,
						// 1000x800 to 300x200 accepts 2 (500x400) and 3 (333x266), then stops
						// because 1000/4=250 is below 300, leaving 3.
						while ((opts.outHeight / (opts.inSampleSize + 1) >= des.height) && (opts.outWidth / (opts.inSampleSize + 1) >= des.width)) {
							opts.inSampleSize++;
						}

						opts.inPurgeable = true;
						opts.inInputShareable = true;
						opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

						// A GIF decodes to its first frame; if GifDecoder throws, the platform
						// decoder is tried with the same options.
						if (opts.outMimeType != null && opts.outMimeType.toLowerCase().equals("image/gif")) {
							InputStream input = null;
							try {
								try {
									input = new ByteArrayInputStream(byteArray);
									GifDecoder gif = new GifDecoder();
									gif.read(input);
									Bitmap firstBitmap = gif.getFirstFrame();
									bmp = firstBitmap;
								} catch (Exception ex) {
									bmp = BitmapDecoder.decodeByteArray(byteArray, 0, byteArray.length, opts);
								} finally {
									if (input != null) {
										input.close();
									}
								}
							} catch (Exception ex) {
							}
						} else {
							bmp = BitmapDecoder.decodeByteArray(byteArray, 0, byteArray.length, opts);
						}
					}
				} catch (OutOfMemoryError ex) {

				} catch (Exception ex) {

				}
			}
		}

		return bmp;
	}

	private static Bitmap decodeBytes(byte[] bytes, Options options) {
		Bitmap bmp = null;

		try {
			if (options == null) {
				options = new Options();
				// Without caller options, a bounds-only pass supplies the size and MIME type that
				// computeSampleSize needs.
				options.inJustDecodeBounds = true;
				BitmapDecoder.decodeByteArray(bytes, 0, bytes.length, options); // 仅仅为了获取宽和高
			}

			options.inSampleSize = ImageHelper.computeSampleSize(options);
			options.inJustDecodeBounds = false;

			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			if (options.outMimeType != null && options.outMimeType.toLowerCase().equals("image/gif")) {
				InputStream input = null;
				try {
					input = new ByteArrayInputStream(bytes);
					GifDecoder gif = new GifDecoder();
					gif.read(input);
					bmp = gif.getFirstFrame();
				} catch (Exception ex) {
					bmp = BitmapDecoder.decodeByteArray(bytes, 0, bytes.length, options);
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (Exception ex) {
						}
					}
				}
			} else {
				bmp = BitmapDecoder.decodeByteArray(bytes, 0, bytes.length, options);
			}
		} catch (Exception ex) {
		}

		return bmp;
	}

}
