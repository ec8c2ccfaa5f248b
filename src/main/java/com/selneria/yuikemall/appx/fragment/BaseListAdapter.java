/*
 * Supplies shared helpers for list adapters: an inflater, a context and a LoaderHost captured at
 * construction, image loading routed through the host, string and tag formatting, and binders that
 * fill one slot of a repeated row group from an array element. Each binder checks the array, the
 * index and the element first, then either fills the view and wires a click listener or clears it,
 * so recycled rows drop stale content. Clickable rows carry tags under shared resource keys, which
 * a subclass's click handler reads back. The adapter methods themselves report an empty list until
 * a subclass overrides them.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.TaobaoComment;
import com.selneria.yuikemall.util.DebugFlags;

import java.util.ArrayList;

/**
 * 
 * 数据列表适配器的基类
 *
 */
public abstract class BaseListAdapter extends BaseAdapter {
	
	/**
	 * Evaluated once at class initialization; subclasses use it to add rows that exist only in
	 * debug mode.
	 */
	public static final boolean sDebugMode = DebugFlags.isDebugMode();

	final protected LayoutInflater inflater;
	final public LoaderHost host;
	/** Tag keys of row views: the click type, the bound object and the row position. */
	protected static final int view_id_type = R.id.tag_type;
	protected static final int view_id_data = R.id.tag_object;
	protected static final int view_id_position = R.id.tag_item;
	/**
	 * Backs lookupId; each adapter instance has its own helper.
	 */
	final private ItemColorHelper idCache = new ItemColorHelper();
	final public Context context;
	
	/**
	 * The context serves all string lookups and the inflater is built from it; the host receives
	 * every image load and clear.
	 */
	public BaseListAdapter(Context context, LoaderHost host){
		this.inflater = LayoutInflater.from(context);
		this.host = host;
		this.context = context;
	}
	
    /**
     * Both string helpers resolve through the adapter's own context, unlike the static formatters
     * below, which use the application instance.
     */
    public final String getString2(int resId) {
    	return this.context.getString(resId);
    }

    public final String getFormattedString(int resId, Object... formatArgs) {
    	return this.context.getString(resId, formatArgs);
    }
	
	/**
	 * As written the base reports zero rows, no items and no views, so a concrete adapter must
	 * override all four methods.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * When removeOnly is true neither image method touches the view; otherwise the call is
	 * forwarded to the host's method of the same name.
	 */
	public void clearImage(boolean removeOnly, ImageView imageView){
		if(!removeOnly){
			host.clearImage(imageView);
		}
	}
	
	public void loadImage(boolean removeOnly, BusinessType businessType, ImageView imageView, String url){
		if(!removeOnly){
			host.loadImage(businessType, imageView, url);
		}
	}

    /**
     * Null passes through as null; otherwise Html.fromHtml parses the markup and toString keeps
     * only the text, so "<b>a&amp;b</b>" becomes "a&b".
     */
    public static final String stripHtml(String html) {
    	if(html==null)
    		return null;
    	
        return Html.fromHtml(html).toString();
    }

    /**
     * Returns the tag prefix followed by every tag, each cut to ten characters; a null list
     * returns only the single tag word string.
     */
    public static final String formatTagList(String tagList) {

		// The method is static, so strings come from the application-wide instance rather than
		// from an adapter's context.
		Context c = AppCore.instance;

        if(tagList == null)
            return c.getString(R.string.format_word_marktag);

        // 前缀加上各个标签
        StringBuilder buff = new StringBuilder();

        // 可能是逗号分隔的，也可能是分号分隔的
        String parts[] = tagList.trim().replace(';', ',')
                .replace('，', ',')
                .replace('；', ',').split(",");

        StringBuilder pretty = new StringBuilder();

        // Example: "a；bb, ccccccccccccc" splits into "a", "bb" and " ccccccccccccc"; the third is
        // cut to ten characters before trimming, so its leading space counts and it ends as nine
        // c's, giving "a,bb,ccccccccc". Split drops trailing empty parts, so "a,b," gives "a,b",
        // and an empty input gives one empty part and just the prefix.
        for (String part : parts) {
            if (pretty.length() > 0)
                pretty.append(",");

            // 单个标签不超过 10 个字
            if (part.length() > 10)
                pretty.append(part.substring(0, 10).trim());
            else
                pretty.append(part.trim());
        }

        // The prefix is fetched by numeric resource id, while the null case uses
        // R.string.format_word_marktag.
        buff.append(c.getString(2131296607));
        buff.append(pretty.toString());

        return buff.toString();
    }

