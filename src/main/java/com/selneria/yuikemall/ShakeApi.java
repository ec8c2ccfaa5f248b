package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class ShakeApi {
	public static final String getShakePostUrl() { 
		return VmallApi.buildUrl("shake/post.php?", AccountManager.getCurrentAccessToken());
	}
	public static final String getShakeListUrl() { 
		return VmallApi.buildUrl("shake/list.php?", AccountManager.getCurrentAccessToken());
	}
	public static final String getHotLikeListUrl(long cursor, int count) { 
		return VmallApi.buildUrl("like/hot_list.php?cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}
}
