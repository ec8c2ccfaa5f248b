/*
 * Covers the 我的 tab and profile editing under Robolectric, one test each for counters, text and
 * date edits, avatar upload and the role dialog. Rows are found by the view holder stored as each
 * row's tag: holder() takes the first of a type, and row() takes the AvatarItemHolder with a
 * title. profile() logs in and reloads DeepLinkRouter on its own thread. It then opens the profile
 * screen and waits until the user data has arrived. Each test ends by checking the parameters of
 * the last request sent to the server.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.selneria.yuikemall.AvatarItemHolder;
import com.selneria.yuikemall.AvatarItemHolder2;
import com.selneria.yuikemall.ImageTextHolder3;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.PriceRowsHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.activity.YkEditTextActivity;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The main screen on its 我的 tab. */
	static YuikemallActivity mineTab() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "mine");
		// visible() attaches the window so the tab's rows are created and can be found.
		return Robolectric.buildActivity(YuikemallActivity.class, i).setup().visible().get();
	}

	static <T> T holder(View root, Class<T> type) {
		// The first row whose tag has the type wins; null means none is shown yet, which the waits
		// poll on.
		for (View r : Member.rows(root)) if (type.isInstance(r.getTag())) return type.cast(r.getTag());
		return null;
	}

	/** The mine tab shows my name and the realtime counters (one unpaid order); the avatar opens the profile. */
	@Test
	public void mineTabShowsProfileAndCounters() throws Exception {
		long id = Member.login();
		// Places one order for this member, the unpaid order the first counter must show as 1.
		Trade.order(id, 3, 10501, 1);
		YuikemallActivity main = mineTab();
		View root = main.getWindow().getDecorView();
		String name = AccountManager.getCurrentAccount().getNickname();
		// Checks for null first, since the holder is absent until the tab's rows are built.
		TestServer.waitFor(() -> holder(root, AvatarItemHolder2.class) != null && name.equals(holder(root, AvatarItemHolder2.class).caption.getText().toString()));
		TestServer.waitFor(() -> "1".equals(holder(root, PriceRowsHolder.class).rowOneText.getText().toString()));
		// The counters come from user/user_have requested with type realtime.
		assertEquals("realtime", server.lastRequest("user/user_have").param("type"));
		// Tapping the avatar box must start the profile screen, YkUserInfoActivity.
		holder(root, AvatarItemHolder2.class).avatarBox.performClick();
		assertEquals(YkUserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Returns the holder of the settings row whose title text equals title, or null.
	 */
	static AvatarItemHolder row(View root, String title) {
		for (View r : Member.rows(root)) {
			if (r.getTag() instanceof AvatarItemHolder && title.equals(((AvatarItemHolder) r.getTag()).title.getText().toString())) return (AvatarItemHolder) r.getTag();
		}
		return null;
	}

	/** Nickname through the text editor, birthday through the date picker: each saved by user/save.php. */
	@Test
	public void editProfile() throws Exception {
		YkUserInfoActivity a = profile();
		View root = a.getWindow().getDecorView();
		AvatarItemHolder name = row(root, "昵称");
		// Measures the row at an exact width of 480 and an unspecified height, then lays it out,
		// so the positions checked next are real.
		name.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		name.root.layout(0, 0, 480, name.root.getMeasuredHeight());
		// The title must end before the subtitle starts, so the two never overlap.
		assertTrue(name.title.getRight() <= name.subtitle.getLeft());
		// The title's vertical centre must be within 1 px of the row's centre: for a row 100 high,
		// a title from 40 to 62 gives 51 against 50 and passes.
		assertEquals(name.root.getHeight() / 2, (name.title.getTop() + name.title.getBottom()) / 2, 1);

		row(root, "昵称").root.performClick();
		// The editor is started for a result, so its intent is taken from the for-result queue.
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("昵称", edit.getStringExtra("title"));
		YkEditTextActivity e = Robolectric.buildActivity(YkEditTextActivity.class, edit).setup().get();
		((EditText) Member.find(e.getWindow().getDecorView(), v -> v instanceof EditText).get(0)).setText("新名字");
		e.findViewById(R.id.fl_a).performClick();
		// Tapping fl_a in the editor sets its result; receiveResult delivers that result intent
		// back to the profile, which then saves the nickname.
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
		TestServer.waitFor(() -> server.lastRequest("user/save") != null && "新名字".equals(server.lastRequest("user/save").param("user_name")));

		row(root, "生日").root.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May and the saved birthday must read
		// 1990-05-03.
		picker.updateDate(1990, 4, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> "1990-05-03".equals(server.lastRequest("user/save").param("birthday")));
	}

	static YkUserInfoActivity profile() throws Exception {
		Member.login();
		// Runs DeepLinkRouter.reload on a separate thread and joins it, so the reload has finished
		// before the profile screen is built.
		Thread t = new Thread(() -> DeepLinkRouter.reload(null));
		t.start();
		t.join();
		YkUserInfoActivity a = Robolectric.buildActivity(YkUserInfoActivity.class).setup().visible().get();
		// A user id above 0 shows that the adapter holds the user loaded by user/detail_ex.
		TestServer.waitFor(() -> server.lastRequest("user/detail_ex") != null && a.adapter.userInfo.getUserId() > 0);
		return a;
	}

	/** A gallery image goes up through the KS3 stand-in (ks3/get_upload_option.php, ks3/get_token.php); its URL is saved. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadAvatar() throws Exception {
		YkUserInfoActivity a = profile();
		View root = a.getWindow().getDecorView();
		// Writes the base64-decoded bytes to a temporary .png file that serves as the picked
		// image; NATIVE graphics mode lets the app process it with real bitmap code.
		File png = File.createTempFile("avatar", ".png");
		Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4cOAAAASEAkHhja8nAAAAAElFTkSuQmCC"));
		row(root, "头像").root.performClick();
		// Picks the second item of the avatar dialog, which starts the image pick for a result.
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// Answers the pick with the temp file's URI, as a gallery would return it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The upload is done once user/save carries an image URL under /user_image/.
		TestServer.waitFor(() -> server.lastRequest("user/save") != null && server.lastRequest("user/save").param("user_image_url").contains("/user_image/"));
		// The token request body must name user_image, the path the upload goes to.
		assertTrue(server.lastRequest("ks3/get_token").body.contains("user_image"));
		// The local account must also take the new avatar URL, not just the server.
		TestServer.waitFor(() -> AccountManager.getCurrentAccount().getAvatarUrl().contains("/user_image/"));
	}

	/** The 性别 row of the mine tab opens the role dialog; the student toggle is saved to my account; a parent goes on to the baby's birthday; the answers are saved. */
	@Test
	public void roleDialogSavesAnswers() throws Exception {
		Member.login();
		YuikemallActivity main = mineTab();
		View root = main.getWindow().getDecorView();
		TestServer.waitFor(() -> holder(root, AvatarItemHolder2.class) != null);
		for (View r : Member.rows(root)) {
			// Clicks each ImageTextHolder3 row whose ListItem, stored under tag_objectData, has
			// the ic_menu_mycenter_gander span, which opens the role dialog.
			if (r.getTag() instanceof ImageTextHolder3 && ((ListItem) ((ImageTextHolder3) r.getTag()).root.getTag(R.id.tag_objectData)).span == R.drawable.ic_menu_mycenter_gander) {
				((ImageTextHolder3) r.getTag()).root.performClick();
			}
		}
		Dialog role = ShadowDialog.getLatestDialog();
		// The age type is saved first, so the check after the student toggle proves that toggling
		// leaves it unchanged.
		long ageType = AccountManager.getCurrentAccount().getAgeType();
		// footerRow toggles student, and the account must show student 1 without the dialog being
		// closed.
		role.findViewById(R.id.footerRow).performClick();
		TestServer.waitFor(() -> AccountManager.getCurrentAccount().getStudent() == 1);
		assertEquals(ageType, AccountManager.getCurrentAccount().getAgeType());
		// These taps choose the parent path and confirm it, which opens a second dialog for the
		// baby's birthday.
		role.findViewById(R.id.thirdRow).performClick();
		role.findViewById(R.id.detailText2).performClick();
		role.findViewById(R.id.footerText3).performClick();
		Dialog birthday = ShadowDialog.getLatestDialog();
		birthday.findViewById(R.id.firstRow).performClick();
		birthday.findViewById(R.id.footerText3).performClick();
		// Checks for null before isEmpty, since earlier user/save requests may carry no
		// babe_birthday.
		TestServer.waitFor(() -> server.lastRequest("user/save") != null && server.lastRequest("user/save").param("babe_birthday") != null
				&& !server.lastRequest("user/save").param("babe_birthday").isEmpty());
		// The answers picked must be saved as user_role 3, age_type 2 and babe_sex 1.
		assertEquals("3", server.lastRequest("user/save").param("user_role"));
		assertEquals("2", server.lastRequest("user/save").param("age_type"));
		assertEquals("1", server.lastRequest("user/save").param("babe_sex"));
	}
}
