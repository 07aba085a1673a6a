/*
 * Static adapters that data-binding layouts call to push values into views. Most forward straight
 * to one setter. The image adapters hand off to private helpers that start Picasso requests, and
 * the circular one replaces the loaded image with a composed, rounded bitmap once Picasso reports
 * success. The layout adapters read, change and reassign the view's existing layout params, so
 * they depend on the params type the parent layout gives. The methods at the end are second names
 * that forward to earlier adapters.
 */
package com.syrerio.utils.bindings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.github.guilhe.views.CircularProgressView;
import com.syrerio.R;
import com.syrerio.utils.ui.CustomViewPager;
import com.syrerio.utils.ui.EnhancedSwitch;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewBindingAdapters {

  public static void setPagingEnabled(CustomViewPager customViewPager, boolean enabled) {
    customViewPager.setPagingEnabled(enabled);
  }

  /**
   * Sets a views selected state.
   */
  public static void setSelectedState(View view, boolean selected) {
    view.setSelected(selected);
  }

  /**
   * Sets a views {@link Typeface}.
   */
  public static void setTypeface(TextView textView, Typeface typeface) {
    textView.setTypeface(typeface);
  }

  public static void setUnderlinedText(TextView textView, String underlineText) {
    // OR-ing the flag keeps any paint flags already set; the underline stays on the paint for
    // later text set on this view too.
    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    textView.setText(underlineText);
  }

  public static void setSpannableText(TextView textView, SpannableString spannableString) {
    textView.setText(spannableString);
  }

  public static void loadImageRes(ImageView view, int imageId) {
    loadResourceInto(view, imageId);
  }

  public static void loadImage(ImageView view, Uri uri, Drawable image) {
    loadUriInto(view, uri, image);
  }

  public static void loadImageUrl(ImageView view, String url, Drawable image) {
    loadUriInto(view, Uri.parse(url), image);
  }

  /**
   * Sets the source for circular image views.
   */
  public static void loadCircleImage(ImageView view, Uri url, Integer placeholder) {
    loadCircleInto(view, url, placeholder);
  }

  /**
   * The animation loops indefinitely and starts right away, so it keeps running until something
   * stops it on the view.
   */
  public static void setAnimationAsset(LottieAnimationView view, String pathToAsset) {
    view.setAnimation(pathToAsset);
    view.loop(true);
    view.playAnimation();
  }

  public static void setBottomSheetState(View view,
                                         int state,
                                         BottomSheetBehavior.BottomSheetCallback bottomListener) {
    // BottomSheetBehavior.from requires the view to be a direct child of a CoordinatorLayout with
    // a BottomSheetBehavior attached, otherwise it throws IllegalArgumentException.
    BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
    behavior.setState(state);
    // setBottomSheetCallback holds a single callback, so each call replaces the listener installed
    // by the previous one.
    behavior.setBottomSheetCallback(bottomListener);
  }

  /**
   * Loads an image resource into an {@link ImageView}.
   */
  private static void loadResourceInto(ImageView imageView, int resourceId) {
    Picasso.with(imageView.getContext()).load(resourceId).into(imageView);
  }
  /**
   * Loads an image uri into an {@link ImageView}, showing the placeholder meanwhile.
   */
  private static void loadUriInto(ImageView imageView, Uri url, Drawable placeholder) {
	  Picasso.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView);
  }

  /**
   * Loads an image into the view and then replaces it with a circular drawable: the loaded bitmap
   * is drawn centered on a black bitmap inset by the border size, which is then rounded.
   *
   * @param view        the target view for our circular image to be set
   * @param url         uri of the image to load
   * @param placeholder optional placeholder resource, also set when loading fails
   */
  private static void loadCircleInto(ImageView view, Uri url, Integer placeholder) {
    // Border width in pixels from the dimension resource, rounded to the nearest int.
    final int borderSize = Math.round(view.getResources().getDimension(R.dimen.soundgroup_circle_border));

    // Inner size is the view size less a border on each side: a 200 px view with a 10 px border
    // gives 180.
    final int innerWidth = view.getWidth() - 2 * borderSize;
    final int innerHeight = view.getHeight() - 2 * borderSize;

    // A view narrower or shorter than twice the border, such as one not yet laid out with width 0,
    // gets no request at all and keeps its current image.
    if (innerWidth < 0 || innerHeight < 0) {
      return;
    }

      RequestCreator requestCreator = Picasso.with(view.getContext()).load(url);
    if (placeholder != null) {
      requestCreator = requestCreator.placeholder(placeholder);
    }

    // Loading into the view first lets the callback read the fetched bitmap back from the view's
    // drawable.
    requestCreator.into(view, new Callback() {
      @Override
      public void onSuccess() {
        // Side of the square inscribed in a circle of the view's width: width squared and halved,
        // then square-rooted below. For width 200 this is 20000, whose root 141 less two 10 px
        // borders gives a finalSize of 121.
        final double inset = view.getWidth() * view.getWidth() * 0.5;
        final int finalSize = ((int) Math.sqrt(inset)) - 2 * borderSize;

          // Prepare the output bitmap with the inner size and a black background
          final Bitmap finalBmp = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
          // The loaded image is drawn into this inner-sized black bitmap rather than shown
          // directly, so black shows around it once rounded.
          final Canvas finalCanvas = new Canvas(finalBmp);
          finalCanvas.drawColor(Color.BLACK);

          // Obtain the fetched bitmap
          final Bitmap source = ((BitmapDrawable) view.getDrawable()).getBitmap();
          final int width = source.getWidth();
          final int height = source.getHeight();
          final Rect srcRect = new Rect(0, 0, width, height);
          // Centers the square: with inner 180 and finalSize 121, l = 90 - 60.5 = 29.5, truncated
          // to 29, so the image spans 29 to 150.
          final int l = (int) (innerWidth * 0.5f - finalSize * 0.5f);
          final int t = (int) (innerHeight * 0.5f - finalSize * 0.5f);
          final Rect dstRect = new Rect(l, t, l + finalSize, t + finalSize);
          // The whole source bitmap is scaled into the square, so a non-square image is stretched
          // rather than cropped.
          finalCanvas.drawBitmap(source, srcRect, dstRect, null);
        // Set the rounded composite drawable to the view
        final RoundedBitmapDrawable draw = RoundedBitmapDrawableFactory.create(view.getResources(), finalBmp);
        draw.setAntiAlias(true);
        // Half the larger inner side; for a square inner area such as 180 by 180 a radius of 90
        // turns the bitmap into a full circle.
        draw.setCornerRadius(Math.max(innerWidth, innerHeight)/2f);
        view.setImageDrawable(draw);
      }

      @Override
      public void onError() {
        // On failure the placeholder resource is set only if one was passed; otherwise nothing is
        // set here.
        if (placeholder != null) {
          view.setImageResource(placeholder);
        }
      }
    });
  }

  public static void setGuidelinePercent(Guideline guideline, float percent) {
	  // The casts to ConstraintLayout.LayoutParams here and below only succeed when the view's layout
	  // params are of that type; any other type throws ClassCastException.
	  ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
    // Reassigning the params after changing them makes the view apply the new percentage and lay
    // out again.
    params.guidePercent = percent;
    guideline.setLayoutParams(params);
  }

  public static void setHorizontalBias(View view, float bias) {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
    params.horizontalBias = bias;
    view.setLayoutParams(params);
  }

  public static void setCircleBorderColor(CircleImageView view, int color) {
    view.setBorderColor(color);
  }

  public static void setLayoutMarginStart(ConstraintLayout view, int margin) {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
    params.setMarginStart(margin);
    view.setLayoutParams(params);
    view.requestLayout();
  }

  public static void setLayoutSize(View view, int width, int height) {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
    params.width = width;
    params.height = height;
    view.setLayoutParams(params);
    view.requestLayout();
  }

  public static void setLayoutOrder(View view, int order) {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
    params.circleRadius = order;
    view.setLayoutParams(params);
    view.requestLayout();
  }

  public static void setLoadingVisible(View view, boolean loading, int delay) {
    if (loading) {
      // Blurry adds a blurred overlay onto the group with radius 10 and downsampling 2, fading it
      // in over delay milliseconds; the view must be a ViewGroup or the cast throws
      // ClassCastException.
      jp.wasabeef.blurry.Blurry.with(view.getContext())
          .radius(10)
          .sampling(2)
          .animate(delay)
          .onto((ViewGroup) view);
    } else {
      jp.wasabeef.blurry.Blurry.delete((ViewGroup) view);
    }
  }

  public static void startFadeAnimation(View view, boolean show, int duration) {
    // Show fades alpha from 0 to 1, hide from 1 to 0; the view's visibility itself is not changed.
    final AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
    fade.setDuration(duration);
    // Fill-after keeps the end alpha once the animation stops; without it the view would draw as
    // before the animation again.
    fade.setFillAfter(true);
    view.startAnimation(fade);
  }

  public static void setProgressColorAnimated(CircularProgressView view, int color, float progress) {
    view.setProgressColor(color);
    // Animated over 1000 ms, after the color is set so the animation uses the new color.
    view.setProgress(progress, true, 1000);
  }
  
  public static void setScrollFlags(CollapsingToolbarLayout layout, int flags) {
	  // Requires the layout to sit directly in an AppBarLayout; reassigning the params makes the
	  // new scroll flags take effect.
	  AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) layout.getLayoutParams();
    p.setScrollFlags(flags);
    layout.setLayoutParams(p);
  }

  public static void setTintForSelection(ImageView view, boolean selected) {
    // Tints the image through setColorFilter, whose default mode is SRC_ATOP; selected picks blue,
    // otherwise grey.
    view.setColorFilter(android.support.v4.content.ContextCompat.getColor(view.getContext(), selected ? R.color.tivoli_blue : R.color.unselected_grey));
  }

  public static void setStartDrawable(TextView textView, int drawableId) {
    final Drawable startDrawable = android.support.v4.content.ContextCompat.getDrawable(textView.getContext(), drawableId);
    if (startDrawable != null) {
      // setCompoundDrawables draws nothing without bounds, so the drawable is given its intrinsic
      // size first.
      startDrawable.setBounds(0,0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());
    }
    Drawable[] oldDrawables = textView.getCompoundDrawables();
    // getCompoundDrawables returns left, top, right, bottom; only the left slot changes, and a
    // null drawable empties it.
    textView.setCompoundDrawables(startDrawable, oldDrawables[1], oldDrawables[2], oldDrawables[3]);
  }

  /**
   * Sets a switch state without notifying the listener.
   */
  public static void setCheckedSilently(EnhancedSwitch view, boolean checked) {
    view.setCheckedNoCallback(checked);
  }

  public static void setBackgroundRes(View view, int backgroundRes) {
    view.setBackgroundResource(backgroundRes);
  }

  // The names some bindings call the adapters above under.
  public static void setImageUri(ImageView view, Uri uri, Integer placeholder) {
    loadCircleImage(view, uri, placeholder);
  }

  public static void setImageUriWithPlaceholder(ImageView view, Uri uri, Drawable placeholder) {
    loadImage(view, uri, placeholder);
  }

  public static void with(TextView textView, String underlineText) {
    setUnderlinedText(textView, underlineText);
  }

  public static void setTextAlpha(TextView textView, float alpha) {
    textView.setAlpha(alpha);
  }

}
