/*
 * Turns a URI's query string into a Bundle of decoded string pairs. parseUri returns null for
 * empty or unparsable input, while parseQuery always returns a Bundle, which is empty for a null
 * query.
 */
package com.selneria.yuikemall.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class QueryParser {

	/*myScheme://host/path?param1=value1&param2=value2&param3=value3*/
	static public Bundle parseUri(String uriStr) {
		Bundle bundle = null;
		if (!TextUtils.isEmpty(uriStr)) {
			URI uri = null;
			try {
				uri = new URI(uriStr);
			} catch (URISyntaxException e) {
				return bundle; // bundle is still null here
			}
			// The raw query is used so that encoded '&' and '=' inside values survive the split
			// and are decoded per field.
			bundle = parseQuery(uri.getRawQuery());
		}
		return bundle;
	}

	static public Bundle parseQuery(String queryStr) {
		String[] tmp1 = null;
		String[] tmp2 = null;

		Bundle bundle = new Bundle();
		if (queryStr != null) {
			tmp1 = queryStr.split("&");
			for (String pair : tmp1) {
				tmp2 = pair.split("=");
				// Pairs without exactly one '=' are skipped: "a", "a=" (split drops the trailing
				// empty part) and "a=b=c" all produce no entry. A repeated key keeps its last
				// value.
				if (tmp2 != null && tmp2.length == 2) {
					String key = URLDecoder.decode(tmp2[0]);
					String value = URLDecoder.decode(tmp2[1]);
					// A url value that still carries the lowercase encoded prefix after one decode
					// was encoded twice, so it is decoded once more.
					if (key.equals("url") && value.startsWith("http%3a%2f%2f")) {
						value = URLDecoder.decode(value);
					}
					bundle.putString(key, value);
				}
			}
		}
		return bundle;
	}

}
