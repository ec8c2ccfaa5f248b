/*
 * When inflated, decodes the raw resource named by android:src into a Movie; the one-argument
 * constructor leaves movie null, and the view then draws nothing. onMeasure asks for the movie's
 * own size, and onDraw picks the frame from the time since the first draw, stretches it to the
 * view and invalidates again while the movie has a duration, so it redraws continuously.
 */
package com.selneria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the animated GIF given as android:src in XML, looping, scaled to the view's size.
 */
public class GifMovieView extends View {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private Movie movie;
	private long movieStart;

	public GifMovieView(Context context) {
		super(context);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Only a resource reference gives an id here; a missing attribute or null attrs gives 0
		// and no movie.
		int resId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
		if (resId != 0) {
			InputStream in = getResources().openRawResource(resId);
			try {
				// If decoding fails, movie stays null and the view measures and draws as an empty
				// View, with the software layer still set.
				movie = Movie.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			// Movie draws on software canvases only
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// resolveSize uses the movie's size unless the parent's spec fixes or caps it.
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// 0 marks the first draw, so playback timing starts at the first frame drawn, not at
		// decoding.
		if (movieStart == 0) {
			movieStart = now;
		}
		// a GIF without timing shows its first frame
		int duration = movie.duration();
		// Example: duration 1200 ms and 3500 ms since the first draw give time 3500 % 1200 = 1100.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		canvas.save();
		// Width and height scale separately: a 100x50 movie in a 300x300 view is stretched 3 times
		// across and 6 times down.
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			invalidate();
		}
	}
}
