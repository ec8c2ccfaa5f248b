/*
 * Sends one like, unlike, follow or unfollow request for a single object and announces the change
 * on the app event bus. Each static helper reads the flag already stored on the model, builds a
 * FavoriteTask with object type, id and direction, submits it through the LoaderHost and posts an
 * event carrying the model. execute picks the URL from the request code and the direction;
 * onSuccess does nothing, and onError only handles session errors and toasts.
 */
package com.selneria.yuikemall.appx;

import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.appx.fragment.MineAdapter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class FavoriteTask implements RequestCallback<LoadResult> {
	
	private final LoaderHost owner;
	/**
	 * true sends the like or follow URL, false the matching cancel URL.
	 */
	private final boolean favorite;
	/**
	 * Type name passed to the like URLs; null for user follows, whose URLs are built from the id
	 * alone.
	 */
	private final String objectType;
	private final long objectId;
	
	private FavoriteTask(LoaderHost owner,String objectType,long objectId,boolean favorite){
		this.owner = owner;
		this.objectType = objectType;
		this.objectId = objectId;
		this.favorite = favorite;
	}
	
	@Override
	public LoadResult execute(int requestCode, Object extra,ReentrantLock lock, LoadRequest request) throws SelneriaException {
		LoadResult retval = null;
		
		// Request codes equal to the pageIndex of shareAdd or shareRemove go to the friend follow
		// URLs and ignore objectType; any other code goes to the like URLs. Both paths fill a
		// fresh LoadResult, which is returned.
		if(requestCode == ItemViewHolder.shareAdd.pageIndex || requestCode == ItemViewHolder.shareRemove.pageIndex){
			String urlp = favorite?UserApi.getFollowFriendUrl(objectId):UserApi.getCancelFollowFriendUrl(objectId);
			retval = new LoadResult();
			DataLoader.loadInto(urlp, lock, request, retval);
		}else{
			String urlp = favorite?LikeUrls.likePostUrl(objectType, objectId):LikeUrls.cancelLikeUrl(objectType, objectId);
			retval = new LoadResult();
			DataLoader.loadInto(urlp, lock, request, retval);
		}
		
		return retval;
	}

	@Override
	public void onSuccess(int requestCode, LoadResult result, Object tag, LoadRequest request) {
		
		
	}

	@Override
	public void onError(int requestCode, SelneriaException ex, Object tag, LoadRequest request) {
		
		if(ex != null && ex.getCode() == ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(owner);
		}
		if(ex != null && ex.getCode() != -2147483643){
			ex.showToast(owner.getHostActivity());
		}
		
	}
	
	/**
	 * The user's current isFollowed() value is the state sent, not a state to toggle. The event is
	 * posted right after executeTask, and nothing in this class reverts the flag or the event if
	 * the request fails.
	 */
	public static void favoriteSku(LoaderHost host,UserInfo user){
		
		if(user != null){
			if(user.isFollowed()){
				
				host.executeTask(ItemViewHolder.shareAdd,new FavoriteTask(host, null, user.getId(), true),LoadRequest.forceNetwork());
				
				AppCore.eventBus.post(10038, user);

			}else {
				
				host.executeTask(ItemViewHolder.shareRemove,new FavoriteTask(host, null, user.getId(), false),LoadRequest.forceNetwork());
				
				AppCore.eventBus.post(10039, user);
				
			}
		}
		
	}
	
	/**
	 * Album keeps its liked state in the changed field, which decides add or remove here.
	 */
	public static void favoriteAlbum(LoaderHost host,Album album,BusinessType businessType){
		
		if(album != null){
			if(album.changed){
				
				host.executeTask(ItemViewHolder.favoriteAdd,new FavoriteTask(host, "album", album.getId(), true),LoadRequest.forceNetwork());
				
				AppCore.eventBus.post(10034, album);

			}else {
				
				host.executeTask(ItemViewHolder.favoriteRemove,new FavoriteTask(host, "album", album.getId(), false),LoadRequest.forceNetwork());
				
				AppCore.eventBus.post(10035, album);
				
			}
		}
		
	}
	
	/**
	 * Same pattern as favoriteAlbum, using ActivityInfo.liked as the state.
	 */
	public static void favoriteActivity(LoaderHost host,ActivityInfo actinfo,BusinessType businessType){
		
		if(actinfo != null){
			if(actinfo.liked){
				
				host.executeTask(ItemViewHolder.favoriteAdd,new FavoriteTask(host, "activity", actinfo.getId(), true),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10036, actinfo);

			}else {
				
				host.executeTask(ItemViewHolder.favoriteRemove,new FavoriteTask(host, "activity", actinfo.getId(), false),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10037, actinfo);
				
			}
		}
		
	}
	
	public static void favoriteProduct(LoaderHost host,ProductItem product,BusinessType businessType){
		
		if(product != null){
			if(product.isLiked()){
				
				host.executeTask(ItemViewHolder.favoriteAdd,new FavoriteTask(host, "product", product.getId(), true),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10032, product);

			}else {
				
				host.executeTask(ItemViewHolder.favoriteRemove,new FavoriteTask(host, "product", product.getId(), false),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10033, product);
				
			}
		}
		
	}

	/**
	 * Besides the request and the event, shows a toast built from a string resource and the brand
	 * name. On unfollow, MineAdapter.clearBrandSeen runs before the request is submitted.
	 */
	public static void favoriteBrand(LoaderHost host,Brand brand){
		
		if(brand != null){
			if(brand.favorite){
				
				host.executeTask(ItemViewHolder.favoriteAdd,new FavoriteTask(host, "brand", brand.getId(), true),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10030, brand);

				Toaster.makeToast(host.getHostActivity(),host.getHostActivity().getString(R.string.msg_brand_follow_s_1,brand.getName()),Toast.LENGTH_SHORT).show();
				
			}else {

				MineAdapter.clearBrandSeen(brand);
				
				host.executeTask(ItemViewHolder.favoriteRemove,new FavoriteTask(host, "brand", brand.getId(), false),LoadRequest.forceNetwork());

				AppCore.eventBus.post(10031, brand);
				
				Toaster.makeToast(host.getHostActivity(),host.getHostActivity().getString(R.string.msg_brand_notfollow_s_1,brand.getName()),Toast.LENGTH_SHORT).show();
				
			}
		}
		
	}
	
}
