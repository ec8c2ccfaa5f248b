/*
 * Turns product groups into rows for a list. The first row is always a summary title. After it
 * come the products of every group in order, with a date header placed before each product whose
 * day-of-year differs from the product before it. bindItemView fills a recycled holder for each
 * row type. Each product row stores its item in a view tag, and onClick reads that tag back to
 * open a share dialog for the product.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.DateHeaderHolder;
import com.selneria.yuikemall.ProductRowHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TextItemHolder;
import com.selneria.yuikemall.activity.ShareHandler;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

class DateGroupedOrderAdapter extends DataListAdapter<ProductList2> implements View.OnClickListener {
	public DateGroupedOrderAdapter(Context context, LoaderHost appContext) {
		super(context, appContext, 3);
		
		init();
	}

	

	private final static int TYPE_DATE_HEADER = 1;
	private final static int TYPE_PRODUCT_CONTENT = 2;
	private final static int TYPE_EXTRA_ONE = 0;
	@Override
	protected void buildRows(ArrayList<ProductList2> input,
			ArrayList<ListItem> output) {
		// The summary row is added first, so even an empty input produces this single row.
		output.add(new ListItem(TYPE_EXTRA_ONE,null));
		
		// -1 is never a DAY_OF_YEAR value (1 to 366), so the first product always gets a header.
		// The variable lives outside the group loop, so a group that starts on the same day as the
		// previous group's last product gets no new header.
		int currentDay = -1;
        for(ProductList2 list2 : input) {
            // A null group, or a group with a null product list, is skipped without adding rows.
            if(list2 == null || list2.getProducts() == null) continue;
            for(ProductItem item : list2.getProducts()) {
                Calendar ca = item.toCalendar(item.getTime());
                // Only day-of-year is compared. Products on 5 Mar, 5 Mar and 6 Mar give a header,
                // two rows, then another header and one row.
                int day = ca.get(Calendar.DAY_OF_YEAR);
                if(day != currentDay) {
                    output.add(new ListItem(TYPE_DATE_HEADER,ca));
                    currentDay = day;
                }
                output.add(new ListItem(TYPE_PRODUCT_CONTENT,item));
            }
        }
	}

	
	
	@Override
	protected View bindItemView(int position, int type, ListItem lineitem,
			View view, ViewGroup parent) {
		// These checks are not chained with else, but a row has one type, so only one branch runs.
		if(TYPE_EXTRA_ONE == type) {
			view = TextItemHolder.create(inflater,view,parent);
			TextItemHolder holder = (TextItemHolder) view.getTag();
			{
				holder.titleText.setText(R.string.title_order_summary);
			}
		}
		if(TYPE_DATE_HEADER == type) {
			view = DateHeaderHolder.inflate(inflater, view, parent);
			DateHeaderHolder holder = (DateHeaderHolder) view.getTag();
			if(lineitem.data != null) {
				Calendar calendar = (Calendar) lineitem.data;
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH counts from zero, so a MONTH of 2 is shown as "3月".
				int month = calendar.get(Calendar.MONTH) + 1;
				holder.monthText.setText(month + "月");
				holder.dayText.setText(""+dayOfMonth);
			}
			else {
				holder.monthText.setText("?月");
				holder.dayText.setText("??");
			}
			
		}
		if(TYPE_PRODUCT_CONTENT == type) {
			view = ProductRowHolder2.inflate(inflater, view, parent);
			ProductRowHolder2 holder = (ProductRowHolder2) view.getTag();
			{
				// Both detail images are hidden on every bind, because a recycled view may still
				// show them from an earlier use.
				holder.detailImage.setVisibility(View.INVISIBLE);
				holder.detailImage2.setVisibility(View.INVISIBLE);
				
				ProductItem item = (ProductItem) lineitem.data;
				{
					displayImage(BusinessType.Businiss, holder.image, item.getImageUrl());
					// The item time is multiplied by 1000 before formatting, so it is treated as
					// seconds and the formatter gets milliseconds.
					holder.text2.setText(DateUtil.formatSmartTime(item.getTime() * 1000L));

                    holder.text3.setText(formatPrice(item.getPrice()));
					holder.text5.setText(item.getPrimaryName() + item.getSecondaryName());
					holder.detail1.setText(formatPrice(item.getPriceInfo().getAmount()));
					holder.root.setOnClickListener(this);
					// onClick reads these tags back, so the item has to be stored on the same view
					// that gets the listener.
					holder.root.setTag(R.id.YKKEY_DATA, item);
					holder.root.setTag(R.id.YKKEY_TYPE, TYPE_PRODUCT_CONTENT);
					
					// These views are reset on every bind so that a recycled row does not keep a
					// trailing image, a second text or a price line.
					holder.trailingImage.setVisibility(View.GONE);
					holder.text4.setVisibility(View.GONE);
					holder.text5.setDrawPriceLine(null);
					holder.text5.setTextColor(this.context.getResources().getColor(R.color.listitem_title_black));
				}
			}
		}
		return view;
	}

	// The amount with the currency sign in front; an empty amount gives "".
	private String formatPrice(String amount) {
		return TextUtils.isEmpty(amount) ? "" : "¥" + amount;
	}

	@Override
	public void onClick(View v) {
        // This is the item bound to the clicked row in bindItemView.
        ProductItem item = (ProductItem) v.getTag(R.id.YKKEY_DATA);
        Activity activity = host.getHostActivity();
        ShareHandler handler = new ShareHandler(host);
        CardDialogs.showShareDialog(activity, activity, handler.fromProduct(item, BusinessType.Businiss), false);
	}
}
