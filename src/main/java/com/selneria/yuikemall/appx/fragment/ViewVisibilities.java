/*
 * Holds sixteen public Visibility slots, visibilityA to visibilityP, together with the
 * BaseListViewActivity it was made for.
 */
package com.selneria.yuikemall.appx.fragment;

public class ViewVisibilities {
	final BaseListViewActivity activity;
	
	public Visibility visibilityA, visibilityB, visibilityC, visibilityD, visibilityE, visibilityF, visibilityG, visibilityH,
	                  visibilityI, visibilityJ, visibilityK, visibilityL, visibilityM, visibilityN, visibilityO, visibilityP;

	protected ViewVisibilities(BaseListViewActivity activity) {
		this.activity = activity;
		
		// The chained assignment gives all sixteen slots the same starting value, GONE.
		visibilityA = visibilityB = visibilityC = visibilityD = visibilityE = visibilityF = visibilityG = visibilityH = 
        visibilityI = visibilityJ = visibilityK = visibilityL = visibilityM = visibilityN = visibilityO = visibilityP = Visibility.GONE;
	}
	
}
