package com.selneria.yuikemall.appx;

import android.widget.ImageView;

import com.selneria.yuikemall.task.ImageType;

public interface ImageCallback {
    void clearImage(ImageView imageView);

    void displayImage(ImageType adImage, ImageView imageView, String str);
}
