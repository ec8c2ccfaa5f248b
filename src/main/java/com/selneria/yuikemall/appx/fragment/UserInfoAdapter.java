/*
 * Builds and shows the editable rows of a user-profile screen and forwards row taps to
 * YkUserInfoActivity. The adapter keeps its own UserInfo, merged from the constructor's defaults
 * and later from setUserInfo. buildRows turns it into a fixed sequence of rows, and bindItemView
 * renders each one by row type: 0 avatar, 1 field, 2 section label, 3 divider. Taps are refused
 * with a loading toast until setUserInfo has run once.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selneria.yuikemall.AvatarItemHolder;
import com.selneria.yuikemall.DividerItemHolder;
import com.selneria.yuikemall.LabelItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;

class UserInfoAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {
    final YkUserInfoActivity activity;
    /**
     * Kept as one instance that is only merged into, so getUserInfo returns the same object the
     * rows were built from.
     */
    final UserInfo userInfo = new UserInfo();
    private boolean loaded = false;

    public UserInfoAdapter(YkUserInfoActivity activity, Context context, LoaderHost host, UserInfo defaultValue) {
        super(context, host, 5);
        this.activity = activity;
        this.userInfo.mergeFrom(defaultValue);

        init();
    }
    public void setUserInfo(UserInfo userInfo) {
        // Rows are rebuilt with the merged values before taps are allowed.
        this.userInfo.mergeFrom(userInfo);
        refresh();
        this.loaded = true;
    }
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The tag is the activity's request code, which onClick hands back together with this
     * MineItem, so the length limit and input type reach onEditItemClick as well.
     */
    private MineItem createItem(int type, String leftTxt, String rightTxt, int maxLength, int inputType) {
        MineItem noneConfig = new MineItem();
        noneConfig.setTag(type);
        noneConfig.setLeftStr(leftTxt);
        noneConfig.setRightStr(rightTxt);
        noneConfig.setLenLimit(maxLength);
        noneConfig.setInputType(inputType);
        return noneConfig;
    }
    @Override
    protected void buildRows(ArrayList<MineItem> dummyList, ArrayList<ListItem> items) {
        // Field rows alternate with dividers, and a divider flag of true hides the line; here that
        // happens after birthday, after the section label and after the last row.
        items.add(new ListItem(0, createItem(YkUserInfoActivity.REQUEST_AVATAR, "头像", userInfo.getAvatarUrl(), 200, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_NICKNAME, "昵称", userInfo.getNickname(), 50, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_GENDER, "性别", userInfo.getSex(), 50, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_BIRTHDAY, "生日", userInfo.getBirthday(), 50, InputType.TYPE_CLASS_DATETIME)));
        items.add(new ListItem(3, true));

        items.add(new ListItem(2, "以下信息不公布"));
        items.add(new ListItem(3, true));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_EMAIL, "邮箱", userInfo.getEmail(), 50, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_PHONE, "手机", userInfo.getPhone(), 50, InputType.TYPE_CLASS_PHONE)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_QQ, "QQ", userInfo.getQq(), 50, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)));
        items.add(new ListItem(3, false));

        items.add(new ListItem(1, createItem(YkUserInfoActivity.REQUEST_WEIXIN, "微信", userInfo.getWeixin(), 50, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL)));
        items.add(new ListItem(3, true));
    }

    @Override
    protected View bindItemView(int position, int type, ListItem item, View oldView, ViewGroup parent) {
        View view = null;
        if (type == 0) {
            view = AvatarItemHolder.create(inflater, oldView, parent);
            AvatarItemHolder holder = (AvatarItemHolder) view.getTag();
            holder.avatarLayout.setVisibility(View.VISIBLE);

            MineItem noneConfig = (MineItem) item.data;
            holder.title.setText(noneConfig.getLeftStr());
            host.displayImage(BusinessType.Businiss, holder.avatar, noneConfig.getRightStr());

            holder.root.setOnClickListener(this);
            holder.root.setTag(R.id.value, noneConfig);
        }
        else if (type == 1) {
            view = AvatarItemHolder.create(inflater, oldView, parent);
            AvatarItemHolder holder = (AvatarItemHolder) view.getTag();

            MineItem noneConfig = (MineItem) item.data;
            holder.title.setText(noneConfig.getLeftStr());
            // Empty values, and the literal text null, show the not-filled placeholder instead.
            if (TextUtils.isEmpty(noneConfig.getRightStr()) || noneConfig.getRightStr().equalsIgnoreCase("null")) {
                holder.subtitle.setText("未填写");
            } else {
                holder.subtitle.setText(noneConfig.getRightStr());
            }
            holder.root.setOnClickListener(this);
            holder.root.setTag(R.id.value, noneConfig);
        }

        else if (type == 2) {
            view = LabelItemHolder.create(inflater, oldView, parent);
            LabelItemHolder holder = (LabelItemHolder) view.getTag();
            holder.label.setText(item.data.toString());
        }

        else if (type == 3) {
            view = DividerItemHolder.create(inflater, oldView, parent);
            DividerItemHolder holder = (DividerItemHolder) view.getTag();
            Boolean data = (Boolean) item.data;
            // A null or false flag leaves the divider line visible; only true hides it.
            holder.divider.setVisibility((data != null && data.booleanValue()) ? View.GONE : View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (!loaded) {
            Toaster.makeText(host.getHostActivity(), "加载中... 请稍候！", Toast.LENGTH_SHORT).show(); return;
        }
        // Only avatar rows and field rows set this tag and this click listener, so the cast always
        // finds a MineItem.
        MineItem noneConfig = (MineItem) view.getTag(R.id.value);
        // The request code set in createItem goes back to the activity along with the whole row.
        long actionType = noneConfig.getTag();
        activity.onEditItemClick(actionType, noneConfig);
    }

}
