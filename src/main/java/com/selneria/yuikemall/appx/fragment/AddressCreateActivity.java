/*
 * Lets the user enter or edit a receiving address and save it to the server. onCreate takes the
 * intent's address, or a new one with id 0, and snapshots it into originalAddress; text fields are
 * copied into address on save and on back, while the region picker writes province, city and area
 * into it directly. onClick validates and sends MODE_SAVE_ADDRESS; execute posts the address as
 * JSON, onSuccess sends the saved address with message 10003 and closes, and onError reports
 * failures. finishOnBack compares address with the snapshot and asks before leaving with changes.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.AddressCreateViews;
import com.selneria.yuikemall.AddressUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.ValueCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.LocationResponse;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Adds or edits an address.
 */
public class AddressCreateActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object> {
    /**
     * The only request mode; execute, onSuccess and onError act only when pageIndex matches it.
     */
    private static final PageKey MODE_SAVE_ADDRESS = new PageKey(1, 1);

    AddressCreateViews viewHolder = null;

    Address address = null;
    private Address originalAddress = null;
    /**
     * Loaded on the first touch of the region field and reused on later touches.
     */
    LocationResponse regionData = null;

    // 比较两个字符串，看两个字符串是否不同（用于检查地址是否有改动）
    private boolean isDifferent(String original, String newValue) {
        // Null and empty strings count as equal: null vs "" gives false, "" vs "Li" true, "Li" vs
        // "Li" false.
        if (TextUtils.isEmpty(original)) {
            if (TextUtils.isEmpty(newValue)) {
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(newValue)) {
            return true;
        }
        return !original.equals(newValue);
    }

    // 比较两个地址，看两个地址是否有不同
    private boolean hasChanges(Address address, Address address2) {
        // Compares only name, phone, province, city, area and detail text; the id and any other
        // fields are ignored.
        return isDifferent(address.getName(), address2.getName()) ||
                isDifferent(address.getPhone(), address2.getPhone()) ||
                isDifferent(address.getProvince(), address2.getProvince()) ||
                isDifferent(address.getCity(), address2.getCity()) ||
                isDifferent(address.getArea(), address2.getArea()) ||
                isDifferent(address.getAddress(), address2.getAddress());
    }

    @Override
    public boolean finishOnBack() {
        // The edit boxes are copied into address first, since only the region picker updates it
        // while editing.
        address.setName(viewHolder.nameEdit.getText().toString());
        address.setPhone(viewHolder.phoneEdit.getText().toString());
        address.setAddress(viewHolder.addressEdit.getText().toString());
        if (!hasChanges(address, originalAddress)) {
            return super.finishOnBack();
        } else {
            CardDialogs.showConfirmDialog(AddressCreateActivity.this, "地址存在改动，确定要退出吗？", "退出", "不退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null, false, false);
            // Returns true after showing the dialog without finishing; the activity finishes only
            // if the exit button is chosen.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.addresscreate_view);

        viewHolder = new AddressCreateViews();
        viewHolder.bindViews(this.findViewById(android.R.id.content));


        // 不能直接对address操作
        address = (Address) getIntent().getSerializableExtra("address");
        if (address == null) {
            address = new Address();
            // New addresses start with id 0, the value sent for them on save.
            address.setId(0);
        }
        // 用来记录原始的该收获地址的信息 ，然后再和最终的（用户更改过的）比较，看用户是否对地址做了修改
        originalAddress = new Address();
        originalAddress.mergeFrom(address);

        viewHolder.titleText.setText(R.string.bukashuju_title_address_manager);
        viewHolder.backButton.setImageResource(R.drawable.brnadpage_back);
        viewHolder.backButton.setOnClickListener(finishClickListener);

        viewHolder.saveButton.setScaledPadding(R.drawable.syt_tjdz_baocun_dz, 0, 7, 8, 9);
        viewHolder.saveButton.setOnClickListener(this);

        viewHolder.confirmText.setText("确定");

        KeyboardHelper.showKeyboard(viewHolder.nameEdit, this);

        viewHolder.extraButton.setOnClickListener(this);
        viewHolder.submitButton.setOnClickListener(this);
        viewHolder.regionText.setOnClickListener(this);
        viewHolder.regionText.requestFocus();
        viewHolder.regionText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN opens the picker, and returning true consumes every touch event
                // on the region field.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Region data is fetched again only while it or its location map is missing.
                    if (regionData == null || regionData.getLocationMap() == null) {
                        regionData = DeepLinkRouter.getConfigData();// 获取地址信息
                    }
                    // The picker is given address itself, and the callback redraws the region text
                    // from it.
                    CardDialogs.showAddressPicker(AddressCreateActivity.this, regionData.getLocationMap(), address, new ValueCallback<Address>() {
                        @Override
                        public void onValue(Address arg) {
                            viewHolder.regionText.setText(formatRegion(address));
                        }
                    });
                }
                return true;
            }
        });

