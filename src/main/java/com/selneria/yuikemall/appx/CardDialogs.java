/*
 * Builds and shows the app's own dialogs: a version upgrade notice, one- and two-button
 * confirmations, promotional cards, a selectable list, a three-wheel address picker and a bottom
 * share sheet. Each AlertDialog factory returns null when the host activity is finishing.
 * Otherwise it shows the dialog, swaps in its own layout, binds a view holder and wires click
 * listeners from this package that dismiss before forwarding. The address picker fills province,
 * city and area wheels in that order, because each column's key is the id selected in the column
 * above; wheel listeners then keep the lower columns in step. A per-user new-user gift flag is
 * also kept in AppCore storage.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.Holder;
import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.ImageDetailRowHolder;
import com.selneria.yuikemall.ImageTextPairHolder;
import com.selneria.yuikemall.GridItemHolder;
import com.selneria.yuikemall.ListPanelHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RatingRowHolder;
import com.selneria.yuikemall.RefreshListHolder;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Location;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.UtilBase;

import java.util.ArrayList;
import java.util.HashMap;

public class CardDialogs extends UtilBase {

    /**
     * Draws versionName as a row of digit and dot images placed before icon2. The message becomes
     * the only content of a non-refreshing list, the footer text runs the upgrade listener and the
     * image only closes the dialog.
     */
    public static AlertDialog showVersionDialog(final Activity hostActivity, final long versionCode, final long date, final String versionName, final String message, final DialogInterface.OnClickListener listener) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        // show() comes before setContentView so that the layout set here replaces the one
        // AlertDialog installs when it is first created; every factory below keeps this order.
        dlg.show();

        dlg.setContentView(R.layout.dialog_version);
        final RefreshListHolder theHolder = new RefreshListHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        if(versionName != null) {
            // A name containing Develop is drawn as 0.0.0 in its place, so a development build
            // still renders using only the available glyphs.
            String versionCodeStr = versionName.replace("Develop", "0.0.0");

            // icon2 is taken out here and added back after the loop so that it ends up after all
            // the glyph images.
            theHolder.iconRow.removeView(theHolder.icon2);

            for(int i=0; i<versionCodeStr.length(); i++) {
                char ch = versionCodeStr.charAt(i);
                Bitmap b = null;
                // Any character other than '.' and '0' to '9' leaves b null and is skipped; for
                // example "2.1.0-beta" draws only 2.1.0.
                switch(ch) {
                    case '.' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_dot); break;
                    case '0' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_0); break;
                    case '1' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_1); break;
                    case '2' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_2); break;
                    case '3' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_3); break;
                    case '4' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_4); break;
                    case '5' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_5); break;
                    case '6' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_6); break;
                    case '7' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_7); break;
                    case '8' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_8); break;
                    case '9' : b = BitmapDecoder.decodeResource(hostActivity.getResources(), R.drawable.ic_version_9); break;
                }
                if(b != null) {
                    ImageView iv = new ImageView(hostActivity);
                    iv.setImageBitmap(b);
                    // Each glyph is scaled to 17.5dp high, with its width keeping the bitmap's
                    // aspect ratio. The outermost glyphs get 2dp of side padding and inner sides
                    // get 1dp, added to the view width. For example, at density 2 a 20x35 first
                    // glyph gets w2 = 35/35*20 = 20 and xx = 4+2 = 6, so it is 26px wide and 35px
                    // high.
                    float d2 = 17.5f*AppCore.density();
                    float w2 = d2/b.getHeight()*b.getWidth();
                    float xx = (i == 0 ? 2.0f*AppCore.density() : 1.0f*AppCore.density()) + (i == versionCodeStr.length()-1 ? 2.0f*AppCore.density() : 1.0f*AppCore.density());
                    float totalWidth = w2 + xx;
                    iv.setPadding(Math.round(i == 0 ? 2.0f*AppCore.density() : 1.0f*AppCore.density()), 0, Math.round(i == versionCodeStr.length()-1 ? 2.0f*AppCore.density() : 1.0f*AppCore.density()), 0);
                    theHolder.iconRow.addView(iv, Math.round(totalWidth), Math.round(17.5f*AppCore.density()));
                }
            }

            theHolder.iconRow.addView(theHolder.icon2);
        }
        theHolder.footerText.setText("立即升级");

        final UpgradeClickListener clickConfirmListener = new UpgradeClickListener(dlg, listener);
        // Concatenating with an empty string lets trim() run even when message is null.
        final UpgradeRewardAdapter adapter = new UpgradeRewardAdapter(hostActivity, null, (""+message).trim());
        theHolder.listView.setAdapter(adapter);
        // The list only carries the message, so pull-to-refresh and load-more are switched off.
        theHolder.listView.setPullLoadMoreEnable(false, false);
        theHolder.listView.setPullRefreshEnable(false);
        theHolder.footerText.setOnClickListener(clickConfirmListener);
        theHolder.image.setOnClickListener(new VersionDismissListener(dlg));

        // Back can close this dialog without calling the listener; the other promotional dialogs
        // below turn this off.
        dlg.setCancelable(true);

        // The window is dimmed at 0.32 behind the dialog and given a transparent background, so
        // only the layout's own shapes are visible; onWindowAttributesChanged applies the edited
        // attributes. Every AlertDialog factory repeats this block.
        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    /**
     * Passing a null cancelText sends showTwoButtonDialog down its single centred-button path.
     */
    public static AlertDialog showSimpleDialog(Activity hostActivity, String message, String buttonText, DialogInterface.OnClickListener listener, boolean highlight) {
        return showTwoButtonDialog(hostActivity, null, message, buttonText, null, listener, null, highlight, false);
    }

    public static AlertDialog showConfirmDialog(Activity hostActivity, String message, String confirmText, String cancelText, DialogInterface.OnClickListener consumer, DialogInterface.OnClickListener discard, boolean highlight, boolean highlight2) {
        return showTwoButtonDialog(hostActivity, null, message, confirmText, cancelText, consumer, discard, highlight, highlight2);
    }

    /**
     * Uses the titled layout only when title is non-empty. When either button text is empty, the
     * centred btn3 stands in as btn1 and btn2 is dropped. For example, confirmText "OK" with
     * cancelText null shows one centred OK wired to consumer, and discard is never attached. If
     * only cancelText is given, the centred button is chosen and then hidden at the empty-confirm
     * check, so no button shows.
     */
    public static AlertDialog showTwoButtonDialog(Activity hostActivity, String title, String message, String confirmText, String cancelText, DialogInterface.OnClickListener consumer, DialogInterface.OnClickListener discard, boolean highlight, boolean highlight2) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        if(!TextUtils.isEmpty(title)) {
            dlg.setContentView(R.layout.dialog_withtitle);
            ((YkTextView)dlg.findViewById(R.id.title)).setText(title);
        } else {
            dlg.setContentView(R.layout.dialog);
        }

        YkTextView btn1 = (YkTextView)dlg.findViewById(R.id.btn1);
        YkTextView btn2 = (YkTextView)dlg.findViewById(R.id.btn2);
        YkTextView content = (YkTextView)dlg.findViewById(R.id.text);

        YkTextView btnCenter = (YkTextView)dlg.findViewById(R.id.btn3);
        if(TextUtils.isEmpty(confirmText) || TextUtils.isEmpty(cancelText)) {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btnCenter.setVisibility(View.VISIBLE);
            // From here on a null btn2 means single-button mode, which is why every later use of
            // btn2 is guarded.
            btn2 = null;
            btn1 = btnCenter;
        } else {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btnCenter.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(confirmText))
            btn1.setVisibility(View.GONE);
        if(TextUtils.isEmpty(cancelText) && btn2 != null)
            btn2.setVisibility(View.GONE);
        content.setText_xp(message);

        btn1.setText(confirmText);
        if(btn2 != null)
            btn2.setText(cancelText);

        // highlight selects the red background with white text for the first button, otherwise the
        // black background with the mask colour; highlight2 does the same for the second button.
        if(highlight) {
            btn1.setBackgroundDrawable(R.drawable.official_btn_red);
            btn1.setTextColor(hostActivity.getResources().getColor(R.color.white));
        } else {
            btn1.setBackgroundDrawable(R.drawable.official_btn_black);
            btn1.setTextColor(hostActivity.getResources().getColor(R.color.mask));
        }
        if(highlight2) {
            if(btn2 != null)
                btn2.setBackgroundDrawable(R.drawable.official_btn_red);
            if(btn2 != null)
                btn2.setTextColor(hostActivity.getResources().getColor(R.color.white));
        } else {
            if(btn2 != null)
                btn2.setBackgroundDrawable(R.drawable.official_btn_black);
            if(btn2 != null)
                btn2.setTextColor(hostActivity.getResources().getColor(R.color.mask));
        }

        // Both buttons dismiss the dialog before forwarding: the first to consumer, the second to
        // discard.
        btn1.setOnClickListener(new ConfirmClickListener(dlg, consumer));
        if(btn2 != null)
            btn2.setOnClickListener(new CancelClickListener(dlg, discard));

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    /**
     * Joined with the current user id so each account keeps its own flag; an id of 42 gives the
     * key NewUserGiftkx42.
     */
    private static final String KEY_NEW_USER_GIFT = "NewUserGiftkx";

    /**
     * Writes false; because reads default to false, a reset account and one never flagged read the
     * same.
     */
    public static final void resetNewUserGiftFlag() {
        AppCore.putBoolean(KEY_NEW_USER_GIFT+ AccountManager.getCurrentUserId(), false);
    }

    public static final boolean isNewUserGiftFlagSet() {
        return AppCore.getBoolean(KEY_NEW_USER_GIFT+ AccountManager.getCurrentUserId(), false);
    }

    public static final void setNewUserGiftFlag() {
        AppCore.putBoolean(KEY_NEW_USER_GIFT+ AccountManager.getCurrentUserId(), true);
    }

    /**
     * Not cancelable, so the dialog closes only through the note, which dismisses and forwards to
     * listener, or the image, which only dismisses. The message is prefixed with two full-width
     * spaces.
     */
    public static AlertDialog showEarnMoneyDialog(final Activity hostActivity, final LoaderHost host, final String message, final View.OnClickListener listener) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        dlg.setContentView(R.layout.dialog_earn_money);
        final ImageTextPairHolder theHolder = new ImageTextPairHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        theHolder.title.setText("　　" + message);
        theHolder.note.setText("我要赚钱");

        final EarnMoneyClickListener clickConfirmListener = new EarnMoneyClickListener(dlg, listener);
        theHolder.note.setOnClickListener(clickConfirmListener);
        theHolder.image.setOnClickListener(new EarnMoneyDismissListener(dlg));

        dlg.setCancelable(false);

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    public static AlertDialog showMessageListDialog(final Activity hostActivity, final LoaderHost host, final String title, final ArrayList<String> messages, final View.OnClickListener listener) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        dlg.setContentView(R.layout.dialog_two_image_message);
        final ImageDetailRowHolder theHolder = new ImageDetailRowHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        theHolder.title.setText(title);
        theHolder.note.setText("知道了");

        // Each message is followed by a newline and the result is trimmed, so ["a","b"] gives
        // "a\nb"; a null list leaves the subtitle empty.
        String messageText = "";
        if(messages != null) for(String m : messages) {
            messageText += m + "\n";
        }
        messageText = messageText.trim();
        theHolder.subtitle.setText(messageText);

        final MessageClickListener clickConfirmListener = new MessageClickListener(dlg, listener);
        theHolder.note.setOnClickListener(clickConfirmListener);
        theHolder.image.setOnClickListener(new MessageDismissListener(dlg));

        dlg.setCancelable(false);

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    /**
     * Shows fixed coupon text with image4 hidden. The subtitle dismisses and opens
     * MyCouponActivity through host, and image1 only dismisses.
     */
    public static AlertDialog showCouponReceivedDialog(final Activity hostActivity, final LoaderHost host) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        dlg.setContentView(R.layout.dialog_coupon_received);
        final GridItemHolder theHolder = new GridItemHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        String title = "　　恭喜你成功领取60元现金券，你可以在我的优惠中查看，祝亲买到满意的宝贝！";
        theHolder.title.setText(title);
        theHolder.subtitle.setText("我知道了");
        theHolder.image4.setVisibility(View.INVISIBLE);

        theHolder.image2.setImageResource(R.drawable.bg_coupon);

        final CouponRedirectListener clickConfirmListener = new CouponRedirectListener(dlg, host);
        theHolder.subtitle.setOnClickListener(clickConfirmListener);
        theHolder.image1.setOnClickListener(new CouponDismissListener(dlg));

        dlg.setCancelable(false);

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    /**
     * Reuses the coupon layout. The subtitle starts the share flow for index, while image1 does
     * not close directly; it opens a confirmation through SkipRewardClickListener, which can still
     * trigger the share.
     */
    public static AlertDialog showShareRewardDialog(final Activity hostActivity, final LoaderHost host, final int index) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        dlg.setContentView(R.layout.dialog_coupon_received);
        final GridItemHolder theHolder = new GridItemHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        String title = "　　欢迎使用欢喜淘，欢喜淘只为你推荐优质的品牌美衣。现在分享欢喜淘到微信朋友圈，可立即领取60元现金券哦。";
        theHolder.title.setText(title);
        theHolder.subtitle.setText("我要领取");

        final ShareRewardClickListener clickConfirmListener = new ShareRewardClickListener(dlg, host, index);
        theHolder.subtitle.setOnClickListener(clickConfirmListener);
        theHolder.image1.setOnClickListener(new SkipRewardClickListener(hostActivity, clickConfirmListener, theHolder, dlg));

        dlg.setCancelable(false);

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    public static<T> AlertDialog showSelectableListDialog(final Activity hostActivity, final LoaderHost host, final ItemSelector<T> selector, final ArrayList<T> data, final String title) {
        // Single selection is the default for this shorter form.
        return showSelectableListDialogEx(hostActivity, host, selector, data, title, true);
    }

    public static<T> AlertDialog showSelectableListDialogEx(final Activity hostActivity, final LoaderHost host, final ItemSelector<T> selector, final ArrayList<T> data, final String title, final boolean singleSelect) {
        if(hostActivity.isFinishing()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(hostActivity).create();
        dlg.show();

        dlg.setContentView(R.layout.dialog_selectable_list);
        final ListPanelHolder theHolder = new ListPanelHolder();
        theHolder.bindViews(dlg.findViewById(R.id.main_container));

        theHolder.listTitle.setText(title);

        // Wrapping the selector makes a pick dismiss the dialog before the caller's selector sees
        // it.
        final SelectableItemCallback selectableItemCallback = new SelectableItemCallback(dlg, selector);
        final SelectableListAdapter adapter = new SelectableListAdapter(hostActivity, host, selectableItemCallback, data, false, singleSelect);
        theHolder.listView.setAdapter(adapter);

        Window window = dlg.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.32f;
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.onWindowAttributesChanged(lp);

        return dlg;
    }

    /**
     * Loads the list stored under key into wheel and selects the entry whose name equals
     * selectedName, ignoring case. It returns the selected entry's id as text, so callers can use
     * it as the next column's key. A null wheel or key gives null; a key with no list gives "" and
     * leaves the wheel's adapter unchanged.
     */
    static String populateWheelColumn(Context hostActivity, HashMap<String,ArrayList<Location>> regionsMap, WheelView wheel, String key, String selectedName){
        if(wheel == null || key == null)
            return null;
        ArrayList<Location> regions = regionsMap.get(key);
        if(regions == null)
            return "";

        TextWheelAdapter adapter = new TextWheelAdapter(hostActivity, regions);
        adapter.setTextSize(20);
        wheel.setViewAdapter(adapter);

        boolean matchName = false;
        if(!TextUtils.isEmpty(selectedName)) {
            for(int i=0; i<regions.size(); i++) {
                if(regions.get(i).getName().equalsIgnoreCase(selectedName)) {
                    matchName = true;
                    wheel.setCurrentItem(i);
                    break;
                }
            }
        }
        if(!matchName) {
            // Without a name match, index 2 is chosen, or the last index if the list is shorter: 5
            // items select 2, 2 items select 1, and an empty list selects nothing.
            for(int i=2; i>=0; i--) {
                if(regions.size() > i) {
                    wheel.setCurrentItem(i);
                    break;
                }
            }
        }

        int selectedIndex = wheel.getCurrentItem();
        // If the current index is outside the new list, the first entry's id is returned; an empty
        // list returns "".
        if(selectedIndex >= 0 && selectedIndex < regions.size()) {
            return "" + regions.get(selectedIndex).getId();
        } else if(regions.size() > 0) {
            return "" + regions.get(0).getId();
        } else {
            return "";
        }
    }

    /**
     * Assumes populateWheelColumn has already given this wheel a TextWheelAdapter; the cast fails
     * for any other adapter.
     */
    static Location getSelectedRegion(WheelView wheel) {
        TextWheelAdapter adapter = (TextWheelAdapter)wheel.getViewAdapter();
        Location region = adapter.getItem(wheel.getCurrentItem());
        return region;
    }

    /**
     * One Holder<Boolean> is shared by the change and scroll listeners of this wheel. The scroll
     * listener raises it while a drag is in progress, so change events are ignored and the final
     * item is reported once when scrolling stops.
     */
    private static void bindWheelListeners(final WheelView wheel, final ValueCallback<Location> callback) {
        final Holder<Boolean> isScrolling = new Holder<Boolean>(false);

        // the view tags keep the listeners attached last time so they can be replaced
        com.selneria.widget.wheel.OnWheelChangedListener oldWheelChangeListener = (com.selneria.widget.wheel.OnWheelChangedListener)wheel.getTag(2131296467);
        // Removing the listener stored under the tag before adding a new one keeps a wheel that is
        // bound again from reporting each change twice.
        if(oldWheelChangeListener != null)
            wheel.removeChangedListener(oldWheelChangeListener);
        WheelChangeListener wheelChangeListener = new WheelChangeListener(isScrolling, wheel, callback);
        wheel.addChangedListener(wheelChangeListener);
        wheel.setTag(2131296467, wheelChangeListener);

        com.selneria.widget.wheel.OnWheelScrollListener oldWheelScrollListener = (com.selneria.widget.wheel.OnWheelScrollListener)wheel.getTag(2131296468);
        if(oldWheelScrollListener != null)
            wheel.removeScrollListener(oldWheelScrollListener);
        WheelScrollListener wheelScrollListener = new WheelScrollListener(isScrolling, wheel, callback);
        wheel.addScrollListener(wheelScrollListener);
        wheel.setTag(2131296468, wheelScrollListener);
    }

    /**
     * Unlike the factories above, this uses a plain Dialog in BottomDialog style. The Address is
     * changed in place, and it is passed to callback after each wheel change. Each column's
     * listener holds the wheels below it, so a province change refills both city and area, and a
     * city change refills area.
     */
    public static Dialog showAddressPicker(final Context hostActivity, final HashMap<String,ArrayList<Location>> regionsMap, final Address address, final ValueCallback<Address> callback) {
        final Dialog dialog = new Dialog(hostActivity, R.style.BottomDialog);

        LayoutInflater inflater = (LayoutInflater)hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout view = (LinearLayout)inflater.inflate(R.layout.address_picker_wheel, null);
        // A minimum width far larger than screen widths makes the content fill the dialog window
        // horizontally.
        view.setMinimumWidth(10000);
        final WheelView provinceWheel = (WheelView)view.findViewById(R.id.holder2);
        final WheelView cityWheel = (WheelView)view.findViewById(R.id.holder3);
        final WheelView areaWheel = (WheelView)view.findViewById(R.id.holder4);

        // "0" keys the top-level list; the province id chosen here keys the city list, and the
        // city id keys the area list.
        final String provinceId = populateWheelColumn(hostActivity, regionsMap, provinceWheel, "0", address.getProvince());
        final String cityId = populateWheelColumn(hostActivity, regionsMap, cityWheel, provinceId, address.getCity());
        populateWheelColumn(hostActivity, regionsMap, areaWheel, cityId, address.getArea());

        bindWheelListeners(provinceWheel, new ProvinceWheelListener(address, hostActivity, regionsMap, cityWheel, areaWheel, callback));
        bindWheelListeners(cityWheel, new CityWheelListener(address, hostActivity, regionsMap, areaWheel, provinceWheel, callback));
        bindWheelListeners(areaWheel, new AreaWheelListener(address, provinceWheel, cityWheel, callback));

        // Bottom gravity places the sheet at the bottom edge, and the edited attributes are
        // applied before content is set and the dialog shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // Tapping outside closes the picker; the Address keeps whatever the wheels last wrote into
        // it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * A logged-out user is sent to LoginReqActivity through activity and no sheet is shown;
     * hostActivity is used only to build the dialog. In infoMode the info row replaces the action
     * row and both action icons are disabled. All six tappable views share one
     * GiftDialogClickListener, which turns the tapped view into an index.
     */
    public static void showShareDialog(final Context hostActivity, Activity activity, final IndexCallback callback, boolean infoMode) {
        if(!AccountManager.isLoggedIn()) {
            Navigator.startActivity(activity, LoginReqActivity.class);
            return;
        }

        final Dialog dialog = new Dialog(hostActivity, R.style.BottomDialog);

        LayoutInflater inflater = (LayoutInflater)hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout view = (LinearLayout)inflater.inflate(R.layout.rating_row, null);
        view.setMinimumWidth(10000);

        RatingRowHolder holder = new RatingRowHolder();
        holder.bindViews(view);
        if(infoMode) {
            holder.actionRow.setVisibility(View.GONE);
            holder.infoRow.setVisibility(View.VISIBLE);

            holder.actionIcon2.setEnabled(false);
            holder.actionIcon1.setEnabled(false);
        }

        GiftDialogClickListener clickConfirmListener = new GiftDialogClickListener(dialog, holder, callback);
        holder.actionLabel.setOnClickListener(clickConfirmListener);
        holder.actionIcon2.setOnClickListener(clickConfirmListener);
        holder.ratingStar1.setOnClickListener(clickConfirmListener);
        holder.actionIcon1.setOnClickListener(clickConfirmListener);
        holder.ratingStar3.setOnClickListener(clickConfirmListener);
        holder.ratingStar2.setOnClickListener(clickConfirmListener);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // Unlike the address picker, an outside tap does not close this sheet.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
}
