/*
 * Creates an album, or renames the Album passed under "album", from the title typed in. The single
 * save request takes the trimmed title as its param. Whether album is null decides both the URL
 * (create or rename) and the event code posted on success (10000 or 10001). On success the event
 * goes out and the page closes.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.AlbumUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 新建专辑；带 "album" 时为给该专辑改名。Posts 10000 after a create and 10001 after a rename.
 */
public class AlbumRefactActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<LoadResult> {

	private static final PageKey saveRequest = new PageKey(1, 1);

	private Album album = null;
	private YkEditText titleInput = null;
	private View submitButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_refact);
		// A null album means create mode; otherwise the input starts with the current title.
		album = (Album) getIntent().getSerializableExtra("album");

		findViewById(R.id.album_refact_back).setOnClickListener(finishClickListener);
		titleInput = (YkEditText) findViewById(R.id.album_refact_input);
		if (album != null) {
			titleInput.setText(album.getTitle());
		}
		submitButton = findViewById(R.id.album_refact_submit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * The title is trimmed first, so input made only of spaces gets the prompt instead of a
	 * request.
	 */
	@Override
	public void onClick(View v) {
		String title = titleInput.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toaster.makeToast(this, "请输入专辑名称", Toast.LENGTH_SHORT).show();
			return;
		}
		// The checked title travels as param, so execute uses exactly what was validated.
		sendRequestWithArg(saveRequest, this, LoadRequest.forceNetwork(), title);
	}

	@Override
	public LoadResult execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		String title = (String) param;
		// The album id and the title are both needed for a rename; a create needs only the title.
		String url = album != null ? AlbumUrls.getRenameUrl(album.getId(), title) : AlbumUrls.getCreateUrl(title);
		return DataLoader.loadResultRequired(url, netLock, netContext);
	}

	@Override
	public void onSuccess(int action, LoadResult result, Object param, LoadRequest netContext) {
		// A rename posts 10001 with the album; a create posts 10000 with album, which is null
		// here.
		AppCore.eventBus.post(album != null ? 10001 : 10000, album);
		finish();
	}

	/**
	 * On failure the page stays open with the input kept, so the user can submit again.
	 */
	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		if (exception != null) {
			exception.showToast(this);
		}
	}
}
