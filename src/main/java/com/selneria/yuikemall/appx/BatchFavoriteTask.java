/*
 * Refreshes the liked or followed flags of a list of loaded items with one network request, then
 * redraws the list. submitBatch filters the list and submits a task through the LoaderHost;
 * execute gathers ids from the items, loads one LikeQuery per id and writes each answer back into
 * the matching item; onSuccess then asks the DataListAdapter to redraw on the main thread. The
 * items carry the result, since execute returns null.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.LikeQuery;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareItem;
import com.selneria.yuikemall.model.YkBase;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class BatchFavoriteTask implements RequestCallback<Object> {
	
	private final LoaderHost owner;
	private final DataListAdapter listener;
	
	public static void submitBatch(LoaderHost owner,DataListAdapter listener,ArrayList<? extends YkBase> items,boolean force){
		
		// Nothing is submitted for a null or empty list or without a valid session. Null entries
		// are removed from the caller's list in place, walking backwards so each removal leaves
		// the unvisited indices unchanged.
		if(items != null && items.size() > 0 && AccountManager.isSessionValid()){
			
			for(int i=items.size()-1;i>=0;i--){
				if(items.get(i)==null){
					items.remove(i);
				}
			}
			
			// force only picks between the two page keys; both requests use
			// LoadRequest.forceNetwork().
			if(force){
				owner.executeTaskWithData(ItemViewHolder.batchQueryForced,new BatchFavoriteTask(owner,listener),LoadRequest.forceNetwork(),items);
			}else{
				owner.executeTaskWithData(ItemViewHolder.batchQuery,new BatchFavoriteTask(owner,listener),LoadRequest.forceNetwork(),items);
			}
		
		}
		
	}
	
	private BatchFavoriteTask(LoaderHost owner,DataListAdapter listener){
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public Object execute(int requestCode, Object extra,ReentrantLock lock, LoadRequest request) throws SelneriaException {
		ArrayList<YkBase> list0 = (ArrayList<YkBase>) extra;
		if(list0 != null){
			if(list0 != null && list0.size() > 0){
				
				// The first element's type picks the kind for the whole list, so the list must
				// hold one model type for the casts below to hold. A type matching none of the
				// four leaves idx empty and no request is made.
				Object obj1 = list0.get(0);
				
				@SuppressWarnings("rawtypes")
				ArrayList<Long> idx = new ArrayList<Long>();
				@SuppressWarnings("rawtypes")
				ArrayList<Object> vals = new ArrayList<Object>();
				
				String wx = null;
				
				if(obj1 instanceof ActivityInfo){
					for(ActivityInfo actinfo:(ArrayList<ActivityInfo>)(ArrayList)list0){
						idx.add(actinfo.getId());
						vals.add(actinfo);
					}
					wx = "activity";
				}
				
				if(obj1 instanceof ShareItem){
					for(ShareItem s:(ArrayList<ShareItem>)(ArrayList)list0){
						ProductItem product = s.getProduct();
						// A ShareItem without a product is skipped in both idx and vals together,
						// so the two lists stay aligned by position.
						if(product == null)continue;
						idx.add(product.getId());
						vals.add(product);
					}
					wx = "product";
				}

				if(obj1 instanceof Album){
					for(Album album:(ArrayList<Album>)(ArrayList)list0){
						idx.add(album.getId());
						vals.add(album);
					}
					wx = "album";
				}

				if(obj1 instanceof Brand){
					for(Brand brand:(ArrayList<Brand>)(ArrayList)list0){
						idx.add((long) brand.getId());
						vals.add(brand);
					}
					wx = "brand";
				}
				
				if(idx.size() > 0){
					
					ArrayList<LikeQuery> likes = DataLoader.loadList(LikeUrls.isLikeBatchUrl(AccountManager.getCurrentUserId(),wx,idx),lock,request,LikeQuery.class);
					if(likes != null && vals != null){
						
						if(wx == "activity"){
							// Answers are matched to items by position only, up to the shorter
							// list; three ids with two answers update only the first two items.
							for(int i=0;i<likes.size() && i<vals.size();i++){
								LikeQuery likequ = likes.get(i);
								ActivityInfo actinfo = (ActivityInfo) vals.get(i);
								actinfo.liked = likequ.getIsLike();
							}
						}
						
						if(wx == "product"){
							for(int i=0;i<likes.size() && i<vals.size();i++){
								LikeQuery likequ = likes.get(i);
								ProductItem goods = (ProductItem) vals.get(i);
								goods.setLiked(likequ.getIsLike());
							}
						}
						
						if(wx == "album"){
							for(int i=0;i<likes.size() && i<vals.size();i++){
								LikeQuery likequ = likes.get(i);
								Album album = (Album) vals.get(i);
								album.changed = likequ.getIsLike();
							}
						}
						
						if(wx == "brand"){
							for(int i=0;i<likes.size() && i<vals.size();i++){
								LikeQuery likequ = likes.get(i);
								Brand brand = (Brand) vals.get(i);
								brand.favorite = likequ.getIsLike();
							}
						}
						
					}
				}
				
			}
		}
		
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object data, Object extra, LoadRequest request) {
		listener.notifyOnMainThread();
	}

	@Override
	public void onError(int requestCode, SelneriaException ex, Object extra, LoadRequest request) {
		
		// A session error hands the owner to AccountManager.onLoginSuccess; a toast is then shown
		// for every error code except the one excluded here, the session error included.
		if(ex != null && ex.getCode() == ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(owner);
		}
		if(ex != null && ex.getCode() != -2147483643){
			ex.showToast(owner.getHostActivity());
		}
		
	}
	
}
