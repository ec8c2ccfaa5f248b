// Stand-in for FlakeView (lengyue.apkdv.flake, no published library): an overlay of falling, spinning flakes.
package lengyue.apkdv.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class FlakeView extends View {
    /** One flake: x as a fraction of the width, y in pixels, speeds per second. */
    private static class Flake {
        float x, y, size, speed, rotation, rotationSpeed;
    }

    private final ArrayList<Flake> flakes = new ArrayList<Flake>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final float density;
    private long lastFrame;

    public FlakeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(0xffffc107);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = SystemClock.uptimeMillis();
                step((now - lastFrame) / 1000f);
                lastFrame = now;
                invalidate();
            }
        });
    }

    /** Adds flakes that start just above the top edge. */
    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            flake.size = (8 + random.nextFloat() * 16) * density;
            flake.x = random.nextFloat();
            flake.y = -flake.size - random.nextFloat() * 200 * density;
            flake.speed = (50 + random.nextFloat() * 150) * density;
            flake.rotation = random.nextFloat() * 180 - 90;
            flake.rotationSpeed = random.nextFloat() * 90 - 45;
            flakes.add(flake);
        }
        invalidate();
    }

    /** Starts (or restarts) the fall. */
    public void resume() {
        lastFrame = SystemClock.uptimeMillis();
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops the fall where it is. */
    public void pause() {
        animator.cancel();
    }

    /** Moves every flake on; one that left the bottom comes back in from the top. */
    private void step(float seconds) {
        for (Flake flake : flakes) {
            flake.y += flake.speed * seconds;
            flake.rotation += flake.rotationSpeed * seconds;
            if (flake.y - flake.size > getHeight()) {
                flake.y = -flake.size;
                flake.x = random.nextFloat();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            canvas.save();
            canvas.translate(flake.x * getWidth(), flake.y);
            canvas.rotate(flake.rotation);
            canvas.drawOval(-flake.size, -flake.size / 2, flake.size, flake.size / 2, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
