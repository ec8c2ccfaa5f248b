/*
 * One callback that hands a view a bitmap for its background.
 */
package com.selneria.yuikemall.control;

import android.graphics.Bitmap;

public interface BackgroundImageView {
    void setBackgroundPathSrc(Bitmap src);
}
