/*
 * Wraps one orderable entry backed by one of three sources, chosen by its action type: a vmall
 * product, a gmall product or an activity, read through getVmallProduct, getGmallProduct and
 * getActivity. Every getter repeats the same dispatch on getActionType() and returns null or 0
 * when the type is outside 1–4 or the chosen source is null, so callers must tolerate empty
 * results. key() feeds hashCode(), so an item's identity moves with its action type and source.
 * navigate() reuses these getters to pick a screen, and marks the item loaded before launching
 * anything.
 */
package com.selneria.yuikemall.model;

import android.app.Activity;
import android.view.View;

import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.appx.WebViewH5Activity;
import com.selneria.yuikemall.appx.fragment.ActivityDetailActivity;
import com.selneria.yuikemall.appx.fragment.EmptyStateHolder;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.control.ItemControl;
import com.selneria.yuikemall.util.Navigator;

// Action types: 1 reads the vmall product, 2 and 3 read the gmall product, 4 reads the activity.
public class OrderItem extends ProductAction implements ItemControl {
    private static final long serialVersionUID = 4793814307493632780L;

    /**
     * XORs key() with the superclass hash and hashes the result as a Long; for key 5 and a super
     * hash of 3 that is 5 ^ 3 = 6, and Long.valueOf(6).hashCode() is 6. Because key() depends on
     * the action type and the source's id, changing either while the item sits in a hash-based
     * collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode(){
        long targetId = key();
        return Long.valueOf(targetId^super.hashCode()).hashCode();
    }

    /**
     * True for action types 1 through 4 and false for anything else, including 0 and negatives;
     * these are the same four types that key() and navigate() dispatch on.
     */
    public boolean isOrderable(){
        boolean result = false;
        long actionType = getActionType();
        if(actionType == 1){
            result = true;
        }else if(actionType == 2){
            result = true;
        }else if(actionType == 3){
            result = true;
        }else if(actionType == 4){
            result = true;
        }
        return result;
    }

    public OrderItem(){
        super();
    }

    /**
     * Non-positive action types fall back to 1, so new OrderItem(0, p) and new OrderItem(-3, p)
     * both become vmall items, while positive values outside 1–4 are kept as given. The product is
     * stored as the vmall source whatever the type, so for types 2–4 the getters below do not read
     * it.
     */
    public OrderItem(long actionType, ProductItem vmallProduct){
        this();
        long _actionType = actionType;
        if(_actionType <= 0){
            _actionType = 1;
        }
        setActionType(_actionType);
        setVmallProduct(vmallProduct);
    }

    public void navigate(Activity activity, View anchorView){
        // Set before the switch, so the flag is raised even when the type matches no case and no
        // screen opens.
        loaded = true;
        switch((int)getActionType()){
        case 1:
            // The vmall product is flagged loaded before it is wrapped by EmptyStateHolder.create
            // and handed to ProductDetailActivity under the key DATATRANS_PRODUCT_PACK_KEY;
            // initProducts() is called before each read of it.
            initProducts().getVmallProduct().loaded = true;
            Navigator.startActivity(activity, ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(initProducts().getVmallProduct()));
            break;
        case 2:
            // For type 2, getAction() yields the gmall product's action string, which is passed on
            // together with the anchor view.
            OrderNavigator.showItemDetail(activity, anchorView, getAction());
            break;
        case 3:
            // For type 3, both getDetailUrl() and getBigPic() read the gmall product; the final
            // false is passed straight to WebViewH5Activity.open.
            WebViewH5Activity.open(activity, getDetailUrl(), getBigPic(), false);
            break;
        case 4:
            ActivityInfo ai = getActivity();
            // A null activity maps to 0, which matches no case, so ai is only dereferenced when it
            // is non-null; activity types other than 1–3 open nothing.
            switch(ai == null ? 0 : (int)ai.getType()){
            case 1:
            case 2:
            case 3:
                ai.loaded = true;
                Navigator.startActivity(activity, ActivityDetailActivity.class, "activity", ai);
                break;
            }
            break;
        }
    }

    @Override
    public long key() {
        long result = 0;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getId();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getId();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getId();
            }
        }
        return result;
    }

    /**
     * Types 2 and 3 both read the gmall product; the name is null when no source applies.
     */
    public String getName() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getName();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getName();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getName();
            }
        }
        return result;
    }

    /**
     * Products supply the icon through getImageUrl() while activities supply it through getIcon(),
     * so the value comes from a differently named field depending on the type.
     */
    public String getIcon() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getImageUrl();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getImageUrl();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getIcon();
            }
        }
        return result;
    }

    public String getPicUrl() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getPicUrl();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getPicUrl();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getPicUrl();
            }
        }
        return result;
    }

    /**
     * Reads the same getPicUrl() of each source as getPicUrl() above, so both methods return the
     * same value for any item.
     */
    public String getThumbUrl() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getPicUrl();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getPicUrl();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getPicUrl();
            }
        }
        return result;
    }

    public String getDetailUrl() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getDetailUrl();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getDetailUrl();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getDetailUrl();
            }
        }
        return result;
    }

    /**
     * Returns 0 rather than null when no source applies, so callers cannot tell a missing source
     * from a real rank of 0.
     */
    public long getRank() {
        long result = 0;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getRank();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getRank();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getRank();
            }
        }
        return result;
    }

    /**
     * Yields the action string of the vmall or gmall product for types 1–3; navigate() passes it
     * on for type 2.
     */
    public String getAction() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getAction();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getAction();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item == null){
            }
        }
        return result;
    }

    public String getDesc() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getDescription();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getDescription();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getDescription();
            }
        }
        return result;
    }

    /**
     * navigate() uses this value as the picture for the web view it opens for type 3.
     */
    public String getBigPic() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getBigPic();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getBigPic();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null){
                result = item.getBigPic();
            }
        }
        return result;
    }

    /**
     * A badge comes from an activity whose badge count is positive: a count of 7 becomes the
     * string "7", while a count of 0 gives null.
     */
    public String getBadge() {
        String result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item == null){
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item == null){
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item != null && item.getBadgeCount() > 0){
                // Concatenating with empty strings turns the long count into its decimal text.
                result = "" + item.getBadgeCount() + "";
            }
        }
        return result;
    }

    /**
     * Returns the limit-discount object of the vmall product for type 1 or the gmall product for
     * types 2 and 3, or null when that product is absent.
     */
    public ProductLimitDiscount getExtra() {
        ProductLimitDiscount result = null;
        long actionType = getActionType();
        if(actionType == 1){
            ProductItem item = getVmallProduct();
            if(item != null){
                result = item.getLimitDiscount();
            }
        }else if(actionType == 2 || actionType == 3){
            ProductItem item = getGmallProduct();
            if(item != null){
                result = item.getLimitDiscount();
            }
        }else if(actionType == 4){
            ActivityInfo item = getActivity();
            if(item == null){
            }
        }
        return result;
    }
}
