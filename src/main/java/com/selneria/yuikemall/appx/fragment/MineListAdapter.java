/*
 * Turns one user's collection page into a single scrolling list whose content depends on the
 * selected tab: brands, albums, products, shares or activities. Callers fill the public group
 * lists, the summary and the empty flags. buildRows then flattens the current tab's groups into
 * typed ListItem rows: a tab bar, a count header, day-separated item rows and empty prompts.
 * bindItemView fills a recycled view for each row according to its type, and it tags every
 * clickable view with an event type and a payload under two tag keys. onClick reads those tags
 * back to switch tabs through the ContentTypeListener, to toggle favorites or follows through the
 * host, or to open detail screens. Brand "new" markers persist in a private SharedPreferences
 * file, and the chosen tab is saved through AppCore.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.ActivityItemHolder;
import com.selneria.yuikemall.AlbumRowHolder;
import com.selneria.yuikemall.BrandRowHolder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.DateHeaderHolder;
import com.selneria.yuikemall.LinearRelativeTextHolder;
import com.selneria.yuikemall.TitleHolder;
import com.selneria.yuikemall.EmptyHolder2;
import com.selneria.yuikemall.EmptyHolder;
import com.selneria.yuikemall.ProductRowHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ProductGridHolder;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.MultiBadgeHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ShortcutHelper;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Brandlist;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareGroup;
import com.selneria.yuikemall.model.ShareItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.DialogHelper;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Row type numbers are a contract between buildRows, which emits them, and bindItemView, which
 * switches on them. Click event types are a separate numbering that only onClick reads, so event
 * type 1 there means a tab switch, not the tab bar row.
 */
public class MineListAdapter extends DataListAdapter<MineItem> implements View.OnClickListener
{
	/**
	 * Static, so every adapter instance shares this value. buildTabHeader reads it each time the
	 * tab bar row is bound and shows the icon on the brand tab when it is true.
	 */
	public static boolean showExtraTabOne = false;
	/**
	 * Shared the same way; when true, buildTabHeader shows the icon on the product tab.
	 */
	public static boolean showExtraTabTwo = false;
	
    /**
     * Opened once per class load and shared by all instances. It maps a brand id, written as a
     * decimal string, to the millisecond time at which buildRows last marked that brand as new.
     */
    private static final SharedPreferences mineAdapterPrefs = AppCore.app.getSharedPreferences("MyMineAdapter", Context.MODE_PRIVATE);
	
	/**
	 * Profile whose page is shown. Its server-side totals act as floors for the get*ItemCount
	 * methods, and its user id drives isOwnSummary and the product URL lookup in onClick.
	 */
	public final UserInfo summary = new UserInfo();

	/**
	 * Each of these lists holds the loaded pages of one tab. buildRows flattens only the list that
	 * matches currentTab and skips groups whose inner item list is null.
	 */
	public final ArrayList<Brandlist> brandList = new ArrayList<Brandlist>();
	public final ArrayList<AlbumGroup> albumList = new ArrayList<AlbumGroup>();
	public final ArrayList<ProductList2> productList = new ArrayList<ProductList2>();
	public final ArrayList<ActivityList> activityList = new ArrayList<ActivityList>();
	public final ArrayList<ShareGroup> shareList = new ArrayList<ShareGroup>();
	
	public long brandOffset = 0;
	public long albumOffset = 0;
	public long productOffset = 0;
	public long shareOffset = 0;
	public long activityOffset = 0;
	
	/**
	 * Reference instant for the brand new marker: a stored time at or after this value means the
	 * brand was first marked during this adapter's lifetime.
	 */
	private final long createdAt = System.currentTimeMillis();
	
	/**
	 * Callers set these once a tab is known to be empty. buildRows emits an empty prompt only when
	 * the flag is true and the matching list holds no groups, so a tab that is not yet loaded
	 * shows no prompt.
	 */
	public boolean brandEmpty;
	public boolean albumEmpty;
	public boolean productEmpty;
	public boolean shareEmpty;
	public boolean activityEmpty;
	
	private ContentTypeListener tabSelectListener = null;
	private ContentType currentTab = null;
	/**
	 * Chooses between the owner-specific empty prompts (row types 11 to 15) and the generic empty
	 * row (type 16).
	 */
	private final boolean isOwner;
	/**
	 * Notified after unfavorited products are removed following the confirm dialog, just before
	 * the adapter refreshes itself.
	 */
	final RefreshCallback mineListener;
	
	/**
	 * Replaced each time the tab bar row is bound, so it holds the most recently bound holder; it
	 * stays null until that row has been bound once.
	 */
	public MultiBadgeHolder tabHolder = null; 

	public MineListAdapter(Context context, LoaderHost host, ContentTypeListener tabListener, boolean isOwner, RefreshCallback mineListner, ContentType defaultTab) {
		// 18 view types
		super(context, host, 18);
		
		this.tabSelectListener = tabListener;
		this.isOwner = isOwner;
		this.mineListener = mineListner;
		
		// Assigned directly rather than through setCurrentTab, so the default tab is not written
		// to settings.
		currentTab = defaultTab;
		init();
	}

