/*
 * Inflates the alternative linear/relative text row and caches its root, card and title views in a
 * holder stored as the view's tag. A recycled row then skips both inflation and lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class AltLinearRelativeTextHolder {
  public LinearLayout root;
  public YkRelativeLayout card;
  public YkTextView titleText;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Only a new view is inflated and bound. A recycled contentView is returned unchanged, and its
    // tag is expected to already hold this holder type.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_alt_linear_relative_text, parent, false);
      AltLinearRelativeTextHolder holder = new AltLinearRelativeTextHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    // Each lookup searches inside the container found just before it, so the layout must nest
    // root, then card, then the title with the _alt id. If one is missing, the next call throws a
    // NullPointerException.
    root = (LinearLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    card = (YkRelativeLayout)root.findViewById(R.id.type_default_card);
    titleText = (YkTextView)card.findViewById(R.id.type_default_title_alt);
  }
}
