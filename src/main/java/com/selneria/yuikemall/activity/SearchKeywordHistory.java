/*
 * Keeps recent search keywords in AppCore storage as one "|"-joined string, newest first; clearing
 * stores null, and reading splits the string back into a list.
 */
package com.selneria.yuikemall.activity;

import android.text.TextUtils;

import com.selneria.AppCore;

import java.util.ArrayList;

public class SearchKeywordHistory {

	public static void clearSearchHistory(){
		AppCore.putString("MySearchKeyword_key", null);
	}
	
	public static void addSearchKeyword(String keyword){
		if(TextUtils.isEmpty(keyword) == false){
			ArrayList<String> list = getSearchHistory();
			// clean
			String outString = "";
			// Keeps at most 13 older entries, dropping case-insensitive repeats, then puts the
			// keyword in front. Example: "a|b|" plus "B" becomes "B|a|".
			for(int i = Math.min(list.size()-1, 12); i >= 0; i--){
				if(list.get(i).equalsIgnoreCase(keyword)){
					list.remove(i);
				}
				else{
					outString = list.get(i) + "|" + outString;
				}
			}
			list.add(0, keyword);
			outString = keyword + "|" + outString;
			AppCore.putString("MySearchKeyword_key", outString);
		}
	}
	
	public static ArrayList<String> getSearchHistory(){
		ArrayList<String> out = new ArrayList<String>();
		String keys = AppCore.getString("MySearchKeyword_key", null);
		if(keys != null){
			String[] arrs = keys.split("\\|");
			for(String arr : arrs){
				out.add(arr);
			}
		}
		return out;
	}
	
}