	/**
	 * Sums the brands over all loaded groups, counting null groups and null brand lists as zero,
	 * and returns the larger of that sum and the summary total. For example, two pages of 20
	 * against a server total of 57 give 57, while 45 loaded against a stale total of 40 give 45.
	 */
	public long getBrandItemCount() {
		int count = 0;
		for (Brandlist brandlist : brandList) {
			count += (brandlist != null && brandlist.getBrands() != null)? brandlist.getBrands().size() : 0;
		}
		
		return summary == null? count :
						(count > summary.getBrandCount()? count : summary.getBrandCount());
	}
	/**
	 * Same rule for albums: the loaded album count or the summary album count, whichever is
	 * larger.
	 */
	public long getAlbumItemCount() {
		int count = 0;
		for (AlbumGroup albumgroup : albumList) {
			count += (albumgroup != null && albumgroup.getAlbums() != null)? albumgroup.getAlbums().size() : 0;
		}
		
		return summary == null? count :
						(count > summary.getAlbumCount()? count : summary.getAlbumCount());
	}
	/**
	 * Same rule for products: the loaded product count or the summary product count, whichever is
	 * larger.
	 */
	public long getProductItemCount() {
		int count = 0;
		for (ProductList2 productGroup : productList) {
			count += (productGroup != null && productGroup.getProducts() != null)? productGroup.getProducts().size() : 0;
		}
		
		return summary == null? count :
						(count > summary.getProductCount()? count : summary.getProductCount());
	}
	/**
	 * Same rule, but the server floor is shares plus reposts. For example, 12 shares and 3 reposts
	 * with 10 items loaded gives 15.
	 */
	public long getShareItemCount() {
		int count = 0;
		for (ShareGroup shareGroup : shareList) {
			count += (shareGroup != null && shareGroup.getShares() != null)? shareGroup.getShares().size() : 0;
		}
		
		return summary == null? count :
						(count > summary.getShareCount() + summary.getRepostCount()? count : summary.getShareCount() + summary.getRepostCount());
	}
	/**
	 * Same rule for activities: the loaded activity count or the summary activity count, whichever
	 * is larger.
	 */
	public long getActivityItemCount() {
		int count = 0;
		for (ActivityList activityGroup : activityList) {
			count += (activityGroup != null && activityGroup.getActivities() != null)? activityGroup.getActivities().size() : 0;
		}
		
		return summary == null? count :
						(count > summary.getActivityCount()? count : summary.getActivityCount());
	}
	
	/**
	 * True only when the signed-in id is positive and equals the shown profile's id. An id of 0 or
	 * less never matches, even if the summary id is also 0.
	 */
	public boolean isOwnSummary() {
		final long userId = AccountManager.getCurrentUserId();
		
		return (summary.getUserId() == userId && userId > 0);
	}

	/**
	 * Saves the tab's enum name under a fixed settings key so the choice can be restored later.
	 * currentTab must be non-null, or name() throws. This method does not rebuild the rows itself.
	 */
	public void setCurrentTab(ContentType currentTab)
	{
		this.currentTab = currentTab;
		AppCore.saveSetting("MineListTypev2", this.currentTab.name());
	}
	public ContentType getCurrentTab()
	{
		return currentTab;
	}
	
