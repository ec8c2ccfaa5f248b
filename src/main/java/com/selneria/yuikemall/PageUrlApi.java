/*
 * Builds absolute page URLs from VmallApi.baseUrl, the app's AppCore.mid and the account's highest
 * agent id. They are concatenated directly rather than passed through buildUrlWithSid, so these
 * methods add no access token.
 */
package com.selneria.yuikemall;

import com.selneria.AppCore;
import com.selneria.yuikemall.auth.AccountManager;

final public class PageUrlApi {
	public static final String getLoadingPageUrl(String xtype) { 
		return VmallApi.baseUrl+"pageg/loading.php?loadpage="+xtype+"&id="+AppCore.mid+"&aid="+AccountManager.getHighestAgentId()+
				"&useragent=beautymall&iframelogin=true&yuikeclientctrl=addclientinfo&vmallid="+AppCore.mid;
	}

	public static final String getInviteShopCodeUrl() { 
		// The inner path and its extra parameters go into loadpage without encoding, so type and
		// yk_user_id become separate query parameters of loading.php.
		return getLoadingPageUrl( "pageg/inviteshopcode.php&type=wxqrcodefollow&yk_user_id="+AccountManager.getCurrentUserId() );
	}

	public static final String getLoadBeautymallUrl(String xtype) { 
		return VmallApi.baseUrl+"pageg/loading.php?loadbeautymall="+UserParams.urlEncode(xtype)+"&id="+AppCore.mid+"&aid="+AccountManager.getHighestAgentId()+
				"&useragent=beautymall&iframelogin=true&yuikeclientctrl=addclientinfo&vmallid="+AppCore.mid;
	}

	public static final String getPdetailUrl(long itemId) { 
		return VmallApi.baseUrl+"s.php?id="+AppCore.mid+"&aid="+AccountManager.getHighestAgentId()+"&xtype=pdetail.php&itemid="+itemId+"&yuikeapi=true";
	}

	public static final String getWechatQrCodeUrl(long userId) {
		return VmallApi.baseUrl+"wechat/wechat.php?asyncfunc=funcWeiXinQrCode&yk_user_id="+userId+"&mid="+AppCore.mid;
	}
}
