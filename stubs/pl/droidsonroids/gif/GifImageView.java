// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served one needs native code): shows a GIF's first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Attributes go only to ImageView, whereas the library's view reads src and background from
     * them to animate a GIF.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A GIF (or any bitmap) resource shows its first frame; other drawables load as usual. */
    @Override
    public void setImageResource(int resId) {
        Bitmap frame = BitmapFactory.decodeResource(getResources(), resId);
        if (frame != null) {
            setImageDrawable(new BitmapDrawable(getResources(), frame));
        } else {
            super.setImageResource(resId);
        }
    }
}
