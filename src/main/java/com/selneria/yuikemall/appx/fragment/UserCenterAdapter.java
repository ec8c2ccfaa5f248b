/*
 * Drives the user-center list: buildRows emits a fixed sequence of typed rows, bindItemView routes
 * each row type to a builder, and the builders register this adapter as click listener, tagging
 * each clickable view with an Integer code under tag_canSelectValue. onClick dispatches on that
 * code and, for menu rows, on the drawable id the row carries in span. The shared userInfo feeds
 * the wallet, bean and gender labels, the profile row and the extras of several screens. Score,
 * settings and gender entries work for anyone; every other action first requires a login.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.AvatarItemHolder2;
import com.selneria.yuikemall.DualRelativeHolder;
import com.selneria.yuikemall.ImageTextHolder3;
import com.selneria.yuikemall.PageUrlApi;
import com.selneria.yuikemall.PriceRowsHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RelativeTextHolder;
import com.selneria.yuikemall.activity.MySignActivity;
import com.selneria.yuikemall.activity.MyWalletActivity;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.MyCouponActivity;
import com.selneria.yuikemall.appx.ProfileSettings;
import com.selneria.yuikemall.appx.SettingActivity;
import com.selneria.yuikemall.appx.WebViewH5Activity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;

public class UserCenterAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {

	
	/**
	 * One instance for the adapter's life; its values enter the labels only when buildRows runs,
	 * and onClick passes the same object as an extra.
	 */
	public final UserInfo userInfo = new UserInfo();
	
	/**
	 * Holds the constructor's third argument, not the LoaderHost passed as owner; the profile
	 * row's long press reports to it.
	 */
	public final RefreshCallback owner;
	
	public UserCenterAdapter(Context context, final LoaderHost owner, RefreshCallback refresh) {
		// The LoaderHost goes to the superclass and is reached later as host; 7 equals the count
		// of row types, 0 to 6, handled in bindItemView.
		super(context, owner, 7);
		
		this.owner = refresh;

		this.init();
	}
	
	
	// 行类型：0 个人资料，1 登录，2 内容顶部，3 分隔，4 订单行，5 灰色间隔，6 菜单项
	@Override
	public void buildRows(ArrayList<MineItem> readonlyRows, ArrayList<ListItem> consumer) {
		
		// A valid, non-guest session gets the profile row; anyone else gets the login header row.
		if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
		    consumer.add(new ListItem(0, null));
		}else{
		    consumer.add(new ListItem(1, null));
		}
		// Menu rows are told apart by the drawable id given here, which onClick reads back from
		// span, so each id must stay distinct among menu rows.
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_myorder, ""));
		consumer.add(new ListItem(2, null));
		consumer.add(new ListItem(4, null));
		consumer.add(new ListItem(5, 15));
		
		if(sDebugMode){//调试模式才有的
            consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycen_mycartbig, ""));
            consumer.add(new ListItem(3, null));
		}
		
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_myaddress, "我的收货地址"));
		consumer.add(new ListItem(3, null));
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_coupon, ""));
		consumer.add(new ListItem(3, null));
        	
		// buildMenuRow puts the text before the slash in the main caption and the rest in the
		// secondary text: balance "12.50" with unit "¥" shows "我的钱包" and "可用余额 ¥12.50". An empty
		// balance keeps the slash, so the secondary text is just the prefix.
		String walletLabel = "";
        	if (!TextUtils.isEmpty(userInfo.getBalance())) {
        	    walletLabel = "我的钱包/可用余额 " + userInfo.getBalanceUnit() + userInfo.getBalance();
        	}else {
        	    walletLabel = "我的钱包/可用余额 ";
        	}
        	consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_wallet, walletLabel));
        	consumer.add(new ListItem(3, null));
        	
        	// This label has no slash, so buildMenuRow sets only the main caption, built by string
        	// concatenation of getBeanCount.
        	consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_usercenter_mybeans, "" + userInfo.getBeanCount() + ""));

            
		consumer.add(new ListItem(3, null));
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_sign, ""));
		consumer.add(new ListItem(3, null));
		consumer.add(new ListItem(6, null).withLabel(2130838019, ""));
		consumer.add(new ListItem(3, null));
		consumer.add(new ListItem(6, null).withLabel(2130838016, ""));
		consumer.add(new ListItem(3, null));
		// Both branches add the gender row with the same icon; only the caption differs, empty
		// when no gender label is set.
		if(TextUtils.isEmpty(userInfo.getGenderLabel())){
		    consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_gander, ""));
		}else{
		    consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_gander,  "" + userInfo.getGenderLabel()));
		}
		
		
		consumer.add(new ListItem(5, 15));
		
		if(userInfo.getSellModeInfo() != null && userInfo.getSellModeInfo().getRole() != 1L) {
		}
		
		
		// The score row appears only when the channel string is non-empty; the unbraced if governs
		// that one line, so the gap row after it is always added.
		if(!AppCore.instance.getChannel().equals(""))
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_score, ""));
		consumer.add(new ListItem(5, 15));
		consumer.add(new ListItem(6, null).withLabel(R.drawable.ic_menu_mycenter_setting, ""));
		consumer.add(new ListItem(5, 30));
	}
	
	
	
	@Override
	public View bindItemView(int position, int type, ListItem data,
			View convertView, ViewGroup parent) {
		// Dispatches on the row type chosen in buildRows; each branch returns the view its builder
		// inflated or reused.
		if(type == 0){
			convertView = buildProfileRow(type, data, convertView, parent);
		}else if(type == 1){
			convertView = this.buildHeaderRow(type, data, convertView, parent);
		}else if(type == 5){
			// For gap rows data carries the span set in buildRows, 15 or 30.
			convertView = super.bindColorBlock(convertView, parent, data);
		}else if(type == 2){
			// Type 2 hides the left box; type 3 uses the same holder and changes nothing.
			convertView = DualRelativeHolder.inflate(inflater, convertView, parent);
			DualRelativeHolder holder = (DualRelativeHolder)convertView.getTag();
			holder.leftBox.setVisibility(View.GONE);
		}else if(type == 3){
			convertView = DualRelativeHolder.inflate(inflater, convertView, parent);
			DualRelativeHolder holder = (DualRelativeHolder)convertView.getTag();
		}else if(type == 4){
			convertView=buildTradeRow(type, data, convertView, parent);
		}else if(type == 6){
			convertView=buildMenuRow(type, data, convertView, parent);
		}
		
		return convertView;
	}


	/**
	 * The five order rows get codes 601 to 605; onClick opens the order list with odstate equal to
	 * the code minus 601, so 603 opens state 2.
	 */
	private View buildTradeRow(int type, ListItem data, View convertView,
			ViewGroup parent) {
		convertView = PriceRowsHolder.inflate(inflater, convertView, parent);
		PriceRowsHolder holder = (PriceRowsHolder)convertView.getTag();		
		holder.rowOne.setOnClickListener(this);
		holder.rowOne.setTag(R.id.tag_canSelectValue, 601);
		holder.rowTwo.setOnClickListener(this);
		holder.rowTwo.setTag(R.id.tag_canSelectValue, 602);
		holder.rowThree.setOnClickListener(this);
		holder.rowThree.setTag(R.id.tag_canSelectValue, 603);
		holder.rowFour.setOnClickListener(this);
		holder.rowFour.setTag(R.id.tag_canSelectValue, 604);
		holder.rowFive.setOnClickListener(this);
		holder.rowFive.setTag(R.id.tag_canSelectValue, 605);
		
		holder.rowOneText.setNotifyNumberKey("SELNERIA_TOAST_NOTIFY_TRADECNT");
		
		return convertView;
	}

	/**
	 * A label "A/B" puts A in textC and B in textA; only the first two slash-separated pieces are
	 * shown.
	 */
	private View buildMenuRow(int type, ListItem data, View convertView,
			ViewGroup parent) {
		convertView = ImageTextHolder3.inflate(inflater, convertView, parent);
		ImageTextHolder3 holder = (ImageTextHolder3)convertView.getTag();
		
		if(data.label!=null)
		    holder.textC.setText(data.label.split("/")[0]);
		if(data.label!=null&&data.label.contains("/"))
		    holder.textA.setText(data.label.split("/")[1]);
		
		holder.root.setOnClickListener(this);
		// Code 6 plus the ListItem itself let onClick find the menu entry by its span.
		holder.root.setTag(R.id.tag_canSelectValue, 6);//这个type是表示按钮类型
		holder.root.setTag(R.id.tag_objectData, data);//这里是点击要出的东西
		
		// Only a span of 1000 or more is set as the icon resource.
		if(data.span != null && data.span >= 1000){
			holder.iconA.setImageResource(data.span);
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		
		// Every view this adapter listens to carries an Integer under tag_canSelectValue, and the
		// unboxing relies on it.
		Object data = v.getTag(R.id.tag_canSelectValue);
		int canSelectValue = (Integer)data;
	    
        // These three menu entries are handled before the login check and return, so they work
        // without a login.
        if(canSelectValue==6){
            ListItem itemValue = (ListItem)v.getTag(R.id.tag_objectData);

            if(itemValue.span==R.drawable.ic_menu_mycenter_score){
                // Builds a market: URI for this app's package; if no activity can handle it, a
                // toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getHostActivity().getPackageName()));
                try {
                    host.getHostActivity().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toaster.makeText(host.getHostActivity(), "没有找到应用市场", Toast.LENGTH_SHORT).show();
                }
                
                return;
            }
            
            if(itemValue.span == R.drawable.ic_menu_mycenter_setting){
                Navigator.start(host.getHostActivity(), SettingActivity.class);
                return;
            }

            if(itemValue.span == R.drawable.ic_menu_mycenter_gander){
                ProfileSettings.showRoleDialog(host.getHostActivity(), host);
                return;
            }
        }
        
        // All remaining codes need a login; without one the login screen opens and nothing else
        // runs.
        if(!AccountManager.isLoggedIn()){
            Navigator.start(host.getHostActivity(), LoginReqActivity.class);
            return;
        }

        //显示用户个人数据界面..需要登录
        if (canSelectValue == 319) {
            Navigator.start(host.getHostActivity(), YkUserInfoActivity.class);
        }
        
        //进入我的评论
        if (canSelectValue == 318) {
            Navigator.start(this.host.getHostActivity(), MyCommentActivity.class);
        }
        
        //进入我的订单列表
        if (canSelectValue == 601) {
            Navigator.start(this.host.getHostActivity(), MyOrderActivity.class, new Object[] {"odstate", 0});
        }

        //进入我的订单列表
        if (canSelectValue == 602) {
            Navigator.start(this.host.getHostActivity(), MyOrderActivity.class, new Object[] {"odstate", 1});
        }

        //进入我的订单列表
        if (canSelectValue == 603) {
            Navigator.start(this.host.getHostActivity(), MyOrderActivity.class, new Object[] {"odstate", 2});
        }

        //进入我的订单列表
        if (canSelectValue == 604) {
            Navigator.start(this.host.getHostActivity(), MyOrderActivity.class, new Object[] {"odstate", 3});
        }

        //进入我的订单列表
        if (canSelectValue == 605) {
            Navigator.start(this.host.getHostActivity(), MyOrderActivity.class, new Object[] {"odstate", 4});
        }
        
        // Second menu pass, reached only when logged in; the checks are separate ifs on span, and
        // a span matching none of them does nothing.
        if (canSelectValue == 6) {
            ListItem itemValue = (ListItem)v.getTag(R.id.tag_objectData);
            if(itemValue.span == R.drawable.ic_menu_mycenter_intro){
                String url = PageUrlApi.getLoadingPageUrl("pageg/intro.php");
                WebViewH5Activity.open(host.getHostActivity(), "", url);
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_promotion){
                String url = PageUrlApi.getLoadingPageUrl("pageg/proxyhome.php");
                WebViewH5Activity.open(host.getHostActivity(), "", url);
            }
            if(itemValue.span == R.drawable.ic_menu_communitylist_few){
                String url = PageUrlApi.getInviteShopCodeUrl();
                WebViewH5Activity.open(host.getHostActivity(), "", url);
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_myaddress){//我的收货地址
                Navigator.start(host.getHostActivity(), AddresslistActivity.class);
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_myorder){//我的订单
                Navigator.start(host.getHostActivity(), MyOrderActivity.class);
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_coupon){//我的优惠券
                Navigator.start(host.getHostActivity(), MyCouponActivity.class);
            }
            if(itemValue.span == R.drawable.ic_menu_mycen_mycartbig){//我的购物车
                Navigator.start(host.getHostActivity(), MyCartActivity.class);
            }
            // Numeric spans match the numeric ids handed to withLabel in buildRows; each opens
            // YkUserDataActivity or TheylikeActivity with a type value and userInfo as extras.
            if(itemValue.span == 2130838019){
                Navigator.start(host.getHostActivity(), YkUserDataActivity.class,new Object[]{"mytype", ContentType.Product, "user", userInfo});
            }
            if(itemValue.span == 2130838014){
                Navigator.start(host.getHostActivity(), YkUserDataActivity.class,new Object[]{"mytype", ContentType.Activity, "user", userInfo});
            }
            if(itemValue.span == 2130838016){
                Navigator.start(host.getHostActivity(), YkUserDataActivity.class,new Object[]{"mytype", ContentType.Brand, "user", userInfo});
            }
            if(itemValue.span == 2130838015){
                Navigator.start(host.getHostActivity(), YkUserDataActivity.class,new Object[]{"mytype", ContentType.Album, "user", userInfo});
            }
            if(itemValue.span == 2130838020){
                Navigator.start(host.getHostActivity(), YkUserDataActivity.class,new Object[]{"mytype", ContentType.Share, "user", userInfo});
            }
            if(itemValue.span == 2130838017){
                Navigator.start(host.getHostActivity(), TheylikeActivity.class,new Object[]{"object_type", "fans", "user", userInfo});
            }
            if(itemValue.span == 2130838018){
                Navigator.start(host.getHostActivity(), TheylikeActivity.class,new Object[]{"object_type", "friends", "user", userInfo});
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_sign){//我的签到
                Navigator.start(host.getHostActivity(), MySignActivity.class);
            }
            if(itemValue.span == R.drawable.ic_menu_mycenter_wallet){//我的钱包
                Navigator.start(host.getHostActivity(), MyWalletActivity.class);
            }
            if(itemValue.span == R.drawable.ic_menu_usercenter_mybeans){//我的美丽豆
                Toaster.makeText(host.getHostActivity(), "亲，美丽币可在购物时抵扣现金，快去试试吧", Toast.LENGTH_LONG).show();
            }

		}
        
        
        //显示用户个人中心.. 需要登录
        if (canSelectValue == 316) {
            Navigator.start(host.getHostActivity(), LoginReqActivity.class);
        }
		
	}
	
	
	/**
	 * Only rowB is clickable in this row, with code 316.
	 */
	private View buildHeaderRow(int type, ListItem data, View convertView,
			ViewGroup parent) {
		RelativeTextHolder holder;
		convertView = RelativeTextHolder.inflate(inflater, convertView, parent);
		holder = (RelativeTextHolder)convertView.getTag();
		
		holder.rowB.setOnClickListener(this);
		holder.rowB.setTag(R.id.tag_canSelectValue, 316);
		
		//注册监听模式
		holder.root.setTag(R.id.tag_special_informative,true);
		
		return convertView;
	}
	
	
	/**
	 * Fills nickname and avatar from userInfo; imageB gets code 318 and the avatar box code 319,
	 * both handled after the login check.
	 */
	private View buildProfileRow(int type, ListItem data, View convertView,
			ViewGroup parent) {
		AvatarItemHolder2 holder;
		
		convertView = AvatarItemHolder2.inflate(inflater, convertView, parent);
		holder = (AvatarItemHolder2)convertView.getTag();
		
		if(userInfo != null){
            holder.caption.setText(userInfo.getNickname());
            displayImage(BusinessType.Businiss, holder.avatar, userInfo.getAvatarUrl());
		}else{
			holder.caption.setText(null);
			clearImage(holder.avatar);
		}
		
		holder.imageB.setVisibility(View.VISIBLE);
		holder.imageB.setOnClickListener(this);
		holder.imageB.setTag(R.id.tag_canSelectValue, 318);
		holder.imageB.setImageResource(2130838437);
		holder.imageB.setPadding(0, 0, 0, 0);
        holder.titleText.setNotifyNumberKey("");
		holder.root.setTag(R.id.tag_special_informative, true);
		// A long press on the body reports a finished refresh to the RefreshCallback and consumes
		// the event.
		holder.bodyBox.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				owner.onRefreshFinished(true);
				return true;
			}
		});
		
		/*手动添加点击头像监听*/
		holder.avatarBox.setOnClickListener(this);
		holder.avatarBox.setTag(R.id.tag_canSelectValue, 319);
		
		return convertView;
	}

}