	/**
	 * Rows are appended in a fixed order. The tab bar (type 1) always comes first. Then, for the
	 * current tab, come an optional count header, the day-separated item rows and, for an empty
	 * tab, a prompt. Each branch checks a different ContentType, so only the current tab adds
	 * content.
	 */
	@Override
	public void buildRows(ArrayList<MineItem> dataList, ArrayList<ListItem> allList)
	{
		// row types: 1 tab bar, 17 header, 2 date, 7/8 shared product/album, 9 activity, 6 product, 3 brand, 4 album pair
		allList.add(new ListItem(1, null));
        // The header appears only when the displayed count, whichever is larger of loaded and
        // server total, is above zero. Span 1 makes bindItemView show the header indicator.
        if (currentTab == ContentType.Share && shareList != null)
        {
        	final long totalCount = getShareItemCount();
        	if (totalCount > 0) {
	            final ListItem headerRow = new ListItem(17, getFormattedString(2131296761, new Object[] { totalCount }));
	            headerRow.span = 1;
	            allList.add(headerRow);
        	}

            // Holds the previous item's day of year, so a date row (type 2) is inserted only when
            // consecutive items fall on different days. For example, items on days 40, 40 and 39
            // give header 40, two items, header 39, one item. Only the day of year is compared, so
            // adjacent items on the same day of different years share a header.
            int lastday = -1;
            for (ShareGroup shareGroup : shareList)
            {
            	final ArrayList<ShareItem> shares = shareGroup.getShares();
            	if (shares != null)
            	{
            		for (ShareItem share : shares)
            		{
            			// Object type 3 becomes an album share row (type 8) and object type 0 a
            			// product share row (type 7). Any other object type is skipped and does
            			// not start a date header.
            			if (share.getObjectType() == 3L || share.getObjectType() == 0L)
            			{
		            		final long calNow = System.currentTimeMillis();
		            		final Calendar cal = share.toCalendar(share.getCreatedTime());
		            		final int dayBlock = cal.get(Calendar.DAY_OF_YEAR);
		            		final long calThen = System.currentTimeMillis();
		            		if (dayBlock != lastday)
		            		{
		            			lastday = dayBlock;
		            			allList.add(new ListItem(2, cal));
		            		}
		            		if (share.getObjectType() == 3L)
		            		{
		            			allList.add(new ListItem(8, share));
		            		}
		            		if (share.getObjectType() == 0L)
		            		{
		            			allList.add(new ListItem(7, share));
		            		}
            			}
            		}
            	}
            }
        }

        // Uses the same header and day grouping as the share tab; every activity in a non-null
        // list becomes a type 9 row.
        if (currentTab == ContentType.Activity && activityList != null)
        {
        	final long activityCount = getActivityItemCount();
        	if (activityCount > 0) {
	            final ListItem headerRow = new ListItem(17, getFormattedString(2131296762, new Object[] { activityCount }));
	            headerRow.span = 1;
	            allList.add(headerRow);
        	}
        	
        	int lastday = -1;
            for (ActivityList activityGroup : activityList)
            {
            	final ArrayList<ActivityInfo> activities = activityGroup.getActivities();
            	if (activities != null)
            	{
            		for (ActivityInfo action : activities)
            		{
	            		final long calNow = System.currentTimeMillis();
	            		final Calendar cal = action.toCalendar(action.getCreatedTime());
	            		final int dayBlock = cal.get(Calendar.DAY_OF_YEAR);
	            		final long calThen = System.currentTimeMillis();
	            		if (dayBlock != lastday)
	            		{
	            			lastday = dayBlock;
	            			allList.add(new ListItem(2, cal));
	            		}
	            		allList.add(new ListItem(9, action));
            		}
            	}
            }
        }
        
        // Same header and day grouping; each product becomes a type 6 row.
        if (currentTab == ContentType.Product && productList != null)
        {
        	final long productCount = getProductItemCount();
        	if (productCount > 0) {
	            final ListItem headerRow = new ListItem(17, getFormattedString(2131296760, new Object[] { productCount }));
	            headerRow.span = 1;
	            allList.add(headerRow);
        	}
        	
        	int lastday = -1;
        	for (ProductList2 productGroup : productList)
        	{
        		final ArrayList<ProductItem> products = productGroup.getProducts();
            	if (products != null)
            	{
            		for (ProductItem product : products)
            		{
	            		final Calendar cal = product.toCalendar(product.getCreatedTime());
	            		final int dayBlock = cal.get(Calendar.DAY_OF_YEAR);
	            		if (dayBlock != lastday)
	            		{
	            			lastday = dayBlock;
	            			allList.add(new ListItem(2, cal));
	            		}
	            		allList.add(new ListItem(6, product));
            		}
            	}
        	}
        }
        
        // Same header and day grouping; each brand becomes a type 3 row and also gets its new
        // marker computed below.
        if (currentTab == ContentType.Brand && brandList != null)
        {
        	final long brandCount = getBrandItemCount();
        	if (brandCount > 0) {
	            final ListItem headerRow = new ListItem(17, getFormattedString(2131296759, new Object[] { brandCount }));
	            headerRow.span = 1;
	            allList.add(headerRow);
        	}
        	
        	int lastday = -1;
            for (Brandlist brandlist : brandList)
            {
            	if (brandlist.getBrands() != null)
            	{
            		for (Brand brand : brandlist.getBrands())
            		{
	            		final Calendar cal = brand.toCalendar(brand.getCreatedTime());
	            		final int dayBlock = cal.get(Calendar.DAY_OF_YEAR);
	            		if (dayBlock != lastday)
	            		{
	            			lastday = dayBlock;
	            			allList.add(new ListItem(2, cal));
	            		}
	            		allList.add(new ListItem(3, brand));
	            		
	            		// a brand counts as updated if it was never seen or seen since this adapter was created
	            		long lastVisit = mineAdapterPrefs.getLong(brand.getId() + "", 0);
	            		brand.isNew = lastVisit == 0 || lastVisit >= createdAt;
	            		if (brand.isNew)
	            			mineAdapterPrefs.edit().putLong(brand.getId() + "", System.currentTimeMillis()).commit();
            		}
            	}
            }
        }
        
        // The share prompt needs both an empty group list and shareEmpty. Owners get prompt type
        // 12 and other viewers the generic type 16.
        if (currentTab == ContentType.Share && shareList.size() <= 0 && shareEmpty)
        {
        	if (isOwner)
        		allList.add(new ListItem(12, null));
        	else
        		allList.add(new ListItem(16, null));
        }

        if (currentTab == ContentType.Album && albumList != null)
        {
            final long albumCount = getAlbumItemCount();
            if (albumCount > 0) {
	            final ListItem headerRow = new ListItem(17, getFormattedString(2131296763, new Object[] { albumCount }));
	            // Span 0 hides the header indicator; the album tab is the only one that does this.
	            headerRow.span = 0;
	            allList.add(headerRow);
            }

        	// Albums are placed two per row, even across group boundaries. albumPairs holds the
        	// last row's albums, and a one-album row left at the end of a group is completed with
        	// the first album of the next group. Trace with groups of 5 and 3: rows [a0,a1] and
        	// [a2,a3], then [a4], which b0 completes to [a4,b0], then [b1,b2].
        	ListItem albumRow = null;
        	Album[] albumPairs = null;
        	// Only the first album row gets fullWidth set to true; bindItemView shows both
        	// dividers only for that row.
        	boolean fullWidth = true;
            for (AlbumGroup albumgroup : albumList)
            {
            	final ArrayList<Album> albums = albumgroup.getAlbums();
            	if (albums != null)
            	{
            		for (int i = 0; i < albums.size(); i++)
            		{
						Album[] newPairs = null;
            			// Completing a row replaces its data with a new two-element array. The
            			// index is stepped back by one so that the shared advance below, plus the
            			// loop's i++, lands just after the consumed album.
            			if (albumPairs != null && albumPairs.length < 2) {
            				//append second one
            				newPairs = new Album[albumPairs.length + 1];
            				System.arraycopy(albumPairs, 0, newPairs, 0, albumPairs.length);
            				newPairs[newPairs.length - 1] = albums.get(i);
            				albumRow.data = newPairs;
            				i = i - 1;
            			} else {
            				//start new row
            				final int newLength = Math.min(2, albums.size() - i);
            				newPairs = new Album[newLength];
            				for (int n = 0; n < newPairs.length; n++) {
            					newPairs[n] = albums.get(i + n);
            				}
            				albumRow = new ListItem(4, newPairs);
            				albumRow.fullWidth = fullWidth;
            				allList.add(albumRow);
            				fullWidth = false;
            			}
            			
            			// Skips the second album of a new pair: with the loop's own i++, the next
            			// pass starts two positions later. After a single-album row at the end of
            			// a group, this moves i past the end and the loop stops.
            			i = i + 2 - 1;
            			albumPairs = newPairs;
            		}
            	}
            }
        }

        // The activity prompt needs an empty group list and activityEmpty: owners get type 13,
        // other viewers type 16.
        if (currentTab == ContentType.Activity && activityList.size() <= 0 && activityEmpty)
        {
        	if (isOwner)
        		allList.add(new ListItem(13, null));
        	else
        		allList.add(new ListItem(16, null));
        }
        
        // On the album tab, the create-album row (type 5) follows any empty prompt whenever a user
        // is logged in, whatever the album count.
        if (currentTab == ContentType.Album)
        {
	        if (albumList.size() <= 0 && albumEmpty)
	        {
	        	if (isOwner)
	        		allList.add(new ListItem(14, null));
	        	else
	        		allList.add(new ListItem(16, null));
	        }

        	if (AccountManager.isLoggedIn())
        	{
	            allList.add(new ListItem(5, null));
        	}
        }
        
        // The product prompt needs an empty group list and productEmpty: owners get type 11, other
        // viewers type 16.
        if (currentTab == ContentType.Product && productList.size() <= 0 && productEmpty)
        {
        	if (isOwner)
        		allList.add(new ListItem(11, null));
        	else
        		allList.add(new ListItem(16, null));
        }
        
        // The brand prompt needs an empty group list and brandEmpty: owners get type 15, other
        // viewers type 16.
        if (currentTab == ContentType.Brand && brandList.size() <= 0 && brandEmpty)
        {
        	if (isOwner)
        		allList.add(new ListItem(15, null));
        	else
        		allList.add(new ListItem(16, null));
        }
	}

