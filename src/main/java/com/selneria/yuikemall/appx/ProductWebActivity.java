/*
 * Gives subclasses fixed, final answers for the WebViewk bridge: itself as loader host, product as
 * object type with id 0, an empty JSON object for any info request, null for every native data
 * query, and no action for any notification, inbottom included.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.control.WebViewk;

import org.json.JSONObject;

abstract class ProductWebActivity extends BaseFragmentActivity implements WebViewk.WebViewkInterface {

	@Override
	public final LoaderHost webk_BaseImplRefx() {
		return this;
	}
	
	@Override
	public final long webk_ObjectId() {
		return 0;
	}

	@Override
	public final String webk_ObjectType() {
		return "product";
	}
	
	@Override
	public final JSONObject webk_ObjectInfo(String[] requestInfo){
		JSONObject json = new JSONObject();
		return json;
	}

	@Override
	public final String webk_queryNativeData(String key) {
		return null;
	}

	@Override
	public final void webk_notifyNativeAction(String key, String value) {
		
		if(key != null){
			if(key.equals("inbottom")){
				
			}
		}
		
	}
	
}
