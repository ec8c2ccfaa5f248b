/*
 * Edits the signed-in user's profile in a list driven by UserInfoAdapter. onCreate builds the list
 * and an ImagePicker, then requests the detailed account info. execute serves three page keys:
 * refresh loads and stores the account, save sends the edited fields, and upload sends a picked
 * image file. Edits arrive through onEditItemClick (text editor screen, avatar dialog, date
 * picker, gender list) and through onActivityResult. Each edit writes into the adapter's UserInfo
 * and calls saveUserInfo. A successful save updates the stored account and posts event 10028; a
 * successful upload triggers a save.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.selneria.yuikemall.ImagePicker;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.ResultCallback;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.activity.ImageUploader;
import com.selneria.yuikemall.activity.YkEditTextActivity;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.Calendar;
import java.util.concurrent.locks.ReentrantLock;

public class YkUserInfoActivity extends BaseFragmentActivity implements RequestCallback<Object>, ResultCallback {
	private static final PageKey REFRESH_TYPE = new PageKey(1, 1);
	private static final PageKey SAVE_TYPE = new PageKey(2, 2);
	private static final PageKey UPLOAD_TYPE = new PageKey(3, 3);

	/**
	 * One ImagePicker.nextRequestCode call per constant, in declaration order. The values are
	 * matched against requestId in onEditItemClick and requestCode in onActivityResult.
	 */
	public static final int REQUEST_AVATAR = ImagePicker.nextRequestCode();
	public static final int REQUEST_NICKNAME = ImagePicker.nextRequestCode();
	public static final int REQUEST_GENDER = ImagePicker.nextRequestCode();
	public static final int REQUEST_BIRTHDAY = ImagePicker.nextRequestCode();
	public static final int REQUEST_LOCATION = ImagePicker.nextRequestCode();
	public static final int REQUEST_HOMETOWN = ImagePicker.nextRequestCode();
	public static final int REQUEST_SIGNATURE = ImagePicker.nextRequestCode();
	public static final int REQUEST_INTEREST = ImagePicker.nextRequestCode();
	public static final int REQUEST_EMAIL = ImagePicker.nextRequestCode();
	public static final int REQUEST_PHONE = ImagePicker.nextRequestCode();
	public static final int REQUEST_QQ = ImagePicker.nextRequestCode();
	public static final int REQUEST_WEIXIN = ImagePicker.nextRequestCode();
	
	private ListPageHolder3 holder = null;
	UserInfoAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903373);
		
		holder = new ListPageHolder3();
		holder.bindViews(findViewById(android.R.id.content));
		
		holder.headerTitle.setText("");
		holder.image1.setImageResource(2130838636);
		holder.image1.setOnClickListener(finishClickListener);
		
		holder.divider.setVisibility(View.GONE);
		holder.footerFrame.setVisibility(View.GONE);
		holder.listView.setPullRefreshEnable(false);
		holder.listView.setPullLoadMoreEnable(false, false);
		
		adapter = new UserInfoAdapter(this, this, this, AccountManager.getCurrentAccount());
		holder.listView.setAdapter(adapter);
		
		imagePicker = new ImagePicker(this, this);
		
		// The profile load is forced to the network with the lenient flag set.
		sendRequestAsync(REFRESH_TYPE, this, LoadRequest.forceNetwork().setLenient(true));
	}
	
	@Override
	public Object execute(int pageIndex, Object arg, ReentrantLock monitor, LoadRequest what) throws SelneriaException {
		Object obj = null;
		if(pageIndex == REFRESH_TYPE.pageIndex) {
            UserInfo item = DataLoader.load(UserApi.getDetailExUrl(), monitor, what, UserInfo.class);
			// The loaded detail is stored in AccountManager before it is returned, so the saved
			// account matches what onSuccess shows.
			AccountManager.saveAccountInfo(item);
			obj = item;
		} else if(pageIndex == SAVE_TYPE.pageIndex) {
			UserInfo item = (UserInfo) arg;
			// The save URL carries nickname, avatar URL, phone, email, QQ, weixin, sex, birthday
			// and signature from the adapter's UserInfo.
			obj = DataLoader.loadResult(UserApi.getSaveUrl(item.getNickname(), item.getAvatarUrl(), item.getPhone(), item.getEmail(), item.getQq(), item.getWeixin(), item.getSex(), item.getBirthday(), item.getSignature()), monitor, what);
		} else if(pageIndex == UPLOAD_TYPE.pageIndex) {
			String file = (String) arg;
			// An empty path leaves obj null, and so does a failed upload. onSuccess then skips the
			// avatar update because result is null.
			if(TextUtils.isEmpty(file)) {
				;
			} else {
				ImageUploader uploader = new ImageUploader();
				boolean flag = uploader.upload(this, file, "user_image", monitor, what, null);
				if(flag == true) {
					obj = uploader;
				}
			}
		}
		return obj;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object arg, LoadRequest what) {
		if(pageIndex == REFRESH_TYPE.pageIndex) {
			UserInfo item = (UserInfo)result;
			adapter.setUserInfo(item);
		}
		
		if(pageIndex == UPLOAD_TYPE.pageIndex && result != null) {
			ImageUploader uploader = (ImageUploader) result;
			if(uploader != null && !TextUtils.isEmpty(uploader.filePath)) {
				// The upload result is written into the local profile, then saveUserInfo sends a
				// save request, so a new avatar takes an upload followed by a save.
				adapter.getUserInfo().setAvatarPath(uploader.filePath);
				adapter.getUserInfo().setAvatarUrl(uploader.uploadedUrl);
				saveUserInfo();
			}
		}
		if(pageIndex == SAVE_TYPE.pageIndex) {
			// The stored account is updated from the adapter's edited copy, not from the save
			// response.
			AccountManager.updateAccount(adapter.userInfo);
			YuikemallApplication.instance.postEvent(10028, null);
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object arg, LoadRequest what) {
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// This code is handled silently. Every other non-null error shows its toast.
		if(e != null && e.getCode() == -2147483643) {
			
		} else {
			if(e != null) e.showToast(this);
		}
	}
	
	ImagePicker imagePicker = null;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImagePicker sees every result first, including those for text edits. Text edits apply
		// only with RESULT_OK and data, taking the new text from the "message" extra.
		imagePicker.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && data != null) {
			String msg = data.getStringExtra("message");
			if(requestCode == REQUEST_NICKNAME) {
				adapter.getUserInfo().setNickname(msg);
				saveUserInfo();
			}
			if(requestCode == REQUEST_SIGNATURE) {
				adapter.getUserInfo().setSignature(msg);
				saveUserInfo();
			}
			if(requestCode == REQUEST_HOMETOWN) {
				adapter.getUserInfo().setHometown(msg);
				saveUserInfo();
			}
			if(requestCode == REQUEST_LOCATION) {
				adapter.getUserInfo().setLocation(msg);
				saveUserInfo();
			}
			if(requestCode == REQUEST_INTEREST) {
				adapter.getUserInfo().setInterest(msg);
				saveUserInfo();
			}
		}
	}
	
	@Override
	public void onSuccess(ProductItem item) {
	}
	
	@Override
	public void onError(String pickedUrl) { //请注意，这里是从本地选择的文件
		uploadAvatar(pickedUrl);
	}
	
	private void uploadAvatar(String arg) {
		// The upload is sent only for a non-empty path to an existing file. Otherwise nothing
		// happens and no message is shown.
		if(!TextUtils.isEmpty(arg) && FileUtil.isFileExists(arg)) {
			sendRequestWithArg(UPLOAD_TYPE, YkUserInfoActivity.this, LoadRequest.forceNetwork().setLenient(true), arg);
		}
	}
	
	final void saveUserInfo() {
		// The adapter is refreshed first, so the edit shows at once, before the network save
		// completes.
		adapter.refresh();
		loadAsync(SAVE_TYPE, this, LoadRequest.forceNetwork(), adapter.getUserInfo());
	}
	
	/**
	 * Reads the year from a "yyyy-MM-dd" birthday. An empty value, a value without exactly three
	 * dash parts, or a non-numeric part falls back to the current year. For example, "1990-07-15"
	 * gives 1990, and "1990/07/15" gives this year.
	 */
	private int getBirthYear() {
		String temp = adapter.getUserInfo().getBirthday();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		if(TextUtils.isEmpty(temp) || temp.split("-").length != 3) {
			year = Calendar.getInstance().get(Calendar.YEAR);
		} else {
			try {
				String yearTemp = temp.split("-")[0];
				year = Integer.parseInt(yearTemp);
			} catch (Exception e) {
				year = Calendar.getInstance().get(Calendar.YEAR);
			}
		}
		return year;
	}
	/**
	 * Month is 1-based here. For example, "1990-07-15" gives 7. The fallback adds 1 because
	 * Calendar.MONTH counts from 0.
	 */
	private int getBirthMonth() {
		String temp = adapter.getUserInfo().getBirthday();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		if(TextUtils.isEmpty(temp) || temp.split("-").length != 3) {
			month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		} else {
			try {
				String monthTemp = temp.split("-")[1];
				month = Integer.parseInt(monthTemp);
			} catch (Exception e) {
				month = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
		}
		return month;
	}
	/**
	 * Day of month from the third dash part, for example "1990-07-15" gives 15, with today's day
	 * as the fallback.
	 */
	private int getBirthDay() {
		String temp = adapter.getUserInfo().getBirthday();
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if(TextUtils.isEmpty(temp) || temp.split("-").length != 3) {
			day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		} else {
			try {
				String dayTemp = temp.split("-")[2];
				day = Integer.parseInt(dayTemp);
			} catch (Exception e) {
				day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
		}
		return day;
	}
	
	public void onEditItemClick(long requestId, MineItem noneConfig) {
		if(requestId == REQUEST_NICKNAME || requestId == REQUEST_SIGNATURE || requestId == REQUEST_HOMETOWN || requestId == REQUEST_LOCATION || requestId == REQUEST_INTEREST) {
			// Text fields open YkEditTextActivity with the item's tag as request code. The extras
			// are passed as name/value pairs, including the current value under "message", a
			// length limit and an input type. The edited text returns through onActivityResult.
			Navigator.startForResult(this, YkEditTextActivity.class, (int)noneConfig.getTag(), new Object[]{"title", noneConfig.getLeftStr(), "action", noneConfig.getTag(), "message", noneConfig.getRightStr(), "lenlimit", noneConfig.getLenLimit(), "inputType", noneConfig.getInputType()});
		}
		if(requestId == REQUEST_AVATAR) {
			final CharSequence[] items = { "", "从手机相册选择" };
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setInverseBackgroundForced(true);
		    builder.setItems(items, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	// Item 0 takes a photo and item 1 picks from the gallery. Either result comes
		        	// back through imagePicker.
		        	if(item == 0) {
		        		imagePicker.takePhoto();
		        	}
		        	if(item == 1) {
		        		imagePicker.pickFromGallery();
		        	}
		        }
		    }).show();
		} else {
			if(requestId == REQUEST_BIRTHDAY) {
				int year = getBirthYear();
				int month = getBirthMonth();
				int day = getBirthDay();
				DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						// DatePicker months count from 0, hence month-1 going in and month+1
						// coming out. Picking 5 July 1990 delivers month 6 and stores
						// "1990-07-05".
						adapter.getUserInfo().setBirthday(String.format("%d-%02d-%02d", year, month+1, day));
						saveUserInfo();
					}
				}, year, month-1, day);
			    dialog.setInverseBackgroundForced(true);
				dialog.show();
			}
			if(requestId == REQUEST_GENDER) {
				final CharSequence[] items = { "" , ""};
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setInverseBackgroundForced(true);
			    builder.setItems(items, new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int item) {
			        	// The chosen item's label text is stored directly as the sex value.
			        	adapter.getUserInfo().setSex(items[item].toString());
			        	saveUserInfo();
			        }
			    }).show();
			}
		}
	}
}
