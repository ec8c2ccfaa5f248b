/*
 * Builds the three pages of the comment screen. Position 0 is a MyCommentChatFragment, and
 * positions 1 and 2 are MyCommentMsgFragments set to Atme and Mine. It also answers the tab
 * indicator's queries, mostly with fixed values, and styles each tab's badge in layoutTabText. The
 * FavoriteChecker passed in serves as the LoaderHost that supplies the host activity for
 * instantiation and resources.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabIndicatorAdapter;

public class MyCommentPagerAdapter extends CachedFragmentPagerAdapter implements TabIndicatorAdapter
{
	private LoaderHost host = null;
	private final Resources resources;
	
	public MyCommentPagerAdapter(FragmentManager fm, Resources resources, FavoriteChecker checker)
	{
		super(fm);
		this.resources = resources;
		// The checker is stored as a LoaderHost, so it supplies the host activity everywhere
		// below.
		this.host = checker;
	}
	
	@Override
	public BaseFragment createFragment(int position, String pageTitle, int pageIcon)
	{
		BaseFragment fragment = null;

		if(position == 0){
			fragment = (MyCommentChatFragment) Fragment.instantiate(host.getHostActivity(), MyCommentChatFragment.class.getName());
		}
		else if(position == 1){
			// Positions 1 and 2 use the same fragment class and differ only in the type set right
			// after instantiation.
			fragment = (MyCommentMsgFragment) Fragment.instantiate(host.getHostActivity(), MyCommentMsgFragment.class.getName());
			((MyCommentMsgFragment)fragment).setType(CommentMsgType.Atme);
		}
		else if(position == 2){
			
			fragment = (MyCommentMsgFragment) Fragment.instantiate(host.getHostActivity(), MyCommentMsgFragment.class.getName());
			((MyCommentMsgFragment)fragment).setType(CommentMsgType.Mine);
		}

		return fragment;
	}


	@Override
	public CharSequence getPageTitle(int position)
	{
		if(position == 0){
			// The first tab has no title text.
			return "";
		}
		if(position == 1){
			return resources.getString(R.string.my_comment_atme);
		}
		if(position == 2){
			return resources.getString(R.string.my_comment_message);
		}
		// Positions outside 0 to 2 get no title.
		return null;
	}

	@Override
	public int getCount()
	{
		return 3;
	}

	@Override
	public boolean isTabIconSelected(ImageView icon, int position)
	{
		return false;
	}

	@Override
	public boolean isIndicatorVisible()
	{
		return true;
	}

	@Override
	public boolean isTabIconChanged(YkImageView left, YkImageView right, int position)
	{
		return false;
	}

	@Override
	public int getTabWidth(int position)
	{
		return 0;
	}

	@Override
	public int getTabHeight(int position)
	{
		return 0;
	}

	@Override
	public void layoutTabText(YkTextView badge, RelativeLayout.LayoutParams bParams, int position)
	{
		badge.setId(R.id.msgbadge);
		
		bParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Height and minimum width are both 16.5 dp converted to pixels. For example, at density
		// 2.0 this gives Math.round(33.0), which is 33 px, so a short count still gets a square
		// badge.
		bParams.height = Math.round(AppCore.getDensity() * 16.5f);
		badge.setMinWidth(Math.round(AppCore.getDensity() * 16.5f));
		badge.setTextColor(host.getHostActivity().getResources().getColor(R.color.ykcolor_white));
		// COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, so the sp
		// value is not scaled twice.
		badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.getHostActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10sp));
		badge.setGravity(Gravity.CENTER);
		badge.setPadding(Math.round(AppCore.getDensity() * 4.0f), 0, Math.round(AppCore.getDensity() * 4.0f), 0);
		badge.setOnDrawBeforeSuper(true);
		badge.setBackgroundDrawable(R.drawable.bubble);
		// Every badge starts hidden.
		badge.setVisibility(View.GONE);
		
		// The negative left margin is -3 dp, which is -6 px at density 2.0, and it pulls the badge
		// back over the tab's edge.
		bParams.leftMargin = Math.round(AppCore.getDensity() * -3.0f);
		bParams.topMargin = Math.round(AppCore.getDensity() * 2.0f);
		bParams.rightMargin = 0;
		bParams.bottomMargin = 0;
		
		// Positions 1 and 0 get a notify number key, while position 2 is left without one.
		if(position == 1){
			badge.setNotifyNumberKey("");
		}
		else if(position == 0){
			badge.setNotifyNumberKey("");
		}
	}

	@Override
	public boolean isTabSelected(int position)
	{
		// Positions 0 and 1 are reported as selected and position 2 is not.
		return position == 1 || position == 0;
	}
}
