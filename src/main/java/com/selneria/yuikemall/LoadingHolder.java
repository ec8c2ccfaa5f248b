/*
 * Inflates the loadingholder row and keeps references to its root, an inner frame holding an
 * image, a progress bar and a text, and a divider, all stored in a holder on the view's tag. Only
 * a null convertView causes inflation and binding.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class LoadingHolder {
    public YkRelativeLayout root;
    public YkFrameLayout frame;
    public YkImageView image;
    public YkProgressBar progress;
    public YkTextView text;
    public YkView divider;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.loadingholder, parent, false);
            LoadingHolder holder = new LoadingHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        // The root is looked up by the id loading_root rather than root.
        this.root = (YkRelativeLayout)convertView.findViewById(R.id.loading_root);
        this.frame = (YkFrameLayout)root.findViewById(R.id.loading_frame);
        // The image, progress bar and text are searched inside frame, while the divider is
        // searched from root.
        this.image = (YkImageView)frame.findViewById(R.id.loading_image);
        this.progress = (YkProgressBar)frame.findViewById(R.id.progress);
        this.text = (YkTextView)frame.findViewById(R.id.loading_text);
        this.divider = (YkView)root.findViewById(R.id.divider);
    }
}
