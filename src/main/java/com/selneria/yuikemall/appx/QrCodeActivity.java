/*
 * Shows the user's official-account QR code. onCreate starts a single network request, execute
 * loads the code for the current user id, and onSuccess displays the image, expiry text and a tip.
 * A long press on the image copies the cached image file to external storage. Errors are shown as
 * toasts, except for one suppressed code.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selneria.yuikemall.PageUrlApi;
import com.selneria.yuikemall.QrCodeLayout;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ResourceOptions;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.WxQrCode;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.StoragePaths;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class QrCodeActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {

	/**
	 * This is the only request kind, so execute and onSuccess act only on pageIndex 1.
	 */
	private static final PageKey refreshRequest = new PageKey(1, 1);
	private QrCodeLayout binding = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shedule_user);
		binding = new QrCodeLayout();
		binding.bindViews(findViewById(android.R.id.content));
		
		binding.headerTitle.setText("悦享购公众号");
		binding.headerBack.setImageResource(R.drawable.title_icon_back);
		binding.headerBack.setOnClickListener(finishClickListener);
		
		startRequest(refreshRequest, this, LoadRequest.forceNetwork());
	}


	@Override
	public Object execute(int pageIndex, Object key, ReentrantLock mutex, LoadRequest loadRequest) throws SelneriaException {
		WxQrCode result = null;
		if(pageIndex == refreshRequest.pageIndex) {
			// The URL is built from the current account's user id, and loadRequired performs the
			// fetch.
			result = DataLoader.loadRequired(PageUrlApi.getWechatQrCodeUrl(AccountManager.getCurrentUserId()), mutex, loadRequest, WxQrCode.class);
		}
		return result;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object key, LoadRequest args) {
		if(pageIndex == refreshRequest.pageIndex) {
			final WxQrCode qrCode = (WxQrCode)result;
			// The image loads through the Businiss resource cache, which saveQrCode later reads
			// from.
			loadImage(BusinessType.Businiss, binding.qrImage, qrCode.getQrcodeQiniuUri());
			binding.expireText.setText(qrCode.getQrcodeExpireMsg());
			binding.tipText.setText("长按此图片，在弹出框中选择“识别图中二维码”，就可以关注悦享购官方公众号了。");
			// The listener captures this response's qrCode, so saving always uses the URL
			// currently displayed.
			binding.qrImage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					saveQrCode(qrCode);
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
		} 
	}
	
	/**
	 * 保存二维码
	 * @param code
	 * */
	private void saveQrCode(WxQrCode code) {
		
		String qiniuUrl = code.getQrcodeQiniuUri();
		// Saving works only from the local cache copy; nothing is downloaded here. If the image
		// has not been cached yet, the "no cache" toast is shown.
		String imagePath = ResourceUrls.getCachePath(BusinessType.Businiss, qiniuUrl, new ResourceOptions());
		if(TextUtils.isEmpty(imagePath) == false && FileUtil.isFileExists(imagePath)) {
			
			// The storage root and the app folder name are joined, and any doubled slash is
			// collapsed to one.
			String path = (StoragePaths.getExternalStoragePath() + "/" + getString(R.string.store_rootpath) + "/").replace("//", "/");
			// The file name is the uppercase hex of the cache path's hashCode. Short values are
			// left-padded to 8 digits: hashCode 0x1A2B gives "1A2B", then "00001A2B". The same
			// cache path always gives the same name.
			String fileExtHex = Integer.toHexString(imagePath.hashCode()).toUpperCase();
			while(fileExtHex.length() < 8) {
				fileExtHex = "0" + fileExtHex;
			}
			String file = path + "" + fileExtHex;
			
			// 确定文件扩展名
			boolean enablePng = qiniuUrl.toLowerCase().endsWith(".png");
			String ext = enablePng ? ".png" : ".jpg";
			file += ext;
			// 复制文件出来
			if(FileUtil.copyFile(imagePath, file, true)) {
				
				// On success, the toast shows the full destination path.
				Toaster.makeToast(this, this.getString(R.string.shareorder_download_image_tip, file), 1).show();
			}
			else {
				Toaster.makeToastRes(this, R.string.shareorder_download_image_save_failed, 0).show();
			}
		}
		else {
			Toaster.makeToastRes(this, R.string.shareorder_download_image_nocache, 0).show();
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object key, LoadRequest args) {
		// 过期未登录
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// 特定错误码不弹出提示
		if((e != null && e.getCode() != -2147483643)) {
			e.showToast(this);
		}
	}

}