    /**
     * Shows at most the first two tags, each cut to ten characters as in formatTagList.
     */
    public static final String formatTwoTags(String tagList) {
		Context c = AppCore.instance;
        
        if(tagList == null)
            return c.getString(R.string.format_word_marktag);

        // 可能是逗号分隔的，也可能是分号分隔的
        String parts[] = tagList.trim().replace(';', ',').replace('，', ',')
                .replace('；', ',').split(",");

        StringBuilder pretty = new StringBuilder();

        for (int i = 0; i < 2; i++) {
            if (i >= parts.length)
                break;

            if (pretty.length() > 0)
                pretty.append(",");

            // 单个标签不超过 10 个字
            if (parts[i].length() > 10)
                pretty.append(parts[i].substring(0, 10).trim());
            else
                pretty.append(parts[i].trim());
        }

        // The format depends on how many parts were found, not how many were shown: "x;y;z" shows
        // "x,y" through the several-tags format, while "x" or "x," gives the single tag word
        // followed by "x".
        if (parts.length > 1)
            return c.getString(R.string.format_word_several_marktags, pretty.toString());
        else
            return c.getString(R.string.format_word_marktag)
                    + pretty.toString();
    }

	/**
	 * 若有多行按钮，然后想为所有多行按钮中的一个可选行，绑定它的图片，文字，点击事件……的时候，使用次方法
	 */
    protected final <TE> void bindSelectorRowWithClick(boolean removeOnly, TE[] data, int index,
			YkImageView ykImageView, View rowView,
			ImageUrlMapper<TE> urlSpan, BusinessType businessType,
			int canSelectValue, View.OnClickListener onClickLisener) {
		// Index must not be negative, since only the upper bound is tested. On success the URL
		// comes from urlSpan and the row gets the listener plus tags under tag_canSelectValue and
		// tag_objectData, the same keys UserCenterAdapter.onClick reads back.
		if (data != null && data.length > index && data[index] != null) {
			
			String url = urlSpan.map(data[index]);
			
			loadImage(removeOnly, businessType, ykImageView, url);
			
			rowView.setOnClickListener(onClickLisener);
			rowView.setTag(R.id.tag_canSelectValue, canSelectValue);
			rowView.setTag(R.id.tag_objectData, data[index]);
		} else {
			// With no element the listener is removed, so tags left from an earlier binding are
			// never read through this row's click.
			clearImage(removeOnly, ykImageView);
			rowView.setOnClickListener(null);
		}
	}

    /**
     * 若有多行按钮，然后想为所有多行按钮中的一个可选行，绑定它的图片,,,的时候，使用次方法
     */
    protected final <TE> void bindSelectorImage(boolean removeOnly, TE[] data, int index, YkImageView ykImageView,
            ImageUrlMapper<TE> urlSpan, BusinessType businessType) {
        if(data != null && data.length > index && data[index] != null){
            String url = urlSpan.map(data[index]);          
            loadImage(removeOnly, businessType, ykImageView, url);
            ykImageView.setVisibility(View.VISIBLE);
            
        }else{
            clearImage(removeOnly, ykImageView);
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots of the
            // row group do not shift.
            ykImageView.setVisibility(View.INVISIBLE);
        }
    }

	protected final <TE> void bindTextRow(TE[] data, int index, YkTextView textView, TextMapper<TE> textSpan) {
		if (data != null && data.length > index && data[index] != null) {
			String text = textSpan.map(data[index]);
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		} else {
			// The old text is not cleared, only hidden, and the slot keeps its space.
			textView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Same guard as the selector binders, but the tags go under tag_type and tag_target, so a
	 * handler for these rows must read those keys instead.
	 */
	protected final <TE> void bindTagRow(TE[] data, int index, View rowView, int canSelectValue, View.OnClickListener onClickListener) {
		if (data != null && data.length > index && data[index] != null) {
			rowView.setOnClickListener(onClickListener);
			rowView.setTag(R.id.tag_type, canSelectValue);
			rowView.setTag(R.id.tag_target, data[index]);
		} else {
			rowView.setOnClickListener(null);
		}
	}
	
	/**
	 * Only the list size is checked, so index must not be negative; the string at index is handed
	 * to loadImage as is.
	 */
	protected final void bindImageList(boolean removeOnly,BusinessType businessType,YkImageView imageView,ArrayList<String> urilis,int index) {
		if(urilis != null && urilis.size() > index) {
			String urli = urilis.get(index);
			loadImage(removeOnly, businessType, imageView, urli);
		}
		else {
			clearImage(removeOnly, imageView);
		}
	}
	
    /**
     * Delegates to this adapter's idCache and returns whatever ItemColorHelper.getColorFor gives
     * for the comment.
     */
    protected final Integer lookupId(TaobaoComment data){
		return this.idCache.getColorFor(data);
    }
}
