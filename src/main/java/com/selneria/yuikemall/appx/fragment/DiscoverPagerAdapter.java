/*
 * Supplies three discover tabs to a view pager. Position 0 is the activity list, 1 the album list
 * and 2 the share category list. Each page is created through Fragment.instantiate with the host
 * activity and titled from string resources. getCount fixes the page count at three, so
 * createFragment and getPageTitle are asked only for positions 0 to 2.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;

public class DiscoverPagerAdapter extends CachedFragmentPagerAdapter
{
	private final Resources resources;
	private final LoaderHost host;
	
	public DiscoverPagerAdapter(FragmentManager fm, Resources resources, LoaderHost host)
	{
		super(fm);
		this.resources = resources;
		this.host = host;
	}
	
	@Override
	public BaseFragment createFragment(int position, String pageTitle, int pageIcon)
	{
		// A position outside 0 to 2 matches no case and returns null.
		BaseFragment fragment = null;
		switch(position)
		{
		case 0:
			fragment = (ActivitylistFragment)Fragment.instantiate(host.getHostActivity(), ActivitylistFragment.class.getName());
			break;

		case 1:
			fragment = (AlbumlistFragment)Fragment.instantiate(host.getHostActivity(), AlbumlistFragment.class.getName());
			break;
			
		case 2:
			fragment = (ShareCategorylistFragment)Fragment.instantiate(host.getHostActivity(), ShareCategorylistFragment.class.getName());
			break;
		}
		return fragment;
	}


	@Override
	public CharSequence getPageTitle(int position)
	{
		switch(position)
		{
		case 0:
			return resources.getString(R.string.activitylist);

		case 1:
			return resources.getString(R.string.albumlist);
			
		case 2:
			return resources.getString(R.string.share_discover);
		}
		// Out-of-range positions get no title.
		return null;
	}

	@Override
	public int getCount()
	{
		return 3;
	}
}
