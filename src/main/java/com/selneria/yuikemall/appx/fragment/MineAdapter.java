/*
 * Turns the data behind a profile page into list rows and binds each row to its view. buildRows
 * always emits a summary header and a tab bar, then a count title, date-grouped item rows and an
 * empty-state row, but only for the single ContentType in listType. bindItemView inflates and
 * fills the holder that matches each numeric row code, tagging clickable views with tag_type_code
 * and tag_item. onClick reads those two tags back to choose what to do. The chosen tab is saved in
 * app preferences, and a separate static preferences file records when each brand was first seen.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.ActivityItemHolder;
import com.selneria.yuikemall.AlbumRowHolder;
import com.selneria.yuikemall.AvatarItemHolder2;
import com.selneria.yuikemall.BrandRowHolder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.DateHeaderHolder;
import com.selneria.yuikemall.EmptyHolder2;
import com.selneria.yuikemall.LinearRelativeTextHolder;
import com.selneria.yuikemall.MultiBadgeHolder;
import com.selneria.yuikemall.EmptyHolder;
import com.selneria.yuikemall.ProductGridHolder;
import com.selneria.yuikemall.ProductRowHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.TitleHolder;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ShortcutHelper;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;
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

public class MineAdapter extends DataListAdapter<MineItem> implements OnClickListener {

	public static boolean sPendingSync = false;
	public static boolean sSyncDone = false;
	/**
	 * Keys are brand ids as decimal strings; values are the millisecond time the brand was last
	 * marked new. The field is static, so every adapter instance shares it. It is created when the
	 * class loads, which needs AppCore.appContext to be set before this class is first touched.
	 */
	private static final SharedPreferences prefs = AppCore.appContext.getSharedPreferences("MyMineAdapter", Context.MODE_PRIVATE);
	/**
	 * Removing the key makes the next buildRows read 0 for this brand, so it is flagged new again.
	 * commit writes synchronously.
	 */
	public static void clearBrandSeen(Brand brand) {
		prefs.edit().remove(""+brand.getId()).commit();
	}

	/**
	 * These flags gate the empty-state rows. buildRows adds a placeholder only when the selected
	 * list has no groups and its flag is true, so with the flag false an empty tab shows just the
	 * header, tab bar and nothing else.
	 */
	public boolean showAlbumEmpty;
	public boolean showBrandEmpty;
	public boolean showShareEmpty;
	public boolean showActivityEmpty;
	public boolean showProductEmpty;

	/**
	 * The profile shown in the header. Its counts act as a floor for the count getters, and its
	 * user id decides isOwnSummary.
	 */
	public final UserInfo summary = new UserInfo();
	/**
	 * Each entry is one group of items. buildRows walks the groups in list order and then each
	 * group's items, so the rows follow that order.
	 */
	public final ArrayList<Brandlist> brands = new ArrayList<Brandlist>();
	public final ArrayList<AlbumGroup> albums = new ArrayList<AlbumGroup>();
	public final ArrayList<ProductList2> products = new ArrayList<ProductList2>();
	public final ArrayList<ActivityList> activities = new ArrayList<ActivityList>();
	public final ArrayList<ShareGroup> shares = new ArrayList<ShareGroup>();
	public long brandOffset = 0;
	public long albumOffset = 0;
	public long productOffset = 0;
	public long shareOffset = 0;
	public long activityOffset = 0;
	/**
	 * Creation time in milliseconds. A brand whose stored seen time is at or after this was marked
	 * during this adapter's life, which keeps it flagged new across rebuilds of the same adapter.
	 */
	private final long createdTime = System.currentTimeMillis();

	/**
	 * Chooses between the owner-specific empty rows (11 to 15) and the generic empty row 16 that
	 * is used for other users.
	 */
	private final boolean isMine;
	private ContentTypeListener listener = null;
	private ContentType listType = null;
	/**
	 * Points to the most recently bound tab bar holder. It stays null until the tab bar row is
	 * first bound.
	 */
	public MultiBadgeHolder tabHolder = null;

	/**
	 * listener receives tab clicks, callback receives refresh requests from the product dialog and
	 * the header's long press, and isMine picks the empty-row variants.
	 */
	public MineAdapter(Context context, LoaderHost host, ContentTypeListener listener, boolean isMine, RefreshCallback callback) {
		super(context, host, 18);

		// Enum valueOf throws when the saved name matches no ContentType constant. The catch then
		// falls back to Brand, so a stale or corrupt preference cannot stop the adapter from being
		// built.
		try {
			listType = ContentType.valueOf(AppCore.getPref("MineListTypev2", ContentType.Brand.name()));
		} catch (Exception e) {
			listType = ContentType.Brand;
		}
		tabHolder = null;

		this.listener = listener;
		this.isMine = isMine;
		this.callback = callback;
		// init runs last, so anything it does can already use listener, isMine and callback.
		init();
	}

	/**
	 * Adds up the items across all groups, treating null groups and null item lists as 0. It
	 * returns the larger of that sum and the summary's count. For example, 8 loaded with a summary
	 * count of 20 gives 20, and 25 loaded with 20 gives 25.
	 */
	public long getBrandCount() {
		int count = 0;
		for (Brandlist list : this.brands) {
			count += (list != null && list.getBrands() != null) ? list.getBrands().size() : 0;
		}
		return summary == null ? count : count > summary.getBrandCount() ? count : summary.getBrandCount();
	}
	public long getAlbumCount() {
		int count = 0;
		for (AlbumGroup group : this.albums) {
			count += (group != null && group.getAlbums() != null) ? group.getAlbums().size() : 0;
		}
		return summary == null ? count : count > summary.getAlbumCount() ? count : summary.getAlbumCount();
	}
	public long getProductCount() {
		int count = 0;
		for (ProductList2 group : this.products) {
			count += (group != null && group.getProducts() != null) ? group.getProducts().size() : 0;
		}
		return summary == null ? count : count > summary.getProductCount() ? count : summary.getProductCount();
	}
	/**
	 * Here the floor is the summary's share count plus its repost count. With 5 shares, 3 reposts
	 * and 6 items loaded, the result is 8.
	 */
	public long getShareCount() {
		int count = 0;
		for (ShareGroup group : this.shares) {
			count += (group != null && group.getShares() != null) ? group.getShares().size() : 0;
		}
		return summary == null ? count : count > summary.getShareCount() + summary.getRepostCount() ? count : summary.getShareCount() + summary.getRepostCount();
	}
	public long getActivityCount() {
		int count = 0;
		for (ActivityList list : this.activities) {
			count += (list != null && list.getActivities() != null) ? list.getActivities().size() : 0;
		}
		return summary == null ? count : count > summary.getActivityCount() ? count : summary.getActivityCount();
	}

	/**
	 * True only when the summary's user id equals the current user id and that id is positive. An
	 * id of 0 on both sides matches on equality but is still rejected by the positive test.
	 */
	public boolean isOwnSummary() {
		long sessionId = AccountManager.getCurrentUserId();

		return summary.getUserId() == sessionId && sessionId > 0;
	}

	/**
	 * Saves the name under the same key the constructor reads, so the tab survives restarts. It
	 * does not rebuild the rows itself.
	 */
	public void setListType(ContentType listType) {
		this.listType = listType;
		AppCore.putPref("MineListTypev2", this.listType.name());
	}
	public ContentType getListType() {
		return this.listType;
	}

	final RefreshCallback callback;

	/**
	 * Builds the rows in this order: header (0), tab bar (1), an optional count title (17), then
	 * date headers (2) mixed with item rows for the selected type, then an optional empty row.
	 * Only the blocks whose listType test matches add anything, so each call describes exactly one
	 * tab.
	 */
	@Override
	public void buildRows(ArrayList<MineItem> data, ArrayList<ListItem> rows) {

		long tmpCount = 0;

		//tabbar
		{
			// These two rows are always added, even when the selected list is empty, so the tab
			// bar stays reachable.
			rows.add(new ListItem(0, null));
			rows.add(new ListItem(1, null));
		}

		{
			//shares
			if (listType == ContentType.Share) {
				if (this.shares != null) {
					tmpCount = getShareCount();
					if (tmpCount > 0) {
						// Title rows carry their text in data. Span 1 makes bindItemView show the
						// indicator; the album title uses span 0 to hide it.
						ListItem item = new ListItem(17, getFormattedString(R.string.lang_mine_showcase_array, new Object[] { tmpCount }));
						item.span = 1;
						rows.add(item);
					}

					Calendar time = null;
					// A date header (type 2) is added whenever an item's day of year differs from
					// the previous item's. Starting at -1 forces a header before the first item.
					// lastDay is kept across groups, so a group boundary on the same day adds no
					// extra header. Only the day of year is compared, not the year.
					int lastDay = -1;
					for (ShareGroup group : this.shares) {
						ArrayList<ShareItem> shares = group.getShares();

						if (shares != null) {
							for (ShareItem share : shares) {

								// only product (0) and album (3) shares are listed
								if (share.getObjectType() != 0 && share.getObjectType() != 3) {
									continue;
								}

								long now = System.currentTimeMillis();
								time = share.toCalendar(share.getCreatedTime());
								int timeDay = time.get(Calendar.DAY_OF_YEAR);
								now = System.currentTimeMillis();
								if (timeDay != lastDay) {
									rows.add(new ListItem(2, time));
									lastDay = timeDay;
								}

								// Product shares become row 7 and album shares become row 8. Both
								// keep the whole ShareItem as data, so the bind and click code
								// reach the product or album through it.
								if (share.getObjectType() == 0) {
									rows.add(new ListItem(7, share));
								}

								if (share.getObjectType() == 3) {
									rows.add(new ListItem(8, share));
								}
							}
						}
					}
				}
			}

			//activities
			if (listType == ContentType.Activity) {
				if (this.activities != null) {
					tmpCount = getActivityCount();
					if (tmpCount > 0) {
						ListItem item = new ListItem(17, getFormattedString(R.string.lang_mine_activity_array, new Object[] { tmpCount }));
						item.span = 1;
						rows.add(item);
					}

					Calendar time = null;
					int lastDay = -1;
					for (ActivityList group : this.activities) {
						ArrayList<ActivityInfo> activities = group.getActivities();

						if (activities != null) {

							for (ActivityInfo activity : activities) {

								long now = System.currentTimeMillis();
								time = activity.toCalendar(activity.getCreatedTime());
								int timeDay = time.get(Calendar.DAY_OF_YEAR);
								now = System.currentTimeMillis();
								if (timeDay != lastDay) {
									rows.add(new ListItem(2, time));
									lastDay = timeDay;
								}

								// Each activity becomes a row 9, placed under its date header.
								rows.add(new ListItem(9, activity));
							}
						}
					}
				}
			}

			//collection
			if (listType == ContentType.Product) {
				if (this.products != null) {
					tmpCount = getProductCount();
					if (tmpCount > 0) {
						ListItem item = new ListItem(17, getFormattedString(R.string.lang_mine_product_array, new Object[] { tmpCount }));
						item.span = 1;
						rows.add(item);
					}

					Calendar time = null;
					int lastDay = -1;
					for (ProductList2 group : this.products) {
						ArrayList<ProductItem> products = group.getProducts();

						if (products != null) {
							for (ProductItem product : products) {
								time = product.toCalendar(product.getCreatedTime());
								int timeDay = time.get(Calendar.DAY_OF_YEAR);

								if (timeDay != lastDay) {
									rows.add(new ListItem(2, time));
									lastDay = timeDay;
								}

								// Favorite products use row 6, which holds the ProductItem itself
								// rather than a share wrapper.
								rows.add(new ListItem(6, product));
							}
						}
					}
				}
			}

			//brands
			if (listType == ContentType.Brand) {
				if (this.brands != null) {
					tmpCount = getBrandCount();
					if (tmpCount > 0) {
						ListItem item = new ListItem(17, getFormattedString(R.string.lang_mine_brandlist_array, new Object[] { tmpCount }));
						item.span = 1;
						rows.add(item);
					}

					Calendar time = null;
					int lastDay = -1;
					for (Brandlist list : this.brands) {
						if (list.getBrands() != null) {
							for (Brand brand : list.getBrands()) {
								time = brand.toCalendar(brand.getCreatedTime());
								int timeDay = time.get(Calendar.DAY_OF_YEAR);

								if (timeDay != lastDay) {
									rows.add(new ListItem(2, time));
									lastDay = timeDay;
								}

								// The brand row is added before isNew is set. This works because
								// bindItemView reads isNew later, when the row is shown.
								rows.add(new ListItem(3, brand));

								// a brand counts as new if never seen or first seen since this adapter was created
								long brandSeen = prefs.getLong(""+brand.getId(), 0);
								// Example: the adapter is created at time T. A brand with stored
								// value 0 is new, and it is then stored with the current time,
								// which is at or after T, so it stays new on later rebuilds. A
								// brand stored during an earlier adapter, before T, is not new.
								brand.isNew = (brandSeen == 0) || (brandSeen >= this.createdTime);
								if (brand.isNew) {
									// While a brand is new, its stored time is rewritten on every
									// rebuild, each with a synchronous commit. The stored value
									// therefore stays at or after createdTime.
									prefs.edit().putLong(""+brand.getId(), System.currentTimeMillis()).commit();
								}
							}
						}
					}
				}
			}

			if (listType == ContentType.Share) {
				// The empty test counts groups, not items. A list whose groups all have empty item
				// lists gets no placeholder.
				if (shares.size() <= 0) {
					if (showShareEmpty) {
						if (isMine)
							rows.add(new ListItem(12, null));
						else
							rows.add(new ListItem(16, null));
					}
				}
			}

			//albums
			if (listType == ContentType.Album) {
				if (this.albums != null) {
					tmpCount = getAlbumCount();
					if (tmpCount > 0) {
						ListItem item = new ListItem(17, getFormattedString(R.string.lang_mine_album_array, new Object[] { tmpCount }));
						item.span = 0;
						rows.add(item);
					}

					// prevLastavatarAlbums is the album array of the last row added, and
					// prevAlbumListItem is that row. Together they let a later group fill the
					// second slot of a half-full row.
					boolean isFirstAlbum = true;
					Album[] prevLastavatarAlbums = null;
					ListItem prevAlbumListItem = null;
					for (AlbumGroup group : this.albums) {
						ArrayList<Album> albums = group.getAlbums();
						if (albums != null) {
							// two albums per row; a row left with one album from the previous group is filled first
							for (int albumStartIndex = 0; albumStartIndex < albums.size(); albumStartIndex += 2) {
								Album[] avatarAlbums = null;
								if (prevLastavatarAlbums != null && prevLastavatarAlbums.length < 2) {
									avatarAlbums = new Album[prevLastavatarAlbums.length + 1];
									System.arraycopy(prevLastavatarAlbums, 0, avatarAlbums, 0, prevLastavatarAlbums.length);
									avatarAlbums[avatarAlbums.length - 1] = albums.get(albumStartIndex);
									prevAlbumListItem.data = avatarAlbums;
									// Decrementing here means the loop's step of 2 moves on by
									// only one. Example with two groups of 3: the first gives rows
									// [a0,a1] and [a2]. Then b0 is merged into [a2,b0], the index
									// goes to -1 and then 1, and the next row is [b1,b2].
									albumStartIndex--;
								} else {
									avatarAlbums = new Album[Math.min(2, albums.size() - albumStartIndex)];
									for (int one = 0; one < avatarAlbums.length; one++) {
										avatarAlbums[one] = albums.get(albumStartIndex + one);
									}
									prevAlbumListItem = new ListItem(4,
											avatarAlbums);
									// Only the first album row is marked fullWidth. bindItemView
									// shows the dividers only for that row.
									prevAlbumListItem.fullWidth = isFirstAlbum;
									rows.add(prevAlbumListItem);
									isFirstAlbum = false;
								}
								prevLastavatarAlbums = avatarAlbums;
							}
						}
					}
				}
			}

			if (listType == ContentType.Activity) {
				if (activities.size() <= 0) {
					if (showActivityEmpty) {
						if (isMine)
							rows.add(new ListItem(13, null));
						else
							rows.add(new ListItem(16, null));
					}
				}
			}
			if (listType == ContentType.Album) {
				if (albums.size() <= 0) {
					if (showAlbumEmpty) {
						if (isMine)
							rows.add(new ListItem(14, null));
						else
							rows.add(new ListItem(16, null));
					}
				}
			}
			if (listType == ContentType.Product) {
				if (products.size() <= 0) {
					if (showProductEmpty) {
						if (isMine)
							rows.add(new ListItem(11, null));
						else
							rows.add(new ListItem(16, null));
					}
				}
			}
			if (listType == ContentType.Brand) {
				if (brands.size() <= 0) {
					if (showBrandEmpty) {
						if (isMine)
							rows.add(new ListItem(15, null));
						else
							rows.add(new ListItem(16, null));
					}
				}
			}
		}
	}

	/**
	 * Fills one half of a two-album row from avatarAlbums[index]. When the index is past the end,
	 * as in the second slot of a row holding one album, the cell becomes INVISIBLE, so it keeps
	 * its space. Its click listener is also removed, so a recycled view cannot open a stale album.
	 */
	private void bindAlbumCell(
			YkTextView timeText,
			YkTextView titleText,
			YkImageView image1,
			YkImageView image2,
			YkImageView image3,
			YkImageView image4,
			YkTextView productCountText,
			YkTextView followerCountText,
			View cell,
			Album[] avatarAlbums, int index) {

		if (avatarAlbums != null && avatarAlbums.length > index) {
			Album create = avatarAlbums[index];

			// Created times are stored in seconds and multiplied by 1000 to get the milliseconds
			// DateUtil expects.
			timeText.setText(DateUtil.formatMonthDay(create.getCreatedTime() * 1000l));
			titleText.setText(create.getTitle());

			productCountText.setText(""+create.getProductsCount());
			followerCountText.setText(""+create.getLikesCount());

			bindImageList(BusinessType.Businiss, image1, create.getTaobaoPicUrls(), 0);
			bindImageList(BusinessType.Businiss, image2, create.getTaobaoPicUrls(), 1);
			bindImageList(BusinessType.Businiss, image3, create.getTaobaoPicUrls(), 2);
			bindImageList(BusinessType.Businiss, image4, create.getTaobaoPicUrls(), 3);

			cell.setVisibility(View.VISIBLE);
			cell.setOnClickListener(this);
			// onClick reads these tags. Type 4 opens AlbumDetailActivity for the tagged album.
			cell.setTag(R.id.tag_type_code, 4);
			cell.setTag(R.id.tag_item, create);
		} else {
			cell.setVisibility(View.INVISIBLE);
			cell.setOnClickListener(null);
		}
	}

	/**
	 * Dispatches on the row code that buildRows assigned. Each branch lets the holder's inflate
	 * reuse the recycled view, then fills the holder's fields. Clickable views get the adapter as
	 * their listener, plus tags for onClick. A code with no branch returns the view it was given
	 * unchanged.
	 */
	@Override
	public View bindItemView(int position, int viewtypeCode, ListItem item, View view, ViewGroup parent) {

		if (viewtypeCode == 17) {
			view = TitleHolder.inflate(inflater, view, parent);
			TitleHolder holder = (TitleHolder) view.getTag();

			holder.titleText.setText((String) item.data);
			// Span 0 (album title) hides the indicator, and any other span shows it.
			holder.indicator.setVisibility(item.span == 0 ? View.GONE : View.VISIBLE);
		}
		else if (viewtypeCode == 16) {
			view = EmptyHolder.inflate(inflater, view, parent);
		}
		else if (viewtypeCode == 12) {
			view = LinearRelativeTextHolder.inflate(inflater, view, parent);
			LinearRelativeTextHolder holder = (LinearRelativeTextHolder) view.getTag();
			holder.titleText.setText("将好眼光秀出来，分享我的Style。");
		}
		else if (viewtypeCode == 13) {
			view = LinearRelativeTextHolder.inflate(inflater, view, parent);
			LinearRelativeTextHolder holder = (LinearRelativeTextHolder) view.getTag();
			holder.titleText.setText("亲，你还没有收藏任何主题。");
		}
		else if (viewtypeCode == 11) {
			view = LinearRelativeTextHolder.inflate(inflater, view, parent);
			LinearRelativeTextHolder holder = (LinearRelativeTextHolder) view.getTag();
			holder.titleText.setText("看到满意的衣服，点一下“喜欢”吧。");
		}
		else if (viewtypeCode == 14) {
			view = LinearRelativeTextHolder.inflate(inflater, view, parent);
			LinearRelativeTextHolder holder = (LinearRelativeTextHolder) view.getTag();
			holder.titleText.setText("我来做时尚主编，制作自己的美衣专辑。");
		}
		else if (viewtypeCode == 15) {
			view = LinearRelativeTextHolder.inflate(inflater, view, parent);
			LinearRelativeTextHolder holder = (LinearRelativeTextHolder) view.getTag();
			holder.titleText.setText("遇到喜欢的品牌，收藏起来经常逛逛吧。");
		}
		else if (viewtypeCode == 0) {
			view = buildSummaryHeader(viewtypeCode, item, view, parent);
		}
		else if (viewtypeCode == 1) {
			view = buildTabBar(viewtypeCode, item, view, parent);
		}
		else if (viewtypeCode == 2) {
			view = DateHeaderHolder.inflate(inflater, view, parent);
			DateHeaderHolder holder = (DateHeaderHolder) view.getTag();

			// Calendar.MONTH is zero-based, so 1 is added; January reads 0 and is shown as 1. Rows
			// with no time show "??" for the day.
			if (item.data != null) {
				Calendar time = (Calendar)item.data;
				int day = time.get(Calendar.DAY_OF_MONTH);
				int month = time.get(Calendar.MONTH) + 1;
				holder.monthText.setText(""+month);
				holder.dayText.setText(""+day);
			} else {
				holder.monthText.setText("");
				holder.dayText.setText("??");
			}
		}
		else if (viewtypeCode == 8) {
			view = ProductGridHolder.inflate(inflater, view, parent);
			ProductGridHolder holder = (ProductGridHolder) view.getTag();
			ShareItem share = (ShareItem) item.data;
			Album create = share.getAlbum();

			String name = create == null ? "" : create.getTitle();

			holder.textA.setText("" + stripHtml(name));
			holder.textB.setText(DateUtil.formatDateTime(share.getCreatedTime() * 1000L));

			if (create != null) {
				bindImageList(BusinessType.Businiss, holder.imageA, create.getTaobaoPicUrls(), 0);
				bindImageList(BusinessType.Businiss, holder.imageB, create.getTaobaoPicUrls(), 1);
				bindImageList(BusinessType.Businiss, holder.imageC, create.getTaobaoPicUrls(), 2);
				bindImageList(BusinessType.Businiss, holder.imageD, create.getTaobaoPicUrls(), 3);
				holder.detail1.setText(formatTwoTags(create.getBrandTitles()));
				holder.detail2.setText("" + create.getProductsCount());
				holder.detail4.setText("" + create.getLikesCount());
				holder.detail6.setText("" + create.getSharesCount());
			} else {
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
			holder.root.setTag(R.id.tag_item, share);
			holder.root.setTag(R.id.tag_type_code, 8);
		}
		else if (viewtypeCode == 7) {
			view = ProductRowHolder2.inflate(inflater, view, parent);
			ProductRowHolder2 holder = (ProductRowHolder2) view.getTag();
			// Hidden on every bind, because the same holder type is reused by row 6, which leaves
			// this view alone.
			holder.trailingImage.setVisibility(View.INVISIBLE);

			ShareItem share = (ShareItem) item.data;
			ProductItem product = share.getProduct();

			{
				// The discount badge is cleared first, so a recycled view loses the previous row's
				// badge. It is set again only when the current time in seconds lies inside the
				// inclusive start and end window. For example, with start 100 and end 200, a time
				// of 200 still shows it.
				holder.text1.setDiscountText(null);
				if(product != null) {
					ProductLimitDiscount discount = product.getLimitDiscount();
					long now = System.currentTimeMillis() / 1000;
					if(discount != null && (discount.getStartTime() <= now && now <= discount.getEndTime())) {
						String text = discount.getEconomizeMoneyRate();
						holder.text1.setDiscountText(text);
					}
				}
			}

			if (product != null) {
				displayImage(BusinessType.Businiss, holder.image, product.getImageUrl());
			} else {
				host.clearImage(holder.image);
			}

			String name = product == null ? "" : product.getTitle();

			holder.text5.setText(stripHtml(name));
			holder.text2.setText(DateUtil.formatDateTime(share.getCreatedTime() * 1000L));

			holder.detailImage2.setImageResource(R.drawable.product_favorite);

			if (product != null) {
				holder.text3.setText(product.getCurrencySymbol() + product.getSecondaryName());
				holder.detail2.setText("" + product.getLikeCount());
				holder.detail4.setText("" + product.getCommentCount());

				// With a zero promo price, text3 shows the plain price and text4 and its strike
				// line are cleared. Otherwise text3 shows the symbol with getPromoPrice, and text4
				// shows the symbol with getPrimaryName with its price line redrawn.
				if(share.isZeroString(product.getPromoPrice())) {
					holder.text3.setText(product.getCurrencySymbol() + product.getSecondaryName());
					holder.text4.setText(null);
					holder.text4.setDrawPriceLine(null);
				} else {
					holder.text3.setText(product.getCurrencySymbol() + product.getPromoPrice());
					holder.text4.setText(product.getCurrencySymbol() + product.getPrimaryName());
					holder.text4.refreshPriceLine();
				}
			} else {
				// With no product, these texts are blanked so a recycled view shows nothing stale.
				holder.text3.setText(null);
				holder.detail2.setText(null);
				holder.detail4.setText(null);
				holder.text4.setDrawPriceLine(null);
			}

			if (product != null && product.getTagGroup() != null) {
				holder.detail1.setText(formatTwoTags(product.getTagGroup().getTags()));
			} else {
				holder.detail1.setText(formatTwoTags(null));
			}

			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.tag_item, share);
			holder.root.setTag(R.id.tag_type_code, 7);
		}
		else if (viewtypeCode == 9) {
			view = ActivityItemHolder.inflate(inflater, view, parent);
			ActivityItemHolder holder = (ActivityItemHolder) view.getTag();

			ActivityInfo activity = (ActivityInfo) item.data;

			displayImage(BusinessType.Businiss, holder.image, activity.getImageUrl());
			holder.titleText.setText(activity.getTitle());

			// Type 9 on the root makes onClick open ActivityDetailActivity with this activity.
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.tag_item, activity);
			holder.root.setTag(R.id.tag_type_code, 9);
		}
		else if (viewtypeCode == 6) {
			view = ProductRowHolder2.inflate(inflater, view, parent);
			ProductRowHolder2 holder = (ProductRowHolder2) view.getTag();
			// Both detail icons are hidden for favorite products. Row 7 sets detailImage2's
			// picture but not its visibility, so a view that was once a row 6 may stay hidden when
			// reused as a row 7.
			holder.detailImage.setVisibility(View.INVISIBLE);
			holder.detailImage2.setVisibility(View.INVISIBLE);

			ProductItem product = (ProductItem) item.data;

			displayImage(BusinessType.Businiss, holder.image, product.getImageUrl());

			holder.text2.setText(DateUtil.formatDateTime(product.getCreatedTime() * 1000L));

			holder.text5.setText(stripHtml(product.getTitle()));

			{
				holder.text1.setDiscountText(null);
				if(product != null) {
					ProductLimitDiscount discount = product.getLimitDiscount();
					long now = System.currentTimeMillis() / 1000;
					if(discount != null && (discount.getStartTime() <= now && now <= discount.getEndTime())) {
						String text = discount.getEconomizeMoneyRate();
						holder.text1.setDiscountText(text);
					}
				}
			}

			holder.detail1.setText(formatTwoTags(product.getTagGroup() == null ? null : product.getTagGroup().getTags()));

			// This uses the same promo rule as row 7, but the no-promo price text here comes from
			// getPrimaryName.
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
			holder.root.setTag(R.id.tag_item, product);
			holder.root.setTag(R.id.tag_type_code, 6);
			holder.trailingImage.setImageBitmap(null);
		}
		else if (viewtypeCode == 4) {
			view = AlbumRowHolder.inflate(inflater, view, parent);
			AlbumRowHolder holder = (AlbumRowHolder) view.getTag();

			Album[] itemList = (Album[]) item.data;

			bindAlbumCell(
					holder.infoTitle,
					holder.title,
					holder.coverA,
					holder.coverB,
					holder.coverC,
					holder.coverD,
					holder.infoCount,
					holder.infoCaption,
					holder.leftCover,
					itemList, 0);

			bindAlbumCell(
					holder.secondInfoTitle,
					holder.secondTitle,
					holder.secondCoverA,
					holder.secondCoverB,
					holder.secondCoverC,
					holder.secondCoverD,
					holder.secondInfoCount,
					holder.secondInfoCaption,
					holder.secondCover, itemList, 1);

			// Dividers show only for the first album row, which buildRows marked fullWidth. They
			// are turned off otherwise because the view may be recycled.
			if (item.fullWidth) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.secondDivider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.secondDivider.setVisibility(View.GONE);
			}

			view.postInvalidate();
		}
		else if (viewtypeCode == 5) {
			view = EmptyHolder2.inflate(inflater, view, parent);
			EmptyHolder2 holder = (EmptyHolder2) view.getTag();
			holder.actionButton.setText("");
			// Tag 5 makes onClick start AlbumRefactActivity. buildRows in this class never emits
			// row 5.
			holder.actionButton.setOnClickListener(this);
			holder.actionButton.setTag(R.id.tag_type_code, 5);
		}
		else if (viewtypeCode == 3) {
			view = BrandRowHolder.inflate(inflater, view, parent);
			BrandRowHolder holder = (BrandRowHolder) view.getTag();

			Brand brand = (Brand) item.data;

			// The new-brand image appears only on the user's own profile. Other profiles always
			// get the default image.
			if (this.isOwnSummary()) {
				holder.imageC.setImageResource(brand.isNew ? R.drawable.loadingjpg_160_160 : R.drawable.defaultjpg_160_160);
			} else {
				holder.imageC.setImageResource(R.drawable.defaultjpg_160_160);
			}

			holder.textA.setText(DateUtil.formatMonthDay(brand.getCreatedTime() * 1000L));
			holder.subtitle.setText(getFormattedString(R.string.lang_brand_product_count_array, new Object[] { brand.getProductCount() }));
			holder.textB.setText(getFormattedString(R.string.lang_general_follower_array, new Object[] { brand.getFavoriteCount() }));
			ArrayList<String> imgs = brand.getImageUrls();
			bindImageList(BusinessType.Businiss, holder.imageLeft, imgs, 0);
			bindImageList(BusinessType.Businiss, holder.imageRight, imgs, 1);
			displayImage(BusinessType.Launcher, holder.logo, brand.getLogoUrl());

			if (brand.favorite) {
				holder.linkRow.setBackgroundResource(R.drawable.btn_brand_followed);
				holder.linkText.setText(R.string.lang_mine_followed_fmt);
			} else {
				holder.linkRow.setBackgroundResource(R.drawable.btn_brand_follow);
				holder.linkText.setText(R.string.lang_mine_feed_follow_fmt);
			}

			holder.title.setText(brand.getName());

			holder.tagline.setText(formatTagList(brand.getTags()));

			// Tag 217 makes onClick add a shortcut for this brand.
			holder.shortcutButton.setOnClickListener(this);
			holder.shortcutButton.setTag(R.id.tag_item, brand);
			holder.shortcutButton.setTag(R.id.tag_type_code, 217);
			if (sDebugMode) {
				holder.shortcutButton.setVisibility(View.GONE);
				holder.shortcutButton.setOnClickListener(null);
			}

			// Tag 3 makes onClick open BrandDetailActivity for this brand.
			holder.imageC.setOnClickListener(this);
			holder.imageC.setTag(R.id.tag_item, brand);
			holder.imageC.setTag(R.id.tag_type_code, 3);
			holder.linkRow.setBackgroundResource(R.drawable.btn_brand_plain);
			holder.linkText.setText(brand.getSubtitle());
		}

		return view;
	}

	/**
	 * Tags five tab views with row code 1 and their ContentType, then marks as selected only the
	 * one equal to listType. A tab click goes through onClick to listener.onTypeSelected, so
	 * changing listType and rebuilding is left to that listener.
	 */
	private View buildTabBar(int viewtypeCode, ListItem item, View view, ViewGroup parent) {
		view = MultiBadgeHolder.inflate(inflater, view, parent);
		MultiBadgeHolder holder = (MultiBadgeHolder) view.getTag();

		holder.leftBox.setOnClickListener(this);
		holder.leftBox.setTag(R.id.tag_type_code, 1);
		holder.leftBox.setTag(R.id.tag_item, ContentType.Brand);
		holder.leftIcon.setVisibility(View.GONE);

		holder.badgeRow.setOnClickListener(this);
		holder.badgeRow.setTag(R.id.tag_type_code, 1);
		holder.badgeRow.setTag(R.id.tag_item, ContentType.Activity);

		holder.footerRow.setOnClickListener(this);
		holder.footerRow.setTag(R.id.tag_type_code, 1);
		holder.footerRow.setTag(R.id.tag_item, ContentType.Share);

		holder.rightBox.setOnClickListener(this);
		holder.rightBox.setTag(R.id.tag_type_code, 1);
		holder.rightBox.setTag(R.id.tag_item, ContentType.Product);
		holder.rightIcon.setVisibility(View.GONE);

		holder.statusRow.setOnClickListener(this);
		holder.statusRow.setTag(R.id.tag_type_code, 1);
		holder.statusRow.setTag(R.id.tag_item, ContentType.Album);

		View[] views = new View[] { holder.leftBox, holder.badgeRow, holder.rightBox, holder.statusRow, holder.footerRow };
		for (View v : views) {
			if ((ContentType) v.getTag(R.id.tag_item) == this.listType) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}

		// The latest bound tab bar replaces any earlier one, so tabHolder follows the view
		// currently in use.
		tabHolder = holder;
		return view;
	}

	/**
	 * 移除已取消喜欢的产品
	 */
	public void removeOffShelfProducts() {
		// Walks each list backwards, so removing index i never shifts an item that has not been
		// visited yet. For example, [x, y, z] with x and z unfavorited removes z, keeps y, then
		// removes x. Groups that end up empty stay in products.
		for (ProductList2 group : products) {
			if (group != null && group.getProducts() != null) {
				for (int i = group.getProducts().size()-1; i >= 0; i--) {
					ProductItem item = group.getProducts().get(i);
					if (item.isFavorite() == false) {
						group.getProducts().remove(i);
					}
				}
			}
		}
	}

	/**
	 * Every clickable view set up in this class carries an Integer under tag_type_code, and most
	 * also carry their model under tag_item. Each code picks one action: 214 finishes the host
	 * activity, 1 forwards a tab, 3, 4, 6, 7, 8 and 9 open detail screens, and 216, 210 and 211
	 * toggle follow or favorite state.
	 */
	@Override
	public void onClick(View v) {
		Integer tid = (Integer) v.getTag(R.id.tag_type_code);
		if (15 == tid) {
			Navigator.start(host.getHostActivity(), YuikemallActivity.class, new Object[] {});
		}
		else if (tid == 217) {
			Brand brand = (Brand)v.getTag(R.id.tag_item);
			ShortcutHelper.addShortcutForItem(host.getHostActivity(), brand);
		}
		else if (tid == 214) {
			host.getHostActivity().finish();
		}
		else if (tid == 216) {
			UserInfo summary = (UserInfo) v.getTag(R.id.tag_item);
			// The follow state is flipped before requireLogin. If requireLogin returns false, the
			// flip is undone and nothing else changes. On success the follower count moves by one;
			// for example, 10 followers becomes 11 after a follow, and the icon is swapped before
			// refresh.
			summary.setFollowed(!summary.isFollowed());
			if (((FavoriteChecker)host).requireLogin(summary)) {
				summary.setFollowerCount(summary.getFollowerCount() + (summary.isFollowed() ? 1 : -1));
				if (summary.isFollowed()) {
					((YkImageView)v).setImageResource(R.drawable.user_favorite_2);
				} else {
					((YkImageView)v).setImageResource(R.drawable.user_favorite);
				}
				refresh();
			} else {
				summary.setFollowed(!summary.isFollowed());
			}
		}
		else if (tid == 210) {
			final ProductItem item = (ProductItem) v.getTag(R.id.tag_item);
			// The same flip-then-check pattern is used here. After a successful check a dialog
			// asks about the change. The positive choice removes every unfavorited product and
			// then refreshes through both callback and refresh; the other choice flips the
			// favorite back.
			item.setFavorite(!item.isFavorite());
			if (((FavoriteChecker)host).requireLogin(item, BusinessType.Businiss)) {
				DialogHelper.show(context, R.string.lang_mine_product_unliked_tip, R.string.lang_general_yes, R.string.lang_general_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeOffShelfProducts();
						callback.onRefresh();
						refresh();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						item.setFavorite(!item.isFavorite());
					}
				});

			} else {
				item.setFavorite(!item.isFavorite());
			}
		}
		else if (tid == 211) {
			Brand brand = (Brand) v.getTag(R.id.tag_item);
			// The brand's favorite flag is flipped first. On success its favorite count moves by
			// one and the list is refreshed; otherwise the flip is undone.
			brand.favorite = !brand.favorite;
			if (((FavoriteChecker)host).requireLogin(brand)) {
				brand.setFavoriteCount(brand.getFavoriteCount() + (brand.favorite ? 1 : -1));
				refresh();
			} else {
				brand.favorite = !brand.favorite;
			}
		}
		else if (tid == 1) {
			ContentType type = (ContentType) v.getTag(R.id.tag_item);
			listener.onTypeSelected(type);
		}
		else if (tid == 4) {
			Album album = (Album) v.getTag(R.id.tag_item);

			// ismine is true when the album's owner id equals the current user id.
			Navigator.start(host.getHostActivity(), AlbumDetailActivity.class, new Object[] { "album", album, "ismine", album.getYkUserId() == AccountManager.getCurrentUserId() });
		}
		else if (tid == 5) {
			Navigator.start(host.getHostActivity(), AlbumRefactActivity.class, new Object[] {});
		}
		//产品被点击进入详情
		else if (tid == 6) {
			ProductItem product = (ProductItem) v.getTag(R.id.tag_item);

			String sessionCode = UserApi.getProductUrl(summary.getUserId(), 13825622953L, UserParams.sectionCount);

			// The product is passed to the detail screen wrapped by EmptyStateHolder.create under
			// the pack key.
			Navigator.start(host.getHostActivity(), ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product)});
		}
		else if (tid == 3) {
			Brand brand = (Brand) v.getTag(R.id.tag_item);

			Navigator.start(host.getHostActivity(), BrandDetailActivity.class, new Object[] {"brand", brand});
		}
		else if (tid == 7) {
			ShareItem share = (ShareItem) v.getTag(R.id.tag_item);
			ProductItem product = share.getProduct();

			// If a share has no product, a toast is shown and no screen opens. The album and
			// activity branches below follow the same pattern.
			if (product == null) {
				Toaster.makeText(context, "Share Product is null", Toast.LENGTH_SHORT).show();
				return;
			}

			Navigator.start(host.getHostActivity(), ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product)});
		}
		else if (tid == 8) {
			ShareItem share = (ShareItem) v.getTag(R.id.tag_item);
			Album album = share.getAlbum();

			if (album == null) {
				Toaster.makeText(context, "Share Album is null", Toast.LENGTH_SHORT).show();
				return;
			}

			Navigator.start(host.getHostActivity(), AlbumDetailActivity.class, new Object[] {"album", album, "ismine", album.getYkUserId() == AccountManager.getCurrentUserId()});
		}
		//点击后进入活动详情*
		else if (tid == 9) {
			ActivityInfo activity = (ActivityInfo) v.getTag(R.id.tag_item);

			if (activity == null) {
				Toaster.makeText(context, "Activity is null", Toast.LENGTH_SHORT).show();
				return;
			}

			Navigator.start(host.getHostActivity(), ActivityDetailActivity.class, new Object[] {"activity", activity});
		}
	}

	/**
	 * Binds the header row with the summary's nickname and avatar and a back arrow tagged 214. The
	 * follow button appears only when viewing another user's profile while a session is valid. A
	 * long press on the body reports onRefreshFinished(true) to the callback.
	 */
	private View buildSummaryHeader(int viewtypeCode, ListItem item, View view, ViewGroup parent) {
		view = AvatarItemHolder2.inflate(inflater, view, parent);
		AvatarItemHolder2 holder = (AvatarItemHolder2) view.getTag();

		if (this.summary != null) {
			holder.caption.setText(this.summary.getNickname());
			displayImage(BusinessType.Businiss, holder.avatar, this.summary.getAvatarUrl());
		} else {
			holder.caption.setText(null);
			this.clearImage(holder.avatar);
		}
		holder.imageA.setImageResource(R.drawable.ic_back);

		holder.imageA.setTag(R.id.tag_type_code, 214);
		holder.imageA.setOnClickListener(this);

		holder.titleText.setVisibility(View.GONE);

		//浏览他人主页且已登录时显示关注按钮*
		if (this.isOwnSummary() == false && AccountManager.isSessionValid()) {
			holder.imageB.setVisibility(View.VISIBLE);
			holder.imageB.setOnClickListener(this);
			holder.imageB.setTag(R.id.tag_type_code, 216);
			holder.imageB.setTag(R.id.tag_item, this.summary);
			// isFollowed returns an object that can be null. Defaulting it to false lets the test
			// on the next line unbox it.
			if (this.summary.isFollowed() == null) {
				this.summary.setFollowed(false);
			}
			if (this.summary.isFollowed()) {
				holder.imageB.setImageResource(R.drawable.user_favorite_2);
			} else {
				holder.imageB.setImageResource(R.drawable.user_favorite);
			}

		} else {
			holder.imageB.setVisibility(View.GONE);
			holder.imageB.setOnClickListener(null);
		}

		holder.root.setTag(R.id.tag_dirty, true);

		holder.bodyBox.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				callback.onRefreshFinished(true);
				return true;
			}
		});
		return view;
	}

}
