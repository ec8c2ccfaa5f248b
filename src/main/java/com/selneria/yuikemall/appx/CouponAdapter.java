/*
 * Turns a list of coupons into list rows and binds each row to a view. buildRows places spacer and
 * coupon rows under a header row, then adds either a closing spacer or, once data has loaded, an
 * empty-state row. bindItemView then dispatches on the row type. For coupon rows it rounds the
 * money string to a whole price, which picks the colors and drives four per-digit images sized by
 * setDigitImage. The header's action button comes back through onClick to open the card-coupons
 * screen.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.EmptyOrderHolder;
import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TabBarHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Coupon;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

class CouponAdapter extends DataListAdapter<Coupon> implements View.OnClickListener {

	public CouponAdapter(Context context, LoaderHost loaderHost) {
		// The 4 equals the number of distinct row types, 0 to 3, that buildRows emits.
		super(context, loaderHost, 4);
		this.init();
    }
	

	@Override
	protected void buildRows(ArrayList<Coupon> dataSource, ArrayList<ListItem> targetRows) {
		
		// Each coupon becomes a type-1 spacer carrying 15 followed by its type-0 row, so two
		// coupons give [1,0,1,0].
		for (int i = 0, isz = dataSource.size(); i < isz; i++) {
			Coupon couponView = dataSource.get(i);
			
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			targetRows.add(new ListItem(0, couponView));
		}
		
		// This size check runs before the header is inserted, so it sees only coupon rows. With no
		// coupons, the empty-state row is added only once isDataLoaded() is true; before that only
		// the header is shown.
		if (targetRows.size() > 0) {
			targetRows.add(new ListItem(1, Integer.valueOf(20)));
		}
		else {
			if (this.isDataLoaded()) {
				targetRows.add(new ListItem(2, null));
			}
		}
		
		// Inserted at index 0 after everything else, so the header always leads: two coupons end
		// as [3,1,0,1,0,1] and an unloaded empty list as just [3].
		targetRows.add(0, new ListItem(3, null));
	}

	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		View view = null;
        
		if (itemViewType == 1) {
			view = super.bindColorBlock(convertView, parent, listItem);
		}
		else if (itemViewType == 3) {
			view = EmptyOrderHolder.inflate(inflater, convertView, parent);
			EmptyOrderHolder holder = (EmptyOrderHolder)view.getTag();
			
			holder.titleText.setText("");
			holder.messageText.setText("\u627e\u4e0d\u5230\u7684\u4f18\u60e0\u5238\u5728\u8fd9\u91cc"); 
			holder.hintText.setText("");
			
			// The tag value 3 is what onClick matches to open the card-coupons screen.
			holder.actionButton.setOnClickListener(this);
			holder.actionButton.setTag(R.id.imageload_tag_id, Integer.valueOf(3));
		}
		else if (itemViewType == 2) {
			view = super.bindIconRow(convertView, parent, listItem, 2130838188, 105, 85, "\u4eb2~ \u6682\u65e0\u4f18\u60e0\u5238\u5594~~");
		}
		else if (itemViewType == 0){
			
			view = TabBarHolder.create(inflater, convertView, parent);
			final TabBarHolder holder = (TabBarHolder) view.getTag();
			
			Coupon coupon = (Coupon)listItem.data;
			// Any parse failure, including a null or non-numeric money string, leaves price at 0;
			// otherwise the value is rounded, so "49.6" becomes 50.
			int price = 0; try{price = Math.round(Float.parseFloat(coupon.getMoney()));} catch(Exception e) {}
			
			// Status 4 overrides the price tiers with one fixed color pair; otherwise the highest
			// threshold reached wins, e.g. 50 lands in the >= 50 tier and 9 in the final else.
			if (coupon.getStatus() == 4) {
				holder.tabBar.setBackgroundColor(0xffafafaf);
				holder.contentLayout.setBackgroundColor(0xffbbbbbb);
			}
			else {
				if (price >= 100) {
					holder.tabBar.setBackgroundColor(0xffeea710);
		    		holder.contentLayout.setBackgroundColor(0xfff3b735);
				}
				else if (price >= 50) {
					holder.tabBar.setBackgroundColor(0xfff94c4c);
		    		holder.contentLayout.setBackgroundColor(0xffff6b5c);
				}
				else if (price >= 30) {
					holder.tabBar.setBackgroundColor(0xffacbb07);
		    		holder.contentLayout.setBackgroundColor(0xffbcca24);
				}
				else if (price >= 20) {
					holder.tabBar.setBackgroundColor(0xff694cf9);
		    		holder.contentLayout.setBackgroundColor(0xff5c92ff);
				}
				else if (price >= 10) {
					holder.tabBar.setBackgroundColor(0xffbe4cf9);
		    		holder.contentLayout.setBackgroundColor(0xffc75cff);
				}
				else {
					holder.tabBar.setBackgroundColor(0xff23c79e);
		    		holder.contentLayout.setBackgroundColor(0xff4bd1b6);
				}
			}
			
			// Only statuses 3 and 4 show the arrow, each with its own image; INVISIBLE rather than
			// GONE keeps its space for other statuses.
			if (coupon.getStatus() == 3) {
				holder.arrowImage.setImageResource(2130837651);
				holder.arrowImage.setVisibility(View.VISIBLE);
			}
			else if (coupon.getStatus() == 4) {
				holder.arrowImage.setImageResource(2130837650);
				holder.arrowImage.setVisibility(View.VISIBLE);
			}
			else
				holder.arrowImage.setVisibility(View.INVISIBLE);
			
			// Visibility must be set before the setDigitImage calls, which skip views that are not
			// VISIBLE. A price of 305 hides the thousands icon and shows 3, 0, 5. A price above
			// 9999 shows only its last four digits, and a negative price hides all four.
			holder.tabIconOne.setVisibility(price >= 1000 ? View.VISIBLE : View.GONE);
			holder.tabIconTwo.setVisibility(price >= 100 ? View.VISIBLE : View.GONE);
			holder.tabIconThree.setVisibility(price >= 10 ? View.VISIBLE : View.GONE);
			holder.tabIconFour.setVisibility(price >= 0 ? View.VISIBLE : View.GONE);
			
			setDigitImage(holder.tabIconFour, price / 1 % 10);
			setDigitImage(holder.tabIconThree, price / 10 % 10);
			setDigitImage(holder.tabIconTwo, price / 100 % 10);
			setDigitImage(holder.tabIconOne, price / 1000 % 10);
			
			
	    	holder.titleText.setText(""+YkBase.typeLabel(coupon.getObjectType()));
	    	holder.subtitleText.setText(""+coupon.getUseDesc());
	    	// The end time is treated as seconds and multiplied by a long 1000, so the millisecond
	    	// value is computed in long arithmetic and cannot overflow int.
	    	holder.priceText.setText(""+DateUtil.formatMonthDay(coupon.getUseEndTime()*1000L));
		}
		
		return view;
	}
	
	
	/**
	 * Images only VISIBLE views; a digit outside 0 to 9 keeps the current image but still resizes
	 * the view to it.
	 */
	private void setDigitImage(YkImageView view, int digit) {
		if (view.getVisibility() != View.VISIBLE) return;
		
		if (digit == 0) {
			view.setImageResource(2130837636);
		}
		else if (digit == 1) {
			view.setImageResource(2130837637);
		}
		else if (digit == 2) {
			view.setImageResource(2130837638);
		}
		else if (digit == 3) {
			view.setImageResource(2130837639);
		}
		else if (digit == 4) {
			view.setImageResource(2130837640);
		}
		else if (digit == 5) {
			view.setImageResource(2130837641);
		}
		else if (digit == 6) {
			view.setImageResource(2130837642);
		}
		else if (digit == 7) {
			view.setImageResource(2130837643);
		}
		else if (digit == 8) {
			view.setImageResource(2130837644);
		}
		else if (digit == 9) {
			view.setImageResource(2130837645);
		}
		
		// scale the digit image to a height of 85 and size the view's width accordingly
		Bitmap bmp = ((BitmapDrawable)view.getDrawable()).getBitmap();
		// Example: a 40x100 bitmap gives scale 0.85, so 40*0.85/2 = 17, then multiplied by
		// AppCore.getScale(); with 2.0 the width is 34.
		float scale = 85F / bmp.getHeight();
		int temp_width = Math.round(bmp.getWidth() * scale / 2 * AppCore.getScale());
		view.getLayoutParams().width = temp_width;
		
	}
	
	@Override
	public void onClick(View v) {
		final View view = v;
		// Only tag 3, set on the header's action button, leads anywhere: it opens the card-coupons
		// screen from the host activity.
		int tag = (Integer)view.getTag(R.id.imageload_tag_id);
		
		if (tag == 3) {
			OrderNavigator.showMyCardCoupons(host.getHostActivity(), view);
		}
	}

}
