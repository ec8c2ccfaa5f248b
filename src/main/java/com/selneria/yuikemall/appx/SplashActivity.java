/*
 * Shows a launch image for a fixed time, then opens the main screen and passes on the link extras
 * it was started with. onCreate marks the splash as shown, picks the first saved launch image that
 * is valid now and posts startMain after SPLASH_DURATION. startMain builds the main-screen intent
 * and closes the splash.
 */
package com.selneria.yuikemall.appx;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.model.LaunchImageManager;
import com.selneria.yuikemall.model.LauncherConfig;
import com.selneria.yuikemall.util.FileUtil;

import java.util.ArrayList;

/**
 * 启动页：显示当前有效的启动图，然后进入主界面。
 * The extras data_type, data_raw and ACTIVITY_DEEPTH (from pushes and desktop shortcuts) are
 * passed on to the main screen.
 */
public class SplashActivity extends BaseFragmentActivity {

	/**
	 * Set once the splash has been shown in this process; pushes then go to the main screen
	 * directly.
	 */
	public static boolean sSplashShown = false;

	/**
	 * Milliseconds, as passed to TaskRunner.postDelayed.
	 */
	private static final long SPLASH_DURATION = 2000L;

	private final Runnable startMain = new Runnable() {
		@Override
		public void run() {
			// If the splash was left during the delay, the main screen is not opened.
			if (isFinishing()) return;
			Intent intent = new Intent(SplashActivity.this, YuikemallActivity.class);
			Intent source = getIntent();
			intent.putExtra("data_type", source.getStringExtra("data_type"));
			intent.putExtra("data_raw", source.getStringExtra("data_raw"));
			// A missing depth is passed on as 0.
			intent.putExtra("ACTIVITY_DEEPTH", source.getIntExtra("ACTIVITY_DEEPTH", 0));
			startActivity(intent);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sSplashShown = true;
		setContentView(R.layout.activity_splash);

		ImageView imageView = (ImageView) findViewById(R.id.splash_image);
		String imagePath = findLaunchImage();
		// Without a valid image, the layout's own content stays.
		if (imagePath != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}

		TaskRunner.postDelayed(startMain, SPLASH_DURATION);
	}

	/**
	 * The saved launch image whose time window holds now (times in seconds), if its file exists.
	 */
	private String findLaunchImage() {
		ArrayList<LauncherConfig> configs = LaunchImageManager.loadLaunchConfig();
		if (configs == null) return null;
		// Config times are compared in seconds, so the milliseconds are divided down. Both ends of
		// the window count: start 100 and end 200 still match when now is 200.
		long now = System.currentTimeMillis() / 1000;
		// The first match in saved order wins.
		for (LauncherConfig config : configs) {
			if (config.getStartTime() <= now && now <= config.getEndTime()
					&& config.getImageLocal() != null && FileUtil.isFileExists(config.getImageLocal())) {
				return config.getImageLocal();
			}
		}
		return null;
	}

	@Override
	protected boolean shouldCheckLogin() {
		// Returns false to opt the splash out of shouldCheckLogin.
		return false;
	}
}
