/*
 * Opens MyGalleryActivity on three image URLs served by TestServer, with storage mounted and given
 * free space through Robolectric shadows. Gestures are built by hand: touch makes one MotionEvent
 * with any number of pointers, and swipe makes a down, ten moves and an up, then idles the looper
 * for a second. The single test runs in a fixed order: load and cache the first image, save it,
 * pinch to zoom, double tap, swipe pages, and pull past the first page. Each step depends on the
 * state the step before it leaves behind.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ResourceOptions;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.control.gallery.GalleryViewPager;
import com.selneria.yuikemall.control.gallery.UrlTouchImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

/** Chat images open in the gallery as the chat builds the intent: page, zoom, save, and pull the first page to close. */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * xy holds one x,y pair per pointer, and pointer ids run 0, 1, ... in order. Example: touch(v,
	 * ACTION_MOVE, 150, 75, 170, 75) sends two pointers, at (150,75) and (170,75).
	 */
	private static void touch(View v, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. The remaining arguments are meta state 0, button
		// state 0, precisions 1 and 1, device 0, edge flags 0, source 0 and flags 0.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void swipe(View v, float from, float to) {
		touch(v, MotionEvent.ACTION_DOWN, from, 75);
		// Ten equal steps along y 75; for example, from 300 to 20 each move goes 28 pixels left.
		for (int i = 1; i <= 10; i++) touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 75);
		touch(v, MotionEvent.ACTION_UP, to, 75);
		// One second of looper time lets the pager's scroll settle, so the page indicator has
		// changed before the next assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pagesZoomsSavesAndClosesOnPull() {
		// a phone with its storage mounted and free
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 1 << 20, that is 1048576, total, free and available blocks, so free-space
		// checks pass.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
		ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "img/g1.png", server.baseUrl() + "img/g2.png", server.baseUrl() + "img/g3.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGalleryActivity.class)
				.putExtra("urls", urls).putExtra("savenamepre", "100001").putExtra("position", 0).putExtra("scale", true);
		MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, intent).setup().visible().get();
		TextView page = gallery.findViewById(R.id.gallery_tab_1);
		// The indicator is three TextViews read as current page, separator and total; with three
		// URLs and position 0 they join to 1/3.
		assertEquals("1/3", page.getText() + "" + ((TextView) gallery.findViewById(R.id.gallery_tab_2)).getText() + ((TextView) gallery.findViewById(R.id.gallery_tab_3)).getText());
		GalleryViewPager pager = gallery.findViewById(R.id.goods_gallery_pager);
		// The image taken here is the pager's last child; the zoom and the double tap below act on
		// it.
		ImageView image = ((UrlTouchImageView) pager.getChildAt(pager.getChildCount() - 1)).getImageView();
		// Saving needs a loaded image, so the wait also requires the first URL's file in the
		// resource cache.
		TestServer.waitFor(() -> image.getDrawable() != null && new File(ResourceUrls.getCachePath(BusinessType.Businiss, urls.get(0), new ResourceOptions())).isFile());

		// save the image on screen: it lands in the gallery folder, named after the chat user
		gallery.findViewById(R.id.gallery_right_arrow).performClick();
		// Saved files sit under external storage in the folder named by resname_gallery; the
		// savenamepre extra 100001 starts each file name.
		File[] saved = new File(Environment.getExternalStorageDirectory(), gallery.getString(R.string.resname_gallery)).listFiles();
		assertTrue(saved[0].getName().startsWith("100001"));
		assertEquals(gallery.getString(R.string.resname_gallery_toast_savesucc, saved[0].getPath()), ShadowToast.getTextOfLatestToast());

		// pinch out zooms the image
		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);
		// Pinch: two fingers start 20 px apart at x 150 and 170. Each move widens the gap by 30,
		// so after ten moves they are at 0 and 320, 320 px apart.
		touch(image, MotionEvent.ACTION_DOWN, 150, 75);
		// POINTER_DOWN with index 1 shifted into the action bits marks the second finger coming
		// down.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 75, 170, 75);
		for (int i = 1; i <= 10; i++) touch(image, MotionEvent.ACTION_MOVE, 150 - 15 * i, 75, 170 + 15 * i, 75);
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 75, 320, 75);
		touch(image, MotionEvent.ACTION_UP, 0, 75);
		image.getImageMatrix().getValues(after);
		assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);
		// a double tap fits it again, then a swipe turns the page
		touch(image, MotionEvent.ACTION_DOWN, 200, 75);
		touch(image, MotionEvent.ACTION_UP, 200, 75);
		touch(image, MotionEvent.ACTION_DOWN, 200, 75);
		touch(image, MotionEvent.ACTION_UP, 200, 75);
		// A right-to-left swipe moves to page 2; from here on only the first indicator text is
		// compared.
		swipe(pager, 300, 20);
		assertEquals("2", page.getText().toString());
		swipe(pager, 20, 300);
		assertEquals("1", page.getText().toString());

		// pulling the first page well past its edge closes the gallery
		swipe(pager, 20, 300);
		assertTrue(gallery.isFinishing());
	}
}
