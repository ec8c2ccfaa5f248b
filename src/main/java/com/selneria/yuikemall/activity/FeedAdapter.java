/*
 * Turns a list of FeedItem messages into typed list rows and binds each row to a view. buildRows
 * flattens the data into ListItem rows: time labels, spacers, own and others' text and images,
 * viewed products and orders. bindItemView fills the matching holder for each row type. Every
 * tappable view is tagged with an action code under R.id.onclick_type and its data under
 * R.id.data, and onClick reads those tags back to open detail pages, the gallery or the item
 * handler. The userId given at construction decides which rows count as the user's own.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.EmptyStateHolder;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.appx.fragment.MyOrderDetailActivity;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.appx.fragment.YkUserPageActivity;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.ImageSize;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.expression.TextHighlighter;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.FeedItem;
import com.selneria.yuikemall.model.OrderDetail;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.OrderPrice;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.ImageFrameHolder;
import com.selneria.yuikemall.ImageOverlayHolder;
import com.selneria.yuikemall.ImageTextDetailHolder;
import com.selneria.yuikemall.ImageProgressHolder;
import com.selneria.yuikemall.ImageProgressListHolder;
import com.selneria.yuikemall.ImageTextFootnoteHolder;
import com.selneria.yuikemall.SingleLabelHolder;

import java.util.ArrayList;

public class FeedAdapter extends DataListAdapter<FeedItem> implements View.OnClickListener {

	/**
	 * Receives the action-210 icon taps and answers the user-type lookup behind profile clicks.
	 */
	private final ItemActionHandler itemHandler;
	/**
	 * Compared with each item's YkUserId to choose own versus others' row types; it is also passed
	 * to the gallery as the save-name prefix.
	 */
	private final long userId;
	/**
	 * Opened for every profile tap whose user type is "merchant", whatever user the tapped item
	 * belongs to.
	 */
	private final long brandId;
	
	public FeedAdapter(Context context, LoaderHost appContext, ItemActionHandler itemHandler, long userId, long brandId) {
		super(context, appContext, 15);
		this.itemHandler = itemHandler;
		this.userId = userId;
		this.brandId = brandId;
		// init() runs only after the handler and both ids are assigned.
		init();
	}
	
	/**
	 * Row types produced: 0/1 own/others' text, 2/3 own/others' image, 5 spacer, 6 time label, 7/8
	 * own/others' viewed product, 9/10 own/others' order. Every item gets at least one spacer row,
	 * and a closing spacer ends the list.
	 */
	@Override
	protected void buildRows(ArrayList<FeedItem> data, ArrayList<ListItem> rows) {
		
		long lastTime = 0;
		
		// Every non-empty picture URL in data order; all image rows share this one list so the
		// gallery can page through every picture in the feed.
		ArrayList<String> urllist = new ArrayList<String>();
		// Index of the current image within urllist; it advances only on image rows, which are
		// exactly the items added to urllist, so the two stay aligned.
		int pos = 0;
		for(FeedItem item : data){
			if( !TextUtils.isEmpty(item.getPicUrl())){
				urllist.add(item.getPicUrl());
			}
		}
		for(FeedItem item : data){

			long currTime = item.getCreatedTime(); 
			// A time label is inserted when this item is at least 300 seconds after the previous
			// one; lastTime starts at 0, so the first item normally gets one. Example: items at
			// 1000, 1200 and 1600 get labels before the first and third only (200 < 300, 400 ≥
			// 300).
			if(currTime - lastTime >= (5 * 60)){
				rows.add(new ListItem(5, 15)); // top
				rows.add(new ListItem(6, item));
				rows.add(new ListItem(5, 5)); // bottom
			}
			
			rows.add(new ListItem(5, 5));
			
			// A picture takes precedence over text, so an item with both becomes an image row.
			if( !TextUtils.isEmpty(item.getPicUrl())){ // is a image
				if(item.getYkUserId() == userId){ // my own
					// onClick's action 211 reads this row's itemId and payload as the gallery
					// start position and URL list.
					rows.add(new ListItem(pos, urllist, 2, item));
					pos++;
				}
				else{ // others
					rows.add(new ListItem(pos, urllist, 3, item));
					pos++;
				}
			}
			else if( !TextUtils.isEmpty(item.getContent())){ // is text
				if(item.getYkUserId() == userId){ // my own
					rows.add(new ListItem(0, item));
				}
				else{ // other
					rows.add(new ListItem(1, item));
				}
			}
			else{
				
				// Items with neither picture nor text become product or order rows by object type;
				// any other object type adds only the spacer row above.
				if(item.getObjectType() == 0){ // view product
					rows.add(new ListItem((item.getYkUserId() == userId) ? 7 : 8, item));
				}
				
				if(item.getObjectType() == 5){ // pay
					rows.add(new ListItem((item.getYkUserId() == userId) ? 9 : 10, item));
				}
				
			}
			// Updated for every item, so the 300-second gap is measured between neighbouring
			// items, not from the last label.
			lastTime = currTime;
		}
		
		rows.add(new ListItem(5, 5)); // bottom
	}
	
	/**
	 * Sizes an image view from the dimensions parsed from its URL, clamping width to [75d, 0.7 ×
	 * (screen width − 100d)] and height to [50d, screen width / 2], where d is the density; a
	 * missing or non-positive size falls back to wrap_content.
	 */
	private void setImageSize(YkImageView image, ImageSize size){
		
		if(size == null || size.width <= 0 || size.height <= 0){
			image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			return;
		}
		
		int maxWidth = Math.round((AppCore.getScreenWidth() - AppCore.getDensity() * 100) * 0.70f);
		int maxHeight = AppCore.getScreenWidth() / 2;
		
		int minWidth = Math.round( AppCore.getDensity() * 50 * 1.5f );
		int minHeight = Math.round( AppCore.getDensity() * 50 );
		
		int width = size.width;
		
		if(width < minWidth) width = minWidth;
		if(width > maxWidth) width = maxWidth;
		
		// Height follows the clamped width at the original aspect ratio, then is clamped itself.
		int height = width * size.height / size.width;
		if(height > maxHeight) height = maxHeight; 
		if(height < minHeight) height = minHeight;
		
		// Width is recomputed from the final height and clamped again, so the aspect ratio
		// survives only when no clamp bites. Example at density 2 and screen width 1080 (150–616
		// wide, 100–540 tall): 1000×500 gives 616×308; 200×2000 gives height 540 and width 54,
		// raised to 150.
		int scaleWidth = size.width * height / size.height;

		if(scaleWidth < minWidth) scaleWidth = minWidth;
		if(scaleWidth > maxWidth) scaleWidth = maxWidth;
		
		// Padding is added on top, so the content area gets the computed size.
		image.getLayoutParams().width = scaleWidth + image.getPaddingLeft() + image.getPaddingRight();
		image.getLayoutParams().height = height + image.getPaddingTop() + image.getPaddingBottom();
	}
	
	/**
	 * Fills the view for one row by its type. The type checks are independent ifs, and a type with
	 * no branch (such as 4) returns contentView unchanged. Each branch passes the recycled
	 * contentView to its holder's getView and reads the holder back from the view's tag.
	 */
	@Override
	protected View bindItemView(int position, int type, ListItem item,
			View contentView, ViewGroup parent) {
		
		if(type == 5){ // spacer block
			contentView = super.bindColorBlock(contentView, parent, item);
		}

		if(type == 6){ // time label
			contentView = SingleLabelHolder.getView(inflater, contentView, parent);
			SingleLabelHolder holder = (SingleLabelHolder)contentView.getTag();

			FeedItem feedItem = (FeedItem)item.data;
			// Created times are in seconds and are scaled to milliseconds for formatting.
			holder.label.setText(DateUtil.formatDateTime(feedItem.getCreatedTime() * 1000));
		}
		
		if(type == 3){ // image from others
			contentView = ImageOverlayHolder.getView(inflater, contentView, parent);
			ImageOverlayHolder holder = (ImageOverlayHolder)contentView.getTag();
			
			FeedItem feedItem = (FeedItem)item.data;
			ImageSize size = YkImageView.parseImageSize(feedItem.getPicUrl());
			
			// holder.image (action 4) leads to the profile page in onClick; overlayImage (action
			// 211) leads to the gallery.
			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);
			
			// Skips reloading when this view was last loaded for the same FeedItem instance and
			// still has a drawable. The check is by reference, so an equal but new FeedItem object
			// reloads.
			FeedItem last = (FeedItem)holder.overlayImage.getTag(R.id.loadkey);
			if(last == feedItem && holder.overlayImage.getDrawable() != null){
				
			}
			else{
				displayImage(BusinessType.Businiss, holder.overlayImage, feedItem.getPicUrl());
				holder.overlayImage.setTag(R.id.loadkey, feedItem);
			}

			setImageSize(holder.overlayImage, size);
			
			holder.overlayImage.setOnClickListener(this);
			holder.overlayImage.setTag(R.id.onclick_type, 211);
			// The gallery action gets the whole ListItem, not the FeedItem, because it needs the
			// row's URL list and position.
			holder.overlayImage.setTag(R.id.data, item);
			
			// The layout params were changed in place, and that alone does not trigger a new
			// layout pass.
			contentView.requestLayout();
		}
		
		if(type == 2){ // my own image
			contentView = ImageProgressListHolder.getView(inflater, contentView, parent);
			ImageProgressListHolder holder = (ImageProgressListHolder)contentView.getTag();
			
			FeedItem feedItem = (FeedItem)item.data;
			ImageSize size = YkImageView.parseImageSize(feedItem.getPicUrl());
			
			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);
			
			FeedItem last = (FeedItem)holder.overlayImage.getTag(R.id.loadkey);
			if(last == feedItem && holder.overlayImage.getDrawable() != null){
				
			}
			else{
				displayImage(BusinessType.Businiss, holder.overlayImage, feedItem.getPicUrl());
				holder.overlayImage.setTag(R.id.loadkey, feedItem);
			}
			
			setImageSize(holder.overlayImage, size);
			
			holder.overlayImage.setOnClickListener(this);
			holder.overlayImage.setTag(R.id.onclick_type, 211);
			holder.overlayImage.setTag(R.id.data, item);
			
			contentView.requestLayout();

			// Clears any listener left from an earlier bind of this recycled view; only the
			// pending == false case sets it again.
			holder.icon.setOnClickListener(null);
			
			// A status above 0 hides both the footer and the icon. Otherwise pending decides: null
			// shows the rating footer, true hides both, and false shows the tappable icon (action
			// 210).
			if(feedItem.getStatus() > 0){
				
				holder.footerPanel.setVisibility(View.GONE);
				holder.icon.setVisibility(View.GONE);
				
			}
			else{
			
				if(feedItem.pending == null){
					
					holder.footerPanel.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.GONE);

					// Rating is a fraction shown as a whole percent; for example, 0.456 gives
					// "46%".
					holder.footerText.setText(String.format("%.0f%%", feedItem.rating * 100.0));
				}
				else{
					
					if(feedItem.pending){
						holder.footerPanel.setVisibility(View.GONE);
						holder.icon.setVisibility(View.GONE);
					}
					else{
						holder.footerPanel.setVisibility(View.GONE);
						holder.icon.setVisibility(View.VISIBLE);
						
						holder.icon.setOnClickListener(this);
						holder.icon.setTag(R.id.onclick_type, 210);
						holder.icon.setTag(R.id.data, feedItem);
					}
					
				}
				
			}
			
		}
		
		if(type == 1){ // text from others
			contentView = ImageFrameHolder.getView(inflater, contentView, parent);
			ImageFrameHolder holder = (ImageFrameHolder)contentView.getTag();

			FeedItem feedItem = (FeedItem)item.data;
			
			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);
			
			// The caption falls back to the picture URL when content is empty, and passes through
			// TextHighlighter before display.
			Spannable highlightText = TextHighlighter.highlight(context, TextUtils.isEmpty(feedItem.getContent()) ? feedItem.getPicUrl() : feedItem.getContent());
			holder.caption.setText(highlightText, TextView.BufferType.SPANNABLE);
		}
		
		if(type == 0){ // my own text
			contentView = ImageProgressHolder.getView(inflater, contentView, parent);
			
			ImageProgressHolder holder = (ImageProgressHolder)contentView.getTag();
			
			FeedItem feedItem = (FeedItem)item.data;
			
			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);
			
			Spannable highlightText = TextHighlighter.highlight(context, TextUtils.isEmpty(feedItem.getContent()) ? feedItem.getPicUrl() : feedItem.getContent());
			holder.caption.setText(highlightText, TextView.BufferType.SPANNABLE);
			
			// Same visibility rules as the own-image row, with a progress bar in place of the
			// rating footer: it is visible only while pending is null and status is not above 0.
			holder.icon.setOnClickListener(null);
			
			if(feedItem.getStatus() > 0){

				holder.progressBar.setVisibility(View.GONE);
				holder.icon.setVisibility(View.GONE);
				
			}
			else{
			
				if(feedItem.pending == null){
					
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.GONE);
					
				}
				else{
					
					if(feedItem.pending){
						holder.progressBar.setVisibility(View.GONE);
						holder.icon.setVisibility(View.GONE);
					}
					else{
						holder.progressBar.setVisibility(View.GONE);
						holder.icon.setVisibility(View.VISIBLE);
						
						holder.icon.setOnClickListener(this);
						holder.icon.setTag(R.id.onclick_type, 210);
						holder.icon.setTag(R.id.data, feedItem);
					}
					
				}
			
			}
			
		}
		
		if(type == 7 || type == 8){ // viewed product
			
			// Others' rows inflate the detail layout and own rows the footnote layout; either way,
			// a fresh ImageTextFootnoteHolder is bound to the inflated view instead of reading a
			// tag.
			if(8 == type){
				contentView = ImageTextDetailHolder.getView(inflater, contentView, parent);
			}
			else{
				contentView = ImageTextFootnoteHolder.getView(inflater, contentView, parent);
			}
			ImageTextFootnoteHolder holder = new ImageTextFootnoteHolder();
			holder.bindViews(contentView);
			
			FeedItem feedItem = (FeedItem)item.data;

			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);

			// Product rows show the product picture, title and selling price; tapping the frame
			// (action 7) opens the product page.
			holder.title.setText("\u6211\u6b63\u5728\u770b\uff1a", TextView.BufferType.SPANNABLE);
			displayImage(BusinessType.Businiss, holder.badgeImage, feedItem.getProduct().getTaobaoPicUrl());
			holder.subtitle.setText(feedItem.getProduct().getTaobaoTitle());
			holder.footnote.setText(feedItem.getProduct().getTaobaoSellingPrice());
			
			holder.frame.setOnClickListener(this);
			holder.frame.setTag(R.id.onclick_type, 7);
			holder.frame.setTag(R.id.data, feedItem);
		}
		
		if(type == 9 || type == 10){ // order
			
			if(10 == type){
				contentView = ImageTextDetailHolder.getView(inflater, contentView, parent);
			}
			else{
				contentView = ImageTextFootnoteHolder.getView(inflater, contentView, parent);
			}
			ImageTextFootnoteHolder holder = new ImageTextFootnoteHolder();
			holder.bindViews(contentView);
			
			FeedItem feedItem = (FeedItem)item.data;

			displayImage(BusinessType.Businiss, holder.image, feedItem.getPicUrl());
			holder.image.setOnClickListener(this);
			holder.image.setTag(R.id.onclick_type, 4);
			holder.image.setTag(R.id.data, feedItem);

			// Order rows show a fixed badge image, the order id and final price on two lines, and
			// the status text; tapping the frame (action 9) opens the order detail.
			holder.title.setText("\u6211\u7684\u8ba2\u5355\uff1a", TextView.BufferType.SPANNABLE);
			displayImage(BusinessType.Businiss, holder.badgeImage, "http://www.localimage.com/?resid=2130837703");
			holder.subtitle.setText("\u8ba2\u5355\u53f7\uff1a"+feedItem.getOrder().getOrderId()+"\n"+feedItem.getOrder().getFinalPrice());
			holder.footnote.setText(feedItem.getOrder().getStatusText());
			
			holder.frame.setOnClickListener(this);
			holder.frame.setTag(R.id.onclick_type, 9);
			holder.frame.setTag(R.id.data, feedItem);
		}
		
		return contentView;
	}

	/**
	 * Dispatches on the action code stored under R.id.onclick_type; every view given this listener
	 * must carry that tag, or the Integer unboxing fails. The action checks are independent ifs,
	 * and each reads its own data tag.
	 */
	@Override
	public void onClick(View v) {
		
		int action = (Integer)v.getTag(R.id.onclick_type);
		
		if(action == 210){ // prepaid
			FeedItem feedItem = (FeedItem)v.getTag(R.id.data);
			itemHandler.onItemAction(feedItem);
		}
		
		if(action == 9){ // order detail
			
			OrderInfo orderinfo = new OrderInfo();
			FeedItem feedItem = (FeedItem)v.getTag(R.id.data);
			OrderDetail order = feedItem.getOrder();
			// Returns without navigating when the item carries no order.
			if(order == null) return;
			
			// Copies id, status, created time, prices and product from the OrderDetail into a new
			// OrderInfo, which is opened with "onlydetail" set to true.
			orderinfo.setOrderId(order.getOrderId());
			orderinfo.setStatus(order.getStatus());
			orderinfo.setCreatedTime(order.getCreatedTime());

			OrderPrice price = new OrderPrice();
			price.setFinalPrice(order.getFinalPrice());
			price.setFinalPriceRaw(order.getFinalPriceRaw());
			
			orderinfo.setPrice(price);
			orderinfo.setProduct(order.getProduct());
			
			Navigator.open(host.getHostActivity(), MyOrderDetailActivity.class, "MyOrder", orderinfo, "onlydetail", true);
		}
		
		if(action == 4){ // profile page
			
			FeedItem feedItem = (FeedItem)v.getTag(R.id.data);
			// Concatenating with "" turns a null user type into the string "null", which falls
			// through to the user-page branch instead of throwing.
			String tp = itemHandler.getUserType(feedItem.getYkUserId())+"";
			if(tp.equals("merchant")){
				Brand brand = new Brand();
				// Uses the adapter's brandId, not anything from the tapped item.
				brand.setId(brandId);
				brand.loaded = true;
				Navigator.open(host.getHostActivity(), BrandDetailActivity.class, "brand", brand);
			}
			else if(tp.equals("btm_service")){
				// Taps on btm_service senders open nothing.
				return;
			}
			else{
				UserInfo summary = new UserInfo();
				summary.setUserId(feedItem.getYkUserId());
				Navigator.open(host.getHostActivity(), YkUserPageActivity.class, "user", summary);
			}
			
		}
		
		if(action == 7){ // product detail
			FeedItem feedItem = (FeedItem)v.getTag(R.id.data);
			ProductItem item = new ProductItem();
			// The product page gets only the item id, with loaded set and the item wrapped by
			// EmptyStateHolder.create.
			item.setId(feedItem.getProduct().getTaobaoNumIid());
			item.loaded = true;
			Navigator.open(host.getHostActivity(), ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(item));
		}
		
		if(action == 211){ // image gallery
			ListItem item = (ListItem)v.getTag(R.id.data);
			// The row built in buildRows carries urllist and pos; here they come back as payload
			// and itemId.
			ArrayList<String> imageurls = (ArrayList<String>)item.payload;
			Navigator.open(host.getHostActivity(), MyGalleryActivity.class,
					"urls", imageurls,
					"savenamepre", ""+userId,
					"position", item.itemId,
					"scale", true
			);
		}
		
	}
}
