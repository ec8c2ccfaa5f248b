/*
 * Creates users on the shared TestServer and logs them in through the app's own loading path, then
 * gives the UI tests view-tree helpers to find, read and click what is on screen. login()
 * registers a phone number, remembers it in phones and calls login(long), which sends the login
 * request again and saves the session. So login(long) works only for ids that login() made earlier
 * in the same process. find is the recursive walk behind tagged, rows, texts and clickText.
 * WeChatPhone adds a package record before the application's own start-up runs.
 */
package com.selneria.yuikemall;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.OAuthResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/** A new phone user, logged in as the login screen does it (user/login.php, AccountManager.saveSession); view lookups. */
public final class Member {
	/**
	 * Counts the users made so far; it feeds both the phone suffix and the display name.
	 */
	private static int next = 0;

	/**
	 * Maps each server user id to its phone number so login(long) can send it again; being static,
	 * it lasts for the whole test process.
	 */
	private static final Map<Long, String> phones = new HashMap<>();

	public static long login() throws Exception {
		// The suffix is the new count plus nanoTime modulo 5000, padded to four digits: with next
		// becoming 1 and a remainder of 1234, the phone is "13800001235".
		String phone = "1380000" + String.format("%04d", ++next + (int) (System.nanoTime() % 5000));
		// The stored password is the scrambled form, while login(long) passes the same literal in
		// plain to UserUrls.loginUrl, so the two literals must change together.
		long id = TestServer.get().addUser(phone, BaseApi.scrambleString("secret1"), "买家" + next);
		phones.put(id, phone);
		return login(id);
	}

	/** Logs in again as a user made by login(). */
	public static long login(long id) throws Exception {
		// A fresh lock means this load waits on no other caller, and forceNetwork sends the
		// request to the server. An id not made by login() gives a null phone here.
		OAuthResponse r = DataLoader.load(UserUrls.loginUrl(phones.get(id), "secret1"), new ReentrantLock(), LoadRequest.forceNetwork(), OAuthResponse.class);
		AccountManager.saveSession(r, true);
		return id;
	}

	/** The shown views under root that match, in layout order. */
	public static List<View> find(View root, Predicate<View> p) {
		List<View> out = new ArrayList<>();
		// An invisible root ends this branch, so nothing under it is tested even if it is visible
		// itself; the preorder recursion is what gives layout order.
		if (root.getVisibility() != View.VISIBLE) return out;
		if (p.test(root)) out.add(root);
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), p));
		return out;
	}

	/** The first shown view tagged value under key. */
	public static View tagged(View root, int key, Object value) {
		// value must not be null, because it is the receiver of equals; only the first match in
		// preorder is returned, or null when there is none.
		List<View> v = find(root, x -> value.equals(x.getTag(key)));
		return v.isEmpty() ? null : v.get(0);
	}

	/** The rows the first list under root with an adapter holds now, made by its adapter (the list lays out no rows between frames). */
	public static List<View> rows(View root) {
		List<View> lists = find(root, x -> x instanceof ListView && ((ListView) x).getAdapter() != null);
		// Only the first adapter-backed list found in preorder is used; with none, the result is
		// an empty list.
		return lists.isEmpty() ? new ArrayList<>() : rowsOf((ListView) lists.get(0));
	}

	public static List<View> rowsOf(ListView list) {
		List<View> out = new ArrayList<>();
		// A null convertView makes the adapter build a new row for every position on every call,
		// so these rows are not the ones attached to the list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
		return out;
	}

	/** The texts of the rows of the first list under root. */
	public static String rowTexts(View root) {
		StringBuilder sb = new StringBuilder();
		// Each row's texts already end in '|', so the joined string needs no separator between
		// rows.
		for (View r : rows(root)) sb.append(texts(r));
		return sb.toString();
	}

	/** Clicks the first shown text under root that equals text, or the nearest parent of it that takes clicks. */
	public static void clickText(View root, String text) {
		// get(0) throws when no shown TextView matches; contentEquals compares against the
		// CharSequence, so styled text matches by its characters.
		View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText())).get(0);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		// If no ancestor up to the root has a listener, the click goes to the root reached.
		v.performClick();
	}

	/** The app on a phone with WeChat installed (the SDK stand-in answers through WXEntryActivity). */
	public static class WeChatPhone extends YuikemallApplication {
		@Override
		public void onCreate() {
			// The record has a package name, an ApplicationInfo and a metaData bundle holding one
			// integer under an SDK build key.
			PackageInfo wechat = new PackageInfo();
			wechat.packageName = "com.tencent.mm";
			wechat.applicationInfo = new ApplicationInfo();
			wechat.applicationInfo.packageName = "com.tencent.mm";
			wechat.applicationInfo.metaData = new Bundle();
			wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x22000001);
			// The package is installed before super.onCreate so that code running during the
			// application's start already finds it in the package manager.
			shadowOf(getPackageManager()).installPackage(wechat);
			super.onCreate();
		}
	}

	/** The shown texts under root. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		// Each text is followed by '|', so texts "a" and "b" give "a|b|", and tests can look for a
		// run such as "|x|y|".
		for (View v : find(root, x -> x instanceof TextView)) sb.append(((TextView) v).getText()).append('|');
		return sb.toString();
	}
}
