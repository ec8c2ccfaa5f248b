/*
 * Walks a JSON tree along a slash-separated path and returns the array it ends on. It returns null
 * when the input is not JSON, when any step fails, or when the end value is not an array.
 */
package com.selneria.yuikemall.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonPathUtil {
	
	public static JSONArray getJsonValue(Object json, String path) {
        JSONArray ret = null;
        
        if( json==null ) {
        }
        else if (!(json instanceof JSONArray || json instanceof JSONObject)) {
        }
        else {
            try {
            	
            {
                
	            	
            	
                Object current = json;
                // Each segment's first character picks the step: 'd' looks up a key in an object
                // and 'a' an index in an array, both read from the third character on. Segments
                // starting with any other character leave the current value unchanged.
                String []elements = path.split("/");
                	
                	
                for(int i=0; i<elements.length; i++) {
                	String element = elements[i];

                	// A step fetches an array when it is the last step or the next segment is an
                	// index, and an object otherwise. Example: for "d.list/a.2/d.tags", list is
                	// fetched as an array, element 2 as an object, then tags as an array.
                	boolean shouldReturnObject = true;
                	if(i==elements.length-1) {
                		shouldReturnObject = false;
                	}
                	
                	if(i<elements.length-1) {
                		String elementNext = elements[i+1];
                		if(elementNext.startsWith("a")) {
                    		shouldReturnObject = false;
                		}
                	}
                	
                	
                	if(element.startsWith("d")) {
                		if(shouldReturnObject) {
                		current = ((JSONObject)current).getJSONObject(element.substring(2));
                		}
                		else {
                		current = ((JSONObject)current).getJSONArray(element.substring(2));
                		}
                	}
                	
                	if(element.startsWith("a")) {
                		int res = Integer.parseInt(element.substring(2));
                		
                		if(shouldReturnObject) {
                    		current =  ((JSONArray)current).getJSONObject(res);  
                    		}
                    	else {
                    		current =  ((JSONArray)current).getJSONArray(res);
                    	}
                	}
                }
                
                
                return   current instanceof JSONArray ?  (JSONArray)current: null; 
            }

            
            }
            catch(Exception ex) {}
        }
        
        return ret;
    }

}
