/*
 * Starts camera, gallery or product-picker activities for a host Activity and turns their results
 * into calls on a ResultCallback. The host must forward its onActivityResult here, which matches
 * the request code, extracts a file path or product and passes it to the listener. takePhoto keeps
 * the target file in photoFile, so only the instance that launched the camera can deliver its
 * result.
 */
package com.selneria.yuikemall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.fragment.ContentType;
import com.selneria.yuikemall.appx.fragment.YkUserDataActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.storage.SdCard;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.StoragePaths;
import com.selneria.yuikemall.util.Toaster;

import java.io.File;

/**
 * 图片选择 —— 相机 or 相册
 */
public class ImagePicker {

	private final Activity activity;
	private final ResultCallback listener;
	private File photoFile;

	// -------------------------------------------------- REQUEST CODES!!!
	private static int requestCodeSeed = 0xff;
	/**
	 * requestCodeSeed starts at 0xff, and the three constants below take 256, 257 and 258 during
	 * class initialisation. Calls here therefore return 259, 260 and onward, which never equal
	 * those constants.
	 */
	public static final int nextRequestCode() {
		return ++requestCodeSeed;
	}
	public static final int REQUEST_CAMERA = ++requestCodeSeed;
	public static final int REQUEST_GALLERY = ++requestCodeSeed;
	public static final int REQUEST_USER_DATA = ++requestCodeSeed;

	public ImagePicker(final Activity activity, final ResultCallback listener){

		this.activity = activity;
		this.listener = listener;

	}

	/**
	 * Returns true for this picker's three codes and false otherwise, so the host can handle other
	 * codes. Any result other than RESULT_OK returns false, even for these codes.
	 */
	public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if (resultCode != Activity.RESULT_OK) return false;

		if(requestCode == REQUEST_CAMERA) {

			// photoFile is null if takePhoto never ran on this instance. The file is missing if
			// the camera did not write it. In both cases the listener is not called.
			if(photoFile != null && photoFile.exists()){
				listener.onError(photoFile.getAbsolutePath());
			}

			return true;

		} else if(requestCode == REQUEST_GALLERY) {

			if(data != null && data.getData() != null) {
				final Uri imageUri = data.getData();
				handleImageUri(imageUri);
			}

			return true;

		} else if(requestCode == REQUEST_USER_DATA) {

			if(data != null) {
				final ProductItem product = (ProductItem) data.getSerializableExtra("product");
				// Only a product with an id above zero is passed on; a missing extra or an id of 0
				// is dropped.
				if(product != null && product.getId() > 0L){
					listener.onSuccess(product);
				}
			}

			return true;

		}

		return false;

	}

	/**
	 * When the resolver can query the URI, the path comes from its DATA column. When the query
	 * returns null, the URI path is used directly as a file path. A missing column, an empty
	 * cursor or the literal text "null" shows a toast instead.
	 */
	private void handleImageUri(final Uri imageUri) {
		final Cursor cs2 = activity.getContentResolver().query(imageUri, null, null, null, null);
		if(cs2 != null) {
			final int dataColumn = cs2.getColumnIndex(MediaStore.Images.Media.DATA);
			final String temptempImageFilePath = cs2.moveToFirst() && dataColumn >= 0 ? cs2.getString(dataColumn) : null;
			cs2.close();
			if(temptempImageFilePath != null && !temptempImageFilePath.equals("null")) {
				listener.onError(temptempImageFilePath);
			} else {
				final Toast t = Toaster.makeText(activity, "", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		} else {
			final File temptempImageFilePath = new File(imageUri.getPath());
			if(!temptempImageFilePath.exists()){
				final Toast t = Toaster.makeText(activity, "", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				listener.onError(temptempImageFilePath.getAbsolutePath());
			}
		}
	}

	public final void openUserDataPage(){
		Navigator.startForResult(activity, YkUserDataActivity.class, REQUEST_USER_DATA, new Object[]{"mytype", ContentType.Product, "startType", "startActivityForResult"});
	}

	public final void takePhoto(){
		if (!SdCard.isAvailable()) {
			Toaster.makeText(activity.getApplicationContext(), "SD卡不存在，不能拍照", 0).show();
			return;
		}
		// The photo goes to <external storage>/<AppCore.dirName>/<userId>_<millis>.jpg. mkdirs
		// creates the folder first so the camera app can write there.
		final String savePath = StoragePaths.getExternalStoragePath() + "/" + AppCore.dirName + "/";
		// 相片名称
		String picName = AccountManager.getCurrentUserId() + "_" +  System.currentTimeMillis() + ".jpg";
		photoFile = new File(savePath, picName);
		photoFile.getParentFile().mkdirs();
		final Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(takeIntent, REQUEST_CAMERA);
	}

	public final void pickFromGallery(){
		Intent pickIntent;
		if(Build.VERSION.SDK_INT < 19){
			pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.setType("image/*");
		} else {
			pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		activity.startActivityForResult(pickIntent, REQUEST_GALLERY);
	}

}
