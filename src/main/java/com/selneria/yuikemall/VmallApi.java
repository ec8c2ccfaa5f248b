package com.selneria.yuikemall;

public class VmallApi extends UserParams {
	public static final String baseUrl = DebugFlags.isUseInnerDatasite() ? "http://mall.example/vmall/3g/bakvc3g/"
			: "http://mall.example/vmall/3g/vc3g/";
}
