/*
 * Builds and binds every cell of the home page waterfall. getCellView picks a view holder by
 * CellType ordinal and reuses convertView. Only when justCreate is false does it fill the holder
 * from the wrapper, using cellData, or keyProvider for product cells. Each tappable view gets this
 * adapter as its click listener plus two tags, a view-type ordinal and a value. onClick reads
 * these back to open a deep link, navigate to a product, open an activity detail screen or toggle
 * a like. Binding a banner cell records its pager so the host can later stop and restart auto
 * switching.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.FeedItemHolder;
import com.selneria.yuikemall.DividerHolder;
import com.selneria.yuikemall.PagerHolder;
import com.selneria.yuikemall.EmptyHolder;
import com.selneria.yuikemall.FramedImageHolder;
import com.selneria.yuikemall.LinearTextImageHolder;
import com.selneria.yuikemall.LinearTextFourImageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ThreeSectionHolder;
import com.selneria.yuikemall.ImageItemHolder;
import com.selneria.yuikemall.ImageOnlyHolder;
import com.selneria.yuikemall.FourImagesHolder;
import com.selneria.yuikemall.FiveRowHolder;
import com.selneria.yuikemall.FrameItemHolder;
import com.selneria.yuikemall.TwoTextHolder2;
import com.selneria.yuikemall.ComplexItemHolder;
import com.selneria.yuikemall.CouponItemHolder;
import com.selneria.yuikemall.FeaturedItemHolder;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.WaterfallDelegate;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Ad;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.Modebox;
import com.selneria.yuikemall.model.ModeboxContent;
import com.selneria.yuikemall.model.ModeboxContentGmall;
import com.selneria.yuikemall.model.ModeboxContentProduct;
import com.selneria.yuikemall.model.ModeboxPart;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Shortcut;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.ViewEffects;

import java.util.ArrayList;

/**
 * Holders are read back from each view's tag after inflation, so every inflate helper used here
 * must leave its holder there or the casts below fail.
 */
public class HomeCellAdapter extends BaseListAdapter implements View.OnClickListener, WaterfallDelegate{
	private static int counter = 0;
	/**
	 * Pager of the most recently bound banner cell; it stays null until a non-empty banner is
	 * bound and is replaced by each later banner bind.
	 */
	private MyViewPager bannerPager = null;
    protected final LayoutInflater inflater2;
    /**
     * Aspect used for product images: when both parts are positive, the image height becomes width
     * * y / x instead of square.
     */
    protected final DisplayScale ratio = new DisplayScale();
    protected final LoaderHost host2;
	/**
	 * The host is kept for its activity, resources and deep-link routing at bind and click time.
	 */
	public HomeCellAdapter(Context context, LoaderHost host) {
		super(context, host);
		inflater2 = LayoutInflater.from(context);
		
		this.host2 = host;
	}

	/**
	 * The cell type count is the ordinal of CELL_COUNT, that is, the number of CellType constants
	 * declared before it, so new cell types must go ahead of that constant.
	 */
	@Override
	public int getCellCount(Waterfallv2 wall) {
		return CellType.CELL_COUNT.ordinal();
	}

