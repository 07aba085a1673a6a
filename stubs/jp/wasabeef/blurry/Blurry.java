package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for Blurry (jp.wasabeef.blurry), whose support-library releases no registry here
 * serves: onto() lays a blurred copy of a view group over it (drawn at 1/(radius x sampling) of
 * its size and stretched back), fading in over the animate() time; delete() takes it away.
 * Only the members the app calls.
 */
public final class Blurry {

    private static final String TAG = Blurry.class.getSimpleName();

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static void delete(ViewGroup target) {
        View overlay = target.findViewWithTag(TAG);
        if (overlay != null) {
            target.removeView(overlay);
        }
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private int duration;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Composer animate(int duration) {
            this.duration = duration;
            return this;
        }

        public void onto(ViewGroup target) {
            // Shrinking by radius times sampling and stretching back is all the blur this stub
            // does; Blurry itself shrinks by sampling alone and then runs a real blur of the given
            // radius.
            int scale = Math.max(1, radius * sampling);
            int width = Math.max(1, target.getWidth() / scale);
            int height = Math.max(1, target.getHeight() / scale);
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / scale, 1f / scale);
            target.draw(canvas);
            delete(target);
            ImageView overlay = new ImageView(context);
            overlay.setTag(TAG);
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageDrawable(new BitmapDrawable(context.getResources(), small));
            target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(duration).start();
        }
    }
}
