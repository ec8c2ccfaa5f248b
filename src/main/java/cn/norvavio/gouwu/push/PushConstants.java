/*
 * Holds the push API key from app parameters and the broadcast action names. Each action name is
 * prefixed with the running package name, so AppCore.app must be set before this class is first
 * loaded.
 */
package cn.norvavio.gouwu.push;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppParameter;

public class PushConstants {
	public static final String apiKey = AppParameter.baidu_push_apikey.getValue();
	
	public static final String actionLogin = AppCore.app.getPackageName() + ".push.action.LOGIN";
	public static final String actionMessage = AppCore.app.getPackageName() + ".push.action.MESSAGE";
	public static final String actionResponse = AppCore.app.getPackageName() + ".push.action.RESPONSE";
	public static final String actionShowMessage = AppCore.app.getPackageName() + ".push.action.SHOW_MESSAGE";

	/**
	 * Value of the "method" extra that marks a response broadcast as a bind result.
	 */
	public static final String METHOD_BIND = "method_bind";
}
