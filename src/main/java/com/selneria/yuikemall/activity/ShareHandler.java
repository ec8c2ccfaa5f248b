/*
 * Builds share content for a brand, activity, album page or product, and sends it to QQ, Qzone,
 * WeChat or Weibo when a menu index is picked. Each from* method builds an H5ShareInfo whose link
 * joins the base URL, a page path, the id, AppCore.urlSuffix and the highest agent id. fromBrand
 * and fromProduct can then replace the title and description with values from the user share
 * config. All from* methods store the result through setShareContent. onIndex must run after one
 * of them, because buildShareInfo and the channel methods read shareData. onIndex checks the
 * login, records timestamps, then sends indices 1 to 5 to a channel and treats 6 as cancel.
 */
package com.selneria.yuikemall.activity;

import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.VmallApi;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.appx.IndexCallback;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.H5ShareInfo;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareChannel;
import com.selneria.yuikemall.model.ShareConfig;
import com.selneria.yuikemall.model.ShareInfo;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.auth.ShareDispatcher;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class ShareHandler implements IndexCallback {
	/**
	 * When non-empty, onIndex also records the share time under this key.
	 */
	private String shareEventKey = null;
	/**
	 * When non-empty, index 6 records the cancel time under this key.
	 */
	private String cancelEventKey = null;
	/**
	 * Null until a from* method or setShareContent runs; buildShareInfo and the channel methods
	 * read it directly.
	 */
	private H5ShareInfo shareData;
	private com.selneria.yuikemall.cache.BusinessType shareImage;
	/**
	 * Supplies the activity used for sharing and navigation.
	 */
	private final LoaderHost host;
	
	public ShareHandler(LoaderHost host) {
		this.host = host;
	}

	/**
	 * Returns this for chaining, e.g. new ShareHandler(host).fromProduct(p,
	 * info).setCancelEventKey(k).
	 */
	public ShareHandler setShareContent(H5ShareInfo shd, com.selneria.yuikemall.cache.BusinessType image) {
		this.shareData = shd;
		this.shareImage = image;
		return this;
	}
	
	/**
	 * Copies the four fields across, with desc going into the text field.
	 */
	public ShareInfo buildShareInfo() {
		ShareInfo shd = new ShareInfo();
		shd.setTitle(shareData.getTitle());
		shd.setText(shareData.getDesc());
		shd.setPic(shareData.getImgUrl());
		shd.setLink(shareData.getLink());
		return shd;
	}
	
	public ShareHandler fromBrand(Brand br, com.selneria.yuikemall.cache.BusinessType explorerInfo) {
		// The id, the suffix and the agent id are appended one after another, with no separator
		// added here.
		String link = VmallApi.baseUrl + "page/goodsall.php?brand_id=" + br.getId() + "" + AppCore.urlSuffix + "" + AccountManager.getHighestAgentId();
		H5ShareInfo sd = new H5ShareInfo();
		sd.setTitle(br.getName());
		sd.setDesc(br.getDescription());
		sd.setImgUrl(br.getLogoUrl());
		sd.setLink(link);
		
		// Overrides apply only when both the user config and its share config exist; values are
		// trimmed, and blank ones are ignored.
		if (DeepLinkRouter.getUserConfig() != null && DeepLinkRouter.getUserConfig().getShareConfig() != null) {
			ShareConfig config = DeepLinkRouter.getUserConfig().getShareConfig();
			if (config.getBrandShareTitle() != null && !TextUtils.isEmpty(config.getBrandShareTitle().trim())) {
				sd.setTitle(config.getBrandShareTitle().trim());
			}
			if (config.getBrandShareDesc() != null && !TextUtils.isEmpty(config.getBrandShareDesc().trim())) {
				sd.setDesc(config.getBrandShareDesc().trim());
			}
		}
		
		return this.setShareContent(sd, explorerInfo);
	}
	
	public ShareHandler fromActivity(ActivityInfo act, com.selneria.yuikemall.cache.BusinessType explorerInfo) {
		String link = VmallApi.baseUrl + "page/activity.php?activity_id=" + act.getId() + "" + AppCore.urlSuffix + "" + AccountManager.getHighestAgentId();
		H5ShareInfo sd = new H5ShareInfo();
		sd.setTitle(act.getTitle());
		sd.setDesc(act.getDescription());
		sd.setImgUrl(act.getImageUrl());
		sd.setLink(link);
		return this.setShareContent(sd, explorerInfo);
	}
	
	public ShareHandler fromPage(Album album, com.selneria.yuikemall.cache.BusinessType explorerInfo) {
		String link = VmallApi.baseUrl + "page/index.php?id=" + album.getId() + "" + AppCore.urlSuffix + "" + AccountManager.getHighestAgentId();
		H5ShareInfo sd = new H5ShareInfo();
		sd.setTitle(album.getTitle());
		// Uses the first picture URL, or null when the list is null or empty; no description is
		// set for pages.
		sd.setImgUrl(album.getTaobaoPicUrls() != null && album.getTaobaoPicUrls().size() > 0 ? album.getTaobaoPicUrls().get(0) : null);
		sd.setLink(link);
		return this.setShareContent(sd, explorerInfo);
	}
	
	public ShareHandler fromProduct(ProductItem p, com.selneria.yuikemall.cache.BusinessType explorerInfo) {
		String link = VmallApi.baseUrl + "page/pdetail.php?itemid=" + p.getItemId() + "" + AppCore.urlSuffix + "" + AccountManager.getHighestAgentId();
		H5ShareInfo sd = new H5ShareInfo();
		sd.setTitle(p.getTitle());
		sd.setDesc(p.getDescription());
		sd.setImgUrl(p.getImageUrl());
		sd.setLink(link);
		
		if (DeepLinkRouter.getUserConfig() != null && DeepLinkRouter.getUserConfig().getShareConfig() != null) {
			ShareConfig config = DeepLinkRouter.getUserConfig().getShareConfig();
			if (config.getProductShareTitle() != null && !TextUtils.isEmpty(config.getProductShareTitle().trim())) {
				sd.setTitle(config.getProductShareTitle().trim());
			}
			if (config.getProductShareDesc() != null && !TextUtils.isEmpty(config.getProductShareDesc().trim())) {
				sd.setDesc(config.getProductShareDesc().trim());
			}
			// This fallback sits inside the config block, so with no share config the description
			// stays as the product's own, even if empty.
			if (TextUtils.isEmpty(sd.getDesc())) {
				sd.setDesc(p.getTitle());
			}
		}
		
		return this.setShareContent(sd, explorerInfo);
	}
	
	private void shareToQqFriend(ShareInfo s) {
		ShareChannel shareChannel = ShareChannel.QQFriend;
		
		// Title, description and picture come from shareData; the link comes from s, which
		// buildShareInfo copied from that same shareData.
		String title = shareData.getTitle();
		String description = shareData.getDesc();
		String pic = shareData.getImgUrl();
		String linkUrl = s.getLink();
		String appName = null;
		
		ShareDispatcher.shareToQQ(host.getHostActivity(), title, description, linkUrl, appName, pic, null);
	}
	
	private void shareToQqZone(ShareInfo s) {
		ShareChannel shareChannel = ShareChannel.QQSpace;

		String title = shareData.getTitle();
		// The description is passed in the argument slot named siteUrl.
		String siteUrl = shareData.getDesc();
		String webImgUrl= shareData.getImgUrl();
		String targetUrl= s.getLink();
		
		ArrayList<String> imageUrl = new ArrayList<String>();
		// Qzone takes a list of image URLs; this passes a list holding only the one picture.
		imageUrl.add(webImgUrl);
		
		// The value from ShareHelper.nextId() is passed as the type argument.
		int type = ShareHelper.nextId();
		
		ShareDispatcher.shareToQzone(host.getHostActivity(), type, title, siteUrl, targetUrl, imageUrl, null);
	}
	
	private void shareToWxFriend(ShareInfo s) {
		ShareChannel shareChannel = ShareChannel.WxFriend;
		
		String title = shareData.getTitle();
		String description = shareData.getDesc();
		String webImgUrl= shareData.getImgUrl();
		com.selneria.yuikemall.cache.BusinessType shareImage= this.shareImage;
		String mediaUrl= s.getLink();

		int type = ShareHelper.nextId();
		// Scene 0 here, against scene 1 in shareToWxTimeline, is the only difference between the
		// two WeChat methods.
		int scene = 0;
		
		ShareHelper.shareWithImage(host, type, title, description, webImgUrl, shareImage, mediaUrl, scene);
	}
	
	private void shareToWxTimeline(ShareInfo s) {
		ShareChannel shareChannel = ShareChannel.WxTimeline;
		
		String title = shareData.getTitle();
		String description = shareData.getDesc();
		String webImgUrl= shareData.getImgUrl();
		com.selneria.yuikemall.cache.BusinessType shareImage= this.shareImage;
		String mediaUrl= s.getLink();

		int type = ShareHelper.nextId();
		int scene = 1;
		
		ShareHelper.shareWithImage(host, type, title, description, webImgUrl, shareImage, mediaUrl, scene);
	}
	
	public static void sendShareMessage(LoaderHost host, final int channel, String title, 
			String desc, String imgurl, final com.selneria.yuikemall.cache.BusinessType shareImage, final String linkUrl) {
		ArrayList<String> imageUrl = new ArrayList<String>();
		imageUrl.add(imgurl);
		// channel is passed as the type argument to the Qzone dispatch.
		ShareDispatcher.shareToQzone(host.getHostActivity(), channel, title, desc, linkUrl, imageUrl, null);
	}

	public static void shareViaPlatform(LoaderHost host, final int channel, String title, 
			String desc, String imgurl, final com.selneria.yuikemall.cache.BusinessType shareImage, final String linkUrl) {
		// The scene is fixed at 1, the same value shareToWxTimeline uses.
		ShareHelper.shareWithImage(host, channel, desc, title, imgurl, shareImage, linkUrl, 1);
	}
	
	public static void openShareScreen(LoaderHost host, int shareType, String shareTitle, 
			String shareDesc, String imgurl, final com.selneria.yuikemall.cache.BusinessType shareImage, final String shareUrl, 
			String businessType, long businessId, boolean isGroup) {
		Navigator.startActivity(host.getHostActivity(), MyShareActivity.class, 
				new Object[]{});
	}
	
	private void shareToSinaWeibo(ShareInfo shd) {
		ShareChannel shareChannel = ShareChannel.SinaWeibo;
		
		String title = shareData.getTitle();
		String description = shareData.getDesc();
		String imageUrl = shareData.getImgUrl();
		String linkUrl = shd.getLink();
		
		// Hands shareImage and shareData to MyShareActivity in the Object array.
		Navigator.startActivity(host.getHostActivity(), MyShareActivity.class, 
				new Object[]{ "shareType", "", "fileCacheType", shareImage, "", shareData });
	}
	
	@Override
	public void onIndex(int index) {
		// A user with no valid session, or a guest, is sent to login; no timestamp is written and
		// nothing is shared.
		if (!AccountManager.isSessionValid() || AccountManager.isCurrentGuest()) {
			Navigator.startActivity(host.getHostActivity(), LoginReqActivity.class);
			return ;
		}
		
		// Built before the switch even for cancel, so shareData must already be set.
		ShareInfo s = buildShareInfo();
		
		// Indices 1 to 5 each record the VIEW_SHARE time and the optional event key before
		// dispatching; 6 records only cancel times; any other index does nothing more.
		switch (index) {
			case 1: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_SHARE", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.shareEventKey)) {
					AppCore.putLong(shareEventKey, System.currentTimeMillis());
				}
				this.shareToQqFriend(s);
			}break;
			case 2: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_SHARE", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.shareEventKey)) {
					AppCore.putLong(shareEventKey, System.currentTimeMillis());
				}
				this.shareToQqZone(s);
			}break;
			case 3: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_SHARE", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.shareEventKey)) {
					AppCore.putLong(shareEventKey, System.currentTimeMillis());
				}
				this.shareToWxFriend(s);
			}break;
			case 4: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_SHARE", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.shareEventKey)) {
					AppCore.putLong(shareEventKey, System.currentTimeMillis());
				}
				this.shareToWxTimeline(s);
			}break;
			case 5: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_SHARE", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.shareEventKey)) {
					AppCore.putLong(shareEventKey, System.currentTimeMillis());
				}
				this.shareToSinaWeibo(s);
			}break;
			case 6: {
				AppCore.putLong("SelneriaAlertDialog.VIEW_CANCEL", System.currentTimeMillis());
				if (!TextUtils.isEmpty(this.cancelEventKey)) {
					AppCore.putLong(cancelEventKey, System.currentTimeMillis());
				}
			}break;
		}
	}
	
	/**
	 * Returns this, so it can be chained after a from* method.
	 */
	public ShareHandler setCancelEventKey(String cancelEventKey) {
		this.cancelEventKey = cancelEventKey;
		return this;
	}
}
