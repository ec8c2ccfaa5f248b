/*
 * Turns a list of group-buy activity contents, a shared ActivityInfo and a list of participating
 * users into a flat sequence of typed ListItem rows, then binds each row to a recycled view holder
 * chosen by its type code. buildRows walks each content entry, adds a header row and the rows for
 * that entry's activity type, and then appends one vote section taken from the listener's
 * ActivityInfo. bindItemView fills each view from the row's data and extra fields and stores a
 * click code and payload as view tags; onClick reads those same tags back to open a link, a user
 * page, a liked list or a product page, to report a vote choice, or to switch an outfit category.
 * Some state lives on the model objects themselves: a vote option keeps its chosen bar colour, an
 * outfit keeps its selected category index, and an image element keeps a flag once its extra image
 * has been pre-downloaded.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ItemHolder;
import com.selneria.yuikemall.ImageItemHolder2;
import com.selneria.yuikemall.ImageTextHolder4;
import com.selneria.yuikemall.ItemViewHolder;
import com.selneria.yuikemall.DetailHolder;
import com.selneria.yuikemall.DualCardHolder2;
import com.selneria.yuikemall.ProductInfoHolder;
import com.selneria.yuikemall.SimpleTextHolder;
import com.selneria.yuikemall.TextHBHolder;
import com.selneria.yuikemall.TextImagesHolder;
import com.selneria.yuikemall.TextItemHolder2;
import com.selneria.yuikemall.TextOnlyHolder2;
import com.selneria.yuikemall.VoteBarHolder;
import com.selneria.yuikemall.VoteHolder;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ImageLoader;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.model.ActivityContent;
import com.selneria.yuikemall.model.ActivityContentData;
import com.selneria.yuikemall.model.ActivityContentDataItem;
import com.selneria.yuikemall.model.ActivityContentDataOutfit;
import com.selneria.yuikemall.model.ActivityContentElement;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.OutfitCategory;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.Vote;
import com.selneria.yuikemall.model.VoteOption;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the single click listener for every clickable view it binds, so each of those views must
 * carry a click code under the yk_tag_603 tag for onClick to route it.
 */
public class GroupBuyAdapter extends DataListAdapter<ActivityContent> implements View.OnClickListener {
    /**
     * Holds the users shown in the header's eight avatar slots; the list object is final and
     * setItems only replaces its contents, so it is never null.
     */
    private final ArrayList<UserInfo> items3 = new ArrayList<UserInfo>();
    /**
     * Seeded from the clock; it picks the colour for a vote option's result bar the first time
     * that option is bound.
     */
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * Supplies the current ActivityInfo each time rows are built or bound, and receives vote
     * choices and product events; it is used without a null check, so the constructor needs a
     * non-null value.
     */
    private final ItemActionListener4 listener;

    public GroupBuyAdapter(Context context, LoaderHost host, ItemActionListener4 listener) {
        super(context, host, 0x00000011);
        this.listener = listener;
        init();
    }

    public void setItems(ArrayList<UserInfo> items3) {
        // Clearing and copying means later changes to the caller's list do not reach the header,
        // and a null argument leaves every slot empty.
        this.items3.clear();
        if(items3 != null) this.items3.addAll(items3);
        // Refresh is needed because the header rows read items3 only when they are bound.
        refresh();
    }

    /**
     * Appends rows to out in display order: each content entry yields a header row, then the rows
     * for its activity type code, then a separator, so two entries give two headers.
     */
    @Override
    protected void buildRows(ArrayList<ActivityContent> data, ArrayList<ListItem> out) {
        ListItem li = null;
        for(ActivityContent d : data) {
            if(items3 != null && items3.size() <= 0) {

            }
            ListItem header = new ListItem(ITEM_HEADER, null);
            out.add(header);

            // Type codes 5, 3 and 4 are tested independently, so an entry with any other code
            // still gets its header and trailing separator but no body rows.
            if(d.getActivityType() == 5L) {
                addProductRows(d, out);
            }
            if(d.getActivityType() == 3L) {
                addTitleAndBody(d, out);
            }
            if(d.getActivityType() == 4L) {
                addSection(d, out);
            }

            li = new ListItem(ITEM_SEPARATOR, 0x00000014);
            out.add(li);

        }

        {
            // Adds the vote section once, after all content entries, using the ActivityInfo that
            // the listener returns at build time; this step needs that value to be non-null.
            ActivityInfo activityInfo = listener.getActivityInfo();
            Vote vote = activityInfo.getVote();
            if(activityInfo.getVote() != null) {
                // The vote picture goes through addImage, so its width and height set the row
                // height in the ITEM_IMAGE binding.
                addImage(out, vote.getPicUrl(), vote.getPicUrlWidth(), vote.getPicUrlHeight());

                li = new ListItem(ITEM_VOTE_RENDER, vote);
                out.add(li);

                // Resetting li keeps the divider step below from marking the vote row itself when
                // the vote has no options.
                li = null;
                // When getIsVote is true, the options are shown as result bars with percentages;
                // otherwise they are shown as tappable rows that report a choice through onClick.
                if(vote.getIsVote()) {
                    if(vote.getVoteOptions() != null) {
                        for(VoteOption voteOption : vote.getVoteOptions()) {
                            li = new ListItem(ITEM_VOTE_RESULT_OPTION, voteOption);
                            // Each option row also carries its Vote in extra, which the binding
                            // reads for the total vote count.
                            li.extra = vote;
                            out.add(li);
                        }
                    }
                } else {
                    if(vote.getVoteOptions() != null) {
                        for(VoteOption voteOption : vote.getVoteOptions()) {
                            li = new ListItem(ITEM_VOTE_RENDER_OPTION, voteOption);
                            li.extra = vote;
                            out.add(li);
                        }
                    }
                }

                // After either loop li is the last option row, so only that row gets the bottom
                // divider; with three options, only the third shows its divider line.
                if(li != null) {
                    li.asBottomDivider();
                }
            }
        }

    }

