/*
 * Loads like data for one object for the requests keyed by statusQuery and detailQuery.
 * isOrderKind tells a caller whether a request code is one of those two, and queryOrder performs
 * the matching load under the given lock and request.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.LikeQuery;
import com.selneria.yuikemall.model.UserList;
import com.selneria.yuikemall.model.YkBase;

import java.util.concurrent.locks.ReentrantLock;

public class ItemThumbHolder {
	
	public static boolean isOrderKind(int pageIndex){
		return pageIndex == ItemViewHolder.detailQuery.pageIndex || pageIndex == ItemViewHolder.statusQuery.pageIndex;
	}
	
	public static Object queryOrder(int pageIndex,String objectType,long objectId,ReentrantLock lock,LoadRequest request) throws SelneriaException{
		YkBase retval = null;
		
		// statusQuery returns the current user's LikeQuery only with a valid session and null
		// otherwise; detailQuery loads the first section of the liker list from offset 0 without
		// that check; any other code returns null.
		if(pageIndex == ItemViewHolder.statusQuery.pageIndex){
			if(AccountManager.isSessionValid()){
				retval = (LikeQuery)DataLoader.load(LikeUrls.isLikeUrl(AccountManager.getCurrentUserId(), objectType, objectId),lock,request,LikeQuery.class);				
			}
		}else if(pageIndex == ItemViewHolder.detailQuery.pageIndex){
			retval = (UserList)DataLoader.load(LikeUrls.likeListUrl(AccountManager.getCurrentUserId(), objectType, objectId, 0, UserParams.sectionCount),lock,request,UserList.class);
		}
		
		return retval;
	}
	
}