	/**
	 * Fills one half of an album row from albums[idx]. When the array is null or has no element at
	 * idx, as with a lone album in the last row, the half's click panel is made invisible and its
	 * listener removed so it cannot open anything.
	 */
	private void bindPhotoPair(YkTextView helperdiy, YkTextView txtdetail, 
			YkImageView imageA, YkImageView imageB, YkImageView imageC, YkImageView imageD, 
			YkTextView detailone, YkTextView detailtwo, View btnPanel, Album[] albums, int idx)
	{
        if (albums != null && albums.length > idx)
        {
        	final Album photo = albums[idx];
        	
			// Times are in seconds. The cast to long applies before the multiply, so the
			// millisecond value is computed in long arithmetic.
			helperdiy.setText(DateUtil.formatMonthDay((long)photo.getModifiedTime() * 1000));
        	txtdetail.setText(photo.getTitle());
			detailone.setText(photo.getLikesCount() + "");
			detailtwo.setText(photo.getVisitsCount() + "");
			
			// Binds up to four cover images by index 0 to 3 from the album's picture list.
			bindImageList(BusinessType.Businiss, imageA, photo.getTaobaoPicUrls(), 0);
			bindImageList(BusinessType.Businiss, imageB, photo.getTaobaoPicUrls(), 1);
			bindImageList(BusinessType.Businiss, imageC, photo.getTaobaoPicUrls(), 2);
			bindImageList(BusinessType.Businiss, imageD, photo.getTaobaoPicUrls(), 3);
			
			btnPanel.setVisibility(View.VISIBLE);
			btnPanel.setOnClickListener(this);
			// Event type 4 with the album as payload makes onClick open the album detail screen.
			btnPanel.setTag(R.id.lbl_click_event_type, 4);
			btnPanel.setTag(R.id.lbl_click_event_tag, photo);
        }
        else
        {
        	btnPanel.setVisibility(View.INVISIBLE);
        	btnPanel.setOnClickListener(null);
        }
	}

