/*
 * Flattens pages of brands and sub-categories into list rows and binds each row kind to its holder
 * view. Callers append pages with addBrand or addProduct, each followed by refreshThen with the
 * caller's callback. buildRows emits an optional header row, then every brand, then every
 * category, in insertion order. Clickable views carry a button kind and a data object as tags, and
 * onClick dispatches on them. The last page's next cursor is exposed for paging.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.CardHolder;
import com.selneria.yuikemall.LinearTextImageHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TextDividerHolder;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ShortcutHelper;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.appx.fragment.ProductlistActivity;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.SubCategory;
import com.selneria.yuikemall.model.SubCategoryList;
import com.selneria.yuikemall.model.Brandlist;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class ProductListAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {
	private static final int ITEM_TYPE_BRAND   = 0;
	private static final int ITEM_TYPE_CATEGORY = 1;
	private static final int ITEM_TYPE_TEXTDIVIDER = 2;
	
	/**
	 * Values stored under R.id.tag_type: BUTTON_FAVORITE opens a product list for a category,
	 * BUTTON_GO_PRODUCT toggles a brand favorite, BUTTON_GO_BRAND adds a shortcut and
	 * BUTTON_GO_BRANDDETAIL opens brand detail.
	 */
	private static final int BUTTON_FAVORITE    = 1;
	private static final int BUTTON_GO_PRODUCT = 10;
	private static final int BUTTON_GO_BRAND = 11;
	private static final int BUTTON_GO_BRANDDETAIL = 12;
	
	/**
	 * hasHeader adds the divider row and its text, headerText fills the pgtextdivider format,
	 * headerVisible toggles only the divider line, and a non-empty customTitle replaces the search
	 * keyword for category clicks.
	 */
	private boolean hasHeader = false;
	private String headerText = "";
	private boolean headerVisible = true;
	private String customTitle = "";
	
	/**
	 * Pages in arrival order; buildRows expands them, and the cursor getters read the last one.
	 */
	private final ArrayList<Brandlist> brandList  = new ArrayList<Brandlist>();
	private final ArrayList<SubCategoryList> productList  = new ArrayList<SubCategoryList>();
	
	public ProductListAdapter(Context mContext, LoaderHost host) {
		super(mContext, host, 3);
        init();
	}
	
	/**
	 * Stores the header settings, then calls refresh; buildRows reads hasHeader.
	 */
	public void setHeader(boolean hasHeader, String text, boolean visible, String customTitle){
		this.hasHeader = hasHeader;
		this.headerText = text;
		this.headerVisible = visible;
		this.customTitle = customTitle;
		
		refresh();
	}
	
	/**
	 * Does not call refresh itself.
	 */
	public void clearItems(){
		brandList.clear();
		productList.clear();
	}
	
	public void addBrand(Brandlist override,Runnable corrrespondCb){
		brandList.add(override);
		refreshThen(corrrespondCb);
	}
	
	public void addProduct(SubCategoryList product,Runnable corrrespondCb){
		productList.add(product);
		refreshThen(corrrespondCb);
	}
	/**
	 * Next cursor of the newest brand page, or 0 when no page has been added.
	 */
	public long getLastBrandTime(){
		if(brandList!=null&&brandList.size()>0){
			return brandList.get(brandList.size()-1).getNextCursor();
		}
		return 0;
	}
	
	public long getLastProductTime(){
		if(productList!=null&&productList.size()>0){
			return productList.get(productList.size()-1).getNextCursor();
		}
		return 0;
	}

	/**
	 * Pages whose lists are null add no rows. Example: a header, two brand pages of 3 and 2
	 * brands, and one product page of 4 categories give 1+5+4 = 10 rows.
	 */
	@Override
	public void buildRows(ArrayList<MineItem> dataList,
			ArrayList<ListItem> rows){
	    if(hasHeader){
	    	rows.add(new ListItem(ITEM_TYPE_TEXTDIVIDER,null));
	    }
	    for (Brandlist item : brandList) {
	    	if(item.getBrands()!=null){
	    		for (Brand brand: item.getBrands()) {
	    			rows.add(new ListItem(ITEM_TYPE_BRAND,brand));
	    		}	
	    	}
	    }
	    for (SubCategoryList item : productList) {
	    	if(item.getCategories()!=null){
	    		for (SubCategory cate: item.getCategories()) {
	    			rows.add(new ListItem(ITEM_TYPE_CATEGORY,cate));
	    		}	
	    	}
	    }
	}
 
	@Override
	public View bindItemView(int pos, int viewType, final ListItem item,
			View convertView, ViewGroup parent){
		// A null headerText formats with an empty string, and the text is cleared when hasHeader
		// is false.
		if(viewType == ITEM_TYPE_TEXTDIVIDER){
			convertView = TextDividerHolder.getView(inflater, convertView, parent);
			TextDividerHolder scoreHolder = (TextDividerHolder) convertView.getTag();
			if(headerText!=null){
				scoreHolder.textView.setText(getFormattedString(R.string.pgtextdivider, headerText));
			}else{
				scoreHolder.textView.setText(getFormattedString(R.string.pgtextdivider, ""));
			}
			scoreHolder.divider.setVisibility(headerVisible?View.VISIBLE:View.GONE);
			if(!hasHeader) scoreHolder.textView.setText(null);
		}else if(viewType == ITEM_TYPE_BRAND){
			convertView = CardHolder.inflate(inflater, convertView, parent);
	         CardHolder cardHolder = (CardHolder) convertView.getTag();
	         Brand brand = (Brand) item.data;
	         displayImage(BusinessType.Launcher,cardHolder.imageA, brand.getLogoUrl());
	         
	         cardHolder.textC.setText(brand.getName());
	         ArrayList<String> brandImgs = brand.getImageUrls();
			 bindImageList(BusinessType.Businiss,cardHolder.imageD, brandImgs, 0);
			 bindImageList(BusinessType.Businiss,cardHolder.imageE, brandImgs, 1);
			 bindImageList(BusinessType.Businiss,cardHolder.imageF, brandImgs, 2);

	         cardHolder.imageB.setBackgroundFromStyle(2131427328);
	         // The brand and a button kind go on each clickable view for onClick: root opens
	         // detail, imageH adds a shortcut, and imageC toggles the favorite.
	         cardHolder.root.setOnClickListener(this);
	         cardHolder.root.setTag(R.id.tag_object, brand);
	         cardHolder.root.setTag(R.id.tag_type, BUTTON_GO_BRANDDETAIL);
	         
	         cardHolder.imageH.setOnClickListener(this);
	         cardHolder.imageH.setTag(R.id.tag_object, brand);
	         cardHolder.imageH.setTag(R.id.tag_type, BUTTON_GO_BRAND);
	         if(sDebugMode) {
	        	 cardHolder.imageH.setVisibility(View.GONE);
	        	 cardHolder.imageH.setOnClickListener(null);
	         }

	         cardHolder.imageC.setOnClickListener(this);
	         cardHolder.imageC.setTag(R.id.tag_object, brand);
	         cardHolder.imageC.setTag(R.id.tag_type, BUTTON_GO_PRODUCT);
	         
	         // Icon and count come from the model, which onClick changes in place.
	         cardHolder.imageC.setImageResource(brand.favorite?R.drawable.ic_ui_favorite_style_red:R.drawable.ic_ui_favorite_style_gray);
	         cardHolder.textA.setText(getFormattedString(R.string.pgfavcount, brand.getFavoriteCount()));
	         
	         cardHolder.textB.setText(brand.getDescription());
	         cardHolder.textD.setText(formatTagList(brand.getTags()));
		}else if(viewType == ITEM_TYPE_CATEGORY){
			convertView = LinearTextImageHolder2.getView(inflater, convertView, parent);
			LinearTextImageHolder2 textBtnHolder = (LinearTextImageHolder2) convertView.getTag();
			SubCategory product = (SubCategory) item.data;
			textBtnHolder.label.setText(stripHtml(product.getTaobaoTitle()));
			
			textBtnHolder.container.setOnClickListener(this);
			textBtnHolder.container.setTag(R.id.tag_object, product);
			textBtnHolder.container.setTag(R.id.tag_type, BUTTON_FAVORITE);
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
	    int btnTag = (Integer)v.getTag(R.id.tag_type);
	    if(btnTag == BUTTON_GO_BRAND){
	    	Brand brand  = (Brand) v.getTag(R.id.tag_object);
	    	ShortcutHelper.addShortcutForItem(host.getHostActivity(), brand);
	    }else{
	        if(btnTag == BUTTON_GO_BRANDDETAIL){
		        Brand brand  = (Brand) v.getTag(R.id.tag_object);
		        Navigator.startActivity(host.getHostActivity(), BrandDetailActivity.class, new Object[] {"brand", brand});
		    }
	        if(btnTag == BUTTON_FAVORITE){
	    		SubCategory product  = (SubCategory) v.getTag(R.id.tag_object);
	    		String text = stripHtml(product.getTaobaoTitle());
	    		String title = customTitle;
	    		// customTitle, when set, replaces the keyword, while activity_title always uses
	    		// the stripped category title; a negative method is sent as 0.
	    		if(TextUtils.isEmpty(title)){
	    			title = text;
	    		}
	    		Navigator.startActivity(host.getHostActivity(), ProductlistActivity.class, new Object[]{"taobao_cid", product.getTaobaoCid(), "keyword", title, "activity_title", text,"search_method",product.getMethod()>=0?product.getMethod():0});
	        }
	        if(btnTag == BUTTON_GO_PRODUCT){
				 Brand brand  = (Brand) v.getTag(R.id.tag_object); 
		    	 YkImageView v_ = (YkImageView) v;
		         // Optimistic toggle; host must implement FavoriteChecker. If requireLogin returns
		         // true the count moves by one and the icon updates, otherwise the flip is undone:
		         // an unfavorited brand with 5 favorites becomes favorited with 6.
		         brand.favorite = !brand.favorite;
		         
		         boolean ret = ((FavoriteChecker)host).requireLogin(brand);
		         
		         if(ret){
		        	 brand.setFavoriteCount(brand.getFavoriteCount() + (brand.favorite?1:-1));
		        	 refresh();
		        	 v_.setImageResource(brand.favorite?R.drawable.ic_ui_favorite_style_red:R.drawable.ic_ui_favorite_style_gray);
		         }else{
		        	 brand.favorite = !brand.favorite;
		         }
	        }
		}
	}

}