    /**
     * Adds the rows for a type-4 entry: a countdown row while the activity is running, then for
     * each product a cropped square picture, a product row with a status button and a description,
     * with a thin splitter image between consecutive products. Returns without adding anything
     * when the entry has no products.
     */
    protected void addSection(ActivityContent mapx, ArrayList<ListItem> out) {

        ListItem li;

        ArrayList<ProductItem> prodList = mapx.getMapxData();
        if(prodList == null || prodList.size() <= 0)
            return;

        li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
        out.add(li);

        {
            ActivityInfo activityInfo = listener.getActivityInfo();
            // Start and end are multiplied by 1000 because they are compared with
            // System.currentTimeMillis, so the stored values are treated as seconds.
            long now = System.currentTimeMillis();
            long startTime = activityInfo.getStartTime() * 1000L;
            long endTime = activityInfo.getEndTime() * 1000L;

            //validate time range
            if(now >= startTime && now <= endTime) {
                // The remaining time is fixed when the rows are built; an end 3,600,000 ms away
                // gives a delta of 3,600,000, which the clock binding counts down from. Outside
                // the start-to-end window, no clock row is added.
                long delta = endTime - now;
                //add timer clock
                li = new ListItem(ITEM_INFO_TEXT_CLOCK, Long.valueOf(delta));
                out.add(li);
            }
        }


        // isFirst makes the splitter group appear only between products, so n products get n - 1
        // splitters.
        boolean isFirst = true;
        for(ProductItem prodItem : prodList) {

            if(isFirst) {
                isFirst = false;
            } else {
                li = new ListItem(ITEM_SEPARATOR, 0x00000014);
                out.add(li);

                //addSpliter
                final String RESOURCE_PATH = "http://www.localimage.com/?resid=2130837508";
                // The 600 by 1 size makes this a thin-line image, which the ITEM_IMAGE binding
                // draws at Math.round(density * 0.5) pixels high with blank padding above and
                // below.
                addImage(out, RESOURCE_PATH, 600L, 1L);

                //addSeparator
                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);
            }


            //details and images
            {
                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);

                // addImage returns the row it added, so its extra can be set here; the ITEM_IMAGE
                // binding then uses this scale type instead of its FIT_XY default.
                li = addImage(out, prodItem.getPicUrl(), 600L, 600L);
                li.extra = ImageView.ScaleType.CENTER_CROP;

                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);

