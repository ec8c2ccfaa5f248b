/*
 * Inflates the avatar list row and caches its child views in public fields on a holder stored as
 * the row's tag. create inflates and binds only when convertView is null. Otherwise it returns the
 * recycled view untouched, so callers read the holder back through getTag and it still points at
 * the views bound on first inflation.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.CircleImageView;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class AvatarItemHolder {
    public YkRelativeLayout root;
    public YkTextView title;
    public YkImageView icon;
    public YkRelativeLayout avatarLayout;
    public CircleImageView avatar;
    public YkTextView subtitle;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the list
            // without adding it to the list, which leaves that to the caller.
            convertView = inflater.inflate(R.layout.yk_list_item_avatar, parent, false);
            AvatarItemHolder holder = new AvatarItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkRelativeLayout) view.findViewById(R.id.root);
        title = (YkTextView) root.findViewById(R.id.title);
        icon = (YkImageView) root.findViewById(R.id.icon);
        avatarLayout = (YkRelativeLayout) root.findViewById(R.id.avatar_layout);
        // The thumbnail is searched under avatarLayout, not root, so it must sit inside
        // avatar_layout. If that id is absent, avatarLayout is null and this call throws.
        avatar = (CircleImageView) avatarLayout.findViewById(R.id.thumbnail);
        subtitle = (YkTextView) root.findViewById(R.id.subtitle);
    }
}