        viewHolder.nameEdit.setText(address.getName());
        viewHolder.phoneEdit.setText(address.getPhone());
        viewHolder.addressEdit.setText(address.getAddress());
        viewHolder.phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        viewHolder.regionText.setText(formatRegion(address));// 显示当前选择的地区 例如：广东省 广州市 南沙区
        viewHolder.extraButton.setVisibility(View.GONE);
        viewHolder.extraView.setVisibility(View.GONE);
    }

    // 将省、市、区用空格连接起来
    private String formatRegion(Address address)
    {
        // Each non-empty part gets a leading space and the result is trimmed: province "A", empty
        // city and area "C" give "A C"; all three empty give "".
        String R = "";
        if(!TextUtils.isEmpty(address.getProvince())) R += " " + address.getProvince();
        if(!TextUtils.isEmpty(address.getCity())) R += " " + address.getCity();
        if(!TextUtils.isEmpty(address.getArea())) R += " " + address.getArea();
        return R.trim();
    }

    @Override
    public void onClick(View v) {
        if(v == viewHolder.regionText){
        }
        if(v == viewHolder.extraButton){
        }
        if(v == viewHolder.submitButton || v == viewHolder.saveButton){
            // save
            address.setName(viewHolder.nameEdit.getText().toString());
            address.setPhone(viewHolder.phoneEdit.getText().toString());
            address.setAddress(viewHolder.addressEdit.getText().toString());

            // validate
            if(TextUtils.isEmpty(address.getName())){
                Toaster.makeToast(this, "收件人不能为空！", 0).show();
                return;
            }
            if(TextUtils.isEmpty(address.getPhone())){
                Toaster.makeToast(this, "手机号不能为空！", 0).show();
                return;
            }
            if(TextUtils.isEmpty(formatRegion(address))){
                Toaster.makeToast(this, "所在地区不能为空！", 0).show();
                return;
            }
            if(TextUtils.isEmpty(address.getAddress())){
                Toaster.makeToast(this, "详细地址不能为空！", 0).show();
                return;
            }
            if(address.getName().length() >= 128){
                Toaster.makeToast(this, "名字过长！", 0).show();
                return;
            }
            if(address.getPhone().length() >= 30){
                Toaster.makeToast(this, "电话号码过长！", 0).show();
                return;
            }
            // The whole phone must be exactly 11 digits: "12345678901" passes, while "1234567890"
            // or one with a dash fails.
            if(!address.getPhone().matches("[0-9]{11}")){
                Toaster.makeToast(this, "电话号码 必须是11位数字！", 0).show();
                return;
            }
            if(address.getAddress().length() >= 128){
                Toaster.makeToast(this, "详细地址过长！", 0).show();
                return;
            }

            // Shows a progress message while the save runs; execute casts its argument back to
            // Address.
            sendRequestWithMessage(MODE_SAVE_ADDRESS, this, LoadRequest.forceNetwork(), address, "联网保存中...");
        }
    }

    @Override
    public Object execute(int pageIndex, Object prevArgValue, ReentrantLock lock, LoadRequest request) throws SelneriaException {
        if(pageIndex == MODE_SAVE_ADDRESS.pageIndex){
            Address address = (Address)prevArgValue;
            // The address is stamped with AppCore.mid before it is serialised.
            address.setMid(AppCore.mid);
            String json = address.toJson().toString();
            // The same JSON string feeds both the save URL and the POST body, together with the
            // current user id.
            Address result = DataLoader.post(AddressUrls.getSaveUrl(json, AccountManager.getCurrentUserId()), json, lock, request, Address.class);
            return result;
        }
        // Other modes return null.
        return null;
    }

    @Override
    public void onSuccess(int pageIndex, Object resultValue, Object prevArgValue, LoadRequest request) {
        if(pageIndex == MODE_SAVE_ADDRESS.pageIndex){
            // Sends the address that execute returned (the server's copy) with message 10003, then closes.
            Address result = (Address)resultValue;
            AppCore.messenger.send(10003, result);
            finish();
        }
    }

    @Override
    public void onError(int pageIndex, SelneriaException ex, Object prevArgValue, LoadRequest request) {
        // Session errors hand the activity to AccountManager.onLoginSuccess first.
        if(ex != null && ex.getCode() == ResultCode.session_illegal.code){
            AccountManager.onLoginSuccess(this);
        }
        // Code -2147483643 suppresses all feedback; otherwise the exception's own message is shown
        // if present, and a save failure is always toasted, even when ex is null.
        if(ex == null || ex.getCode() != -2147483643){
            if(ex != null){
                ex.showIfVisible(this);
            }
            if(pageIndex == MODE_SAVE_ADDRESS.pageIndex){
                Toaster.makeToast(this, "地址保存失败！", 0).show();
            }
        }
    }
}
