/*
 * Builds two dialogs anchored to the bottom of the screen for a product page. The purchase dialog
 * lays out the SKUs' distinct spec values and type values as tappable cells on a waterfall wall
 * and keeps the current choice in a SkuWallSection. After every tap it looks up the SKU that
 * matches both choices and refreshes image, title, price, stock and the quantity field. Its plus,
 * minus, close and buy buttons share one click listener; buy runs a chain of checks, then hands
 * the SKU id and quantity to the PurchaseListener, or opens the login screen for a guest or
 * invalid session. The quantity dialog shows the product and reports back through a
 * QuantityListener.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.selneria.yuikemall.LabelledItemHolder;
import com.selneria.yuikemall.PurchaseDialogHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.OnWallItemClickListener;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;
import com.selneria.yuikemall.control.EvenColumnHeights;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.HashSet;

public class PurchaseDialogs {

    /**
     * Returns null and shows nothing when skus is null or empty; otherwise the dialog is already
     * showing when it is returned. The first SKU's spec and type labels title both sections and
     * the warning toasts.
     */
    public static Dialog showPurchaseDialog(final BaseFragmentActivity activity, final LoaderHost host, final PurchaseListener listener, final ArrayList<Sku> skus, String productName) {
        Sku firstSku = skus == null || skus.size() <= 0 ? null : skus.get(0);
        final Sku _firstSku = firstSku;
        if (firstSku == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog_window_anim);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        YkRelativeLayout v_purchase = (YkRelativeLayout) inflater.inflate(R.layout.dialog_purchase, null);
        // Asks for more width than any screen has, so the content stretches as wide as the dialog
        // window lets it.
        v_purchase.setMinimumWidth(10000);

        final PurchaseDialogHolder views = new PurchaseDialogHolder();
        views.bindViews(v_purchase);
        EvenColumnHeights sectionInfo = new EvenColumnHeights(SkuWallLayoutInfo.contentWidth, SkuWallLayoutInfo.maxColumns,
                SkuWallLayoutInfo.horizontalGap, SkuWallLayoutInfo.verticalGap, SkuWallLayoutInfo.marginTop, SkuWallLayoutInfo.gapSize);

        views.wallView.setWaterfallv2SectionInfo(sectionInfo);

        // The section renderer owns the selection state and the cell backgrounds; the layout info
        // wraps it so cells are measured with the same paint they are drawn with.
        final SkuWallSection section = new SkuWallSection(activity, SkuWallSection.density * 5, SkuWallSection.density * 5, skus);
        SkuWallLayoutInfo layoutInfo = new SkuWallLayoutInfo(section);

        // Nothing is selected yet, so this falls back to the first SKU and the header shows its
        // data before any choice is made.
        Sku selected = findSelectedSku(section, skus, true);
        bindStockInfo(activity, views, selected);

        // item types: 1 = section title, 2 = type value, 3 = spec value
        ArrayList<WaterfallItem> specSets = new ArrayList<WaterfallItem>();
        HashSet<String> specSetChecker = new HashSet<String>();
        // String concatenation turns a null label into the text "null" rather than failing.
        WaterfallItem specTitle = new WaterfallItem(1, "" + firstSku.getSpecLabel());
        specSets.add(specTitle);
        // The HashSet drops repeated values while the list keeps them in the order the SKUs first
        // give them; a SKU with no spec value adds no cell.
        for (Sku sku : skus) {
            if (sku.getSpecValue() != null) {
                if (!specSetChecker.contains(sku.getSpecValue())) {
                    specSets.add(new WaterfallItem(3, sku.getSpecValue()));
                    specSetChecker.add(sku.getSpecValue());
                }
            }
        }
        // 10 and 11 are the wall types of the spec section and the type section, and the spec
        // section is loaded first.
        loadWallItems(views, layoutInfo, section, 10, specSets);
        // A lone spec value is chosen for the user, but selectSpec still ignores it unless some
        // SKU with stock and a status other than -1 has that spec.
        if (specSetChecker.size() == 1) {
            section.selectSpec(specSetChecker.iterator().next());
        }

        ArrayList<WaterfallItem> typeSets = new ArrayList<WaterfallItem>();
        HashSet<String> typeSetChecker = new HashSet<String>();

        WaterfallItem typeTitle = new WaterfallItem(1, "" + firstSku.getTypeLabel());
        typeSets.add(typeTitle);

        for (Sku sku : skus) {
            if (sku.getTypeValue() != null) {
                if (!typeSetChecker.contains(sku.getTypeValue())) {
                    typeSets.add(new WaterfallItem(2, sku.getTypeValue()));
                    typeSetChecker.add(sku.getTypeValue());
                }
            }
        }
        loadWallItems(views, layoutInfo, section, 11, typeSets);
        if (typeSetChecker.size() == 1) {
            section.selectType(typeSetChecker.iterator().next());
        }

        // Rebinds without the first-SKU fallback: unless both a type and a spec ended up chosen,
        // the stock number is cleared and the quantity resets to 1.
        bindStockInfo(activity, views, findSelectedSku(section, skus, false));

        views.wallView.setOnWallItemClickListener(new OnWallItemClickListener() {
            @Override
            public void onItemClick(WaterfallItem item, Waterfallv2 wall) {

                // item.column carries the kind codes used when the cells were built, so a title
                // cell (1) changes no selection but still triggers the refresh below.
                if (item.column == 2) {
                    section.selectType((String) item.cellData);
                }
                if (item.column == 3) {
                    section.selectSpec((String) item.cellData);
                }
                Sku updated = findSelectedSku(section, skus, false);
                bindStockInfo(activity, views, updated);
                // Redraws the wall so the cell colours follow the new selection and the
                // combinations it rules out.
                views.wallView.postInvalidate();
            }
        });

        views.wallView.setParent(views.scrollContainer);
        // Posted so it runs after the current setup code has finished.
        views.wallView.post(new Runnable() {
            @Override
            public void run() {
                views.wallView.setFocusable(true);
                views.wallView.setFocusableInTouchMode(true);
            }
        });

        // One listener serves all four buttons and tells them apart by identity.
        OnClickListener listener2 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == views.closeButton) {
                    dialog.dismiss();
                }

                if (v == views.increaseButton) {
                    Sku sku = findSelectedSku(section, skus, false);
                    if (sku == null) {
                        return;
                    }
                    // Example: with stock 3 and 3 in the field, the plus button gives 4, which is
                    // capped back to 3.
                    int value = readQuantity(views);
                    value++;
                    if (value > sku.getStock()) {
                        value = (int)sku.getStock();
                    }
                    views.quantityText.setText("" + value);
                }
                if (v == views.decreaseButton) {
                    Sku sku = findSelectedSku(section, skus, false);
                    if (sku == null) {
                        return;
                    }
                    int value = readQuantity(views);
                    value--;
                    // Floors at 0, then lifts back to 1 while there is stock, so with stock 5 and
                    // 1 in the field the minus button leaves 1; only a zero-stock SKU can show 0.
                    if (value < 0) {
                        value = 0;
                    }
                    if (sku.getStock() > 0 && value == 0) {
                        value = 1;
                    }
                    views.quantityText.setText("" + value);
                }
                if (v == views.buyButton) {
                    // The checks run in a fixed order and stop at the first failure: spec chosen,
                    // type chosen, a matching SKU with stock, not delisted (status -1), then a
                    // positive quantity.
                    if (TextUtils.isEmpty(section.getSelectedSpec())) {
                        Toaster.makeText(activity, _firstSku.getSpecLabel() + "未选择", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(section.getSelectedType())) {
                        Toaster.makeText(activity, _firstSku.getTypeLabel() + "未选择", Toast.LENGTH_SHORT).show();
                    } else {
                        Sku sku = findSelectedSku(section, skus, false);
                        if (sku == null || sku.getStock() <= 0) {
                            Toaster.makeText(activity, "此类型库存为0！", Toast.LENGTH_SHORT).show();
                        } else if (sku.getStatus() == -1) {
                            Toaster.makeText(activity, "此类型已下架", Toast.LENGTH_SHORT).show();
                        } else {
                            int value = readQuantity(views);
                            if (value <= 0) {
                                Toaster.makeText(activity, "购买数量不能为0！", Toast.LENGTH_SHORT).show();
                            } else {
                                // A quantity typed above stock is capped without a message, e.g. 9
                                // with stock 4 buys 4.
                                if (value > sku.getStock()) {
                                    value = (int)sku.getStock();
                                }
                                // A guest or invalid session opens the login screen and leaves the
                                // dialog open; only a real session dismisses it and reports the
                                // SKU id and quantity.
                                if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
                                    dialog.dismiss();
                                    listener.purchase(sku.getSkuId(), value);
                                } else {
                                    Navigator.startActivity(host.getHostActivity(), LoginReqActivity.class);
                                }
                            }
                        }
                    }
                }
            }
        };
        views.buyButton.setOnClickListener(listener2);
        views.closeButton.setOnClickListener(listener2);

        views.increaseButton.setOnClickListener(listener2);
        views.decreaseButton.setOnClickListener(listener2);

        android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v_purchase);
        dialog.show();
        return dialog;
    }

    /**
     * Returns null for a null item; otherwise shows the product's image, its subtitle, and its
     * title joined with the secondary name.
     */
    public static Dialog showQuantityDialog(BaseFragmentActivity activity, LoaderHost host, final QuantityListener listener, ProductItem item) {
        if (item == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog_window_anim);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        YkLinearLayout v_quantity = (YkLinearLayout) inflater.inflate(R.layout.dialog_product_quantity, null);
        v_quantity.setMinimumWidth(10000);

        final LabelledItemHolder holder = new LabelledItemHolder();
        holder.bindViews(v_quantity);

        host.loadImage(BusinessType.Businiss, holder.labelIcon, item.getImageUrl());
        holder.labelSubtitle.setText(item.getSubtitle());
        holder.labelTitle.setText(item.getTitle() + item.getSecondaryName());

        OnClickListener listener2 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the note view dismisses the dialog and always reports 0; tapping the
                // value text only dismisses.
                if (v == holder.note) {
                    dialog.dismiss();
                    listener.select(0);
                }
                if (v == holder.valueText) {
                    dialog.dismiss();
                }
            }
        };
        holder.note.setOnClickListener(listener2);
        holder.valueText.setOnClickListener(listener2);

        android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v_quantity);
        dialog.show();
        return dialog;
    }

    /**
     * Parses the trimmed quantity field; empty, non-numeric or out-of-range text yields 0.
     */
    static int readQuantity(PurchaseDialogHolder views) {
        int value = 0;
        try {
            value = Integer.parseInt(views.quantityText.getText().toString().trim());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * A null list changes nothing. The container is scrolled to the top first; when setWall
     * returns false the items are not appended, but the container's content is still refreshed.
     */
    private static void loadWallItems(PurchaseDialogHolder views, ViewTracker lti, WaterfallRenderer renderer, int type, ArrayList<WaterfallItem> wis) {
        if (wis == null) {
            return;
        }

        views.scrollContainer.scrollTo(0, 0);
        if (views.wallView.setWall(type, wis) == false) {
            views.scrollContainer.updateContent();
            return;
        }

        views.wallView.appendWall(type, wis, lti, renderer);

        views.scrollContainer.updateContent();
    }

    /**
     * A null SKU shows the stock label with no number and sets quantity to 1, leaving image, title
     * and price as they were. Otherwise the typed quantity is capped at stock, floored at 0 and
     * raised to 1 when stock is positive: stock 0 gives 0, and stock 5 with 8 typed gives 5.
     */
    private static void bindStockInfo(BaseFragmentActivity activity, PurchaseDialogHolder views, Sku sku) {
        if (sku == null) {
            views.stockText.setText("库存:");
            views.quantityText.setText("1");
        } else {
            // Loads through the activity rather than the LoaderHost.
            activity.loadImage(BusinessType.Businiss, views.productImage, sku.getImageUrl());
            views.stockText.setText("库存:" + sku.getStock());
            views.titleText.setText(sku.getTitle() + sku.getNameSuffix());
            views.priceText.setText("" + sku.getPrice());
            int quantity = readQuantity(views);
            if (quantity > sku.getStock()) {
                quantity = (int)sku.getStock();
            }
            if (quantity < 0) {
                quantity = 0;
            }
            if (sku.getStock() > 0 && quantity == 0) {
                quantity = 1;
            }
            views.quantityText.setText("" + quantity);
        }
    }

    /**
     * A match needs both selections non-empty and equal to the SKU's type and spec, and the first
     * such SKU in list order wins. With no match the result is the first SKU only when
     * firstIfNotFound is set and the list is non-empty, otherwise null.
     */
    private static Sku findSelectedSku(SkuWallSection section, ArrayList<Sku> skus, boolean firstIfNotFound) {
        Sku sku = null;
        if (!TextUtils.isEmpty(section.getSelectedType()) && !TextUtils.isEmpty(section.getSelectedSpec())) {
            for (Sku s : skus) {
                if (section.getSelectedType().equals(s.getTypeValue()) && section.getSelectedSpec().equals(s.getSpecValue())) {
                    sku = s;
                    break;
                }
            }
        }
        if (sku == null) {
            if (skus.size() > 0 && firstIfNotFound) {
                sku = skus.get(0);
            } else {
                sku = null;
            }
        }
        return sku;
    }

}
