/*
 * Receives KeywordViewFactory taps on header titles and on keyword-cell delete icons.
 */
package com.selneria.yuikemall.activity;

public interface KeywordClickListener {
	
	public void onKeywordClick(String tittle);
	public void onKeywordItemClick(KeywordItem keywordItem);
	
	
}
