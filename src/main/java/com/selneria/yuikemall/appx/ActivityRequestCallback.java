/*
 * Posts a comment for a BaseFragmentActivity and reports the result there. execute sends the
 * pending edit on the background side. onSuccess and onError then report the outcome on the
 * activity. The activity's lastCommentLabel is shared state: execute reads it to refuse a repeat
 * of the last posted label, and sets it after a successful post. Only the action equal to
 * requestAccount.pageIndex is handled. For any other action, execute returns null and onSuccess
 * shows nothing.
 */
package com.selneria.yuikemall.appx;

import android.text.TextUtils;
import android.widget.Toast;

import com.selneria.yuikemall.CommentUrls;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

class ActivityRequestCallback implements RequestCallback<Object> {
	final BaseFragmentActivity activity;
	
	ActivityRequestCallback(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		// Stays null when the label is empty, and onSuccess then shows its null-result toast.
		Object result = null;
		if (action == BaseFragmentActivity.requestAccount.pageIndex) {
			PendingEdit edit = (PendingEdit) param;
			if (!TextUtils.isEmpty(edit.label)) {
				// A label equal to the last one that posted successfully is refused. It is thrown
				// with the code that onError turns into a fixed short toast, in place of the
				// exception's own message.
				if (edit.label.equals(activity.lastCommentLabel)) {
					throw new SelneriaException(-2147483641, activity.lastCommentLabel, null);
				}
				
				String postUrl = CommentUrls.postCommentUrl(edit.text, edit.startTime, edit.label, edit.endTime);
				LoadResult result2 = new LoadResult();
				DataLoader.loadInto(postUrl, netLock, netContext, result2);
				// The label replaces whatever data the loader left, so onSuccess gets back the
				// label that was posted.
				result2.data = edit.label;
				result = result2;
				// Only a successful post records the label, so a failed post can be retried with
				// the same label.
				if (result2.isSuccess()) {
					activity.lastCommentLabel = edit.label;
					YuikemallApplication.instance.postEvent(10041, new CommentTarget(edit.text, edit.startTime));
				}
			}
		}
		return result;
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		// A session error calls AccountManager.onLoginSuccess and then still falls through to the
		// exception's own toast below.
		if (exception != null && exception.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(activity);
		}
		// This code ends handling with no message at all.
		if (exception != null && exception.getCode() == -2147483643) {
			return;
		}
		if (exception != null && exception.getCode() == -2147483641) {
			Toaster.makeToastRes(activity.getHostActivity(), 2131296604, Toast.LENGTH_SHORT).show();
			return;
		}
		if (exception != null) exception.showToast(activity.self);
		if (action == BaseFragmentActivity.requestAccount.pageIndex) {
			
		}
	}

	@Override
	public void onSuccess(int action, Object data, Object param, LoadRequest netContext) {
		if (action == BaseFragmentActivity.requestAccount.pageIndex) {
			LoadResult result = (LoadResult) data;
			// A null result means execute skipped the post because the label was empty.
			if (result == null) {
				Toaster.makeToastRes(activity.getHostActivity(), 2131296603, Toast.LENGTH_SHORT).show();
			} else if (result.isSuccess()) {
				PendingEdit edit = (PendingEdit) param;
				activity.clearAndHideKeyboard(edit.editText);
				Toaster.makeToastRes(activity.getHostActivity(), 2131296598, Toast.LENGTH_SHORT).show();
				activity.refreshHelper();
			} else {
				Toaster.makeToast(activity.getHostActivity(), result.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
