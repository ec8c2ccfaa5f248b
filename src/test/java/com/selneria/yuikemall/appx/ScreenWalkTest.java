/*
 * Walks the app's main screens under Robolectric with native graphics and checks each one. Every
 * screen goes through check: it lays the screen out, saves a PNG and a text dump of its view tree
 * under target/walk, and calls walk to record controls that have no size or stand outside the
 * screen. walkFromLauncher moves between screens with touch, tap and settle. All steps add to one
 * shared list that is asserted empty only at the end, so a single run reports every screen's
 * problems. Steps that find no view or no started screen add an entry instead of throwing.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selneria.yuikemall.ImageTextHolder3;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.fragment.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Walks the app from its launcher on a 360 by 740 dp phone, by touch, and checks that each control it meets has room on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

	@BeforeClass
	public static void startServer() {
		// Starts the shared server before any activity is built, so the requests made by the
		// splash screen and the tabs have something to answer them.
		TestServer.get();
	}

	/**
	 * Splash, the nine tabs (Robolectric's TabHost keeps the tab indicators out of the TabWidget, so a tab is
	 * chosen as its indicator's touch does it), then the ways in from them: sign-in and sign-up, settings, the
	 * role dialog, a category's products, search, a brand, the hot list, an activity, a product and its buy page.
	 */
	@Test
	public void walkFromLauncher() throws Exception {
		// Uses the manifest's launcher intent, so the walk starts exactly where a tap on the app
		// icon would.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().visible().get();
		List<String> faults = new ArrayList<>();
		check(splash.getWindow(), "splash", faults);
		// Moves the main looper's clock 3 seconds ahead so that the splash screen's delayed start
		// of the next screen runs; if nothing starts by then, next is null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, next).setup().visible().get();
		TabHost host = main.findViewById(android.R.id.tabhost);
		// These tags must match the tags the activity gives its tab fragments; each tab is
		// selected and its whole window is checked.
		for (String tab : new String[] {"home", "ninenine", "boutique", "activity", "brand", "discover", "category", "cart", "mine"}) {
			host.setCurrentTabByTag(tab);
			check(main.getWindow(), "tab-" + tab, faults);
		}
		// The text is looked up across the whole main window, which still shows the mine tab
		// selected last in the loop.
		Activity login = touch(main, text(main, "我的收货地址"), "login", faults);
		// Matches the view whose imageload_tag_id tag equals the boxed Integer 5, found on the
		// screen that the previous touch started.
		touch(login, Member.tagged(login.getWindow().getDecorView(), R.id.imageload_tag_id, 5), "register", faults);
		touch(main, menuRow(main, R.drawable.ic_menu_mycenter_setting), "settings", faults);
		// tap rather than touch, because this row opens a dialog and not an activity; the newest
		// dialog's window is checked next.
		tap(menuRow(main, R.drawable.ic_menu_mycenter_gander), "role", faults);
		check(ShadowDialog.getLatestDialog().getWindow(), "role", faults);
		host.setCurrentTabByTag("category");
		// Settling after each tab switch lets the tab load its data before its texts are looked
		// up.
		settle();
		touch(main, text(main, "连衣裙"), "category-products", faults);
		touch(main, tab(main, "category").findViewById(R.id.header_icon_four), "search", faults);
		host.setCurrentTabByTag("brand");
		settle();
		touch(main, text(main, "森屿女装"), "brand-page", faults);
		host.setCurrentTabByTag("home");
		settle();
		touch(main, text(main, "热门喜欢"), "hotlist", faults);
		touch(main, text(main, "夏日女装专场"), "activity-page", faults);
		host.setCurrentTabByTag("boutique");
		settle();
		// The first clickable view with id root inside the boutique fragment is taken as a product
		// cell.
		Activity product = touch(main, first(tab(main, "boutique"), v -> v.getId() == R.id.root && v.hasOnClickListeners()), "product", faults);
		touch(product, first(product.getWindow().getDecorView(), v -> v.getId() == R.id.action_button && v.hasOnClickListeners()), "buy", faults);
		// Joining with newlines makes a failure list each problem on its own line.
		assertEquals("", String.join("\n", faults));
	}

	static View tab(YuikemallActivity main, String tag) {
		// Throws a NullPointerException when no fragment has this tag or the fragment has no view.
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The row of the mine tab's menu that shows this icon. */
	static View menuRow(YuikemallActivity main, int icon) {
		// Rows come fresh from the adapter (Member.rows). Each row's tag is expected to be an
		// ImageTextHolder3 whose root carries a ListItem under tag_objectData, and that item's
		// span is compared with the icon resource id.
		for (View row : Member.rows(tab(main, "mine"))) {
			// Returns the holder's root view, not the row itself.
			if (row.getTag() instanceof ImageTextHolder3 && ((ListItem) ((ImageTextHolder3) row.getTag()).root.getTag(R.id.tag_objectData)).span == icon) return ((ImageTextHolder3) row.getTag()).root;
		}
		return null;
	}

	static View first(View root, Predicate<View> p) {
		List<View> found = Member.find(root, p);
		return found.isEmpty() ? null : found.get(0);
	}

	static View text(Activity activity, String text) {
		// Needs an exact text match anywhere in the activity's window; returns null when there is
		// none.
		return first(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	/** Touches the view, or the nearest parent that takes the touch, and checks the screen that it starts. */
	static Activity touch(Activity from, View view, String name, List<String> faults) throws Exception {
		tap(view, name, faults);
		// Takes the oldest intent started from this activity that has not been taken yet.
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null) {
			faults.add(name + ": the touch starts no screen");
			return null;
		}
		// The class is loaded by the name in the intent's component, and asSubclass fails if it is
		// not an Activity.
		Activity next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().visible().get();
		check(next.getWindow(), name, faults);
		return next;
	}

	static void tap(View view, String name, List<String> faults) throws Exception {
		if (view == null) {
			faults.add(name + ": nothing to touch");
			return;
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
		// Settling after the click lets a started screen or an opened dialog appear before the
		// caller looks for it.
		settle();
	}

	static void settle() throws InterruptedException {
		// Forty rounds of idling with a 25 ms sleep give about a second of real time for
		// background work to post to the main looper, and each later idle runs what was posted.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	/** Draws the screen to target/walk/name.png, lists its views in name.txt, and adds each shown control with no room or off the screen to faults. */
	static void check(Window window, String name, List<String> faults) throws Exception {
		View root = window.getDecorView();
		// Asks for a new layout and settles first, so views that were sized after their data
		// arrived are measured before drawing.
		root.requestLayout();
		settle();
		new File("target/walk").mkdirs();
		// Math.max(1, ...) keeps the bitmap at least 1 by 1, because createBitmap rejects a zero
		// width or height.
		Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/walk/" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (PrintWriter out = new PrintWriter("target/walk/" + name + ".txt")) {
			// The screen rectangle is the decor view's own size from the origin, and walk compares
			// each view's on-screen rectangle against it.
			walk(root, "", false, new Rect(0, 0, root.getWidth(), root.getHeight()), name, out, faults);
		}
	}

	static void walk(View v, String indent, boolean scrolled, Rect screen, String name, PrintWriter out, List<String> faults) {
		// Invisible and gone views are neither listed nor checked, and neither are their children.
		if (v.getVisibility() != View.VISIBLE) return;
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
		String id = v.getId() > 0 ? idName(v) : "";
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		// Each line holds the indent, '*' for a clickable view, the class, the id, the on-screen
		// rectangle, the size and any text in quotes.
		out.println(indent + (v.hasOnClickListeners() ? "*" : "") + v.getClass().getSimpleName() + " " + id + " " + r.toShortString() + " " + v.getWidth() + "x" + v.getHeight() + (text.isEmpty() ? "" : " '" + text + "'"));
		// a view that code folds to 0 (a pull-to-refresh header) is not drawn
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// A zero width or height in the layout params means the view is folded, so it and its
		// children are skipped. The exception is a weighted LinearLayout child, where zero means
		// "take the weight's share".
		if (lp != null && (lp.height == 0 || lp.width == 0) && !(lp instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) lp).weight > 0)) return;
		// A control is anything clickable or showing text; other views are listed but never added
		// to faults.
		boolean control = v.hasOnClickListeners() || text.length() > 0;
		if (control && (v.getWidth() == 0 || v.getHeight() == 0)) {
			faults.add(name + ": " + v.getClass().getSimpleName() + " " + id + " '" + text + "' is " + v.getWidth() + "x" + v.getHeight());
			// A control with no size is recorded once, and its children are not walked.
			return;
		} else if (control && !scrolled && !screen.contains(r)) {
			faults.add(name + ": " + v.getClass().getSimpleName() + " " + id + " '" + text + "' is off the screen at " + r.toShortString());
		}
		if (v instanceof ViewGroup) {
			// Scroll views, list views and any class whose simple name contains Pager or Flow
			// count as scrolling, and once that is set it holds for the whole subtree.
			boolean s = scrolled || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView || v.getClass().getSimpleName().contains("Pager") || v.getClass().getSimpleName().contains("Flow");
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), indent + "  ", s, screen, name, out, faults);
		}
	}

	static String idName(View v) {
		try {
			// getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
			// id with no resource entry; the number is shown instead.
			return "#" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "#" + v.getId();
		}
	}
}