	/**
	 * Each branch gets its layout through the holder's inflate with convertView, takes the holder
	 * from the view tag and fills it from row.data. A row type with no branch returns convertView
	 * unchanged. Click targets receive the event type and payload tags that onClick dispatches on.
	 */
	@Override
	public View bindItemView(int position, int viewType, ListItem row, View convertView, ViewGroup parent)
	{
	    View viewToUse = convertView;
	    
    	if (viewType == 17) {
            viewToUse = TitleHolder.inflate(inflater, convertView, parent);
            final TitleHolder holder = (TitleHolder)viewToUse.getTag();
            holder.titleText.setText((String)row.data);
            // Span 0, set only by the album tab header, hides the indicator; span 1 shows it.
            holder.indicator.setVisibility(row.span == 0? View.GONE : View.VISIBLE);
    	}
    	else if (viewType == 16) {
    		viewToUse = EmptyHolder.inflate(inflater, convertView, parent);
    		final EmptyHolder holder = (EmptyHolder)viewToUse.getTag();
    	}
	    else if (viewType == 12)
	    {
	    	viewToUse = LinearRelativeTextHolder.inflate(inflater, convertView, parent);
	    	final LinearRelativeTextHolder holder = (LinearRelativeTextHolder)viewToUse.getTag();
	    	// The owner prompts (types 12, 13, 11, 14 and 15) share one layout and differ only in
	    	// their fixed text.
	    	holder.titleText.setText("将好眼光秀出来，分享我的Style。");
	    }
	    else if (viewType == 13)
	    {
	    	viewToUse = LinearRelativeTextHolder.inflate(inflater, convertView, parent);
	    	final LinearRelativeTextHolder holder = (LinearRelativeTextHolder)viewToUse.getTag();
	    	holder.titleText.setText("亲，你还没有收藏任何主题。");
	    }
	    else if (viewType == 11)
	    {
	    	viewToUse = LinearRelativeTextHolder.inflate(inflater, convertView, parent);
	    	final LinearRelativeTextHolder holder = (LinearRelativeTextHolder)viewToUse.getTag();
	    	holder.titleText.setText("看到满意的衣服，点一下“喜欢”吧。");
	    }
	    else if (viewType == 14)
	    {
	    	viewToUse = LinearRelativeTextHolder.inflate(inflater, convertView, parent);
	    	final LinearRelativeTextHolder holder = (LinearRelativeTextHolder)viewToUse.getTag();
	    	holder.titleText.setText("我来做时尚主编，制作自己的美衣专辑。");
	    }
	    else if (viewType == 15)
	    {
	    	viewToUse = LinearRelativeTextHolder.inflate(inflater, convertView, parent);
	    	final LinearRelativeTextHolder holder = (LinearRelativeTextHolder)viewToUse.getTag();
	    	holder.titleText.setText("遇到喜欢的品牌，收藏起来经常逛逛吧。");
	    }
    	else if (viewType == 1) {
    		viewToUse = buildTabHeader(viewType, row, convertView, parent);
    	}
	    else if (viewType == 2)
	    {
            viewToUse = DateHeaderHolder.inflate(inflater, convertView, parent);
            final DateHeaderHolder holder = (DateHeaderHolder)viewToUse.getTag();
            // Calendar.MONTH is zero-based, hence the +1: a March date gives 2 and shows "3". A
            // null date shows placeholder text instead.
            if (row.data != null) {
            	final Calendar dateItem = (Calendar)row.data;
            	final int dayInt = dateItem.get(Calendar.DAY_OF_MONTH);
            	final int monthInt = dateItem.get(Calendar.MONTH) + 1;
                holder.monthText.setText(monthInt + "");
                holder.dayText.setText(dayInt + "");
            } else {
            	holder.monthText.setText("");
                holder.dayText.setText("??");
            }
	    }
	    else if (viewType == 4)
	    {
            viewToUse = AlbumRowHolder.inflate(inflater, convertView, parent);
            final AlbumRowHolder holder = (AlbumRowHolder)viewToUse.getTag();
            
        	final Album[] photoPairs = (Album[])row.data;
			// One holder shows two albums side by side: index 0 fills the left half and index 1
			// the right. bindPhotoPair hides the right half when the row holds a single album.
			bindPhotoPair(holder.infoTitle, holder.title, 
					holder.coverA, holder.coverB, holder.coverC, holder.coverD,
					holder.infoCount, holder.infoCaption, holder.leftCover, photoPairs, 0);
			
			bindPhotoPair(holder.secondInfoTitle, holder.secondTitle, 
					holder.secondCoverA, holder.secondCoverB, holder.secondCoverC, holder.secondCoverD,
					holder.secondInfoCount, holder.secondInfoCaption, holder.secondCover, photoPairs, 1);

			if (row.fullWidth) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.secondDivider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.secondDivider.setVisibility(View.GONE);
			}
			
			viewToUse.postInvalidate();
	    }
	    else if (viewType == 5)
	    {
	    	viewToUse = EmptyHolder2.inflate(inflater, convertView, parent);
	    	final EmptyHolder2 holder = (EmptyHolder2)viewToUse.getTag();
	    	// The create button carries event type 5, which onClick uses to open the album
	    	// creation screen.
	    	holder.actionButton.setText("");
	    	holder.actionButton.setOnClickListener(this);
	    	holder.actionButton.setTag(R.id.lbl_click_event_type, 5);
	    }
	    else if (viewType == 3)
	    {
            viewToUse = BrandRowHolder.inflate(inflater, convertView, parent);
            final BrandRowHolder holder = (BrandRowHolder)viewToUse.getTag();
            final Brand brand = (Brand)row.data;
            
            // The new marker icon is used only on the viewer's own profile. Other profiles always
            // get the default icon, even for brands that buildRows marked new.
            if (isOwnSummary()) {
    			holder.imageC.setImageResource(brand.isNew? 2130838633 : 2130838630);
    		}
    		else {
    			holder.imageC.setImageResource(2130838630);	
    		}
            
            holder.textA.setText(DateUtil.formatMonthDay((long)brand.getCreatedTime() * 1000));
            
            holder.subtitle.setText(getFormattedString(2131296809, new Object[] { brand.getFavoriteCount() }));
            holder.textB.setText(getFormattedString(2131296791, new Object[] { brand.getFavoriteCount() }));
            
            final ArrayList<String> imgpanel = brand.getImageUrls();
            bindImageList(BusinessType.Businiss, holder.imageLeft, imgpanel, 0);
            bindImageList(BusinessType.Businiss, holder.imageRight, imgpanel, 1);
            
            final String imgurl = brand.getLogoUrl();
            displayImage(BusinessType.Launcher, holder.logo, imgurl);
            
            // The favorite state picks the link row background and label; a tap on that row (event
            // type 211) toggles it.
            if (brand.favorite) {
            	holder.linkRow.setBackgroundResource(2130838627);
        		holder.linkText.setText(2131296609);
            } else {
            	holder.linkRow.setBackgroundResource(2130838624);
        		holder.linkText.setText(2131296608);
            }

            holder.title.setText(brand.getName());
            holder.tagline.setText(formatTagList(brand.getTags()));
            
    		holder.shortcutButton.setOnClickListener(this);
    		holder.shortcutButton.setTag(R.id.lbl_click_event_tag, brand);
    		holder.shortcutButton.setTag(R.id.lbl_click_event_type, 217);
            // In debug mode the shortcut button is hidden and its listener removed, so event type
            // 217 cannot fire from this view.
            if (sDebugMode) {
        		holder.shortcutButton.setVisibility(View.GONE);
        		holder.shortcutButton.setOnClickListener(null);
            }
            
    		// A tap on imageC (event type 3) opens the brand detail screen; a tap on linkRow
    		// (event type 211) toggles the favorite.
    		holder.imageC.setOnClickListener(this);
    		holder.imageC.setTag(R.id.lbl_click_event_tag, brand);
    		holder.imageC.setTag(R.id.lbl_click_event_type, 3);
    		
            holder.linkRow.setOnClickListener(this);
            holder.linkRow.setTag(R.id.lbl_click_event_tag, brand);
            holder.linkRow.setTag(R.id.lbl_click_event_type, 211);
	    }
	    else if (viewType == 8)
	    {
            viewToUse = ProductGridHolder.inflate(inflater, convertView, parent);
            final ProductGridHolder holder = (ProductGridHolder)viewToUse.getTag();
            
            final ShareItem shareBean = (ShareItem)row.data;
            final Album share = shareBean.getAlbum();
            
			// A share with no album shows an empty title, clears the four images by binding null
			// lists, and shows placeholder counts.
			holder.textA.setText("" + stripHtml(share != null? share.getTitle() : ""));
            holder.textB.setText(DateUtil.formatDateTime((long)shareBean.getCreatedTime() * 1000));
            
            if (share != null)
            {
				bindImageList(BusinessType.Businiss, holder.imageA, share.getTaobaoPicUrls(), 0);
				bindImageList(BusinessType.Businiss, holder.imageB, share.getTaobaoPicUrls(), 1);
				bindImageList(BusinessType.Businiss, holder.imageC, share.getTaobaoPicUrls(), 2);
				bindImageList(BusinessType.Businiss, holder.imageD, share.getTaobaoPicUrls(), 3);

            	holder.detail1.setText(formatTwoTags(share.getBrandTitles()));
            	holder.detail2.setText(share.getLikesCount() + "");
            	holder.detail4.setText(share.getVisitsCount() + "");
            	holder.detail6.setText(share.getProductsCount() + "");
            }
            else {
				bindImageList(BusinessType.Businiss, holder.imageA, null, 0);
				bindImageList(BusinessType.Businiss, holder.imageB, null, 1);
				bindImageList(BusinessType.Businiss, holder.imageC, null, 2);
				bindImageList(BusinessType.Businiss, holder.imageD, null, 3);

            	holder.detail1.setText(formatTwoTags(null));
            	holder.detail2.setText("??");
            	holder.detail4.setText("??");
            	holder.detail6.setText("");
            }
            
  			holder.root.setOnClickListener(this);
  			holder.root.setTag(R.id.lbl_click_event_tag, shareBean);
  			holder.root.setTag(R.id.lbl_click_event_type, 8);
  			
	    }
	    else if (viewType == 7)
	    {
            viewToUse = ProductRowHolder2.inflate(inflater, convertView, parent);
            final ProductRowHolder2 holder = (ProductRowHolder2)viewToUse.getTag();
            
            // Shared product rows hide the trailing favorite button, so favorites cannot be
            // toggled from the share tab.
            holder.trailingImage.setVisibility(View.INVISIBLE);
            
            final ShareItem shareBean = (ShareItem)row.data;
            final ProductItem share = shareBean.getProduct();

  			// The discount text is cleared first because the holder may be recycled from a
  			// discounted product. It is set only when the current time in seconds lies within
  			// start and end inclusive: with start 100 and end 200, now=200 shows it and now=201
  			// does not.
  			holder.text1.setDiscountText(null);
        	if (share != null) {
            	final ProductLimitDiscount discount = share.getLimitDiscount();
            	final long now = System.currentTimeMillis() / 1000;
            	if (discount != null && discount.getStartTime() <= now && now <= discount.getEndTime())
            	{
	        		String strDiscount = discount.getEconomizeMoneyRate();
            		holder.text1.setDiscountText(strDiscount);
            	}
        	}
        	
            if (share != null) {
				displayImage(BusinessType.Businiss, holder.image, share.getImageUrl());
            } else {
            	// Without a product, the host clears the image so a recycled picture does not stay
            	// visible.
            	host.clearImage(holder.image);
            }
            holder.text5.setText(stripHtml(share != null? share.getName() : ""));
            
            holder.text2.setText(DateUtil.formatDateTime((long)((long)shareBean.getCreatedTime() * 1000)));
            
            holder.detailImage2.setImageResource(2130838532);
            
            if (share != null) {
            	holder.text3.setText(share.getCurrencySymbol() + share.getSecondaryName());
            	holder.detail2.setText(share.getLikeCount() + "");
            	holder.detail4.setText(share.getCommentCount() + "");
            	
            	// A zero promo price shows one price from the secondary name with no
            	// struck-through line. Otherwise the promo price is the main price and the primary
            	// name appears struck through.
            	if (shareBean.isZeroString(share.getPromoPrice())) {
                	holder.text3.setText(share.getCurrencySymbol() + share.getSecondaryName());
                	holder.text4.setText(null);
                	holder.text4.setDrawPriceLine(null);
            	} else {
            		holder.text3.setText(share.getCurrencySymbol() + share.getPromoPrice());
            		holder.text4.setText(share.getCurrencySymbol() + share.getPrimaryName());
            		holder.text4.refreshPriceLine();
            	}
            }
            else {
            	holder.text3.setText(null);
            	holder.detail2.setText(null);
            	holder.detail4.setText(null);
            	holder.text4.setDrawPriceLine(null);
            }

            if (share != null && share.getTagGroup() != null) {
            	holder.detail1.setText(formatTwoTags(share.getTagGroup().getTags()));
            } else {
            	holder.detail1.setText(formatTwoTags(null));
            }

  			holder.root.setOnClickListener(this);
  			holder.root.setTag(R.id.lbl_click_event_tag, shareBean);
  			holder.root.setTag(R.id.lbl_click_event_type, 7);
	    }
	    else if (viewType == 9)
	    {
            viewToUse = ActivityItemHolder.inflate(inflater, convertView, parent);
            final ActivityItemHolder holder = (ActivityItemHolder)viewToUse.getTag();

            final ActivityInfo activity = (ActivityInfo)row.data;
            
    		displayImage(BusinessType.Businiss, holder.image, activity.getImageUrl());
    		holder.titleText.setText(activity.getTitle());
            
    		holder.root.setOnClickListener(this);
    		holder.root.setTag(R.id.lbl_click_event_tag, activity);
    		holder.root.setTag(R.id.lbl_click_event_type, 9);
	    }
	    else if (viewType == 6)
	    {
            viewToUse = ProductRowHolder2.inflate(inflater, convertView, parent);
            final ProductRowHolder2 holder = (ProductRowHolder2)viewToUse.getTag();
            
            // The user's own product rows hide both detail icons but keep the trailing favorite
            // button wired below.
            holder.detailImage.setVisibility(View.INVISIBLE);
            holder.detailImage2.setVisibility(View.INVISIBLE);
            
            final ProductItem product = (ProductItem)row.data;
            displayImage(BusinessType.Businiss, holder.image, product.getImageUrl());
            
            holder.text2.setText(DateUtil.formatDateTime((long)product.getCreatedTime() * 1000));
            holder.text5.setText(stripHtml(product.getName()));
            
                
  			// Uses the same recycled-view reset and inclusive time-window check as the shared
  			// product row.
  			holder.text1.setDiscountText(null);
        	if (product != null) {
        		final ProductLimitDiscount discount = product.getLimitDiscount();
        		final long now = System.currentTimeMillis() / 1000;
	        	if (discount != null && discount.getStartTime() <= now && now <= discount.getEndTime())
	        	{
	        		String strDiscount = discount.getEconomizeMoneyRate();
            		holder.text1.setDiscountText(strDiscount);
	        	}
        	}
        	
            holder.detail1.setText(formatTwoTags(product.getTagGroup() == null ? null : product.getTagGroup().getTags()));
            // A zero promo price shows only the primary name as the price. Otherwise the promo
            // price leads and the primary name is struck through.
            if (product.isZeroString(product.getPromoPrice())) {
            	holder.text3.setText(product.getCurrencySymbol() + product.getPrimaryName());
            	holder.text4.setText(null);
            	holder.text4.setDrawPriceLine(null);            	
            } else {
            	holder.text3.setText(product.getCurrencySymbol() + product.getPromoPrice());
            	holder.text4.setText(product.getCurrencySymbol() + product.getPrimaryName());
            	holder.text4.refreshPriceLine();
            }
            
  			holder.root.setOnClickListener(this);
  			holder.root.setTag(R.id.lbl_click_event_tag, product);
  			holder.root.setTag(R.id.lbl_click_event_type, 6);
  			
  			// Event type 210 toggles the favorite; the icon reflects the product's isFavorite
  			// state at bind time.
  			holder.trailingImage.setOnClickListener(this);
  			holder.trailingImage.setTag(R.id.lbl_click_event_tag, product);
  			holder.trailingImage.setTag(R.id.lbl_click_event_type, 210);
            if (product.isFavorite()) {
            	holder.trailingImage.setImageResource(2130838425);
            } else {
            	holder.trailingImage.setImageResource(2130838514);
            }
	    }
	    return viewToUse;
	}
	
	/**
	 * Five tab views map to Brand, Activity, Share, Product and Album through their payload tag,
	 * and all carry event type 1. Because the five types differ, the loop marks at most the one
	 * matching currentTab as selected, and none when currentTab is null.
	 */
	private View buildTabHeader(int viewType, ListItem row, View convertView, ViewGroup parent) {
        final View viewToUse = MultiBadgeHolder.inflate(inflater, convertView, parent);
        final MultiBadgeHolder holder = (MultiBadgeHolder)viewToUse.getTag();
        
        holder.leftBox.setOnClickListener(this);
        holder.leftBox.setTag(R.id.lbl_click_event_type, 1);
        holder.leftBox.setTag(R.id.lbl_click_event_tag, ContentType.Brand);
        holder.leftIcon.setVisibility(View.GONE);
        if (showExtraTabOne)
        	holder.leftIcon.setVisibility(View.VISIBLE);
        
        holder.badgeRow.setOnClickListener(this);
        holder.badgeRow.setTag(R.id.lbl_click_event_type, 1);
        holder.badgeRow.setTag(R.id.lbl_click_event_tag, ContentType.Activity);

        holder.footerRow.setOnClickListener(this);
        holder.footerRow.setTag(R.id.lbl_click_event_type, 1);
        holder.footerRow.setTag(R.id.lbl_click_event_tag, ContentType.Share);

        holder.rightBox.setOnClickListener(this);
        holder.rightBox.setTag(R.id.lbl_click_event_type, 1);
        holder.rightBox.setTag(R.id.lbl_click_event_tag, ContentType.Product);
        holder.rightIcon.setVisibility(View.GONE);
        if (showExtraTabTwo)
        	holder.rightIcon.setVisibility(View.VISIBLE);

        holder.statusRow.setOnClickListener(this);
        holder.statusRow.setTag(R.id.lbl_click_event_type, 1);
        holder.statusRow.setTag(R.id.lbl_click_event_tag, ContentType.Album);
        
        for (View v : new View[] { holder.leftBox, holder.badgeRow, holder.rightBox, holder.statusRow, holder.footerRow, })
        {
	        final ContentType t = (ContentType)v.getTag(R.id.lbl_click_event_tag);
	        if (t == currentTab)
	        {
	        	v.setSelected(true);
	        }
	        else
	        {
	        	v.setSelected(false);
	        }
        }
        tabHolder = holder;
        return viewToUse;
	}

	/**
	 * Walks each brand list backwards so that removing index i never shifts indices still to be
	 * visited. For example, [A favorite, B not, C not] removes C at 2, then B at 1, leaving [A].
	 * Groups stay in brandList even when they are emptied.
	 */
	public void removeUnfavoritedBrandItems()
	{
        for (final Brandlist brandlist : brandList)
        {
        	if (brandlist != null && brandlist.getBrands() != null)
        	{
        		for (int i = brandlist.getBrands().size() - 1; i >= 0; i--)
        		{
        			final Brand brand = (Brand)brandlist.getBrands().get(i);
        			if (!brand.favorite)
        			{
        				brandlist.getBrands().remove(i);
        			}
        		}
        	}
        }
	}
	/**
	 * Same backward removal for products. The confirm branch of the product unfavorite dialog in
	 * onClick calls it before notifying mineListener.
	 */
	public void removeUnfavoritedProductItems()
	{
        for (final ProductList2 productgroup : productList)
        {
        	if (productgroup != null && productgroup.getProducts() != null)
        	{
        		for (int i = productgroup.getProducts().size() - 1; i >= 0; i--)
        		{
        			ProductItem brand = (ProductItem)productgroup.getProducts().get(i);
        			if (!brand.isFavorite())
        			{
        				productgroup.getProducts().remove(i);
        			}
        		}
        	}
        }
	}

	/**
	 * Dispatches on the event type tag set during binding; the payload for each type is read from
	 * the event tag.
	 */
	@Override
	public void onClick(View v)
	{
		final Integer typeObj = (Integer)v.getTag(R.id.lbl_click_event_type);
		if (typeObj == 23414)
		{
			AppCore.app.showLogin(host.getHostActivity());
		}
	if (15 == typeObj)
		{
			Navigator.startActivity(host.getHostActivity(), YuikemallActivity.class, new Object[] {
			});
		}
		else if (typeObj == 217)
		{
			// Event type 217 asks ShortcutHelper to add a shortcut for the tagged brand.
			final Brand oBrand = (Brand)v.getTag(R.id.lbl_click_event_tag);
			ShortcutHelper.addShortcutForItem(host.getHostActivity(), oBrand);
		}
		else if (typeObj == 214)
		{
			// Event type 214 closes the host activity.
			host.getHostActivity().finish();
		}
		else if (typeObj == 215)
		{
			Navigator.open(host.getHostActivity(), MyCommentActivity.class);
		}
		else if (typeObj == 216)
		{
			// The follow state is flipped first so that requireLogin sees the new state. If
			// requireLogin returns false, the flip is undone. Otherwise the follower count moves
			// one step in the new direction (10 becomes 11 on follow, 9 on unfollow), the icon is
			// swapped and the list is rebuilt.
			final UserInfo summary = (UserInfo)v.getTag(R.id.lbl_click_event_tag);
			summary.setFollowed(!summary.isFollowed());
			final boolean syncResult = ((FavoriteChecker)host).requireLogin(summary);
			if (syncResult)
			{
				summary.setFollowerCount(summary.getFollowerCount() + (!summary.isFollowed() ? -1 : 1));
				if (summary.isFollowed())
				{
					((YkImageView)v).setImageResource(2130838300);
				}
				else
				{
					((YkImageView)v).setImageResource(2130838297);
				}
				refresh();
			}
			else
			{
				summary.setFollowed(!summary.isFollowed());
			}
		}
	else if (typeObj == 212)
		{
			Navigator.startActivity(host.getHostActivity(), TheylikeActivity.class, new Object[] {});
		}
	else if (typeObj == 213)
		{
			Navigator.startActivity(host.getHostActivity(), TheylikeActivity.class, new Object[] {});
		}
		else if (typeObj == 210)
		{
			// The favorite flag is flipped before requireLogin and flipped back if that returns
			// false. On true, a dialog appears. Confirming removes every unfavorited product from
			// the loaded pages, not only this one, then notifies mineListener and rebuilds.
			// Cancelling flips the flag back.
			final ProductItem product = (ProductItem)v.getTag(R.id.lbl_click_event_tag);
			product.setFavorite(!product.isFavorite());
			if (((FavoriteChecker)host).requireLogin(product, BusinessType.Businiss))
			{
                DialogHelper.show(context, 2131296811, 2131296482, 2131296481,
                		new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								removeUnfavoritedProductItems();
								mineListener.onRefresh();
								refresh();
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//reverted
								product.setFavorite(!product.isFavorite());
							}
						});
			}
			else
			{
				product.setFavorite(!product.isFavorite());
			}
		}
		else if (typeObj == 211)
		{
			// Follows the same pattern as the follow toggle: flip, check through the host, then
			// adjust the favorite count by one and refresh on success, or undo the flip on
			// failure.
			final Brand brand = (Brand)v.getTag(R.id.lbl_click_event_tag);
			brand.favorite = !brand.favorite;
			boolean syncResult = ((FavoriteChecker)host).requireLogin(brand);
			if (syncResult)
			{
				brand.setFavoriteCount(brand.getFavoriteCount() + (!brand.favorite ? -1 : 1));
				refresh();
			}
			else
			{
				brand.favorite = !brand.favorite;
			}
		}
		else if (typeObj == 1)
		{
			// The tab change goes to the listener; currentTab is left unchanged here, and
			// setCurrentTab updates it.
			final ContentType type = (ContentType)v.getTag(R.id.lbl_click_event_tag);
			tabSelectListener.onTypeSelected(type);
		}
		else if (typeObj == 4)
		{
			final Album photo = (Album)v.getTag(R.id.lbl_click_event_tag);
			final Activity hostActivity = host.getHostActivity();
			// The ismine flag is true when the album's owner id equals the signed-in user's id.
			final boolean isMyContent = (photo.getYkUserId() == AccountManager.getCurrentUserId());
            Navigator.startActivity(hostActivity,
            		AlbumDetailActivity.class,
            		new Object[] { "album", photo, "ismine", isMyContent });
		}
		else if (typeObj == 5)
		{
    		Navigator.startActivity(host.getHostActivity(), AlbumRefactActivity.class, new Object[] {});
		}
		else if (typeObj == 6)
	    {
	        final ProductItem product = (ProductItem)v.getTag(R.id.lbl_click_event_tag);
			// When the host activity was started with the startType extra
			// "startActivityForResult", tapping a product works as a picker. A quantity dialog
			// appears, and a selection returns the product with RESULT_OK and finishes the host.
			// Otherwise the product detail screen opens with the packed product.
			String stuff = host.getHostActivity().getIntent().getStringExtra("startType");
			if (stuff != null && stuff.equals("startActivityForResult"))
			{	
		    	PurchaseDialogs.showQuantityDialog((BaseFragmentActivity)host.getHostActivity(),
		    			host,
		    			new QuantityListener() {
							@Override
							public void select(int which) {
								
								final Intent intent = new Intent();
					        	intent.putExtra("product", product);
					        	host.getHostActivity().setResult(Activity.RESULT_OK,intent);
					        	host.getHostActivity().finish();								
							}
						},
		    			product);
			}
			else
			{
        		String taobaokey = UserApi.getProductUrl(summary.getUserId(), 13825622953L, UserParams.sectionCount);
        		Navigator.startActivity(host.getHostActivity(), ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product) 
        		});
        	}
		}
		else if (typeObj == 3)
		{
			final Brand brand = (Brand)v.getTag(R.id.lbl_click_event_tag);
			Navigator.startActivity(host.getHostActivity(), BrandDetailActivity.class, new Object[] {"brand", brand
			});
		}
		else if (typeObj == 7)
		{
			// A share whose product is null shows a short toast and opens nothing.
			final ProductItem product = ((ShareItem)v.getTag(R.id.lbl_click_event_tag)).getProduct();
			if (product == null) {
				Toaster.makeText(context, "Share Product is null", Toast.LENGTH_SHORT).show();
				return;
			}
			Navigator.startActivity(host.getHostActivity(), ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product) 
			});
		}
		else if (typeObj == 8)
		{
			// A share whose album is null shows a short toast; otherwise the album opens with the
			// same ownership flag as event type 4.
			final Album album = ((ShareItem)v.getTag(R.id.lbl_click_event_tag)).getAlbum();
			if (album == null) {
				Toaster.makeText(context, "Share Album is null", Toast.LENGTH_SHORT).show();
				return;
			}
			Navigator.startActivity(host.getHostActivity(), AlbumDetailActivity.class, new Object[] {"album", album, "ismine", album.getYkUserId() == AccountManager.getCurrentUserId()
			});
		}
		else if (typeObj == 9)
		{
			// A null activity payload shows a short toast; otherwise the activity detail screen
			// opens with the activity passed along.
			final ActivityInfo activity = (ActivityInfo)v.getTag(R.id.lbl_click_event_tag);
			if (activity == null) {
				Toaster.makeText(context, "Activity is null", Toast.LENGTH_SHORT).show();
				return;
			}
			Navigator.startActivity(host.getHostActivity(), ActivityDetailActivity.class, new Object[] {"activity", activity
			});
		}
	}
}
