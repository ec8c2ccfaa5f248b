/*
 * Reports one message as read to the server as a background job and, on success, schedules a badge
 * reset. MyCommentMsgAdapter.markAsRead creates it after it has already set the message status to
 * read locally.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Message2;

import java.util.concurrent.locks.ReentrantLock;

class MarkReadedTask implements Runnable
{
	final MyCommentMsgAdapter outer;
	final Message2 comment;
	
	MarkReadedTask(final MyCommentMsgAdapter outer, final Message2 comment)
	{
		this.outer = outer;
		this.comment = comment;
	}
	
	@Override
	public void run()
	{
		YkMinePageFragment.markActive();
		String url = UserApi.getUpdateMessageStatusUrl("readed", comment.getId());
		LoadResult loadResult = new LoadResult();
		// The lock is created inside this run, so no other task shares it.
		ReentrantLock lock = new ReentrantLock(true);
		try
		{
			// A SelneriaException is caught here, and the outcome is then judged only by
			// loadResult.isSuccess().
			DataLoader.loadInto(url, lock, LoadRequest.forceNetwork(), loadResult);
		}
		catch (SelneriaException e)
		{
		}
		if(loadResult.isSuccess())
		{
			// ReadedHintRunnable runs 2500 ms after a successful status update.
			TaskRunner.postDelayed(new ReadedHintRunnable(MarkReadedTask.this), 2500);
		}
	}
}
