/*
 * Inflates the second avatar item row and keeps its views in a holder attached as the view's tag.
 * The holder covers the body box with two images and a title, an avatar box with a circular avatar
 * and a badge icon, and a caption.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.CircleImageView;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class AvatarItemHolder2 {
  public LinearLayout root;
  public YkRelativeLayout bodyBox;
  public YkImageView imageA;
  public YkImageView imageB;
  public YkTextView titleText;
  public YkRelativeLayout avatarBox;
  public CircleImageView avatar;
  public ImageView badgeIcon;
  public YkTextView caption;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // A non-null contentView is a recycled row whose tag already holds the holder, so inflating
    // and binding happen only once per view.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_avatar_item2, parent, false);
      AvatarItemHolder2 holder = new AvatarItemHolder2();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (LinearLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    // Lookups are scoped: everything below is searched inside bodyBox or avatarBox, not in the
    // whole row. The ids must therefore sit under those containers in the layout.
    bodyBox = (YkRelativeLayout)root.findViewById(R.id.type_avatar_item_2_root);
    imageA = (YkImageView)bodyBox.findViewById(R.id.type_avatar_item_2_icon);
    imageB = (YkImageView)bodyBox.findViewById(R.id.type_avatar_item_2_usertag);
    titleText = (YkTextView)bodyBox.findViewById(R.id.type_avatar_item_2_title);
    avatarBox = (YkRelativeLayout)bodyBox.findViewById(R.id.type_avatar_item_2_avatar);
    // The avatar and badge ids carry the type_avatar_item_1 prefix but are looked up inside this
    // layout's avatarBox, so this layout has to include them there.
    avatar = (CircleImageView)avatarBox.findViewById(R.id.type_avatar_item_1_avatar);
    badgeIcon = (ImageView)avatarBox.findViewById(R.id.type_avatar_item_1_selneria_icon);
    // The caption is searched in bodyBox, not in avatarBox, even though it shares the item_1
    // prefix with the avatar ids.
    caption = (YkTextView)bodyBox.findViewById(R.id.type_avatar_item_1_user_bottom);
  }
}
