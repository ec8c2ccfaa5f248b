/*
 * Builds and binds the rows of a product detail list: a limited-time discount banner while it is
 * running, an image pager, price, a like/share/buy bar, notices, services, a shop or brand row,
 * tags, a likers grid, a QR row, and a three-tab area for description images, rank entries or
 * comments. buildRows turns the product, the static user and session configs and the paged
 * CommentList data into ListItem rows. The integer type of each row picks its binder in
 * bindItemView. Most bound views send clicks to the single onClick, which dispatches on an Integer
 * stored under view tag key 2131296471. A click then calls the ProductDetailListener, starts an
 * activity, or changes shared state (tabIndex, showAllImages, liked state, likers list) and
 * rebuilds. The footer holder and footerState outlive each bind, so setFooterState can restyle
 * whichever footer view is currently shown.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.yuikemall.DescImageHolder;
import com.selneria.yuikemall.DescTextHolder;
import com.selneria.yuikemall.FrameRowHolder2;
import com.selneria.yuikemall.GridItemHolder2;
import com.selneria.yuikemall.IconTextHolder;
import com.selneria.yuikemall.LimitDiscountHolder;
import com.selneria.yuikemall.MoreImagesHolder;
import com.selneria.yuikemall.NoticeHolder;
import com.selneria.yuikemall.ProductBarHolder;
import com.selneria.yuikemall.ProductImagesHolder;
import com.selneria.yuikemall.ProductPriceHolder;
import com.selneria.yuikemall.PropHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RankDetailHolder;
import com.selneria.yuikemall.SimpleRowHolder;
import com.selneria.yuikemall.SearchItemHolder;
import com.selneria.yuikemall.SearchRowHolder;
import com.selneria.yuikemall.ServicesHolder;
import com.selneria.yuikemall.TabBarHolder;
import com.selneria.yuikemall.TagListHolder;
import com.selneria.yuikemall.TextGroupHolder;
import com.selneria.yuikemall.TitleOnlyHolder;
import com.selneria.yuikemall.activity.MyGalleryActivity;
import com.selneria.yuikemall.activity.ShareHandler;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.ImageLoader;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.WebViewActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.ImageSize;
import com.selneria.yuikemall.control.TaglistPanelListener;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.UserConfig;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.ProductMedia;
import com.selneria.yuikemall.model.ProductProp;
import com.selneria.yuikemall.model.ProductService;
import com.selneria.yuikemall.model.RankConfig;
import com.selneria.yuikemall.model.RankEntry;
import com.selneria.yuikemall.model.ShareCoupon;
import com.selneria.yuikemall.model.TaobaoComment;
import com.selneria.yuikemall.model.TaobaoItemImage;
import com.selneria.yuikemall.model.TaobaoRatelist;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.UserList;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;
import com.selneria.yuikemall.util.ViewEffects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ProductDetailAdapter extends DataListAdapter<CommentList> implements View.OnClickListener, TaglistPanelListener {
	/**
	 * Taobao comments that appendRecommendItems merges into the comments tab and that
	 * isContentEmpty counts. The field is final, so callers fill its items rather than replace the
	 * object.
	 */
	public final TaobaoRatelist recommendList = new TaobaoRatelist();
	/**
	 * Selects what buildRows appends below the tab bar: 1 gives description images, 2 gives rank
	 * entries and 3 gives comments. Tab button clicks set it through tag key 2131296466.
	 */
	private int tabIndex = 1;

	/**
	 * setFooterState handles the values 1, 2, 3 and 4. Any other value leaves the footer styled as
	 * it was last.
	 */
	private int footerState = 1;
	/**
	 * Holds the footer holder most recently bound by getFooterView. It stays null until the footer
	 * row is first shown, so an earlier setFooterState only records the state.
	 */
	private FrameRowHolder2 footerHolder = null;

	/**
	 * Passed to loadSized for every description image bind, so it is shared across all image rows
	 * and rebinds.
	 */
	private final HashMap<String, ImageSize> loadingMap = new HashMap<String, ImageSize>();
	
	public ProductItem product = null;
	/**
	 * Likers shown in the eight-slot grid. setCommentPage never stores null here and always gives
	 * it a non-null users list.
	 */
	public UserList commentPage = null;
	/**
	 * User last placed by addComment. setCommentPage puts this user back at the front of each
	 * newly delivered page, and removeComment clears it.
	 */
	public UserInfo selectedComment = null;
	
	final ProductDetailListener listener;
	/**
	 * product and listener are assigned before init() runs, so anything init triggers can already
	 * read them.
	 */
	public ProductDetailAdapter(Context context, final LoaderHost host, ProductItem product, ProductDetailListener listener){
		super(context, host, 30);
		this.product = product;
		this.listener = listener;
		init();
	}

	public static final int getViewTypeCount2() {
		return 1 + 8;
	}

	/**
	 * Styles the current footer for each state. State 1 shows a grey hint and is clickable with
	 * code 8, which asks the listener for more comments. State 2 shows the content layout, clears
	 * the text and removes the click. State 4 shows a brown loading text with no click. State 3
	 * shows a grey text and is clickable with code 23, which onClick routes to showPurchaseDialog.
	 */
	public void setFooterState(int state){
		this.footerState = state;
		if(footerHolder != null){
			if(footerState == 1){
				footerHolder.contentLayout.setVisibility(View.INVISIBLE);
				footerHolder.titleText.setText(R.string.yuikelibres_product_info_hint2);
				footerHolder.titleText.setTextColor(context.getResources().getColor(R.color.ykc_grey));
				footerHolder.rootLayout.setOnClickListener(this);
				footerHolder.rootLayout.setTag(2131296471, Integer.valueOf(8));
			}
			if(footerState == 2){
				footerHolder.contentLayout.setVisibility(View.VISIBLE);
				footerHolder.titleText.setText(null);
				footerHolder.rootLayout.setOnClickListener(null);
			}
			if(footerState == 4){
				footerHolder.contentLayout.setVisibility(View.INVISIBLE);
				footerHolder.titleText.setText(R.string.page_splitter_load_1);
				footerHolder.titleText.setTextColor(context.getResources().getColor(R.color.ykc_brown_d1));
				footerHolder.rootLayout.setOnClickListener(null);
			}
			if(footerState == 3){
				footerHolder.contentLayout.setVisibility(View.INVISIBLE);
				footerHolder.titleText.setText(R.string.page_splitter_load_2);
				footerHolder.titleText.setTextColor(context.getResources().getColor(R.color.ykc_grey));
				footerHolder.rootLayout.setOnClickListener(this);
				footerHolder.rootLayout.setTag(2131296471, Integer.valueOf(23));
			}
		}
	}
	
	/**
	 * A null page is replaced by an empty UserList with an empty users list, so getRelatedView
	 * later hides the grid instead of failing. A pending selectedComment is moved to the front
	 * without its own refresh, so at most one refresh happens per call.
	 */
	public void setCommentPage(UserList result, boolean refresh){
		if(result == null) result = new UserList();
		if(result.getUsers() == null) result.setUsers(new ArrayList<UserInfo>());
		this.commentPage = result;
		if(selectedComment != null){
			addComment(selectedComment, false);
		}
		
		if(refresh)refresh();
	}
	
	/**
	 * selectedComment is cleared even when the user is not in the list. The loop runs backwards so
	 * a removal does not shift the next element past the index. It removes every entry with that
	 * id, so ids [5, 3, 5] minus user 5 become [3].
	 */
	public void removeComment(UserInfo user, boolean refresh){
		selectedComment = null;
		if(commentPage != null && commentPage.getUsers() != null){
			ArrayList<UserInfo> users = commentPage.getUsers();
			for(int i=users.size() - 1;i>=0;i--){
				if(users.get(i).getId() == user.getId())
					users.remove(i);
			}
		}
		
		if(refresh)refresh();
	}
	/**
	 * Removing first keeps the user in the list once, and inserting at index 0 shows them first.
	 * For example, ids [3, 7] plus user 7 become [7, 3]. If commentPage is null, only
	 * selectedComment is recorded, and setCommentPage adds it later.
	 */
	public void addComment(UserInfo user, boolean refresh){
		removeComment(user, false);
		selectedComment = user;
		if(commentPage != null && commentPage.getUsers() != null){
			commentPage.getUsers().add(0, user);
		}
		
		if(refresh)refresh();
	}
	
	/**
	 * Builds a local comment stamped in seconds, which getRemarkView multiplies by 1000 for
	 * display. The comment is wrapped in a one-comment page and handed to insertItem. The cursor
	 * fields are then set on that same page object.
	 */
	public void submitComment(UserInfo user, String message){
		Comment comment = new Comment();
		comment.setUserImageUrl(user.getAvatarUrl());
		comment.setUserName(user.getNickname());
		comment.setContent(message);
		comment.setCreatedTime(System.currentTimeMillis() / 1000);
		
		CommentList data = new CommentList();
		data.setComments(new ArrayList<Comment>());
		data.getComments().add(0, comment);
		
		
		insertItem(data, null);
		data.setPreviousCursor(-1);
		data.setNextCursor(0);
	}
	
	/**
	 * Returns true only when no loaded page has any comment and recommendList has no items. The
	 * first non-empty page ends the scan.
	 */
	public boolean isContentEmpty(){
		boolean isEmpty = true;
		
		Iterator<CommentList> iterator = dataIterator();
		while(iterator.hasNext()){
			CommentList next = iterator.next();
			if(next != null && next.getComments() != null && next.getComments().size() > 0){
				isEmpty = false;
				break;
			}
		}
		if(!isEmpty)return isEmpty;
		
		if(recommendList != null && recommendList.getItems() != null && recommendList.getItems().size() > 0){
			isEmpty = false;
		}
		
		return isEmpty;
	}
	
	/**
	 * Rows are appended in display order. The discount banner appears only while the current time
	 * in seconds lies within the start and end times, both inclusive. For example, with start 100
	 * and end 200, it shows at now = 200 and is gone at 201.
	 */
	@Override
	public void buildRows(ArrayList<CommentList> posts, ArrayList<ListItem> items) {
		if(product != null){
			ProductLimitDiscount temp = product.getLimitDiscount();
			long now = System.currentTimeMillis() / 1000;
			if(temp != null && temp.getStartTime() <= now && now <= temp.getEndTime()){
				items.add(new ListItem(16, temp));
			}
		}
		
		items.add(new ListItem(2, null));
		items.add(new ListItem(3, null));
		items.add(new ListItem(4, null)); // like, share and buy bar with the coupon

		// Type 18 rows go to bindSpacer with the value 15 and a grey colour as extra. The same row
		// closes the header block further down.
		items.add(new ListItem(18, Integer.valueOf(15)).withExtra(Integer.valueOf(R.color.ykc_grey_f3)));

		// The rank notice row is added only when its text is non-blank after trimming, and it
		// carries the trimmed text.
		if(DeepLinkRouter.getUserConfig() != null && DeepLinkRouter.getUserConfig().getRankConfig() != null){
			RankConfig conf = DeepLinkRouter.getUserConfig().getRankConfig();
			if(conf.getNotice() != null && !TextUtils.isEmpty(conf.getNotice().trim())){
				items.add(new ListItem(22, conf.getNotice().trim()));
			}
		}

		// The services row, like the card button, seller rules and purchase path elsewhere in this
		// class, applies only when the shop type is the empty string.
		if(this.product != null && this.product.getShopType() != null && this.product.getShopType().equals("")){
			items.add(new ListItem(14, this.product.getServices()));
		}
		
		items.add(new ListItem(0, null));
		items.add(new ListItem(5, null)); // tags
		items.add(new ListItem(1, null)); // likers
		items.add(new ListItem(17, null)); // QR code
		
		items.add(new ListItem(18, Integer.valueOf(15)).withExtra(Integer.valueOf(R.color.ykc_grey_f3)));

		// With no product, or with neither props nor media, there is no tab bar. The list shows
		// the comments header, the merged comments and the footer.
		if(product == null || (product.getProps() == null && product.getMediaList() == null)){
			items.add(new ListItem(6, null));
			appendRecommendItems(posts, items);
		} else {

			// Each tab's appender decides whether a type-13 row with value 100 follows. For
			// images, this happens only when nothing was appended. For ranks, it always happens,
			// because appendRankItems always returns true. For comments, it happens when no
			// comment row was added.
			items.add(new ListItem(9, null));

			if(tabIndex == 1){
				if(appendImageItems(items)){
					items.add(new ListItem(13, Integer.valueOf(100)));
				}
			} else if(tabIndex == 2){
				if(appendRankItems(items)){
					items.add(new ListItem(13, Integer.valueOf(100)));
				}
			} else if(tabIndex == 3){
				if(appendRecommendItems(posts, items) <= 0){
					items.add(new ListItem(13, Integer.valueOf(100)));
				}
			}
		}

		// Guarantees at least one type-13 row. If any branch above, or the text-group block inside
		// appendImageItems, already added one, nothing more is appended. Otherwise a row with
		// value 50 ends the list.
		for(ListItem temp: items){
			if(temp.type == 13)
				return;
		}
		items.add(new ListItem(13, Integer.valueOf(50)));
	}

	/**
	 * currentSize is the list length before this tab's rows. setFullWidth(currentSize ==
	 * items.size()) is therefore true only for the first row this method appends, which turns on
	 * the top divider in the text and prop binders. The rows come in this order: text groups (desc
	 * type "3"), props, description text, then media.
	 */
	private boolean appendImageItems(ArrayList<ListItem> items){
		boolean result = true;
		
		int currentSize = items.size();
		
		if(product.getDescInfo() != null && "3".equals(product.getDescInfo().getType())){
			if(product.getDescInfo().getTextGroups() != null){
				for(ArrayList<String> temp: product.getDescInfo().getTextGroups()){
					ListItem item = new ListItem(21, temp)
						.setFullWidth(currentSize == items.size());
					items.add(item);
				}

				// This colour block counts as an appended row. It stops the empty placeholder
				// below from showing and also satisfies the final type-13 check in buildRows.
				items.add(new ListItem(13, Integer.valueOf(10)).withExtra(Integer.valueOf(AppCore.getColor(R.color.ykc_grey_f3))));
			}
		}
		
		if(product.getProps() != null && product.getProps().size() > 0){
			for(ProductProp temp: product.getProps()){
				ListItem item = new ListItem(10, temp)
					.setFullWidth(currentSize == items.size());
				items.add(item);
			}
		}
		// The literal string "null" is treated like an empty description.
		if(!TextUtils.isEmpty(product.getDescText()) && !product.getDescText().equals("null")){
			ListItem item = new ListItem(12, product.getDescText().trim()+"")
				.setFullWidth(currentSize == items.size());
			items.add(item);
			// For type 12 rows, span is handed to setGravity. The value 3 is Gravity.LEFT, and the
			// 17 used below is Gravity.CENTER.
			item.span = 3;
		}

		// Image count is capped only for products with an empty shop type
		boolean aggregate = false;
		if(product.getMediaList() != null && product.getMediaList().size() > 0){
			ProductMedia pre = null;
			
			boolean seller = false;
			if(this.product.getShopType() != null && this.product.getShopType().equals("")) seller = true;
			
			LcConfig conf = DeepLinkRouter.getSessionConfig();
			// The image limit starts at 10. showAllImages raises it to 1000; otherwise a positive
			// configured count replaces 10. Any product whose shop type is not empty then gets
			// 1000 regardless. For example, an empty shop type with a configured count of 6 and 15
			// images shows 6 and sets aggregate.
			long count = 10;
			if(product.showAllImages) count = 1000;
			else if(conf != null && conf.getGeneral() != null && conf.getGeneral().getImagelistLoadcount() > 0){
				count = conf.getGeneral().getImagelistLoadcount();
			}
			
			if(!seller)count = 1000;
			
			int i = 0;
			for(ProductMedia temp: product.getMediaList()){
				// Content type 1 becomes an image row, and type 0 becomes a left-aligned text row.
				// Images past the limit are not added and only set aggregate. Each shown image's
				// nextUrl points to the next shown image, which lets the image binder prefetch it.
				// The last shown image keeps whatever nextUrl it already had.
				if(temp.getContentType() == 1L){
					if(i<count){
						items.add(new ListItem(11, temp));
						i++;
						if(pre != null)pre.nextUrl = temp.getContent();
						pre = temp;
					} else {
						aggregate = true;
					}
				}
				if(temp.getContentType() == 0L){
					ListItem item = new ListItem(12, temp.getContent())
						.setFullWidth(currentSize == items.size());
					items.add(item);
					
					item.span = 3;
				}
			}
		}
		

		// If this method appended nothing, it adds an empty centred text row and returns true, so
		// buildRows adds the 100 block. Otherwise it returns false, ending with either a show-more
		// row (type 15, click code 15 sets showAllImages) or a centred no-more-images notice.
		if(currentSize == items.size()){
			result = true;
			ListItem item = new ListItem(12, "").asFullWidth();
			items.add(item);
			item.span = 17;
		} else {
			if(aggregate){
				items.add(new ListItem(15, product));
				result = false;
			} else {
				ListItem item = new ListItem(12, "亲，没有更多图片了~~").asFullWidth();
				items.add(item);
				item.span = 17;
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Uses the rank group's entries when the group exists, falling back to the default entries
	 * when that list is null or empty. Each entry adds a title row (type 19). An expanded entry
	 * with non-null lines also adds a detail row (type 20) right after its title. The result is
	 * always true.
	 */
	private boolean appendRankItems(ArrayList<ListItem> items){
		boolean result = true;
		
		int currentSize = items.size();
		
		UserConfig ahObj = DeepLinkRouter.getUserConfig();
		if(ahObj != null && ahObj.getRankConfig() != null){
			RankConfig rankObject = ahObj.getRankConfig();

			
			ArrayList<RankEntry> rankEntryList = null;
			if(rankObject.getRankGroup() != null && (rankEntryList == null || rankEntryList.size() <= 0)){
				rankEntryList = rankObject.getRankGroup().getEntries();
			}
			if(rankObject.getDefaultEntries() != null && (rankEntryList == null || rankEntryList.size() <= 0))
				rankEntryList = rankObject.getDefaultEntries();

			if(rankEntryList != null && rankEntryList.size() > 0){
				for(RankEntry entry: rankEntryList){
					items.add(new ListItem(19, entry));
					
					if(entry.expanded){
						ArrayList<String> rankDetail = entry.getLines();
						if(rankDetail != null) items.add(new ListItem(20, rankDetail));
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * App comments become type 7 rows with span 1, and Taobao comments use span 2. getRemarkView
	 * casts on that span. count covers both kinds but not the footer row (type 8), which is always
	 * appended last.
	 */
	private int appendRecommendItems(ArrayList<CommentList> posts, ArrayList<ListItem> items){
		int count = 0;
		
		// Taobao remarks are inserted once, after the first page that is missing or has more than two comments
		boolean isAdded = false;
		// Example: pages with 2 and 5 comments give 2 app rows, then 5 app rows, then all Taobao
		// rows. If no page qualifies, the block after the loop appends the Taobao rows at the end.
		// If recommendList has null items, none are added and isAdded stays false.
		for(CommentList post: posts){
			if(post != null && post.getComments() != null){
				ArrayList<Comment> comments = post.getComments();

				for(int j=0;j<comments.size();j++){
					Comment object = comments.get(j);
					
					ListItem item = new ListItem(7, object);
					item.span = 1;
					items.add(item);
					count ++;
				}
				if(comments.size() <= 2) continue;
			}
			if(!isAdded){
				if(recommendList != null && recommendList.getItems() != null){
					for(TaobaoComment object: recommendList.getItems()){
						ListItem item = new ListItem(7, object);
						item.span = 2;
						items.add(item);
						count ++;
					}
					isAdded = true;
				}
			}
		}
		if(!isAdded){
			if(recommendList != null && recommendList.getItems() != null){
				for(TaobaoComment object: recommendList.getItems()){
					ListItem item = new ListItem(7, object);
					item.span = 2;
					items.add(item);
					count ++;
				}
				isAdded = true;
			}
		}
		
		items.add(new ListItem(8, null));
		return count;
	}
	
	/**
	 * Cache for the last pager bind: the summed hash codes of its URLs and the identity hash of
	 * the holder it went to.
	 */
	private Long lastHashSum = null;
	private long lastHash = 0;
	/**
	 * Hides the whole pager when there are no images. Otherwise it collects the non-null URLs and
	 * sums their hashCode values into a long. The adapter and the indicator dots are rebuilt only
	 * when that sum or the holder differs from the cached pair, so scrolling back to an unchanged
	 * row keeps the current page.
	 */
	private void bindThumbs(ProductImagesHolder holder, ArrayList<TaobaoItemImage> posts){
		if(posts != null && posts.size() > 0){
			if(holder.rootLayout.getVisibility() != View.VISIBLE){
				holder.rootLayout.setVisibility(View.VISIBLE);
			}
			
			ArrayList<String> urls = new ArrayList<String>();
			for(TaobaoItemImage temp: posts){
				String tempUrl = temp.getUrl();
				if(tempUrl != null) urls.add(tempUrl);
			}
			
			long hashSum = 0;
			for(String tempUrl: urls){
				if(tempUrl != null)hashSum += tempUrl.hashCode();
				else lastHashSum = null;
			}

			// The pager is rebound only when the images or the holder changed
			if(lastHashSum != null && hashSum == lastHashSum.longValue() && lastHash == holder.hashCode()){
			} else {
				this.lastHash = holder.hashCode();
				this.lastHashSum = hashSum;
				// The pager adapter is kept on the pager under tag key 2131296469. A recycled
				// holder therefore reuses its adapter with the new URLs instead of creating
				// another.
				ImagePagerAdapter2 adapter = (ImagePagerAdapter2) holder.pager.getTag(2131296469);
				if(adapter == null){
					adapter = new ImagePagerAdapter2(urls, host, product.getTitle());
				} else {
					adapter.setImageUrls(urls);
				}
				holder.pager.setAdapter(adapter);
				holder.pager.setTag(2131296469, adapter);
				
				holder.indicatorLayout.removeAllViews();
				// One indicator dot per adapter page, 10 dp square with 5 dp side margins, scaled
				// by density. At density 3.0 that is 30 px dots with 15 px margins.
				final YkImageView[] views = new YkImageView[adapter.getCount()];
				for(int i=0;i<views.length;i++){
					LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
							Math.round(AppCore.getDensity()*10), Math.round(AppCore.getDensity()*10));
					ps.setMargins(
							Math.round(AppCore.getDensity()*5)
							, 0
							, Math.round(AppCore.getDensity()*5)
							, 0);
					YkImageView view = new YkImageView(host.getHostActivity());
					holder.indicatorLayout.addView(view, ps);
					views[i] = view;
				}
				

				OnPageChangeListener listener = new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@Override
					public void onPageScrollStateChanged(int arg0) {}
					@Override
					public void onPageSelected(int arg0) {
						for(int i=0;i<views.length;i++){
							views[i].setImageResourceSameCheck(i == arg0?R.drawable.selneria_center_icon_point_selected:R.drawable.selneria_center_icon_point_normal);
						}
					}
				};
				holder.pager.setOnPageChangeListener(listener);
				// Called directly so the first dot is selected right after the adapter is set,
				// before any page change. The listener reaches the dots through the captured views
				// array.
				listener.onPageSelected(0);
			}
		} else {
			holder.rootLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Binds the image pager row. For an empty shop type, the earn-money card button is shown only
	 * when the session config has cps open. The like button sends click code 25, the same code as
	 * the bar's like button.
	 */
	private View getInfoView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = ProductImagesHolder.from(inflater, convertView, parent);
		ProductImagesHolder holder = (ProductImagesHolder) convertView.getTag();

		bindThumbs(holder, product.getItemImages());
		
		if("seller".equals(product.getSourceType())){
		} else {
		}
		
		if(product.getShopType() != null && product.getShopType().equals("")){
			LcConfig conf = DeepLinkRouter.getSessionConfig();
			if(conf != null && conf.getGeneral() != null && conf.getGeneral().getCpsIsopen()){
				holder.cardButton.setVisibility(View.VISIBLE);
				holder.cardButton.setOnClickListener(dismissClickListener);
			}
		} else {
			holder.cardButton.setVisibility(View.GONE);
            holder.cardButton.setOnClickListener(null);
		}
		
		holder.likeButton.setImageResourceSameCheck(product.isLiked() ? R.drawable.selneria_productlist_icon_like:R.drawable.selneria_productlist_icon_like2);
		holder.likeButton.setOnClickListener(this);
		holder.likeButton.setTag(2131296471, Integer.valueOf(25));
		
		return convertView;
	}
	
	/**
	 * Hides the clicked card button, then opens the earn-money dialog with the rule URL from
	 * session config, or null if the config is missing. The dialog's action is forwarded to
	 * listener.onShareClick.
	 */
	private final View.OnClickListener dismissClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
			
			LcConfig conf = DeepLinkRouter.getSessionConfig();
			String url = conf != null && conf.getGeneral() != null?
					conf.getGeneral().getMakeMoneyRule():null;
			CardDialogs.showEarnMoneyDialog(host.getHostActivity(), host, url, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onShareClick();
				}
			});
		}
	};
	
	/**
	 * Both price texts get the currency symbol as a prefix and are blanked when the symbol is
	 * empty or the string "null". The primary price is hidden whenever the two texts are equal.
	 * That covers both blanked texts, and also "¥99" against "¥99".
	 */
	private View getPriceView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = ProductPriceHolder.from(inflater, convertView, parent);
		ProductPriceHolder holder = (ProductPriceHolder) convertView.getTag();

		String primaryName = product.getPrimaryName();
		String secondaryName = product.getSecondaryName();

		holder.secondaryText.setText(product.getCurrencySymbol()+secondaryName);
		holder.primaryText.setText(product.getCurrencySymbol()+primaryName);
		if(TextUtils.isEmpty(product.getCurrencySymbol()) || product.getCurrencySymbol().equals("null")){
			holder.secondaryText.setText("");
			holder.primaryText.setText("");
		}

		
		if(holder.secondaryText.getText().toString().equals(holder.primaryText.getText().toString())){
			holder.primaryText.setVisibility(View.GONE);
		} else {
			holder.primaryText.setVisibility(View.VISIBLE);
		}
		
		if(!TextUtils.isEmpty(product.getPromotionText()) && !product.getPromotionText().equals("null")){
			holder.promotionText.setVisibility(View.VISIBLE);
			holder.promotionText.setText(product.getPromotionText()+"");
		} else {
			holder.promotionText.setVisibility(View.GONE);
		}
		
		if(product.getRemainDays() >= 0){
		}
		
		holder.titleText.setText(stripHtml(product.getTitle()));
		holder.sellerBadge.setText("");
		// The seller badge shows for source type "seller" but is always hidden for an empty shop
		// type. The agent text is only ever shown here, never hidden.
		if("seller".equals(product.getSourceType())){
			holder.sellerBadge.setVisibility(View.VISIBLE);
		} else {
			holder.sellerBadge.setVisibility(View.GONE);
		}
		if(product.getShopType() != null && product.getShopType().equals("")){
			holder.sellerBadge.setVisibility(View.GONE);
		}

		if(AccountManager.getAgentStatus() == 1 && !TextUtils.isEmpty(product.getAgentInfo())){
			holder.agentText.setVisibility(View.VISIBLE);
			holder.agentText.setText(product.getAgentInfo());
		}
		
		
		return convertView;
	}
	/**
	 * Fixed QR row. Click code 28 makes onClick call listener.onQrCodeClick.
	 */
	private View getQrView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = SearchRowHolder.obtainView(inflater, convertView, parent);
		SearchRowHolder holder = (SearchRowHolder) convertView.getTag();

		holder.rootLayout.setOnClickListener(this);
		holder.rootLayout.setTag(2131296471, Integer.valueOf(28));

		holder.titleText.setText("生成二维码图片");
		holder.moreText.setText("好友扫码可购买");
		holder.arrowImage.setVisibility(View.VISIBLE);
		return convertView;
	}
	
	/**
	 * The first coupon, cast to ShareCoupon, switches on the active share icon and the coupon
	 * strip. Click codes 25, 26 and 27 route to the like toggle, listener.onBuyClick and
	 * listener.onShareClick.
	 */
	private View getLikeView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = ProductBarHolder.from(inflater, convertView, parent);
		ProductBarHolder holder = (ProductBarHolder) convertView.getTag();
		
		if(product.isLiked()) holder.likeButton.setImageResourceSameCheck(R.drawable.selneria_productdetail_bar_icon_like_active);
		else holder.likeButton.setImageResourceSameCheck(R.drawable.selneria_productdetail_bar_icon_like);

		if(product.getCoupons() != null && product.getCoupons().size() >= 1){
			ShareCoupon coupon = (ShareCoupon) product.getCoupons().get(0);
			holder.shareButton.setImageResourceSameCheck(R.drawable.selneria_productdetail_bar_icon_share_active);
			holder.couponLayout.setVisibility(View.VISIBLE);
			holder.couponBadge.setVisibility(View.VISIBLE);
			holder.couponText.setText(coupon.getTitle());
			holder.couponImage.setImageResource(R.drawable.selneria_coupon_active_1111_2);
		} else {
			holder.shareButton.setImageResourceSameCheck(R.drawable.selneria_productdetail_bar_icon_share);
			holder.couponLayout.setVisibility(View.GONE);
			holder.couponBadge.setVisibility(View.GONE);
		}
		holder.likeButton.setOnClickListener(this);
		holder.likeButton.setTag(2131296471, Integer.valueOf(25));
		

		holder.actionButton.setOnClickListener(this);
		holder.actionButton.setTag(2131296471, Integer.valueOf(26));

		holder.shareButton.setOnClickListener(this);
		holder.shareButton.setTag(2131296471, Integer.valueOf(27));
		
		return convertView;
	}
	
	/**
	 * Fills eight fixed slots with users 0 through 7. users may be null. The grid hides when there
	 * are none. The codes 20 and 21 passed along match the onClick branches that open a user page
	 * from a UserInfo tag and that open the likers list.
	 */
	private View getRelatedView(ListItem item, View convertView, ViewGroup parent) {
		convertView = GridItemHolder2.obtainView(inflater, convertView, parent);
		GridItemHolder2 holder = (GridItemHolder2) convertView.getTag();
		
		holder.headerTitle.setText("她们也喜欢这件宝贝");
		
		ArrayList<UserInfo> users = null;
		if(commentPage != null){
			users = commentPage.getUsers();
		}
		ItemColorHelper.bindSlotImage(holder.image1, BusinessType.Businiss, users, 0, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image2, BusinessType.Businiss, users, 1, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image3, BusinessType.Businiss, users, 2, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image4, BusinessType.Businiss, users, 3, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image5, BusinessType.Businiss, users, 4, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image6, BusinessType.Businiss, users, 5, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image7, BusinessType.Businiss, users, 6, 8
				, this, 20, 21, host);
		ItemColorHelper.bindSlotImage(holder.image8, BusinessType.Businiss, users, 7, 8
				, this, 20, 21, host);
		
		if(users != null && users.size() > 0){
			holder.gridLayout.setVisibility(View.VISIBLE);
		} else {
			holder.gridLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * A brand with a non-zero id makes the row clickable with code 22, which opens the brand
	 * detail page. Otherwise the row shows the shop name in grey with no click and no arrow.
	 */
	private View getHotView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = SearchItemHolder.obtainView(inflater, convertView, parent);
		SearchItemHolder holder = (SearchItemHolder) convertView.getTag();

		if(product.getBrand() != null && product.getBrand().getId() != 0){
			holder.rootLayout.setOnClickListener(this);
			holder.rootLayout.setTag(2131296471, 22);

			holder.titleText.setText(""+product.getBrand().getName());
			holder.titleText.setTextColor(host.getHostActivity().getResources().getColor(R.color.ykc_orange));
			holder.subtitleText.setText("更多热销宝贝");
			holder.rightImage.setVisibility(View.VISIBLE);
		} else {
			holder.rootLayout.setOnClickListener(null);
			holder.titleText.setText(product.getShopName());
			holder.titleText.setTextColor(host.getHostActivity().getResources().getColor(R.color.ykc_grey_3));
			holder.subtitleText.setText("");
			holder.rightImage.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	private View getTagsView(ListItem item, View convertView,
			ViewGroup parent) {
		convertView = TagListHolder.obtainView(inflater, convertView, parent);
		TagListHolder holder = (TagListHolder) convertView.getTag();
		
		holder.tagPanel.setTags(product.getTags());
		holder.tagPanel.setOnTaglistPanelListener(this);
		
		return convertView;
	}
	
	@Override
	public void onTagClick(View v, String tag) {}
	/**
	 * Opens the tag wall for this product. Single tag clicks do nothing.
	 */
	@Override
	public void onMoreTagsClick(View view) {
		Navigator.startActivity(host.getHostActivity(), TagwallActivity.class, new Object[]{"product", product});
	}
	
	private View getHeaderView(ListItem item, View convertView, ViewGroup parent){
		convertView = TitleOnlyHolder.obtainView(inflater, convertView, parent);
		TitleOnlyHolder holder = (TitleOnlyHolder) convertView.getTag();
		holder.titleText.setText(getString2(R.string.yuikelibres_businiss_comment));
		return convertView;
	}
	
	/**
	 * Stores the holder first, then reapplies footerState, so a new or recycled footer view
	 * reflects any state set before it was bound.
	 */
	private View getFooterView(ListItem item, View convertView, ViewGroup parent){
		convertView = FrameRowHolder2.obtainView(inflater, convertView, parent);
		FrameRowHolder2 holder = (FrameRowHolder2) convertView.getTag();
		this.footerHolder = holder;
		
		setFooterState(footerState);
		
		return convertView;
	}
	
	/**
	 * Span 1 rows hold app comments: avatar, "name: content", and a time converted from seconds to
	 * milliseconds. Other rows hold Taobao comments. Their icon first has any pending image load
	 * cleared, so a recycled row's avatar cannot land on it, and then gets a local resource.
	 */
	private View getRemarkView(ListItem item, View convertView, ViewGroup parent){
		convertView = IconTextHolder.obtainView(inflater, convertView, parent);
		IconTextHolder holder = (IconTextHolder) convertView.getTag();
		
		if(item.span == 1){
			Comment comment = (Comment) item.data;
			
			displayImage(BusinessType.Businiss, holder.iconImage, comment.getUserImageUrl());
			
			holder.titleText.setText(comment.getUserName() + ": " + comment.getContent());
			holder.subtitleText.setText(DateUtil.formatTime(comment.getCreatedTime()*1000L));
		} else {
			TaobaoComment comment = (TaobaoComment) item.data;
			
			clearImage(holder.iconImage);
			
			holder.titleText.setText(comment.getBuyer()+": "+stripHtml(comment.getText()));
			holder.subtitleText.setText(comment.getDate());
			
			holder.iconImage.setImageResource(lookupId(comment));
		}
		
		return convertView;
	}

	/**
	 * Dispatches on the row type that buildRows assigned. Each branch reuses or inflates its own
	 * holder type.
	 */
	@Override
	public View bindItemView(int position, int viewType, ListItem item,
			View convertView, ViewGroup parent) {
		
		if(viewType == 22){
			convertView = NoticeHolder.from(inflater, convertView, parent);
			NoticeHolder holder = (NoticeHolder) convertView.getTag();
			
			String text = (String) item.data;
			
			holder.noticeText.setText(text);
		} else if(viewType == 19){
			convertView = SimpleRowHolder.obtainView(inflater, convertView, parent);
			SimpleRowHolder holder = (SimpleRowHolder) convertView.getTag();
			
			final RankEntry entry = (RankEntry) item.data;
			
			holder.titleText.setText(entry.getTitle());
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					entry.expanded = !entry.expanded;
					refresh();
				}
			});
			
		} else if(viewType == 20){
			convertView = RankDetailHolder.from(inflater, convertView, parent);
			RankDetailHolder holder = (RankDetailHolder) convertView.getTag();
			
			// Numbers the lines from 1 and trims each one. The final trim drops the leading
			// newline, so [" a ", "b"] becomes "1. a\n2. b".
			ArrayList<String> lines = (ArrayList<String>) item.data;
			
			String buffer = "";
			if(lines != null){
				int i = 0;
				for(String line: lines){
					i ++;
					
					buffer += "\n"+i+". "+line.trim();
				}
			}
			
			holder.detailText.setText(buffer.trim());
		} else 
		if(viewType == 16){
			convertView = LimitDiscountHolder.from(inflater, convertView, parent);
			LimitDiscountHolder holder = (LimitDiscountHolder) convertView.getTag();
			
			ProductLimitDiscount data = (ProductLimitDiscount) item.data;
			final ProductItem product = this.product;
			
			holder.titleText.setText(data.getTipMsg());
			holder.priceText.setText(data.getMoneySymbol() + " " + data.getTaobaoSellingPrice());
			holder.discountView.setDiscountText(data.getDiscount());
			
			holder.productPriceText.setText(""+data.getMoneySymbol()+" "+product.getPrimaryName());
			holder.limitPriceText.setText(""+data.getMoneySymbol()+" "+data.getEconomizeMoney());
			
			holder.timerText.setTextColor(AppCore.getColor(R.color.ykc_orange));
			// The timer runs to the end time (seconds × 1000 as milliseconds). On completion,
			// refresh rebuilds the rows, and buildRows drops the banner once the current time
			// passes the end time.
			holder.timerText.setTextTimer(
					"", 
					"#clock#"
					, System.currentTimeMillis(), System.currentTimeMillis()
					, data.getEndTime()*1000L, new TimerCallback() {
				@Override
				public void onComplete() {
					refresh();
				}
			}, true);
		} else 
		if(viewType == 13){
			convertView = super.bindColorBlock(convertView, parent, item);
		} else 
		if(viewType == 18){
			convertView = super.bindSpacer(convertView, parent, item);
		} else 
		if(viewType == 15){
			convertView = MoreImagesHolder.from(inflater, convertView, parent);
			MoreImagesHolder holder = (MoreImagesHolder) convertView.getTag();
			holder.moreButton.setText("");
			holder.moreButton.setOnClickListener(this);
			holder.moreButton.setTag(2131296471, 15);
		} else 
		if(viewType == 14){
			convertView = ServicesHolder.from(inflater, convertView, parent);
			ServicesHolder holder = (ServicesHolder) convertView.getTag();
			ArrayList<ProductService> data = this.product.getServices();
			
			// Four fixed slots. A slot with no matching service has its image cleared and text
			// nulled, so a recycled view keeps nothing stale. With two services, slots 3 and 4 are
			// cleared.
			ImageView[] tempIv = new ImageView[]{holder.icon1, holder.icon2, holder.icon3, holder.icon4};
			TextView[] tempTv = new TextView[]{holder.label1, holder.label2, holder.label3, holder.label4};
			for(int i=0;i<tempIv.length;i++){
				ImageView temp = tempIv[i];
				TextView tempTextView = tempTv[i];
				ProductService service = data != null && data.size() > i ? data.get(i):null;
				if(service == null){
					host.clearImage(temp);
					tempTextView.setText(null);
				} else {
					host.displayImage(BusinessType.Launcher, temp, service.getPicUrl());
					tempTextView.setText(service.getTitle());
				}
			}
		} else if(viewType == 21){
			convertView = TextGroupHolder.from(inflater, convertView, parent);
			TextGroupHolder holder = (TextGroupHolder) convertView.getTag();
			
			ArrayList<String> data = (ArrayList<String>) item.data;
			
			// Grows the container by inflating, or shrinks it by removing from the front, until
			// the child count equals the line count. Each child is then cast to TextView and given
			// one line.
			while(holder.textContainer.getChildCount() < data.size())
				inflater.inflate(R.layout.yuikelibres_item_producttext, holder.textContainer, true);
			
			while(holder.textContainer.getChildCount() > data.size())
				holder.textContainer.removeViewAt(0);
			
			for(int i=0;i<data.size();i++){
				String text = data.get(i);
				TextView tv = (TextView) holder.textContainer.getChildAt(i);
				tv.setText(text);
			}
		} else if(viewType == 10){
			convertView = PropHolder.from(inflater, convertView, parent);
			PropHolder holder = (PropHolder) convertView.getTag();
			
			ProductProp prop = (ProductProp) item.data;
			holder.nameText.setText(Html.fromHtml(prop.getProductName() != null ? prop.getProductName().trim():""));
			holder.valueText.setText(Html.fromHtml(prop.getValueName() != null ? prop.getValueName().trim():""));
		} else if(viewType == 12){
			convertView = DescTextHolder.from(inflater, convertView, parent);
			DescTextHolder holder = (DescTextHolder) convertView.getTag();
			
			String text = (String) item.data;
			
			holder.contentText.setText(text);
			holder.contentText.setGravity(item.span);
			holder.topDivider.setVisibility(item.fullWidth ? View.VISIBLE:View.GONE);
			
			holder.bottomDivider.setVisibility(item.bottomDivider ? View.VISIBLE:View.GONE);
		} else if(viewType == 11){
			convertView = DescImageHolder.from(inflater, convertView, parent);
			DescImageHolder holder = (DescImageHolder) convertView.getTag();

			final ProductMedia media = (ProductMedia) item.data;
			
			displayImage(BusinessType.Businiss, holder.imageView, media.getContent());
			// Preload the next description image once
			if(!media.prefetched){
				ImageLoader.predownload(host.getRequest(), BusinessType.Businiss, holder.imageView, media.nextUrl, null);
				media.prefetched = true;
			}
			// When loadSized returns true, the root is measured at exactly the screen width with
			// unbounded height.
			if(holder.imageView.loadSized(media.getContent(), true, loadingMap)){
				int width = View.MeasureSpec.makeMeasureSpec(AppCore.getScreenWidth(),
						View.MeasureSpec.EXACTLY);
				int height = View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED);
				holder.rootLayout.measure(width, height);
			}
			
			holder.topDivider.setVisibility(item.fullWidth ? View.VISIBLE:View.GONE);
			holder.bottomDivider.setVisibility(item.bottomDivider ? View.VISIBLE:View.GONE);
			
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> results = new ArrayList<String>();
					results.add(media.getContent());
					
					Navigator.startActivity(host.getHostActivity(), MyGalleryActivity.class, new Object[]{"urls", results, "savenamepre", product.getTitle(), "scale", true});
				}
			});
		} else if(viewType == 9){
			// Records the adapter position where the tab bar was last bound. The field is public.
			this.lastPosition = position;
			
			convertView = TabBarHolder.from(inflater, convertView, parent);
			TabBarHolder holder = (TabBarHolder) convertView.getTag();

			holder.tabText1.setSelected(tabIndex == 1);
			holder.tabText2.setSelected(tabIndex == 2);
			holder.tabText3.setSelected(tabIndex == 3);

			for(YkTextView temp: new YkTextView[]{holder.tabText1, holder.tabText2, holder.tabText3}){
				if(temp.isSelected()){
					temp.setTextColor(host.getHostActivity().getResources().getColor(R.color.ykc_white));
					temp.setBackgroundColor(host.getHostActivity().getResources().getColor(R.color.ykc_orange2));
				} else {
					temp.setTextColor(host.getHostActivity().getResources().getColor(R.color.ykc_grey_3));
					temp.setBackgroundColor(host.getHostActivity().getResources().getColor(R.color.ykc_grey_f3));
				}
			}

			// All three tab buttons share click code 9. Tag key 2131296466 carries the tab number
			// that onClick copies into tabIndex.
			holder.tabButton1.setOnClickListener(this);
			holder.tabButton1.setTag(2131296471, 9);
			holder.tabButton1.setTag(2131296466, 1);

			holder.tabButton2.setOnClickListener(this);
			holder.tabButton2.setTag(2131296471, 9);
			holder.tabButton2.setTag(2131296466, 2);

			holder.tabButton3.setOnClickListener(this);
			holder.tabButton3.setTag(2131296471, 9);
			holder.tabButton3.setTag(2131296466, 3);
		} else if(viewType == 0){
			convertView = getHotView(item, convertView, parent);
		} else if(viewType == 1){
			convertView = getRelatedView(item, convertView, parent);
		} else if(viewType == 2){
			convertView = getInfoView(item, convertView, parent);
		} else if(viewType == 3){
			convertView = getPriceView(item, convertView, parent);
		} else if(viewType == 4){
			convertView = getLikeView(item, convertView, parent);
		} else if(viewType == 17){
			convertView = getQrView(item, convertView, parent);
		} else if(viewType == 5){
			convertView = getTagsView(item, convertView, parent);
		} else if(viewType == 6){
			convertView = getHeaderView(item, convertView, parent);
		} else if(viewType == 7){
			convertView = getRemarkView(item, convertView, parent);
		} else if(viewType == 8){
			convertView = getFooterView(item, convertView, parent);
		}
		return convertView;
	}

	public int lastPosition = -1;
	public boolean purchasable = false;
	/**
	 * Every view routed here must carry an Integer under key 2131296471. Unboxing a missing tag
	 * throws. The codes are distinct, so even the branches without a return run at most one action
	 * per click.
	 */
	@Override
	public void onClick(View v) {
		int tag1 = (Integer) v.getTag(2131296471);
		
		if(tag1 == 20){
			UserInfo user = (UserInfo) v.getTag(2131296466);
			
			Navigator.startActivity(host.getHostActivity(), YkUserPageActivity.class, new Object[]{"user", user});
			
			return;
		}
		
		if(tag1 == 28){
			listener.onQrCodeClick();
			return;
		}
		
		if(tag1 == 15){
			this.product.showAllImages = true;
			refresh();
			return;
		}
		if(tag1 == 27){
			listener.onShareClick();
		}
		if(tag1 == 26){
			listener.onBuyClick();
		}
		// The liked flag and the like count change before the login check. If requireLogin returns
		// false, only the flag is flipped back. On success, liking puts the current account at the
		// front of the likers grid with a toast, and unliking removes it. Both refresh the rows.
		if(tag1 == 25){ // 喜欢
			this.product.setLiked(!this.product.isLiked());
			this.product.setLikeCount(this.product.getLikeCount() + (this.product.isLiked() ? 1 : -1));
			ViewEffects.bounceSmall(v);

			if(((FavoriteChecker)host).requireLogin(this.product, BusinessType.Businiss)){
				if(this.product.isLiked()){
					this.addComment(AccountManager.getCurrentAccount(), true);
					
					Toaster.makeText(host.getHostActivity(), R.string.yuikelibres_favorite_hint, 0).show();
				} else 
					this.removeComment(AccountManager.getCurrentAccount(), true);
			} else {
				this.product.setLiked(!this.product.isLiked());
			}
		}
		// Stores the chosen tab and rebuilds through updateNow, so buildRows appends that tab's
		// rows.
		if(tag1 == 9){
			int tabIndex = (Integer) v.getTag(2131296466);
			this.tabIndex = tabIndex;
			updateNow();
			
			return;
		}
		// Keeps only non-empty URLs and opens the gallery only when at least one remains.
		if(tag1 == 24){
			ArrayList<TaobaoItemImage> urls = (ArrayList<TaobaoItemImage>) v.getTag(2131296466);
			
			ArrayList<String> results = new ArrayList<String>();
			if(urls != null)for(TaobaoItemImage entry: urls){
				if(entry != null && !TextUtils.isEmpty(entry.getUrl())){
					results.add(entry.getUrl());
				}
			}
			
			if(results.size() > 0){
				Navigator.startActivity(host.getHostActivity(), MyGalleryActivity.class, new Object[]{"urls", results, "savenamepre", product.getTitle(), "scale", true});
			}
		}
		
		
		if(tag1 == 8){
			listener.onLoadMoreComments();
		}
		if(tag1 == 21){
			Navigator.startActivity(host.getHostActivity(), TheylikeActivity.class, new Object[] {"object_type", "product", "object_id", product.getId()});
		}
		
		if(tag1 == 22){
			Navigator.startActivity(host.getHostActivity(), BrandDetailActivity.class, new Object[] {"brand", product.getBrand()});
		}
		
		if(tag1 == 23){ // 立即购买
			this.showPurchaseDialog();
		}
	}
	
	/**
	 * Assumes the host activity is a ProductDetailActivity, because the cast is unconditional. An
	 * empty shop type opens the SKU dialog. Any other shop type needs purchasable, else it shows a
	 * hint toast and stops.
	 */
	public void showPurchaseDialog(){
		boolean mall = false;
		if(product != null && product.getShopType() != null && product.getShopType().equals("")){
			mall = true;
		}
		
		final ProductDetailActivity activity = (ProductDetailActivity) host.getHostActivity();
		if(mall){
			PurchaseDialogs.showPurchaseDialog(activity, host, new PurchaseListener() {
				@Override
				public void purchase(long skuId, int count) {
					if(product != null && product.getBrand() != null){
						// An order is created only when the product has a brand. It goes to the
						// order screen with order_from 0, carrying the product, brand id, chosen
						// SKU and count.
						TimedEntry order = new TimedEntry(product, product.getBrand().getId(), skuId, count);
						Navigator.startActivity(activity, MyCaOrderActivity.class, new Object[]{"order_from", 0, "param", order});
					}
				}
			}, this.product.getSkus(), "亲，需要登录才能直接购买宝贝哟？");
		} else {
			if(!this.purchasable){
				Toaster.makeText(host.getHostActivity(), R.string.yuikelibres_weixin_purchase_hint2, 0).show();
				return;
			}
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String tistr = host.getHostActivity().getString(R.string.yuikelibres_purchase_confirm);
					
					// The purchase URL is the product's share link, opened in a web view titled
					// with the purchase-confirm string.
					String purchaseUrl = new ShareHandler(host)
					.fromProduct(product, BusinessType.Businiss)
					.buildShareInfo().getLink();
					WebViewActivity.start(host.getHostActivity(), tistr, purchaseUrl
							, Boolean.valueOf(true), product);
				}
			};
			if(!AppCore.getBoolean("gototaobaotip", false)){
			}
			// The listener is invoked directly with a null dialog, so the web view opens at once
			// with no confirmation step.
			listener.onClick(null, 0);
		}
	}
}