	/**
	 * Called both to pre-create a cell (justCreate true: inflation, plus sizing for products) and
	 * to bind it. The branches are mostly separate ifs keyed on the type ordinal, and most return
	 * as soon as the view exists when only creation is asked for.
	 */
	@Override
	public View getCellView(int type, WaterfallItem wrapper, View convertView,
			ViewGroup parent, Waterfallv2 wall, boolean justCreate) {
		// A type matching no branch gets convertView back unchanged, which may be null.
		View view = convertView;
		//init views and tag
		if(type == CellType.CELL_PRODUCT.ordinal()) {
			// Product cells read their model from keyProvider rather than cellData, and the sizing
			// below runs even when justCreate is true.
			view = FeedItemHolder.create(inflater2, convertView, parent);
			FeedItemHolder holder = (FeedItemHolder) view.getTag();
			holder.root.refresh();

			OrderItem item = (OrderItem) wrapper.keyProvider;
			// The badge is hidden for a null item or an empty badge, so a recycled view does not
			// keep showing the previous badge.
			if(item == null || TextUtils.isEmpty(item.getBadge())) {
				holder.nameText.setVisibility(View.GONE);
			} else {
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText(item.getBadge());
			}
			
			// Square by default; with wrapper.width 300 and ratio x=4, y=3 the height becomes
			// round(300 * 3 / 4) = 225.
			holder.avatar.getLayoutParams().width = wrapper.width;
			holder.avatar.getLayoutParams().height = wrapper.width;
			if(ratio != null && ratio.getX() > 0 && ratio.getY() > 0) {
				holder.avatar.getLayoutParams().height = Math.round((wrapper.width * 1.0f) * ratio.getY() / ratio.getX());
			}
			if(!justCreate){
			    // A null item returns after sizing only, leaving any text and click tags from a
			    // recycled view as they were.
			    if(item == null) return view; //product info is null
				final String txt_desc = "" + item.getRank();
				// The rank text is colored over its full length with a color resource from the
				// host activity.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(txt_desc  + "");
				builder.setSpan(new ForegroundColorSpan(host2.getHostActivity().getResources().getColor(2131230737)), 0, txt_desc .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.likeText.setText(builder);
				
				loadImage(justCreate, BusinessType.Businiss, holder.avatar, item.getName());
				holder.timeText.setText(item.getDetailUrl());
				holder.countText.setText(item.getIcon() + item.getThumbUrl());
				loadImage(justCreate, BusinessType.Businiss, holder.cover, item.getDesc());
				
				// onClick reads these two tags; TYPE_PRODUCT makes it call navigate on this
				// OrderItem.
				holder.root.setOnClickListener(this);
				holder.root.setTag(R.id.yk__key_viewtype, CellType.TYPE_PRODUCT.ordinal());
				
				holder.root.setTag(R.id.yk__key_value, item);
			}
		}

		if(type == CellType.CELL_LINE.ordinal()) {
			// Separator cell: inflated only, with nothing to bind.
			view = EmptyHolder.inflate(inflater2, convertView, parent);
            EmptyHolder holder = (EmptyHolder) view.getTag();
		}
		
		if(type == CellType.CELL_SHORTCUT.ordinal()) {
			view = FrameItemHolder.inflate(inflater2, convertView, parent);
            FrameItemHolder holder = (FrameItemHolder) view.getTag();
            
			if(!justCreate){
				// A shortcut shows its image and title and, when tapped, opens its action string
				// through the deep-link router.
				final Shortcut item = (Shortcut) wrapper.cellData;
				loadImage(justCreate, BusinessType.Businiss, holder.image, item.getImage());
				holder.title.setText(item.getTitle());
				
				holder.frame.setOnClickListener(this);
				holder.frame.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
				
				holder.frame.setTag(R.id.yk__key_value, item.getAction());
	            
	            // Asks the container to lay out again after its image and title changed.
	            holder.container.requestLayout();
			}
		}

		if(type == CellType.CELL_MODEBOX0.ordinal()) {
			view = FramedImageHolder.inflate(inflater2, convertView, parent);
            FramedImageHolder holder = (FramedImageHolder) view.getTag();
            if(justCreate) return view;
            
			final Modebox item = (Modebox) wrapper.cellData;
			ModeboxContentProduct content = item.getProductContent();
			// Without product content this returns early, so a recycled view keeps its earlier
			// image and click tag.
			if(content == null) return view;
			loadImage(justCreate, BusinessType.Businiss, holder.icon, content.getPicUrl());
			
            holder.icon.setOnClickListener(this);
            holder.icon.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            // The action string itself is stored as the click value.
            holder.icon.setTag(R.id.yk__key_value, content.getAction());
		}

		// Both MODEBOX4 variants bind one image from a ModeboxContentGmall and differ only in
		// holder layout; neither sets a click listener.
		if(type == CellType.CELL_MODEBOX4.ordinal()) {
			view = ImageItemHolder.inflate(inflater2, convertView, parent);
            ImageItemHolder holder = (ImageItemHolder) view.getTag();
			if(!justCreate){
				final ModeboxContentGmall item = (ModeboxContentGmall) wrapper.cellData;
				loadImage(justCreate, BusinessType.Businiss, holder.image, item.getPicUrl());
			}
		} else
		if(type == CellType.CELL_MODEBOX4ONE.ordinal()) {
			view = ImageOnlyHolder.inflate(inflater2, convertView, parent);
            ImageOnlyHolder holder = (ImageOnlyHolder) view.getTag();
			if(!justCreate){
				final ModeboxContentGmall item = (ModeboxContentGmall) wrapper.cellData;
				loadImage(justCreate, BusinessType.Businiss, holder.image, item.getPicUrl());
			}
		}
		
		if(type == CellType.CELL_MODEBOX3.ordinal()) {
			view = ThreeSectionHolder.inflate(inflater2, convertView, parent);
            ThreeSectionHolder holder = (ThreeSectionHolder) view.getTag();
            if(justCreate) return view;
            
			final Modebox item = (Modebox) wrapper.cellData;
			ModeboxContentProduct product = item.getProductContent();
			if(product == null) return view;
			
			holder.titleA.setText(product.getTitle());
			holder.subtitleA.setText(product.getSubTitle());

			// The left list must hold at least one product and the right list at least two; each
			// of the three rows is tagged as a product click with its own ProductItem.
			ProductItem p0 = (ProductItem) product.getLeftPart().get(0);

			loadImage(justCreate, BusinessType.Businiss, holder.iconA, p0.getImageUrl());
			holder.textA1.setText(p0.getTitle());
			holder.textA2.setText(p0.getPrimaryName());
			holder.textA3.setText(p0.getSecondaryName());
			
			holder.rowA.setOnClickListener(this);
			holder.rowA.setTag(R.id.yk__key_viewtype, CellType.TYPE_PRODUCT.ordinal());
			holder.rowA.setTag(R.id.yk__key_value, p0);
			
			ProductItem p1 = (ProductItem) product.getRightPart().get(0);
			ProductItem p2 = (ProductItem) product.getRightPart().get(1);
			
			loadImage(justCreate, BusinessType.Businiss, holder.iconB, p1.getImageUrl());
			loadImage(justCreate, BusinessType.Businiss, holder.iconC, p2.getImageUrl());
			
			holder.textB1.setText(p1.getTitle());
			holder.textB2.setText(p1.getPrimaryName());
			holder.textB3.setText(p1.getSecondaryName());
			
			holder.textC1.setText(p2.getTitle());
			holder.textC2.setText(p2.getPrimaryName());
			holder.textC3.setText(p2.getSecondaryName());

			holder.rowB.setOnClickListener(this);
			holder.rowB.setTag(R.id.yk__key_viewtype, CellType.TYPE_PRODUCT.ordinal());
			holder.rowB.setTag(R.id.yk__key_value, p1);
			
			holder.rowC.setOnClickListener(this);
			holder.rowC.setTag(R.id.yk__key_viewtype, CellType.TYPE_PRODUCT.ordinal());
			holder.rowC.setTag(R.id.yk__key_value, p2);
		}
		
		if(type == CellType.CELL_MODEBOX2.ordinal()) {
			view = LinearTextFourImageHolder.inflate(inflater2, convertView, parent);
            LinearTextFourImageHolder holder = (LinearTextFourImageHolder) view.getTag();
            if(justCreate) return view;

			final Modebox item = (Modebox) wrapper.cellData;
			ModeboxContent content = item.getDetailContent();
			if(content == null) return view;
			
			holder.title.setText(content.getTitle());
			holder.subtitle.setText(content.getSubTitle());
			
			// Two left and two right parts are read, so both lists need at least two entries; each
			// of the four images opens its own part's action when tapped.
			ModeboxPart p0 = (ModeboxPart) content.getLeftPart().get(0);
			ModeboxPart p1 = (ModeboxPart) content.getLeftPart().get(1);
			
			loadImage(justCreate, BusinessType.Businiss, holder.icon1, p0.getPicUrl());
			loadImage(justCreate, BusinessType.Businiss, holder.icon2, p1.getPicUrl());
			
            holder.icon1.setOnClickListener(this);
            holder.icon1.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon1.setTag(R.id.yk__key_value, p0.getAction());
            
            holder.icon2.setOnClickListener(this);
            holder.icon2.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon2.setTag(R.id.yk__key_value, p1.getAction());
            
            ModeboxPart p2 = (ModeboxPart) content.getRightPart().get(0);
            ModeboxPart p3 = (ModeboxPart) content.getRightPart().get(1);
            
            loadImage(justCreate, BusinessType.Businiss, holder.icon3, p2.getPicUrl());
            loadImage(justCreate, BusinessType.Businiss, holder.icon4, p3.getPicUrl());

            holder.icon3.setOnClickListener(this);
            holder.icon3.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon3.setTag(R.id.yk__key_value, p2.getAction());
            
            holder.icon4.setOnClickListener(this);
            holder.icon4.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon4.setTag(R.id.yk__key_value, p3.getAction());
		}
		
		if(type == CellType.CELL_XHEADER.ordinal()) {
			view = TwoTextHolder2.inflate(inflater2, convertView, parent);
            TwoTextHolder2 holder = (TwoTextHolder2) view.getTag();
			// The header title is cleared on every call, including creation-only ones.
			holder.titleText.setText("");
		}
		if(type == CellType.CELL_BRAND_GROUP.ordinal()) {
			view = FourImagesHolder.inflate(inflater2, convertView, parent);
            FourImagesHolder holder = (FourImagesHolder) view.getTag();
            if(justCreate) return view;
			// The cell data is an array of brands feeding four image slots by index 0 to 3.
			final Brand[] actions = (Brand[]) wrapper.cellData;

            BrandNameExtractor ex = new BrandNameExtractor(HomeCellAdapter.this);
			bindSelectorImage(justCreate, actions, 0, holder.firstImage, ex, BusinessType.Businiss);
			bindSelectorImage(justCreate, actions, 1, holder.secondImage, ex, BusinessType.Businiss);
			bindSelectorImage(justCreate, actions, 2, holder.thirdImage, ex, BusinessType.Businiss);
			bindSelectorImage(justCreate, actions, 3, holder.fourthImage, ex, BusinessType.Businiss);
			
            // wrapper.visible chooses between the two border setters; both receive the same flags.
            if(wrapper.visible) {
            	holder.firstImage.setBorderFlags(false, false, true, false);
            	holder.secondImage.setBorderFlags(false, false, true, false);
            	holder.thirdImage.setBorderFlags(false, false, true, false);
            	holder.fourthImage.setBorderFlags(false, false, true, false);
            } else {
            	holder.firstImage.setBorderFlagsAlt(false, false, true, false);
            	holder.secondImage.setBorderFlagsAlt(false, false, true, false);
            	holder.thirdImage.setBorderFlagsAlt(false, false, true, false);
            	holder.fourthImage.setBorderFlagsAlt(false, false, true, false);
            }
		}
		
		if(type == CellType.CELL_CATE_GROUP.ordinal()) {
			view = FiveRowHolder.inflate(inflater2, convertView, parent);
            FiveRowHolder holder = (FiveRowHolder) view.getTag();
            if(justCreate) return view;
			// The category array feeds four image slots through CateNameExtractor (picture URL, or
			// empty string) and four text rows through CateSubtitleExtractor (title).
			final Category[] actions = (Category[]) wrapper.cellData;

			CateNameExtractor ex = new CateNameExtractor(HomeCellAdapter.this);
			bindSelectorImage(justCreate, actions, 0, holder.imageOne, ex,  BusinessType.Businiss);	
			bindSelectorImage(justCreate, actions, 1, holder.imageTwo, ex,  BusinessType.Businiss);	
			bindSelectorImage(justCreate, actions, 2, holder.imageThree, ex,  BusinessType.Businiss);	
			bindSelectorImage(justCreate, actions, 3, holder.imageFour, ex,  BusinessType.Businiss);	
			
			CateSubtitleExtractor subtitle = new CateSubtitleExtractor(HomeCellAdapter.this);
			bindTextRow(actions, 0, holder.textOne, subtitle);
			bindTextRow(actions, 1, holder.textTwo, subtitle);
			bindTextRow(actions, 2, holder.textThree, subtitle);
			bindTextRow(actions, 3, holder.textFour, subtitle);
		}
		
		if(type == CellType.CELL_MODEBOX1.ordinal()) {
			view = LinearTextImageHolder.inflate(inflater2, convertView, parent);
            LinearTextImageHolder holder = (LinearTextImageHolder) view.getTag();

            if(justCreate) return view;
            
			final Modebox item = (Modebox) wrapper.cellData;
			ModeboxContent content = item.getDetailContent();
			if(content == null) return view;
			
			holder.title.setText(content.getTitle());
			holder.subtitle.setText(content.getSubTitle());
			
			// One left part and two right parts are read, so the left list needs one entry and the
			// right list two; each image opens its part's action.
			ModeboxPart p0 = (ModeboxPart) content.getLeftPart().get(0);
			loadImage(justCreate, BusinessType.Businiss, holder.icon1, p0.getPicUrl());
			
            holder.icon1.setOnClickListener(this);
            holder.icon1.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon1.setTag(R.id.yk__key_value, p0.getAction());
            
            ModeboxPart p1 = (ModeboxPart) content.getRightPart().get(0);
            ModeboxPart p2 = (ModeboxPart) content.getRightPart().get(1);
            
            loadImage(justCreate, BusinessType.Businiss, holder.icon2, p1.getPicUrl());
            loadImage(justCreate, BusinessType.Businiss, holder.icon3, p2.getPicUrl());

            holder.icon2.setOnClickListener(this);
            holder.icon2.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon2.setTag(R.id.yk__key_value, p1.getAction());
            
            holder.icon3.setOnClickListener(this);
            holder.icon3.setTag(R.id.yk__key_viewtype, CellType.TYPE_ACTION.ordinal());
            holder.icon3.setTag(R.id.yk__key_value, p2.getAction());
		}

		if(type == CellType.CELL_BANNER.ordinal()) {
			view = PagerHolder.inflate(inflater2, convertView, parent);
            PagerHolder holder = (PagerHolder) view.getTag();

            if(justCreate) return view;
            // The cell data is an unchecked list of ads; bindBanner hides the cell when the list
            // is null or empty.
            final ArrayList<Ad> ads = (ArrayList<Ad>) wrapper.cellData;
            bindBanner(holder, ads);
		}
		
		if( type == CellType.ITEM_VIEW_TYPE_DATE.ordinal() ) {
			view = DividerHolder.obtainView(inflater2, convertView, parent);
            DividerHolder holder = (DividerHolder) view.getTag();
            if(justCreate) return view;
            
            Long timestamp = (Long) wrapper.cellData;
            // The stored value is treated as seconds and multiplied by 1000 before formatting.
            holder.titleText.setText(DateUtil.formatMonthDay(timestamp * 1000));
		} else
		if( type == CellType.ITEM_VIEW_TYPE_ACTIVITY_banner.ordinal() ) {
			// Activity card with one picture, a title, an optional countdown, an icon, and join
			// and favorite counts; tapping opens the activity detail screen.
			view = ComplexItemHolder.inflate(inflater2, convertView, parent);
            ComplexItemHolder holder = (ComplexItemHolder) view.getTag();
            if(justCreate) return view;
            ActivityInfo item = (ActivityInfo) wrapper.cellData;
            loadImage(justCreate, BusinessType.Businiss, holder.img1, item.getPicUrl());
            holder.text1.setText(item.getTitle());
            
            // Marks the activity as shown, then schedules the delayed preload task.
            item.shown = true;
            preloadImage(holder.img1, item);
            
            // An end time of 0 means no deadline, so the countdown text is cleared and hidden.
            if(item.getEndTime() == 0) {
            	holder.text2.setText(null);
            	holder.text2.setVisibility(View.GONE);
            } else {
	        // Remaining time is endTime * 1000 minus now, in milliseconds. With 90000 left, the
	        // text is the prefix string followed by formatDuration(90000); at 0 or below, a
	        // different string resource is shown alone.
	        long _deta = item.getEndTime() * 1000 - System.currentTimeMillis();
	        if (_deta <= 0) {
	            holder.text2.setText(2131296787);
	        } else {
	            holder.text2.setText(getString2(2131296786) + DateUtil.formatDuration(_deta));
	        }
	        holder.text2.setVisibility(View.VISIBLE);
            }
            
            loadImage(justCreate, BusinessType.Businiss, holder.img2, item.getIcon());
            holder.text4.setText("" + item.getJoinCount());
            holder.text6.setText("" + item.getFavoriteCount());
            
            // Tagged TYPE_LAYOUT with the ActivityInfo itself, which onClick hands to the detail
            // screen.
            holder.frame.setOnClickListener(this);
            holder.frame.setTag(R.id.yk__key_value,item);
            holder.frame.setTag(R.id.yk__key_viewtype, CellType.TYPE_LAYOUT.ordinal());
            
		} else
		if( type == CellType.ITEM_VIEW_TYPE_ACTIVITY_single.ordinal() ) {
			// Same countdown rule as the activity card above, applied to titleText; only image 0
			// of the list is shown.
			view = CouponItemHolder.obtainView(inflater2, convertView, parent);
            CouponItemHolder holder = (CouponItemHolder) view.getTag();
            if(justCreate) return view;
            ActivityInfo item = (ActivityInfo) wrapper.cellData;
            
	        bindImageList(justCreate, BusinessType.Businiss, holder.thumbImage, item.getImages(), 0);
	        holder.badgeText.setText(item.getTitle());
	        if(item.getEndTime() == 0) {
	        	holder.titleText.setText(null);
	        	holder.titleText.setVisibility(View.GONE);
	        } else {
		        long _deta = item.getEndTime() * 1000 - System.currentTimeMillis();
		        if(_deta <= 0) {
		        	holder.titleText.setText(2131296787);
		        } else {
		        	holder.titleText.setText(getString2(2131296786) + DateUtil.formatDuration(_deta));
		        }
		        holder.titleText.setVisibility(View.VISIBLE);
	        }
	        // Counts are turned into text by concatenation, so setText never receives an int
	        // resource id here.
	        holder.infoSubtitle.setText("" + item.getJoinCount());
	        holder.infoLabel.setText("" + item.getFavoriteCount());
            
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(R.id.yk__key_value,item);
            holder.rootLayout.setTag(R.id.yk__key_viewtype, CellType.TYPE_LAYOUT.ordinal());
		} else
		if( type == CellType.ITEM_VIEW_TYPE_ACTIVITY_images.ordinal() ) {
			// Three thumbnails show images 0, 1 and 2 of the activity's list; the countdown rule
			// matches the other activity cards.
			view = FeaturedItemHolder.obtainView(inflater2, convertView, parent);
            FeaturedItemHolder holder = (FeaturedItemHolder) view.getTag();
            if(justCreate) return view;
            ActivityInfo item = (ActivityInfo) wrapper.cellData;

            bindImageList(justCreate, BusinessType.Businiss, holder.leftImage, item.getImages(), 0);
            bindImageList(justCreate, BusinessType.Businiss, holder.middleImage, item.getImages(), 1);
            bindImageList(justCreate, BusinessType.Businiss, holder.rightImage, item.getImages(), 2);
	        
            holder.titleText.setText(item.getTitle());
            
	        if(item.getEndTime() == 0) {
	        	holder.subtitleText.setText(null);
	        	holder.subtitleText.setVisibility(View.GONE);
	        } else {
		        long _deta = item.getEndTime() * 1000 - System.currentTimeMillis();
		        if(_deta <= 0) {
		        	holder.subtitleText.setText(2131296787);
		        } else {
		        	holder.subtitleText.setText(getString2(2131296786) + DateUtil.formatDuration(_deta));
		        }
		        holder.subtitleText.setVisibility(View.VISIBLE);
	        }
	        
            holder.infoSubtitle.setText("" + item.getJoinCount());
            holder.infoLabel.setText("" + item.getFavoriteCount());
            
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(R.id.yk__key_value,item);
            holder.rootLayout.setTag(R.id.yk__key_viewtype, CellType.TYPE_LAYOUT.ordinal());
		}
		
		
		return view;
	}

	/**
	 * A cell is selectable exactly when the CellType for its ordinal is flagged isHeader.
	 */
	@Override
	public boolean isCellSelectable(int type, WaterfallItem wrapper, Waterfallv2 wall) {
		return CellType.fromOrdinal(type).isHeader;
	}
	
	/**
	 * Routes an action string through the deep-link router, with a fresh id from
	 * ShareHelper.nextId for each open.
	 */
	private void openAction(String action) {

		int activityId = ShareHelper.nextId();
		DeepLinkRouter.openUri(host2.getHostActivity(), action, host2, activityId);
	}

	@Override
	public void onClick(View v) {
		// The view-type tag is unboxed to int, so any view given this listener must carry it.
		int type = (Integer) v.getTag(R.id.yk__key_viewtype);
		
		// TYPE_ACTION values are action strings, opened as deep links.
		if(type == CellType.TYPE_ACTION.ordinal()) {
			String action =  (String) v.getTag(R.id.yk__key_value);
			openAction(action);
		}
		if(type == CellType.TYPE_PRODUCT.ordinal()) {
            final OrderItem item = (OrderItem) v.getTag(R.id.yk__key_value);
            ((OrderItem) item).navigate(host2.getHostActivity(), v);
        }
		// TYPE_LAYOUT values are ActivityInfo objects, passed to the detail activity under the key
		// "activity".
		if(type == CellType.TYPE_LAYOUT.ordinal()) {
	            final ActivityInfo item = (ActivityInfo) v.getTag(R.id.yk__key_value);
	    		Navigator.open(host2.getHostActivity(), ActivityDetailActivity.class, new Object[] {"activity", item});
	    }
		// TYPE_DOLIKE expects the like icon as v, with the floating text view and the count text
		// view stored under the aux and txt data tags.
		if(type == CellType.TYPE_DOLIKE.ordinal()) {
	            final ActivityInfo item = (ActivityInfo) v.getTag(R.id.yk__key_value);
	            // The flag flips before requireLogin is asked, so the item carries the new state;
	            // on a false result it is flipped back below.
	            item.liked = !item.liked;
	            // host2 must also implement FavoriteChecker for this cast to hold.
	            boolean success = ((FavoriteChecker)host2).requireLogin(item, BusinessType.Businiss);
	    		if(success) {
		    		YkImageView likeButton = (YkImageView)v;
		    		// The icon switches between two resources according to the new liked state and
		    		// bounces; "+1" floats up only when liking.
		    		likeButton.setImageResource(item.liked ? 2130838517 : 2130838514);
		    		ViewEffects.bounceLarge(v);
		    		TextView likeFlytext = (TextView) v.getTag(R.id.yk__key_aux_data);
		    		TextView likeCountTv = (TextView) v.getTag(R.id.yk__key_txt_data);
		    		if(item.liked) {
	                    ViewEffects.showAnimatedText(likeFlytext, "+1");
	                    // The shown count moves by one; text that is not a whole number fails to
	                    // parse and is left as it was.
	                    try {
	                        likeCountTv.setText("" + (Integer.parseInt((likeCountTv.getText().toString())) + 1));
	                    } catch (Exception e) {
	                    }
	                }else {
	                    try {
	                        likeCountTv.setText("" + (Integer.parseInt((likeCountTv.getText().toString())) - 1));
	                    } catch (Exception e) {
	                    }
	                }

	    		}else {
	    		    // the toggle failed, undo the local change
	    		    item.liked = !item.liked;
	            }
	    		
	        }
	}
	
	/**
	 * Stops auto switching on the last bound banner and does nothing before any banner was bound.
	 */
	public void stopBannerScroll() {
		if(bannerPager != null) {
			bannerPager.stopAutoSwitch();
		}
	}
	
	/**
	 * Restarts it with the same 3500 interval that bindBanner gives each banner.
	 */
	public void startBannerScroll() {
		if(bannerPager != null) {
			bannerPager.startAutoSwitch(3500);
		}
	}
	
	/**
	 * Hides the cell for no ads. Otherwise it reuses or creates the pager adapter, starts auto
	 * switching and rebuilds one indicator dot per adapter page.
	 */
	private void bindBanner(PagerHolder holder, ArrayList<Ad> ads) {
		if (ads == null || ads.size() <= 0) {
			holder.root.setVisibility(View.GONE);
			return;
		}
		// Visibility is set back only when needed, undoing an earlier hide caused by an empty
		// list.
		if(holder.root.getVisibility() != View.VISIBLE) {
			holder.root.setVisibility(View.VISIBLE);
		}
		
        BannerInfo banner = new BannerInfo();
        banner.setItems(ads);
        banner.setStayInterval(3500);
        
        // The adapter is cached on the pager's tag, so a recycled banner view updates it through
        // setBanner instead of building a new one.
        ImagePagerAdapter adapter = (ImagePagerAdapter) holder.viewPager.getTag(R.id.yk__key_data);
        if(adapter == null) {
            adapter = new ImagePagerAdapter(banner, (LoaderHost)host2);
        } else { 
            adapter.setBanner(banner);
        }
		holder.viewPager.setAdapter(adapter);
		holder.viewPager.setTag(R.id.yk__key_data, adapter);
		holder.viewPager.startAutoSwitch(banner.getStayInterval());
		// Remembered for stopBannerScroll and startBannerScroll; with several banner cells, only
		// the last bound one is controlled.
		bannerPager = holder.viewPager;

		// Old dots are removed first, so rebinding never adds indicators on top of old ones.
		holder.indicatorRow.removeAllViews();
		YkImageView[] dots = new YkImageView[adapter.getCount()];
		for (int i = 0; i < dots.length; i++) {
			// Each dot is 10 dp square with 5 dp on each side; at density 2 that is 20 px with 10
			// px margins.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Math.round(10 * AppCore.getDensity()), Math.round(10 * AppCore.getDensity()));
			llp.setMargins(Math.round(5 * AppCore.getDensity()), 0, Math.round(5 * AppCore.getDensity()), 0);
			
			YkImageView imageView = new YkImageView(host2.getHostActivity());
			holder.indicatorRow.addView(imageView, llp);
			dots[i] = imageView;
		}
		
		OnPageChangeListener l = new BannerPageListener(this, dots);
		holder.viewPager.setOnPageChangeListener(l);
		// Called directly so the dots start with the first one selected, without waiting for a
		// page change.
		l.onPageSelected(0);
	}
	
	private void preloadImage(YkImageView image, ActivityInfo item) {
		// Schedules a CellPreloadTask named "preloadimage" with delay 300, keyed by this adapter's
		// hash code.
		TaskRunner.schedule(new CellPreloadTask(this), this.hashCode(), "preloadimage", 300);
	}

}
