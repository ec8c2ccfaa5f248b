/*
 * Base class for the mall's model entities. It hooks into the inherited parse step and supplies
 * static lookups between numeric object types, their keys and their display labels. Only for
 * ClientDetailConfig instances, parseBase rewrites the incoming JSON before the base parse sees
 * it: each listed nested field is flattened into underscore-joined top-level keys, and the
 * original field is then removed. Every other subclass passes to BaseEntity.parseBase unchanged.
 */
package com.selneria.yuikemall.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
abstract class YkBase extends BaseEntity {
	private static final long serialVersionUID = -8907189605929394667L;

	/**
	 * Writes obj into jo under ppKey. While depth stays above zero, a JSONObject is expanded into
	 * one entry per child, keyed ppKey_childKey, and the expansion recurses. Strings, booleans,
	 * integers, longs and doubles are written as they are, while arrays and values of any other
	 * class are not written at all. Example: at depth 100, {"img":{"url":"u"}} under "share"
	 * yields share_img_url = "u".
	 */
	private void putFlattened(JSONObject jo, Object obj, String ppKey, int depth) throws JSONException{
		if(obj!=null && depth > 0){
			final String simpleClass = obj.getClass().getSimpleName();
			if(simpleClass.equals(String.class.getSimpleName()) ||
				simpleClass.equals(Boolean.class.getSimpleName()) ||
				simpleClass.equals(Integer.class.getSimpleName()) ||
				simpleClass.equals(Long.class.getSimpleName()) ||
				simpleClass.equals(Double.class.getSimpleName())){
				
				jo.putOpt(ppKey, obj);
				
			}else if(simpleClass.equals(JSONObject.class.getSimpleName())){
				final JSONObject cjo = (JSONObject)obj;
				final Iterator<?> iter = cjo.keys();
				while(iter.hasNext()){
					final String cKey = iter.next().toString();
					final Object cObj = cjo.get(cKey);
					final String pppKey = ppKey + "_" + cKey;
					// 每展开一个子字段，剩余深度减一
					depth--;
					putFlattened(jo, cObj, pppKey, depth);
				}
			}else if(simpleClass.equals(JSONArray.class.getSimpleName())){
				// 数组不展开
			}
		}else{
			// Null values and any value reached with no depth left land here. putOpt skips null,
			// so only non-null values are written, nested objects included.
			jo.putOpt(ppKey, obj);
		}
	}

	@Override
	public void parseBase(JSONObject jo){
		// Only ClientDetailConfig is flattened. Every other subclass goes straight to the base parse.
		if(this instanceof ClientDetailConfig){
			// Each entry has the form fieldName:depth and is split on the colon below.
			final String v_jop = "share:100";// 字段名:展开深度
			final String v_jop1 = "global_tip:100";
			final String v_jop2 = "customer_service:1";
			
			final String[] toFtn = new String[]{v_jop, v_jop1, v_jop2};
			for(String fts: toFtn){
				final String[] vl = fts.split(":");
				
				final String fieldname = vl[0];
				final int dp = Integer.parseInt(vl[1]);
				
				try{
					final Object obj = jo.get(fieldname);
					if(obj != null){
						putFlattened(jo, obj, fieldname, dp);
						// The original is dropped after flattening, so a field whose value was an
						// array disappears from jo entirely.
						jo.remove(fieldname);
					}
				}catch(JSONException e){
					
				}
			}
		}
		super.parseBase(jo);
	}
	
	public static final boolean isProductListKey(String name) {
		return name!=null && (name.equals("product_list") || name.equals("activity_list") || name.equals("productv_list"));
	}
	
	public static final String typeLabel(long type){
		return type == 0 ? "单品"   : // product
			   type == 1 ? "品牌"   : // brand
			   type == 9 ? "全场"   :
			   type == 2 ? "主题"   : // activity
			   type == 3 ? "专辑"   : // album
			   type == 4 ? "分类"   : "<" + type + ">" ; // category
	}
	
	//-- type & key mapping
	public static final int keyToType(String type){
		return type.equalsIgnoreCase("product")  ? 0 :
			   type.equalsIgnoreCase("brand")    ? 1 :
			   type.equalsIgnoreCase("activity") ? 2 :
			   type.equalsIgnoreCase("album")    ? 3 : 
			   type.equalsIgnoreCase("category") ? 4 :
			                                    -1 ;
	}
	
	public static final String typeToKey(long type){
		return type == 0 ? "product"  :
			   type == 1 ? "brand"    :
			   type == 2 ? "activity" : 
			   type == 3 ? "album"    : 
			   type == 4 ? "category" :
			                          null ;
	}
	//--/ type & key mapping
	
	public static final String[] listKeys = new String[]{
			"banner_list",
			"shortcut_list",
			"product_list",
			"productv_list",
			"activity_list",
			"model_list",
			"category_list",
			"brand_list" };
}
