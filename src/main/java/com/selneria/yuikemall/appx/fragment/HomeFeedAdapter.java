/*
 * Binds the home feed's waterfall cells and routes their clicks. getCellView picks a holder layout
 * by the cell type ordinal, fills it from the item's cellData (or keyProvider for product cells)
 * and registers this adapter as the click listener. Each clickable view carries two tags, tag_type
 * holding a CellType ordinal and tag_target holding the bound object, and onClick reads both to
 * choose between deep links, product lists, detail screens and the like toggle. The last bound
 * banner pager is kept so pauseAutoScroll and startAutoScroll can control it, and the
 * width-to-height ratio in dataSet sizes product images.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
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
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.DividerHolder;
import com.selneria.yuikemall.EmptyHolder;
import com.selneria.yuikemall.FramedTextImageHolder;
import com.selneria.yuikemall.FrameItemHolder;
import com.selneria.yuikemall.FeedItemHolder;
import com.selneria.yuikemall.FourImagesHolder;
import com.selneria.yuikemall.FiveRowHolder;
import com.selneria.yuikemall.FramedImageHolder;
import com.selneria.yuikemall.ImageItemHolder;
import com.selneria.yuikemall.ImageOnlyHolder;
import com.selneria.yuikemall.LinearTextImageHolder;
import com.selneria.yuikemall.PagerHolder;
import com.selneria.yuikemall.ThreeSectionHolder;
import com.selneria.yuikemall.TitleHolder2;
import com.selneria.yuikemall.TwoTextHolder2;
import com.selneria.yuikemall.ComplexItemHolder;
import com.selneria.yuikemall.CouponItemHolder;
import com.selneria.yuikemall.FeaturedItemHolder;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.WaterfallDelegate;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.Waterfallv2;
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

public class HomeFeedAdapter extends BaseListAdapter implements View.OnClickListener, WaterfallDelegate  {
	
	private static int instanceCount=0;
	
	/**
	 * Width (getX) and height (getY) ratio used to size product images; it is final, so new values
	 * are merged in rather than the object being replaced.
	 */
	protected final DisplayScale dataSet=new DisplayScale();
	
	/**
	 * Merges into the existing instance, so code holding a reference to dataSet sees the new
	 * values without re-reading the field.
	 */
	public void setDataSet(DisplayScale dataSet)
	{
		this.dataSet.mergeFrom(dataSet);
	}

	protected final LayoutInflater inflater3;
	/**
	 * Supplies the host activity for navigation and is also cast to FavoriteChecker in onClick, so
	 * a host used with like cells must implement that interface or the cast throws.
	 */
	protected final LoaderHost host4;
	
	
	public HomeFeedAdapter(Context context, LoaderHost host){
		super(context, host);
		inflater3=LayoutInflater.from(context);
		this.host4=host;

	}
	/**
	 * Pager of the most recently bound banner; it stays null until bindBanner runs with at least
	 * one ad, and the auto-scroll methods do nothing while it is null.
	 */
	private MyViewPager viewPager=null;
	
	
	/**
	 * Only cell types whose CellType entry has isHeader set are selectable.
	 */
	@Override
	public boolean isCellSelectable(int cellType, WaterfallItem item, Waterfallv2 waterfall)
	{
		CellType ct=CellType.fromOrdinal(cellType);
		return ct.isHeader;
	}
	
	
	/**
	 * Each action gets a fresh request code from ShareHelper.nextId before the deep link router
	 * opens it against the host activity.
	 */
	private void dispatchAction(String action){
		int requestCode=ShareHelper.nextId();
		
		DeepLinkRouter.openUri(host4.getHostActivity(), action, host4, requestCode);
		
	}
	
	
	/**
	 * Every view given this listener must carry an Integer under tag_type, because unboxing a
	 * missing tag throws. The checks are separate ifs, but each compares against a different
	 * ordinal, so at most one branch runs per click.
	 */
	@Override
	public void onClick(View v) {
		int type=(Integer) v.getTag(R.id.tag_type);
		
		// Category and brand groups both open the product list screen, passing the tapped object
		// under the key "category" or "brand".
		if(type==CellType.CELL_CATE_GROUP.ordinal()){
			Category cat=(Category) v.getTag(R.id.tag_target);
			Navigator.open(host4.getHostActivity(), Productlist2Activity.class, "category", cat);
		}
		if(type==CellType.CELL_BRAND_GROUP.ordinal()){
			Brand brand=(Brand) v.getTag(R.id.tag_target);
			Navigator.open(host4.getHostActivity(), Productlist2Activity.class, "brand", brand);
		}
		if(type==CellType.TYPE_ACTION.ordinal()){
			String action=(String) v.getTag(R.id.tag_target);
			dispatchAction(action);
		}
		if(type==CellType.TYPE_PRODUCT.ordinal()){
			OrderItem product=(OrderItem) v.getTag(R.id.tag_target);
			product.navigate(host4.getHostActivity(), v);
		}

		if(type==CellType.TYPE_LAYOUT.ordinal()){
			ActivityInfo activity=(ActivityInfo) v.getTag(R.id.tag_target);
			Navigator.open(host4.getHostActivity(), ActivityDetailActivity.class, "activity", activity);
		}
		// The liked flag is flipped before the host's requireLogin check. If the check passes, the
		// new state drives the icon, a bounce and the counter; otherwise the flag is flipped back.
		// The clicked view must be a YkImageView carrying the heart text under R.id.tag and the
		// count text under R.id.tag2.
		if(type==CellType.TYPE_DOLIKE.ordinal()){
			ActivityInfo activity=(ActivityInfo) v.getTag(R.id.tag_target);
			
			activity.liked=!activity.liked;
			
			if(((FavoriteChecker)host4).requireLogin(activity, BusinessType.Businiss)){
				((YkImageView) v).setImageResource(activity.liked?R.drawable.icon_liked:R.drawable.icon_like);
				ViewEffects.bounceLarge(v);
				TextView heartText=(TextView) v.getTag(R.id.tag);
				TextView likeText=(TextView) v.getTag(R.id.tag2);
				if(activity.liked){
					ViewEffects.showAnimatedText(heartText, "+1");
					// Adds one to the number shown, so "12" becomes "13"; if the text is not a
					// number the exception is swallowed and the count stays as it was.
					try {
						likeText.setText((""+(Integer.parseInt(likeText.getText().toString())+1)));
					} catch (Exception e) {
					}	
				}else{
					// Subtracts one, so "13" becomes "12"; text that is not a number is left
					// unchanged.
					try {
						likeText.setText((""+(Integer.parseInt(likeText.getText().toString())-1)));
					} catch (Exception e) {
					}
				}
			} else{
				// the toggle was not accepted, restore the previous state
				activity.liked=!activity.liked;
			}
		}

		
	}
	
	
	/**
	 * Each branch inflates or recycles convertView through its holder class, which keeps the
	 * holder in the view's tag. Most branches return right after that when fastScrolling is set,
	 * skipping data and click binding. A cell type with no branch returns convertView unchanged.
	 */
	@Override
	public View getCellView(int cellType, WaterfallItem item, View convertView, ViewGroup parent,
			Waterfallv2 waterfall, boolean fastScrolling){
		View v=convertView;

		// This if is separate from the else-if chain that follows; product cells take their data
		// from item.keyProvider rather than cellData.
		if(cellType==CellType.CELL_PRODUCT.ordinal()){
			v=FeedItemHolder.create(inflater3, v, parent);
			FeedItemHolder holder=(FeedItemHolder) v.getTag();
			holder.root.refresh();
			
			OrderItem entity=(OrderItem) item.keyProvider;
			
			// Rows without a badge hide the label, so a recycled view never shows the badge of an
			// earlier product.
			if(TextUtils.isEmpty(entity.getBadge())){
				holder.nameText.setVisibility(View.GONE);
			} else {
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText(entity.getBadge());
			}
			
			if ((dataSet.getX() * 1.0f / dataSet.getY())!=1.0f) {
				
			}
		
			// The avatar starts as a square of the measured height, then its height is scaled by
			// getY/getX when both are positive: with a measured height of 300 and a ratio of 4 by
			// 3 the width stays 300 and the height becomes round(300*3/4) = 225.
			holder.avatar.getLayoutParams().width=item.measuredHeight;
			holder.avatar.getLayoutParams().height=item.measuredHeight;
			
			if(dataSet!=null && dataSet.getX()>0 && dataSet.getY()>0){
				holder.avatar.getLayoutParams().height=Math.round(item.measuredHeight*1.0f*dataSet.getY()/dataSet.getX());
			}
			
			// The rank is turned into text, and a red ForegroundColorSpan covering the length of
			// rankInteger is applied to it before it goes into likeText.
			String rankInteger = "" + entity.getRank();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(rankInteger + "" + "");
			builder.setSpan(new ForegroundColorSpan(host4.getHostActivity().getResources().getColor(R.color.selneria_color_red)), "".length(), "".length() + rankInteger.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.likeText.setText(builder);
			
			
			
			// Sizing and rank are applied even during fast scrolling; images, texts and click tags
			// are bound only once scrolling slows.
			if(fastScrolling)return v;
			if(entity==null)return v;

			loadImage(fastScrolling, BusinessType.Businiss, holder.avatar,entity.getName());

			holder.timeText.setText(entity.getDetailUrl());
			holder.countText.setText(entity.getIcon()+entity.getThumbUrl());

			loadImage(fastScrolling, BusinessType.Businiss, holder.cover, entity.getDesc());

			// Tapping the row reaches the TYPE_PRODUCT branch of onClick, which calls navigate on
			// this entity.
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.tag_type, CellType.TYPE_PRODUCT.ordinal());
			holder.root.setTag(R.id.tag_target, entity);
			
		}
		// The load-more cell's cellData must be a Boolean: true shows icon_ok and false shows
		// icon_uf, and a null value would throw on unboxing.
		if(cellType==CellType.CELL_LMORE.ordinal()){
			v=FramedTextImageHolder.inflate(inflater3, v, parent);
			FramedTextImageHolder holder=(FramedTextImageHolder) v.getTag();
			
			if(fastScrolling)return v;
			if((Boolean)(item.cellData)){
				holder.label.setText("");
				holder.icon.setImageResource(R.drawable.icon_ok);
			} else {
				holder.label.setText("");
				holder.icon.setImageResource(R.drawable.icon_uf);
			}
			
			

		}
		else if(cellType==CellType.CELL_LINE.ordinal()){
			v=EmptyHolder.inflate(inflater3, v, parent);
			EmptyHolder holder=(EmptyHolder) v.getTag();
		}
		else if(cellType==CellType.CELL_TLINE.ordinal()){
			// Title line cells expect a String as cellData.
			v=TitleHolder2.inflate(inflater3, v, parent);
			TitleHolder2 holder=(TitleHolder2) v.getTag();
			holder.label.setText((String)item.cellData);
			
		}
		else if(cellType==CellType.CELL_SHORTCUT.ordinal()){
			// Shortcut cells show the shortcut's image and title; tapping the frame sends the
			// shortcut's action string through dispatchAction.
			v=FrameItemHolder.inflate(inflater3, v, parent);
			FrameItemHolder holder=(FrameItemHolder) v.getTag();
			
			if(fastScrolling)return v;
			Shortcut item1=(Shortcut) item.cellData;

			loadImage(fastScrolling, BusinessType.Businiss, holder.image, item1.getImage());
			holder.title.setText(item1.getTitle());
			
			holder.frame.setOnClickListener(this);
			holder.frame.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
			holder.frame.setTag(R.id.tag_target, item1.getAction());
			
			// Asks the container to lay out again after its image and title have been rebound.
			holder.container.requestLayout();

		}
		else if(cellType==CellType.CELL_MODEBOX0.ordinal()){
			v=FramedImageHolder.inflate(inflater3, v, parent);
			FramedImageHolder holder=(FramedImageHolder) v.getTag();
			
			if(fastScrolling)return v;
			Modebox sea=(Modebox) item.cellData;
			
			
			ModeboxContentProduct detail1=sea.getProductContent();
			if(detail1==null)return v;
			
			loadImage(fastScrolling, BusinessType.Businiss, holder.icon, detail1.getPicUrl());
			holder.icon.setOnClickListener(this);
			holder.icon.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
			holder.icon.setTag(R.id.tag_target, detail1.getAction());

		}

		else if(cellType==CellType.CELL_MODEBOX4.ordinal()){
			// Both gmall variants load one picture from a ModeboxContentGmall and register no
			// click handling.
			v=ImageItemHolder.inflate(inflater3, v, parent);
			ImageItemHolder holder=(ImageItemHolder) v.getTag();
			
			if(fastScrolling)return v;
			ModeboxContentGmall item1=(ModeboxContentGmall) item.cellData;

			loadImage(fastScrolling, BusinessType.Businiss, holder.image, item1.getPicUrl());
			
		}
		
		else if(cellType==CellType.CELL_MODEBOX4ONE.ordinal()){
			v=ImageOnlyHolder.inflate(inflater3, v, parent);
			ImageOnlyHolder holder=(ImageOnlyHolder) v.getTag();
			
			if(fastScrolling)return v;
			ModeboxContentGmall item1=(ModeboxContentGmall) item.cellData;

			loadImage(fastScrolling, BusinessType.Businiss, holder.image, item1.getPicUrl());
			
		}
		
		else if(cellType==CellType.CELL_MODEBOX3.ordinal()){
			// Binds one left product and two right products, so the left part needs at least one
			// entry and the right part at least two, or get throws. Each row is tagged
			// TYPE_PRODUCT with its own ProductItem.
			v=ThreeSectionHolder.inflate(inflater3, v, parent);
			ThreeSectionHolder holder=(ThreeSectionHolder) v.getTag();
			
			if(fastScrolling)return v;
			Modebox sea=(Modebox) item.cellData;
			ModeboxContentProduct detail1=sea.getProductContent();
			if(detail1!=null){
				holder.titleA.setText(detail1.getTitle());
				holder.subtitleA.setText(detail1.getSubTitle());

				ProductItem left=detail1.getLeftPart().get(0);
				
				loadImage(fastScrolling, BusinessType.Businiss, holder.iconA, left.getImageUrl());
				holder.textA1.setText(left.getTitle());
				holder.textA2.setText(left.getPrimaryName()); 
				holder.textA3.setText(left.getSecondaryName()); 
				holder.rowA.setOnClickListener(this);
				holder.rowA.setTag(R.id.tag_type, CellType.TYPE_PRODUCT.ordinal());
				holder.rowA.setTag(R.id.tag_target, left);

				ProductItem right1=detail1.getRightPart().get(0);
				ProductItem right2=detail1.getRightPart().get(1);
				
				loadImage(fastScrolling, BusinessType.Businiss, holder.iconB, right1.getImageUrl());
				loadImage(fastScrolling, BusinessType.Businiss, holder.iconC, right2.getImageUrl());
				holder.textB1.setText(right1.getTitle());
				holder.textB2.setText(right1.getPrimaryName());
				holder.textB3.setText(right1.getSecondaryName());
				holder.textC1.setText(right2.getTitle());
				holder.textC2.setText(right2.getPrimaryName());
				holder.textC3.setText(right2.getSecondaryName());

				holder.rowB.setOnClickListener(this);
				holder.rowB.setTag(R.id.tag_type, CellType.TYPE_PRODUCT.ordinal());
				holder.rowB.setTag(R.id.tag_target, right1);

				holder.rowC.setOnClickListener(this);
				holder.rowC.setTag(R.id.tag_type, CellType.TYPE_PRODUCT.ordinal());
				holder.rowC.setTag(R.id.tag_target, right2);

			} 

		}
		else if(cellType==CellType.CELL_MODEBOX2.ordinal()){
			// Needs at least two entries in each of the left and right parts; each of the four
			// images dispatches the action of its own part when tapped.
			v=com.selneria.yuikemall.LinearTextFourImageHolder.inflate(inflater3, v, parent);
			com.selneria.yuikemall.LinearTextFourImageHolder holder=(com.selneria.yuikemall.LinearTextFourImageHolder) v.getTag();
			
			if(fastScrolling)return v;
			Modebox sea=(Modebox) item.cellData;
			ModeboxContent detail1=sea.getDetailContent();
			if(detail1!=null){
				
				holder.title.setText(detail1.getTitle());
				holder.subtitle.setText(detail1.getSubTitle());

				ModeboxPart left1=detail1.getLeftPart().get(0);
				ModeboxPart left2=detail1.getLeftPart().get(1);

				loadImage(fastScrolling, BusinessType.Businiss, holder.icon1, left1.getPicUrl());
				loadImage(fastScrolling, BusinessType.Businiss, holder.icon2, left2.getPicUrl());

				holder.icon1.setOnClickListener(this);
				holder.icon1.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon1.setTag(R.id.tag_target, left1.getAction());

				holder.icon2.setOnClickListener(this);
				holder.icon2.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon2.setTag(R.id.tag_target, left2.getAction());
				
				
				ModeboxPart right1=detail1.getRightPart().get(0);
				ModeboxPart right2=detail1.getRightPart().get(1);
				loadImage(fastScrolling, BusinessType.Businiss, holder.icon3, right1.getPicUrl());
				loadImage(fastScrolling, BusinessType.Businiss, holder.icon4, right2.getPicUrl());

				holder.icon3.setOnClickListener(this);
				holder.icon3.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon3.setTag(R.id.tag_target, right1.getAction());

				holder.icon4.setOnClickListener(this);
				holder.icon4.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon4.setTag(R.id.tag_target, right2.getAction());
			}  
			
		}
		else if(cellType==CellType.CELL_XHEADER.ordinal()){
			v=TwoTextHolder2.inflate(inflater3, v, parent);
			TwoTextHolder2 holder=(TwoTextHolder2) v.getTag();
			holder.titleText.setText("");
		}

		else if(cellType==CellType.CELL_BRAND_GROUP.ordinal()){
			// cellData is an array of brands shown in four slots, indices 0 to 3. The logo comes
			// from BrandLabelProvider, and each image is tagged CELL_BRAND_GROUP so a tap opens
			// the product list for that brand.
			v=FourImagesHolder.inflate(inflater3, v, parent);
			FourImagesHolder holder=(FourImagesHolder) v.getTag();
			
			if(fastScrolling)return v;
			Brand[] cell1=(Brand[]) item.cellData;
			
			BrandLabelProvider lp=new BrandLabelProvider(this);
			bindSelectorImage(fastScrolling, cell1, 0,  holder.firstImage, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 1,  holder.secondImage, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 2,  holder.thirdImage, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 3,  holder.fourthImage, lp, BusinessType.Businiss);
			
			// item.visible decides whether the bottom border is set through setBorderFlags or
			// through setBorderFlagsAlt.
			if(item.visible){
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
			
			bindTagRow(cell1, 0, holder.firstImage, CellType.CELL_BRAND_GROUP.ordinal(), this);
			bindTagRow(cell1, 1, holder.secondImage, CellType.CELL_BRAND_GROUP.ordinal(), this);
			bindTagRow(cell1, 2, holder.thirdImage, CellType.CELL_BRAND_GROUP.ordinal(), this);
			bindTagRow(cell1, 3, holder.fourthImage, CellType.CELL_BRAND_GROUP.ordinal(), this);
			
		}
		else if(cellType==CellType.CELL_CATE_GROUP.ordinal()){
			// cellData is an array of categories shown in five rows, indices 0 to 4. The image
			// comes from CategoryLabelProvider, the text from CategoryValueProvider, and each row
			// is tagged CELL_CATE_GROUP so a tap opens the product list for that category.
			v=FiveRowHolder.inflate(inflater3, v, parent);
			FiveRowHolder holder=(FiveRowHolder) v.getTag();
			
			if(fastScrolling)return v;
			Category[] cell1=(Category[]) item.cellData;
			
			CategoryLabelProvider lp=new CategoryLabelProvider(this);
			
			bindSelectorImage(fastScrolling, cell1, 0,  holder.imageOne, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 1,  holder.imageTwo, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 2,  holder.imageThree, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 3,  holder.imageFour, lp, BusinessType.Businiss);
			bindSelectorImage(fastScrolling, cell1, 4,  holder.imageFive, lp, BusinessType.Businiss);

			CategoryValueProvider lp2=new CategoryValueProvider(this);
			bindTextRow(cell1, 0, holder.textOne, lp2);
			bindTextRow(cell1, 1, holder.textTwo, lp2);
			bindTextRow(cell1, 2, holder.textThree, lp2);
			bindTextRow(cell1, 3, holder.textFour, lp2);
			bindTextRow(cell1, 4, holder.textFive, lp2);
			
			bindTagRow(cell1, 0, holder.rowOne, CellType.CELL_CATE_GROUP.ordinal(), this);
			bindTagRow(cell1, 1, holder.rowTwo, CellType.CELL_CATE_GROUP.ordinal(), this);
			bindTagRow(cell1, 2, holder.rowThree, CellType.CELL_CATE_GROUP.ordinal(), this);
			bindTagRow(cell1, 3, holder.rowFour, CellType.CELL_CATE_GROUP.ordinal(), this);
			bindTagRow(cell1, 4, holder.rowFive, CellType.CELL_CATE_GROUP.ordinal(), this);
			
		}
		else if(cellType==CellType.CELL_MODEBOX1.ordinal()){
			// Binds one left part and two right parts, so the left list needs at least one entry
			// and the right list at least two; each image dispatches its part's action.
			v=LinearTextImageHolder.inflate(inflater3, v, parent);
			LinearTextImageHolder holder=(LinearTextImageHolder) v.getTag();
			
			if(fastScrolling)return v;
			Modebox sea=(Modebox) item.cellData;
			ModeboxContent detail1=sea.getDetailContent();
			if(detail1!=null){
				
				holder.title.setText(detail1.getTitle());
				holder.subtitle.setText(detail1.getSubTitle());

				ModeboxPart left1=detail1.getLeftPart().get(0);

				loadImage(fastScrolling, BusinessType.Businiss, holder.icon1, left1.getPicUrl());

				holder.icon1.setOnClickListener(this);
				holder.icon1.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon1.setTag(R.id.tag_target, left1.getAction());
				
				
				ModeboxPart right1=detail1.getRightPart().get(0);
				ModeboxPart right2=detail1.getRightPart().get(1);
				loadImage(fastScrolling, BusinessType.Businiss, holder.icon2, right1.getPicUrl());
				loadImage(fastScrolling, BusinessType.Businiss, holder.icon3, right2.getPicUrl());

				holder.icon2.setOnClickListener(this);
				holder.icon2.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon2.setTag(R.id.tag_target, right1.getAction());

				holder.icon3.setOnClickListener(this);
				holder.icon3.setTag(R.id.tag_type, CellType.TYPE_ACTION.ordinal());
				holder.icon3.setTag(R.id.tag_target, right2.getAction());
			}  
			
		}
		else if(cellType==CellType.CELL_BANNER.ordinal()){
			// cellData is taken as a list of ads; the unchecked cast means a list of anything else
			// fails only when its elements are used.
			v=PagerHolder.inflate(inflater3, v, parent);
			PagerHolder holder=(PagerHolder) v.getTag();
			
			if(fastScrolling)return v;
			ArrayList<Ad> banner=(ArrayList<Ad>) item.cellData;
			
			bindBanner(holder, banner);
			
		}

		
		else if(cellType==CellType.ITEM_VIEW_TYPE_DATE.ordinal()){
			v=DividerHolder.obtainView(inflater3, v, parent);
			DividerHolder holder=(DividerHolder) v.getTag();
			if(fastScrolling)return v; 
			
			Long data=(Long) item.cellData;
			// cellData holds seconds, and multiplying by 1000 gives the milliseconds the formatter
			// takes; for example 60 becomes 60000.
			holder.titleText.setText(DateUtil.formatSmartTime(data*1000L));
			
			
		}
		else if(cellType==CellType.ITEM_VIEW_TYPE_ACTIVITY_banner.ordinal()){
			// Binds the activity banner layout. The preloaded flag is set before a preload task is
			// scheduled for the left image.
			v=ComplexItemHolder.inflate(inflater3, v, parent);
			ComplexItemHolder holder=(ComplexItemHolder) v.getTag();
			if(fastScrolling)return v;

			ActivityInfo entity=(ActivityInfo) item.cellData;

			loadImage(fastScrolling, BusinessType.Businiss, holder.img1, entity.getLeftImage());
			holder.text1.setText(entity.getTitle());
			entity.preloaded=true;
			preloadImage(holder.img1, entity);

			// An end time of zero hides the countdown. Otherwise delta is the end time in
			// milliseconds minus now: an end time one hour ahead gives about 3600000 ms and shows
			// the time-left prefix with the formatted duration, while any delta at or below zero
			// shows time_txt instead.
			if (entity.getEndTime()==0){
				holder.text2.setText(null);
				holder.text2.setVisibility(View.GONE);
			} else {
				long delta=entity.getEndTime() * 1000L-System.currentTimeMillis();
				if(delta<=0){
					holder.text2.setText(R.string.time_txt);
				} else {
					holder.text2.setText(getString2(R.string.timeleft_txt) + DateUtil.formatDuration(delta) );
				}
				holder.text2.setVisibility(View.VISIBLE);
			}

			loadImage(fastScrolling, BusinessType.Businiss, holder.img2, entity.getRightImage());
			holder.text4.setText("" + entity.getFavoriteCount());
			holder.text6.setText("" + entity.getViewCount());
			
			// Tapping the frame reaches the TYPE_LAYOUT branch of onClick, which opens the
			// activity detail screen.
			holder.frame.setOnClickListener(this);
			holder.frame.setTag(R.id.tag_target, entity);
			holder.frame.setTag(R.id.tag_type, CellType.TYPE_LAYOUT.ordinal());
			
			
		}
		else if(cellType==CellType.ITEM_VIEW_TYPE_ACTIVITY_single.ordinal()){
			// Single-image activity cells bind only the first image of the activity's image list
			// and use the same countdown rule as the banner cell.
			v=CouponItemHolder.obtainView(inflater3, v, parent);
			CouponItemHolder holder=(CouponItemHolder) v.getTag();
			
			if(fastScrolling)return v; 
			ActivityInfo activityInfo=(ActivityInfo) item.cellData;
			
			bindImageList(fastScrolling, BusinessType.Businiss, holder.thumbImage, activityInfo.getImages(), 0);
			holder.badgeText.setText(activityInfo.getTitle());
			
			if(activityInfo.getEndTime()==0){
				holder.titleText.setText(null);
				holder.titleText.setVisibility(View.GONE);
			} else {
				long delta=activityInfo.getEndTime() * 1000L-System.currentTimeMillis();
				if(delta<=0){
					holder.titleText.setText(R.string.time_txt);
				} else {
					holder.titleText.setText(getString2(R.string.timeleft_txt) + DateUtil.formatDuration(delta) );
				}
				holder.titleText.setVisibility(View.VISIBLE);
			}
			holder.infoSubtitle.setText(""+activityInfo.getFavoriteCount());
			holder.infoLabel.setText(""+activityInfo.getViewCount());
			
			holder.rootLayout.setOnClickListener(this);
			holder.rootLayout.setTag(R.id.tag_target, activityInfo);
			holder.rootLayout.setTag(R.id.tag_type, CellType.TYPE_LAYOUT.ordinal());
			
		}
		else if(cellType==CellType.ITEM_VIEW_TYPE_ACTIVITY_images.ordinal()){
			// Three-image activity cells bind images 0, 1 and 2 into the left, middle and right
			// slots.
			v=FeaturedItemHolder.obtainView(inflater3, v, parent);
			FeaturedItemHolder holder=(FeaturedItemHolder) v.getTag();

			if(fastScrolling)return v; 
			ActivityInfo activityInfo=(ActivityInfo) item.cellData;

			bindImageList(fastScrolling, BusinessType.Businiss, holder.leftImage, activityInfo.getImages(), 0);
			bindImageList(fastScrolling, BusinessType.Businiss, holder.middleImage, activityInfo.getImages(), 1);
			bindImageList(fastScrolling, BusinessType.Businiss, holder.rightImage, activityInfo.getImages(), 2);

			holder.titleText.setText(activityInfo.getTitle());
			
			if(activityInfo.getEndTime()==0){
				holder.subtitleText.setText(null);
				holder.subtitleText.setVisibility(View.GONE);
			} else {
				long delta=activityInfo.getEndTime() * 1000L-System.currentTimeMillis();
				if(delta<=0){
					holder.subtitleText.setText(R.string.time_txt);
				} else {
					holder.subtitleText.setText(getString2(R.string.timeleft_txt) + DateUtil.formatDuration(delta) );
				}
				holder.subtitleText.setVisibility(View.VISIBLE);
			}
			holder.infoSubtitle.setText(""+activityInfo.getFavoriteCount());
			holder.infoLabel.setText(""+activityInfo.getViewCount());
			
			holder.contentLayout.setOnClickListener(this);
			holder.contentLayout.setTag(R.id.tag_target, activityInfo);
			holder.contentLayout.setTag(R.id.tag_type, CellType.TYPE_LAYOUT.ordinal());

			
		}

		
		
		return v;
	}
	
	
	/**
	 * A null or empty list hides the whole banner. Otherwise the ads are wrapped in a BannerInfo
	 * that stays 3500 ms per page. The pager adapter stored under tag3 is reused and given the new
	 * banner, so rebinding a recycled view does not create a second adapter.
	 */
	private void bindBanner(PagerHolder holder, ArrayList<Ad> banner) {
		if (banner != null && banner.size() > 0) {
			if (holder.root.getVisibility()!=View.VISIBLE) {
				holder.root.setVisibility(View.VISIBLE);
			}
			
			BannerInfo info = new com.selneria.yuikemall.model.BannerInfo();
			info.setItems(banner);
			info.setStayInterval(3500L);
			ImagePagerAdapter adapter = (ImagePagerAdapter) holder.viewPager
					.getTag(R.id.tag3);
			if (adapter == null)
				adapter = new ImagePagerAdapter(info, host4);
			else
				adapter.setBanner(info);
			holder.viewPager.setAdapter(adapter);
			holder.viewPager.setTag(R.id.tag3, adapter);
			holder.viewPager.startAutoSwitch(info.getStayInterval());
			// Remembers this pager so pauseAutoScroll and startAutoScroll act on the banner bound
			// most recently.
			viewPager = holder.viewPager;
			
			
				// The dots are rebuilt on every bind, one for each adapter page. Each is 10 dp
				// square with 5 dp margins on both sides, so at density 2 a dot is 20 px wide with
				// 10 px on each side.
				holder.indicatorRow.removeAllViews();
				final YkImageView[] diagnoses=new YkImageView[adapter.getCount()];
				for (int i=0; i<diagnoses.length; i++){
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(Math.round(AppCore.density()*10), Math.round(AppCore.density()*10));
					params.setMargins(Math.round(AppCore.density()*5), 0, Math.round(AppCore.density()*5), 0);
					YkImageView iv=new YkImageView(host4.getHostActivity());
					holder.indicatorRow.addView( iv, params);
					diagnoses[i]=iv;
				}
				final ViewPager.OnPageChangeListener onPageChangeListener=new IndicatorPageListener(this, diagnoses);
				
				holder.viewPager.setOnPageChangeListener(onPageChangeListener);
				// Calling the listener by hand marks the first dot as selected before the user
				// swipes.
				onPageChangeListener.onPageSelected(0);
				
			
		} else {
			
			holder.root.setVisibility(View.GONE);
			
		}

	}
	
	
	/**
	 * Schedules a PreloadTask through TaskRunner, keyed by this adapter's hashCode and the name
	 * "preloadimage", with 300 as the last argument.
	 */
	private void preloadImage(final YkImageView holder, final ActivityInfo activity) {
		final Runnable preloadTask = new PreloadTask(this);
		
		TaskRunner.schedule(preloadTask, hashCode(),"preloadimage", 300);

	}
	
	
	/**
	 * The count is the ordinal of CELL_COUNT, so every real cell type must be declared before
	 * CELL_COUNT to fall below it.
	 */
	@Override
	public int getCellCount(Waterfallv2 waterfall) {
		return CellType.CELL_COUNT.ordinal();
	}
	
	
	public void pauseAutoScroll(){
		if(viewPager != null) viewPager.stopAutoSwitch();
	}
	
	public void startAutoScroll(){
		// Restarts the remembered pager with the same 3500 interval bindBanner uses.
		if(viewPager != null) viewPager.startAutoSwitch(3500);
	}

	
}
