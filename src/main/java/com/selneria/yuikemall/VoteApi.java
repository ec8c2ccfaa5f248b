/*
 * Builds vote detail and vote post URLs with the current access token.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class VoteApi {
	public static final String getVoteDetailUrl(long object_id) { 
		return UserParams.buildUrlWithSid("vote/detail.php?object_id="+object_id+"&type=activity&yk_user_id="+AccountManager.getCurrentUserId(), AccountManager.getCurrentAccessToken());
	}

	public static final String getVotePostUrl(long vote_id, long... vote_option_ids) { 
		StringBuilder builder = new StringBuilder();
		// Option ids are joined with commas and no trailing separator, so ids 4, 7 and 9 give
		// vote_option_ids=4,7,9; with no ids the parameter is sent empty.
		for (long vote_option_id : vote_option_ids) { 
			if (builder.length()>0) { 
				builder.append(",");
			}
			builder.append(""+vote_option_id);
		}
		return UserParams.buildUrlWithSid("vote/post.php?vote_id="+vote_id+"&vote_option_ids="+builder.toString(), AccountManager.getCurrentAccessToken());
	}
}
