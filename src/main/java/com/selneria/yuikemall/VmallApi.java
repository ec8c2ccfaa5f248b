/*
 * Holds the server base URL, chosen once at class load by DebugFlags.isUseInnerDatasite(); the URL
 * builders it exposes come from UserParams.
 */
package com.selneria.yuikemall;

import com.selneria.AppCore;

public class VmallApi extends UserParams {
	public static final String baseUrl = DebugFlags.isUseInnerDatasite() ? AppCore.server("http://mall.example/vmall/3g/bakvc3g/")
			: AppCore.server("http://mall.example/vmall/3g/vc3g/");
}
