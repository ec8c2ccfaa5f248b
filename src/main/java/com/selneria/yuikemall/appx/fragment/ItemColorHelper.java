/*
 * Supplies item-screen helpers: bindSlotImage sets each slot of a fixed-size image row to an
 * avatar, an add button or hidden; parseShareList turns fetched review text into a TaobaoRatelist
 * using regex patterns or JSON paths taken from a TaobaoReviewComment; setBackgroundImage decodes
 * a bundled drawable into a BackgroundImageView. The static methods share no state. The only
 * instance state is the map and pool behind getColorFor, so one instance keeps a buyer's color
 * stable across calls.
 */
package com.selneria.yuikemall.appx.fragment;

import android.text.TextUtils;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.BackgroundImageView;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.TaobaoComment;
import com.selneria.yuikemall.model.TaobaoRatelist;
import com.selneria.yuikemall.model.TaobaoReviewComment;
import com.selneria.yuikemall.model.TaobaoReviewCommentExtra;
import com.selneria.yuikemall.util.RegexUtil;
import com.selneria.yuikemall.util.JsonPathUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemColorHelper {
	/**
	 * getColorFor hands these out one per new buyer key and refills its pool from this array once
	 * all are taken.
	 */
	private static final int[] colorResIds = new int[]{
		R.drawable.qj_001,
		R.drawable.qj_002,
		R.drawable.qj_003,
		R.drawable.qj_004,
		R.drawable.qj_005,
		R.drawable.qj_006,
		R.drawable.qj_007,
		R.drawable.qj_008,
		R.drawable.qj_009,
		R.drawable.qj_010,
		R.drawable.qj_011,
		R.drawable.qj_012,
		R.drawable.qj_013,
		R.drawable.qj_014,
		R.drawable.qj_015,
		R.drawable.qj_016,
		R.drawable.qj_017,
		R.drawable.qj_018,
		R.drawable.qj_019,
		R.drawable.qj_020,
		R.drawable.qj_021,
		R.drawable.qj_022,
		R.drawable.qj_023,
		R.drawable.qj_024,
		R.drawable.qj_025,
		R.drawable.qj_026,
		R.drawable.qj_027,
		R.drawable.qj_028,
		R.drawable.qj_029,
		R.drawable.qj_030,
		R.drawable.qj_031,
		R.drawable.qj_032,
		R.drawable.qj_033,
		R.drawable.qj_034,
		R.drawable.qj_035,
	};
	
	/**
	 * Buyer key to drawable; never cleared, so a key keeps its color for this instance's lifetime.
	 */
	private HashMap<Integer,Integer> colorMap = null;
	/**
	 * Drawables still unassigned in the current round; both fields are created on first use.
	 */
	private ArrayList<Integer> availableColors = null;

	public ItemColorHelper(){
	}
	
	/**
	 * The last slot always gets the add button; any other slot shows an avatar only if the list
	 * has an entry at that index, and is hidden otherwise.
	 */
	public static void bindSlotImage(YkImageView slotImageView, BusinessType btype, ArrayList<UserInfo> alternateImageList, int index, int slotCount,
			View.OnClickListener clickListener, int clickUiType, int addUiType, LoaderHost loaderHost){
		// 1: show an image, 2: show the add button, 3: hide the slot
		int displayType = 0;
		// Example with slotCount 4: a null list hides slots 0 to 2; a list of 2 shows avatars at 0
		// and 1 and hides 2; a list of 3 or more fills 0 to 2, so entries from index 3 on are
		// never shown.
		if(alternateImageList == null){
			if(index == slotCount - 1){
				displayType = 2;
			}else{
				displayType = 3;
			}
		}else{
			if(alternateImageList.size() >= slotCount - 1){
				if(index == slotCount - 1){
					displayType = 2;
				}else{
					displayType = 1;
				}
			}else{//还可以再放的
				if(index >= alternateImageList.size()){
					if(index == slotCount - 1){
						displayType = 2;
					}else{
						displayType = 3;
					}
				}else{//当前是Summary
					displayType = 1;
				}
			}
		}
		if(displayType == 1){
			// The entry and clickUiType are stored as tags for the shared listener; a null entry
			// clears the image instead of loading one.
			slotImageView.setOnClickListener(clickListener);
			slotImageView.setTag(2131296466, alternateImageList.get(index));
			slotImageView.setTag(2131296471, Integer.valueOf(clickUiType));
			UserInfo summary = alternateImageList.get(index);
			if(summary != null){
				loaderHost.loadImage(btype, slotImageView, summary.getAvatarUrl());
			}else{
				loaderHost.clearImage(slotImageView);
			}
			slotImageView.setVisibility(View.VISIBLE);
			slotImageView.setDrawImageviewBorder(true);
		}else if(displayType == 2){//添加按钮
			slotImageView.setOnClickListener(clickListener);
			slotImageView.setTag(2131296471, Integer.valueOf(addUiType));
			loaderHost.clearImage(slotImageView);
			slotImageView.setImageResource(R.drawable.addnews_jiafood);
			slotImageView.setVisibility(View.VISIBLE);
			slotImageView.setDrawImageviewBorder(false);
		}else if(displayType == 3){
			slotImageView.setOnClickListener(null);
			loaderHost.clearImage(slotImageView);
			slotImageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The result is never null, only possibly empty; in both branches a comment missing text,
	 * buyer or date is dropped, and a JSONException propagates to the caller.
	 */
	public static TaobaoRatelist parseShareList(String bottomText, TaobaoReviewComment reviewComment) throws JSONException {
		TaobaoRatelist taobaoRatelist = new TaobaoRatelist();
		taobaoRatelist.setItems(new ArrayList<TaobaoComment>());
		
		String syntax = reviewComment.getMethod();
		TaobaoReviewCommentExtra extra = reviewComment.getExtra();
		
		Boolean need_remove_html_tag = reviewComment.getNeedRemoveHtmlTag();
		// A null flag counts as false.
		if(need_remove_html_tag != null && need_remove_html_tag){
			bottomText = RegexUtil.stripHtml(bottomText);
		}
		
		if(syntax.equalsIgnoreCase("")){
			String ul = extra.getUl();
			String ul_txt = extra.getUlText();
			String ul_user = extra.getUlUser();
			String ul_date = extra.getUlDate();
			
			ArrayList<String> items = new ArrayList<String>();
			int index = 0;
			// Each pass matches the item pattern in the text after index, then moves index past
			// the last occurrence of that match; it stops when fewer than 10 characters remain or
			// nothing matches. Example: in 100 characters, a match ending at 40 leaves 60 to scan.
			while(bottomText.length() - index >= 10){
				String tmpRight = bottomText.substring(index);
				String item = RegexUtil.extractFirstGroup(tmpRight, ul);
				if(item == null){
					break;
				}else{
					items.add(item);
					index = bottomText.lastIndexOf(item) + item.length();
				}
			}
			
			for (String item : items) {
				String text_txt = RegexUtil.extractFirstGroup(item, ul_txt);
				String text_user = RegexUtil.extractFirstGroup(item, ul_user);
				String text_date = RegexUtil.extractFirstGroup(item, ul_date);
				
				String real_txt = RegexUtil.removeAroundKeyword(text_txt, ul_txt, "");
				String real_user = RegexUtil.removeAroundKeyword(text_user, ul_user, "");
				String real_date = RegexUtil.removeAroundKeyword(text_date, ul_date, "");
				
				TaobaoComment taobaoComment = new TaobaoComment();
				taobaoComment.setText(RegexUtil.replaceLiteral(real_txt.trim(), "", " "));
				taobaoComment.setBuyer(RegexUtil.replaceLiteral(real_user.trim(), "", " "));
				taobaoComment.setDate(RegexUtil.replaceLiteral(real_date.trim(), "", " "));
				
				if(!TextUtils.isEmpty(taobaoComment.getText()) && !TextUtils.isEmpty(taobaoComment.getBuyer()) && !TextUtils.isEmpty(taobaoComment.getDate())){
					taobaoRatelist.getItems().add(taobaoComment);
				}
			}
		}else if(syntax.equalsIgnoreCase("")){
			// The whole text must parse as one JSON object; a null array from the items path
			// yields an empty result.
			JSONObject jsonObject = new JSONObject(bottomText);
			JSONArray items = JsonPathUtil.getJsonValue(jsonObject, extra.getItems());
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject json_Item = items.getJSONObject(i);
				TaobaoComment taobaoComment = new TaobaoComment();
				// getString throws if a configured field is missing, ending the whole parse
				// instead of skipping that entry.
				taobaoComment.setText(json_Item.getString(extra.getText()));
				taobaoComment.setBuyer(json_Item.getString(extra.getUser()));
				taobaoComment.setDate(json_Item.getString(extra.getDate()));
				
				if(!TextUtils.isEmpty(taobaoComment.getText()) && !TextUtils.isEmpty(taobaoComment.getBuyer()) && !TextUtils.isEmpty(taobaoComment.getDate())){
					taobaoRatelist.getItems().add(taobaoComment);
				}
			}
		}
		
		return taobaoRatelist;
	}
	
	/**
	 * Only alternate is read, choosing between two bundled drawables; a decode exception or
	 * OutOfMemoryError is swallowed and leaves the view's background unchanged.
	 */
	public static void setBackgroundImage(boolean hasProfile, BackgroundImageView bkImageView, String fullPublicDirPrefix, long userId, boolean alternate){
		if(alternate){
			try{
				bkImageView.setBackgroundPathSrc(BitmapDecoder.decodeResource(AppCore.appContext.getResources(), R.drawable.backgroundimg_alt));
			}catch(Exception e){
				
			}catch (OutOfMemoryError e) {
				
			}
		}else{
			try{
				bkImageView.setBackgroundPathSrc(BitmapDecoder.decodeResource(AppCore.appContext.getResources(), R.drawable.backgroundimg));
			}catch(Exception e){
				
			}catch (OutOfMemoryError e) {
				
			}
		}
	}

	/**
	 * A new key takes the pool entry at abs(hash) mod pool size and removes it, so distinct keys
	 * get distinct drawables until all 35 are used. Example: hash 37 with a full pool picks index
	 * 2, qj_003, leaving 34.
	 */
	public Integer getColorFor(TaobaoComment item){
		if(colorMap == null){
			colorMap = new HashMap<Integer, Integer>();
		}
		if(availableColors == null){
			availableColors = new ArrayList<Integer>();
		}
		
		// A null item maps to key 0; an item without a buyer uses its own hash.
		int key_userHashCode = item == null ? 0 : item.getBuyer() == null ? item.hashCode() : item.getBuyer().hashCode();
		Integer resId = null;
		if(colorMap.containsKey(key_userHashCode)){
			resId = colorMap.get(key_userHashCode);
		}else{
			// refill the pool once every color has been handed out
			if(availableColors.size() <= 0){
				for(int id : colorResIds){
					availableColors.add(id);
				}
			}
			int index = Math.abs(key_userHashCode) % availableColors.size();
			resId = availableColors.get(index);
			availableColors.remove(index);
			colorMap.put(key_userHashCode, resId);
		}
		return resId;
	}
}