                li = new ListItem(ITEM_PROD_RENDER, prodItem);
                out.add(li);

                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);

                // The description may be null; trimOrEmpty in the ITEM_BODY_RENDER binding shows
                // it as empty text.
                li = new ListItem(ITEM_BODY_RENDER, prodItem.getDescription());
                out.add(li);
            }

        }

    }

    /**
     * Adds the rows for a type-3 entry: the optional description, then for each outfit a
     * picture-with-text row, a fixed caption row and one ITEM_PROD row for every product in each
     * of its categories. Nothing is added when the entry has no data.
     */
    protected void addTitleAndBody(ActivityContent articl, ArrayList<ListItem> out) {

        ArrayList<ActivityContentDataOutfit> outfits;
        ListItem li;

        ActivityContentData data = articl.getData();
        if(data != null) {
            String body = data.getDescription();
            outfits = data.getOutfits();

            // An empty or null description adds neither the separator nor the body row.
            if(!TextUtils.isEmpty(body)) {
                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);

                li = new ListItem(ITEM_BODY_RENDER, body);
                out.add(li);
            }

            if(outfits != null) {
                boolean isFirst = true;
                for(ActivityContentDataOutfit outfit : outfits) {

                    // As in addSection, only outfits after the first get the separator, thin
                    // splitter image and separator group placed before them.
                    if(isFirst) {
                        isFirst = false;
                    } else {
                        li = new ListItem(ITEM_SEPARATOR, 0x00000014);
                        out.add(li);

                        //addSpliter
                        final String RESOURCE_PATH = "http://www.localimage.com/?resid=2130837508";
                        addImage(out, RESOURCE_PATH, 600L, 1L);

                        //addSeparator
                        li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                        out.add(li);
                    }

                    //outfit
                    li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                    out.add(li);

                    // The ITEM_IMAGETEXT and ITEM_TEXT_NOTIFY rows both carry the outfit, but the
                    // caption row's binding ignores it and shows fixed text.
                    li = new ListItem(ITEM_IMAGETEXT, outfit);
                    out.add(li);

                    li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                    out.add(li);

                    li = new ListItem(ITEM_TEXT_NOTIFY, outfit);
                    out.add(li);


                    // An outfit without categories still gets its picture and caption rows and
                    // skips only its product rows; a category whose product list is null is
                    // skipped the same way.
                    if(outfit.getCategories() == null)
                        continue;

                    //products
                    for(OutfitCategory category : outfit.getCategories()) {

                        if(category.getProducts() == null)
                            continue;

                        //details and images
                        for(ProductItem prodItem : category.getProducts()) {

                            //prodItem
                            li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                            out.add(li);

                            li = new ListItem(ITEM_PROD, prodItem);
                            out.add(li);

                        }
                    }
                }
            }
        }

    }

    /**
     * Each constant is both the kind stored in a ListItem and the view type that bindItemView
     * switches on, so the values must stay distinct; they are not declared in numeric order, for
     * example ITEM_PROD_RENDER is 0x0c while ITEM_PROD is 0x0b.
     */
    private static final int ITEM_HEADER = 0x00000000;
    private static final int ITEM_TEXT = 0x00000001;
    private static final int ITEM_BODY = 0x00000002;
    private static final int ITEM_IMAGE = 0x00000003;
    private static final int ITEM_PROD_SELECTOR = 0x00000005;
    private static final int ITEM_SEPARATOR = 0x00000006;
    private static final int ITEM_PROD_RENDER = 0x0000000c;
    private static final int ITEM_BODY_RENDER = 0x00000007;
    private static final int ITEM_IMAGETEXT = 0x00000008;
    private static final int ITEM_TEXT_RENDER = 0x00000009;
    private static final int ITEM_TEXT_NOTIFY = 0x0000000a;
    private static final int ITEM_INFO_TEXT_CLOCK = 0x0000000d;
    private static final int ITEM_PROD = 0x0000000b;

    private static final int ITEM_VOTE_RENDER = 0x0000000e;
    private static final int ITEM_VOTE_RENDER_OPTION = 0x0000000f;
    private static final int ITEM_VOTE_RESULT_OPTION = 0x00000010;

    /**
     * A click code stored under yk_tag_603 on images that open a URL; it has the same value, 3, as
     * ITEM_IMAGE but is only compared in onClick, alongside the codes 100 and 101 that the header
     * slots use.
     */
    private static final int IMAGE_ONCLICK_FOR_ARTICL = 3;

    /**
     * Wraps a URL and its raw size in a new image element, appends it as an ITEM_IMAGE row and
     * returns that row so callers can attach an extra such as a scale type. The size only supplies
     * a ratio for the binding: 600 by 300 renders at half the icon's width in height.
     */
    private static ListItem addImage(ArrayList<ListItem> out, String imageUrl, long width_raw, long height_raw) {
        ListItem li;
        ActivityContentElement img = new ActivityContentElement();
        img.setContent(imageUrl);
        img.setElementType("image");
        img.setWidth(width_raw);
        img.setHeight(height_raw);
        li = new ListItem(ITEM_IMAGE, img);
        out.add(li);

        return li;
    }

    /**
     * Adds the rows for a type-5 entry: its title, body and image elements in order, then, when
     * recommended products exist, a title picture, a description and the products in rows of two.
     */
    protected void addProductRows(ActivityContent data, ArrayList<ListItem> out) {

        ArrayList<ActivityContentElement> elements;
        ActivityContentDataItem data2;
        ListItem li;

        ActivityContentData data_ = data.getData();
        if(data_ != null) {
            elements = data_.getElements();
            data2 = data_.getRecommendProducts();

            {
                ActivityContentElement pre_li = null;
                ActivityContentElement element_li;
                if(elements != null) {
                    for(ActivityContentElement element : elements) {
                        element_li = pre_li;

                        // Elements with a null type, or a type other than title, body or image,
                        // add no rows.
                        if(element.getElementType() != null) {

                            if(element.getElementType().equals("title")) {
                                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                                out.add(li);

                                li = new ListItem(ITEM_TEXT, element);
                                out.add(li);

                                li = new ListItem(ITEM_SEPARATOR, 0x00000005);
                                out.add(li);

                            } else if(element.getElementType().equals("body")) {
                                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                                out.add(li);

                                li = new ListItem(ITEM_BODY, element);
                                out.add(li);

                            } else if(element.getElementType().equals("image")) {
                                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                                out.add(li);

                                li = new ListItem(ITEM_SEPARATOR, 0x00000005);
                                out.add(li);

                                li = new ListItem(ITEM_IMAGE, element);
                                out.add(li);

                                li = new ListItem(ITEM_SEPARATOR, 0x00000005);
                                out.add(li);

                                if(pre_li != null) {
                                    pre_li.label = element.getUrl();
                                    element_li = element;
                                }

                            }

                        }

                        pre_li = element_li;
                    }
                }
            }

            // The recommended block needs at least one product; its title picture takes its size
            // from the data, so it keeps its own aspect ratio.
            if(data2 != null && data2.getItems() != null && data2.getItems().size() > 0) {
                //recommend products
                li = new ListItem(ITEM_SEPARATOR, 0x00000014);
                out.add(li);

                addImage(out, data2.getTitlePicUrl(), data2.getTitlePicWidth(), data2.getTitlePicHeight());

                li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                out.add(li);

                li = new ListItem(ITEM_BODY_RENDER, data2.getDescription());
                out.add(li);

                ArrayList<ProductItem> prodItems = data2.getItems();
                if(prodItems != null && prodItems.size() > 0) {
                    li = new ListItem(ITEM_SEPARATOR, 0x0000000a);
                    out.add(li);

                    // Products are grouped two per ITEM_PROD_SELECTOR row; five products give
                    // arrays of sizes 2, 2 and 1 at i = 0, 2 and 4, because Math.min(2, 5 - 4) is
                    // 1.
                    for(int i = 0; i < prodItems.size(); i += 2) {
                        ProductItem[] label = new ProductItem[Math.min(2, prodItems.size() - i)];
                        for(int j = 0; j < label.length; ++j)
                            label[j] = prodItems.get(i + j);
                        li = new ListItem(ITEM_PROD_SELECTOR, label);
                        out.add(li);
                    }

                }

            }
        }
    }

    /**
     * Picks the holder by the row's view type, passes convertView to each holder's inflate method
     * for reuse, and fills the view from item.data and item.extra; a type with no branch returns
     * convertView unchanged.
     */
    @Override
    protected View bindItemView(int position, int itemViewType, ListItem item, View convertView,
            ViewGroup parent) {
        View ret = null;

        // Separator rows are drawn by the base class's bindColorBlock from the item itself.
        if(itemViewType == ITEM_SEPARATOR) {
            ret = super.bindColorBlock(convertView, parent, item);
        } else if(itemViewType == ITEM_TEXT_NOTIFY) {
            ret = TextOnlyHolder2.inflate(inflater, convertView, parent);
            TextOnlyHolder2 holder = (TextOnlyHolder2)ret.getTag();
            // The caption row always shows the same fixed label, whatever outfit it carries.
            holder.label.setText("单品购买链接");
        } else if(itemViewType == ITEM_VOTE_RENDER) {
            ret = VoteHolder.inflate(inflater, convertView, parent);
            VoteHolder holder = (VoteHolder)ret.getTag();
            Vote vote = (Vote)item.data;
            holder.title.setText(vote.getTitle());
            // The vote start time is converted to milliseconds before it is formatted as month and
            // day.
            holder.time.setText(DateUtil.formatMonthDay(vote.getStartTime() * 1000L));
            holder.count.setText(vote.getVotesCount() + "人投票");
        } else if(itemViewType == ITEM_VOTE_RENDER_OPTION) {
            ret = ItemHolder.inflateHolder(inflater, convertView, parent);
            ItemHolder holder = (ItemHolder)ret.getTag();
            VoteOption voteOption = (VoteOption)item.data;
            Vote vote = (Vote)item.extra;
            holder.title.setText(voteOption.getSortOrder() + ". " + voteOption.getTitle());

            // buildRows marked only the last option row with asBottomDivider, so only that row
            // shows its divider.
            holder.divider.setVisibility(item.bottomDivider?View.VISIBLE:View.GONE);

            // These tags let onClick recognise a vote choice and pass the option to
            // listener.onOptionSelect; the Vote under yk_tag_601 is stored, but onClick reads only
            // the option.
            holder.title.setOnClickListener(this);
            holder.title.setTag(R.id.yk_tag_603, ITEM_VOTE_RENDER_OPTION);
            holder.title.setTag(R.id.yk_tag_600, voteOption);
            holder.title.setTag(R.id.yk_tag_601, vote);

        } else if(itemViewType == ITEM_VOTE_RESULT_OPTION) {
            ret = VoteBarHolder.inflate(inflater, convertView, parent);
            VoteBarHolder holder = (VoteBarHolder)ret.getTag();
            VoteOption voteOption = (VoteOption)item.data;
            Vote vote = (Vote)item.extra;
            holder.title.setText(voteOption.getSortOrder() + ". " + voteOption.getTitle());

            holder.divider.setVisibility(item.bottomDivider?View.VISIBLE:View.GONE);

            // The filled and empty parts of the bar are weighted by this option's votes and the
            // remaining votes; 50 of 200 gives weights 50 and 150 and the text "25%".
            long total = vote.getVotesCount();
            long count = voteOption.getVotesCount();
            // An option with no votes is drawn as 2 votes out of AppCore.getMinTotal(), so its bar
            // is never fully empty; when that total, or the vote's own total, is zero or less,
            // 1000 is used instead, and 2 of 1000 shows "0%" after rounding.
            if(count <= 0) {
                total = AppCore.getMinTotal();
                count = 2;
            }
            if(total <= 0)
                total = 1000;
            {
                long countLeft = total - count;
                String percent = String.format("%.0f", (100.0f * count / total)) + "%";
                ((LinearLayout.LayoutParams)holder.barFilled.getLayoutParams()).weight = count;
                ((LinearLayout.LayoutParams)holder.barEmpty.getLayoutParams()).weight = countLeft;
                holder.percent.setText(percent);
            }
            {
                {
                    int[] colors = new int[]{
                            -9726255,
                            -11552445,
                            -3174883,
                            -10634149,
                            -9666122,
                            -6375952,
                            -5911594,
                            -5314568,
                            -4001181,
                            -2604109,
                            -2561751,
                            -1735086,
                            -1594515,
                            -1166497,
                            -270186,
                            -15051
                    };

                    // A position of 0 means no colour has been chosen yet, so the first binding
                    // stores a randomly picked entry of the 16-entry table on the option and later
                    // bindings reuse it.
                    if(voteOption.position == 0)
                        voteOption.position = colors[Math.abs(random.nextInt()) % colors.length];
                }
                holder.barFilled.setBackgroundColor(voteOption.position);
            }

            // Changed layout weights take effect only after a new layout pass.
            holder.root.requestLayout();
        } else if(itemViewType == ITEM_PROD_RENDER) {
            ret = ItemViewHolder.inflate(inflater, convertView, parent);
            ItemViewHolder holder = (ItemViewHolder)ret.getTag();
            ProductItem prodItem = (ProductItem)item.data;

            // The button state follows the activity window at bind time: before the start and
            // after the end the icon has no click listener, while inside the window it is tagged
            // so that onClick opens the product page and notifies listener.onProductClick.
            ActivityInfo activityInfo = listener.getActivityInfo();
            long now = System.currentTimeMillis();
            long startTime = activityInfo.getStartTime() * 1000L;
            long endTime = activityInfo.getEndTime() * 1000L;

            if(now < startTime) {
                holder.icon.setBackgroundResource(R.drawable.groupbuy_waitting);
                holder.icon.setOnClickListener(null);
            } else if(now > endTime) {
                holder.icon.setBackgroundResource(R.drawable.groupbuy_finish);
                holder.icon.setOnClickListener(null);
            } else {
                holder.icon.setBackgroundResource(R.drawable.groupbuy_ing);
                holder.icon.setOnClickListener(this);
                holder.icon.setTag(R.id.yk_tag_603, ITEM_PROD_RENDER);
                holder.icon.setTag(R.id.yk_tag_600, prodItem);
            }


            // A negative joinCount shows the suffix text with no number and passes the product to
            // listener.onProductDetail during binding; otherwise the text is the prefix, the count
            // and the suffix.
            if(prodItem.joinCount < 0){
                holder.title.setText("人参加");
                listener.onProductDetail(prodItem);
            }else{
                holder.title.setText(prodItem.getJoinPrefix() + prodItem.joinCount + "人参加");
            }

            {
                holder.label1.setText(prodItem.getTitle());
                holder.label2.setText(prodItem.getCurrencySymbol() + prodItem.getSecondaryName());
                holder.label5.setText(prodItem.getSubtitle());
                // label4 shows the primary price after the fixed caption in label3, while label2
                // shows the secondary price, each prefixed with the currency symbol.
                holder.label3.setText("原价：");
                holder.label4.setText(prodItem.getCurrencySymbol() + prodItem.getPrimaryName());
            }

        } else if(itemViewType == ITEM_IMAGETEXT) {
            ret = ImageTextHolder4.inflate(inflater, convertView, parent);
            ImageTextHolder4 holder = (ImageTextHolder4)ret.getTag();
            ActivityContentDataOutfit outfit = (ActivityContentDataOutfit)item.data;
            {
                if(outfit.getPicWidth() > 0 && outfit.getPicHeight() > 0) {
                    // Scales the icon's fixed width by the outfit's height/width ratio and sets
                    // the result as its height; both sides must be positive, so a zero or negative
                    // dimension leaves the layout height as it was.
                    int destHeight = (int)(holder.icon.getLayoutParams().width * outfit.getPicHeight() / outfit.getPicWidth());
                    holder.icon.getLayoutParams().height = destHeight;
                }
                // The icon height is adjusted before the image is requested, and the requestLayout
                // call at the end applies the new size.
                host.displayImage(BusinessType.Businiss, holder.icon, outfit.getPicUrl());
            }
            {
                holder.label.setText(outfit.getDescription());
            }
            holder.root.requestLayout();
        } else if(itemViewType == ITEM_TEXT_RENDER) {
            ret = TextItemHolder2.inflate(inflater, convertView, parent);
            TextItemHolder2 holder = (TextItemHolder2)ret.getTag();
            ActivityContentDataOutfit outfit = (ActivityContentDataOutfit)item.data;

            {
                // Existing children are collected before removeAllViews so that each can be passed
                // back as the convertView for the same index, instead of inflating every category
                // view from scratch.
                ArrayList<View> oldViews = new ArrayList<View>();
                for(int i = 0; i < holder.group.getChildCount(); ++i) {
                    oldViews.add(holder.group.getChildAt(i));
                }
                holder.group.removeAllViews();

                // The null check sits in the loop condition, so null categories leave the group
                // empty.
                for(int i = 0;
                        outfit.getCategories() != null && i < outfit.getCategories().size();
                        ++i) {
                    OutfitCategory category = outfit.getCategories().get(i);
                    View oldView = i < oldViews.size() ? oldViews.get(i) : null;
                    View view = TextImagesHolder.inflate(inflater, oldView, holder.group);
                    TextImagesHolder holderChild = (TextImagesHolder)view.getTag();

                    holder.group.addView(view);

                    holderChild.label.setText(category.getTitle());
                    host.displayImage(BusinessType.Businiss, holderChild.image2, category.getPicUrl());
                    host.displayImage(BusinessType.Businiss, holderChild.image1, category.getHighlightPicUrl());

                    // outfit.position holds the selected index, which onClick sets; the selected
                    // entry shows its highlight picture and one text colour, and the others show
                    // the normal picture and a different colour.
                    if(i == outfit.position) {
                        holderChild.image1.setVisibility(View.VISIBLE);
                        holderChild.image2.setVisibility(View.GONE);
                        holderChild.label.setTextColor(AppCore.getColor(R.color.text9));
                    } else {
                        holderChild.image1.setVisibility(View.GONE);
                        holderChild.image2.setVisibility(View.VISIBLE);
                        holderChild.label.setTextColor(AppCore.getColor(R.color.text5));
                    }

                    // Each category view carries the outfit and its index, so a tap can change the
                    // selection.
                    view.setOnClickListener(this);
                    view.setTag(R.id.yk_tag_603, ITEM_TEXT_RENDER);
                    view.setTag(R.id.yk_tag_600, outfit);
                    view.setTag(R.id.yk_tag_601, i);
                }
            }
            holder.root.requestLayout();
        } else if(itemViewType == ITEM_PROD) {
            ret = ProductInfoHolder.inflate(inflater, convertView, parent);
            ProductInfoHolder holder = (ProductInfoHolder)ret.getTag();
            ProductItem prod = (ProductItem)item.data;
            {
                holder.label1.setText(prod.getTitle());
            }
            {
                host.displayImage(BusinessType.Businiss, holder.image1, prod.getPicUrl());

            }
            {
                holder.label2.setText(prod.getCurrencySymbol() + prod.getSecondaryName());
                holder.label3.setText(prod.getCurrencySymbol() + prod.getPrimaryName());
                // The primary price is hidden, keeping its space, when it reads the same as the
                // secondary price or is empty; if both read "¥99", label3 is hidden.
                if(holder.label2.getText().equals(holder.label3.getText()) || TextUtils.isEmpty(prod.getPrimaryName())) {
                    holder.label3.setVisibility(View.INVISIBLE);
                } else {
                    holder.label3.setVisibility(View.VISIBLE);
                }
            }
            // A tap on the product group opens its detail page through the product branch of
            // onClick.
            holder.group.setOnClickListener(this);
            holder.group.setTag(R.id.yk_tag_603, ITEM_PROD);
            holder.group.setTag(R.id.yk_tag_600, prod);
        } else if(itemViewType == ITEM_HEADER) {
            ret = DetailHolder.inflate(inflater, convertView, parent);
            DetailHolder holder = (DetailHolder)ret.getTag();

            // Each of the eight footer slots receives the same user list, its own index from 0 to
            // 7, this adapter as click listener, and the codes 100 and 101 that onClick handles
            // for a user page and for the activity's liked list.
            ArrayList<UserInfo> items = items3;

            ItemColorHelper.bindSlotImage(holder.footerImage1, BusinessType.Businiss, items, 0, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage2, BusinessType.Businiss, items, 1, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage3, BusinessType.Businiss, items, 2, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage4, BusinessType.Businiss, items, 3, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage5, BusinessType.Businiss, items, 4, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage6, BusinessType.Businiss, items, 5, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage7, BusinessType.Businiss, items, 6, 8, this, 100, 101, host);
            ItemColorHelper.bindSlotImage(holder.footerImage8, BusinessType.Businiss, items, 7, 8, this, 100, 101, host);

            holder.contentTitle.setText(R.string.groupbuy_label_who_buy);
            holder.contentImage.setVisibility(View.INVISIBLE);
            holder.contentImage2.setVisibility(View.INVISIBLE);
            holder.contentSubtitle.setVisibility(View.INVISIBLE);
            holder.contentTag.setVisibility(View.INVISIBLE);

            // The who-bought row, the footer and the divider appear only when there is at least
            // one user.
            if(items != null && items.size() > 0) {
                holder.contentRow.setVisibility(View.VISIBLE);
                holder.footerRow.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.contentRow.setVisibility(View.GONE);
                holder.footerRow.setVisibility(View.GONE);
                holder.divider.setVisibility(View.INVISIBLE);
            }

            {

                ActivityInfo activityInfo = listener.getActivityInfo();
                // The header title row shows only when the listener returns an ActivityInfo with a
                // non-empty title.
                if(activityInfo != null && !TextUtils.isEmpty(activityInfo.getTitle())) {
                    holder.headerRow.setVisibility(View.VISIBLE);
                    holder.headerTitle.setText(activityInfo.getTitle());
                } else {
                    holder.headerRow.setVisibility(View.GONE);
                }
            }

        } else {
            // Types without a matching branch below fall back to returning convertView.
            ret = convertView;
            if(itemViewType == ITEM_TEXT) {
                ret = convertView;
                ret = SimpleTextHolder.inflate(inflater, ret, parent);
                SimpleTextHolder holder = (SimpleTextHolder)ret.getTag();
                ActivityContentElement activityContentElement = (ActivityContentElement)item.data;
                holder.label.setText(trimOrEmpty(activityContentElement.getContent()));
            }
            if(itemViewType == ITEM_BODY) {
                ret = convertView;
                ret = TextHBHolder.inflate(inflater, ret, parent);
                TextHBHolder holder = (TextHBHolder)ret.getTag();
                ActivityContentElement activityContentElement = (ActivityContentElement)item.data;
                holder.label.setText(trimOrEmpty(activityContentElement.getContent()));
            }
            if(itemViewType == ITEM_BODY_RENDER) {
                ret = convertView;
                ret = TextHBHolder.inflate(inflater, ret, parent);
                TextHBHolder holder = (TextHBHolder)ret.getTag();
                String text = (String)item.data;
                holder.label.setText(trimOrEmpty(text));
            }
            if(itemViewType == ITEM_INFO_TEXT_CLOCK) {
                ret = convertView;
                ret = TextHBHolder.inflate(inflater, ret, parent);
                TextHBHolder holder = (TextHBHolder)ret.getTag();

                long delta = (Long)item.data;

                holder.label.setTextColor(AppCore.getColor(R.color.text3));
                // A positive delta starts a countdown that ends delta milliseconds after this bind
                // and replaces the #clock# marker in the text; when it completes, refresh is
                // called. A zero delta stops any timer left on a reused view and shows the ended
                // text instead.
                if(delta > 0){
                    holder.label.setTextTimer("本次团购剩余时间：#clock#", "#clock#", System.currentTimeMillis(),System.currentTimeMillis(), delta + System.currentTimeMillis(), new TimerCallback() {
                        @Override
                        public void onComplete() {
                            refresh();
                        }
                    });

                    holder.label.setTextStyleHB(AppCore.getColor(R.color.text13), 1.5f);

                    holder.label.setTextColor(AppCore.getColor(R.color.text3));

                    holder.label.setTextSize(0, host.getHostActivity().getResources().getDimensionPixelSize(R.dimen.dimen98));

                } else {
                    holder.label.stopTimer();
                    holder.label.setText("团购已结束");
                }

            }
            if(itemViewType == ITEM_IMAGE) {
                ret = convertView;
                ret = ImageItemHolder2.inflate(inflater, ret, parent);
                ImageItemHolder2 holder = (ImageItemHolder2)ret.getTag();
                ActivityContentElement activityContentElement = (ActivityContentElement)item.data;
                {
                    // Zero or negative sizes become 1 so the ratio below never divides by zero;
                    // the element is changed in place, so the new value persists for later
                    // bindings.
                    if(activityContentElement.getWidth() <= 0)
                        activityContentElement.setWidth(1);
                    if(activityContentElement.getHeight() <= 0)
                        activityContentElement.setHeight(1);

                    // The icon's layout width stays fixed and the height follows the element's
                    // ratio: a width of 600 with a 600 by 300 element gives 300.
                    int destWidth = holder.icon.getLayoutParams().width;
                    int destHeight = (int)(destWidth * activityContentElement.getHeight() / activityContentElement.getWidth());
                    boolean isJpegRepeat = false;

                    // Elements at most 2 high are thin lines whose height ignores the ratio and,
                    // after both clamps, ends at Math.round(density * 0.5); at density 3 this
                    // gives 2, whether the element is 1 or 2 high.
                    if(activityContentElement.getHeight() <= 2) {
                        destHeight = (int)activityContentElement.getHeight();
                        if(destHeight >= AppCore.getDensity() * 0.5f) {
                            destHeight = Math.round(AppCore.getDensity() * 0.5f);
                        }
                        isJpegRepeat = true;
                    }

                    // Every image is at least Math.round(density * 0.5) pixels high, so a very
                    // wide, short image does not collapse.
                    if(destHeight <= AppCore.getDensity() * 0.5f) {
                        destHeight = Math.round(AppCore.getDensity() * 0.5f);
                    }

                    if(destHeight <= 0)
                        destHeight = 1;

                    // blankSize is 10 density-scaled pixels, 30 at density 3, so a thin line there
                    // ends 2 + 60 = 62 pixels high, with its padding above and below.
                    final int blankSize = Math.round(AppCore.getDensity() * 10f);

                    if(isJpegRepeat) {
                        holder.icon.setPadding(0, blankSize, 0, blankSize);
                        holder.icon.getLayoutParams().width = destWidth;
                        holder.icon.getLayoutParams().height = destHeight + blankSize * 2;
                    } else {
                        holder.icon.setPadding(0, 0, 0, 0);
                        holder.icon.getLayoutParams().width = destWidth;
                        holder.icon.getLayoutParams().height = destHeight;
                    }


                    holder.root.requestLayout();
                }
                {
                    // extra holds a scale type only when a caller set one, as addSection does for
                    // product pictures; every other image is stretched with FIT_XY.
                    if(item.extra != null) {
                        holder.icon.setScaleType((ImageView.ScaleType)item.extra);
                    } else {
                        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    host.displayImage(BusinessType.Businiss, holder.icon, activityContentElement.getContent());

                    // The element's label URL is pre-downloaded at most once per element, because
                    // selected is set before the call and checked on every later binding.
                    if(!activityContentElement.selected && !TextUtils.isEmpty(activityContentElement.label)) {
                        String resourceUrl = activityContentElement.label;
                        activityContentElement.selected = true;
                        ImageLoader.predownload(host.getRequest(), BusinessType.Businiss, holder.icon, resourceUrl, null);
                    }

                }
                // Only images with a URL are clickable; they carry IMAGE_ONCLICK_FOR_ARTICL so
                // that onClick opens that URL through DeepLinkRouter.
                if(TextUtils.isEmpty(activityContentElement.getUrl())) {
                    holder.icon.setOnClickListener(null);
                } else {
                    holder.icon.setOnClickListener(this);
                    holder.icon.setTag(R.id.yk_tag_603, IMAGE_ONCLICK_FOR_ARTICL);
                    holder.icon.setTag(R.id.yk_tag_600, activityContentElement.getUrl());
                }
            }

            if(itemViewType == ITEM_PROD_SELECTOR) {
                ret = convertView;
                ret = DualCardHolder2.inflate(inflater, ret, parent);
                DualCardHolder2 holder = (DualCardHolder2)ret.getTag();
                // The array holds one or two products, as grouped in addProductRows.
                final ProductItem[] prodItems = (ProductItem[])(ProductItem[])item.data;

                // The two mappers give each card its picture URL and its currency-prefixed
                // secondary price.
                ImageUrlMapper<ProductItem> ium = new ImageUrlMapper<ProductItem>() {
                    @Override
                    public String map(ProductItem raw) {
                        return raw.getPicUrl();
                    }
                };
                TextMapper<ProductItem> tm = new TextMapper<ProductItem>() {
                    @Override
                    public String map(ProductItem raw) {
                        return raw.getCurrencySymbol() + raw.getSecondaryName();
                    }
                };

                // Slots 0 and 1 are bound with ITEM_PROD_SELECTOR as the click code, so a tap
                // reaches the product branch of onClick.
                bindSelectorRow(prodItems, 0, holder.image1, holder.row2, ium, BusinessType.Businiss, ITEM_PROD_SELECTOR, this);
                bindSelectorRow(prodItems, 1, holder.image2, holder.row3, ium, BusinessType.Businiss, ITEM_PROD_SELECTOR, this);

                bindTextRow(prodItems, 0, holder.label1, tm);
                bindTextRow(prodItems, 1, holder.label2, tm);
            }
        }

        return ret;
    }

    /**
     * Reads the click code under yk_tag_603 and the payload under yk_tag_600; views without a code
     * are ignored. The URL check stands apart from the chain that follows, and the URL code
     * matches none of the later codes, so a tapped image only opens its link.
     */
    @Override
    public void onClick(View v) {
        Integer os = (Integer)v.getTag(R.id.yk_tag_603);
        if(os != null) {
            if(os.intValue() == IMAGE_ONCLICK_FOR_ARTICL) {
                String url = (String)v.getTag(R.id.yk_tag_600);
                DeepLinkRouter.openUri(host.getHostActivity(),
                        url,
                        host,
                        ShareHelper.nextId());
            }

            // A vote option tap only forwards the option to the listener; every other code falls
            // into the else branch.
            if(os.intValue() == ITEM_VOTE_RENDER_OPTION) {
                VoteOption voteOption = (VoteOption)v.getTag(R.id.yk_tag_600);
                listener.onOptionSelect(voteOption);
            } else {
                // Storing the tapped index on the outfit and calling refresh makes the next
                // binding highlight that category.
                if(os.intValue() == ITEM_TEXT_RENDER) {
                    ActivityContentDataOutfit data = (ActivityContentDataOutfit)v.getTag(R.id.yk_tag_600);
                    int index = (Integer)v.getTag(R.id.yk_tag_601);
                    data.position = index;
                    refresh();
                }

                // Code 100 comes from a header user slot and carries that UserInfo; code 101 opens
                // the liked list for the current activity with its object id and total count.
                if(os.intValue() == 100 ){
                    UserInfo summary =(UserInfo)v.getTag(R.id.yk_tag_600);
                    Navigator.open(host.getHostActivity(), YkUserPageActivity.class, new Object[]{"user", summary});
                }
                else if(os.intValue()==101){
                    ActivityInfo info =listener.getActivityInfo();

                    Navigator.open(host.getHostActivity(), TheylikeActivity.class, new Object[]{
                            "object_type", "activity",
                            "object_id", info.getObjectId(),
                            "totalcnt", info.getTotalCount()
                    });
                } else {
                    // All three product row kinds mark the product as viewed and open its detail
                    // page; only ITEM_PROD_RENDER, the status button, also reports the click to
                    // the listener.
                    if(os.intValue() == ITEM_PROD_SELECTOR
                            || ITEM_PROD == os.intValue()
                            || os.intValue() == ITEM_PROD_RENDER) {
                        ProductItem product = (ProductItem)v.getTag(R.id.yk_tag_600);

                        product.viewed = true;
                        Navigator.open(host.getHostActivity(),
                                ProductDetailActivity.class,
                                new Object[]{"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product)});

                        if(os.intValue() == ITEM_PROD_RENDER) {
                            listener.onProductClick(product);
                        }
                    }
                }
            }

        }
    }

    /**
     * Null becomes empty text, and any other value loses leading and trailing whitespace, so "
     * sale " becomes "sale".
     */
    private static String trimOrEmpty(String text) {
        return text == null ? "" : text.trim();
    }
}
