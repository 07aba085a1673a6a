/*
 * Binds a circle view's eight child views to five plain values instead of an observable model: an
 * image Uri, a ring flag, a source type, a progress number and a selected flag. Each setter stores
 * its value, sets its own dirty bit and requests a rebind. executeBindings then derives
 * visibilities from those values and applies only the view groups whose input bits changed. The
 * ring flag shows the indicator and Lottie background, the selected flag shows the overlay and its
 * icon, and an unknown source that is not selected shows the Lottie indicator, icon and label; the
 * Uri and progress together load the main image.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.utils.ui.SoundgroupCircleView;

public class SoundgroupCircleBinding extends ViewDataBinding {
    /**
     * There are no includes and no id-mapped views, so every bound view is found by its tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView iconView;
    public final TextView labelView;
    private final LottieAnimationView lottieBackground;
    public final LottieAnimationView lottieIndicator;
    private final ImageView overlayIcon;
    private final View overlayView;
    private Uri imageUri;
    private boolean showRing;
    private SoundgroupCircleView.SourceType2 source;
    private int progress;
    private boolean selected;
    public final ImageView imageView;
    private final View indicatorView;
    /**
     * Bits 0x1 to 0x10 mark the five values in setter order, and 0x20 marks a full rebind. Higher
     * bits are set during executeBindings from the branches it takes.
     */
    private long dirtyFlags = -1;

    public SoundgroupCircleBinding(DataBindingComponent bindingComponent, View[] root) {
        // The root is an array of views, and its first entry is passed up as the binding root.
        // There are zero observable slots because no value is observed.
        super(bindingComponent, root[0], 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.lottieIndicator = (LottieAnimationView) bindings[5];
        this.lottieIndicator.setTag(null);

        this.indicatorView = (View) bindings[1];
        this.indicatorView.setTag(null);

        this.lottieBackground = (LottieAnimationView) bindings[2];
        this.lottieBackground.setTag(null);

        this.overlayView = (View) bindings[3];
        this.overlayView.setTag(null);

        this.overlayIcon = (ImageView) bindings[4];
        this.overlayIcon.setTag(null);

        this.iconView = (ImageView) bindings[6];
        this.iconView.setTag(null);

        this.labelView = (TextView) bindings[7];
        this.labelView.setTag(null);

        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);

        // Tags each root view in the array with this binding.
        setRootTag(root);


        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask executeBindings checks (0x22, 0x34, 0x30 and 0x29), so
            // all four view groups are refreshed.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Five variable ids map to the five setters. Boolean and Integer values are unboxed on the
        // way in, so a null for showRing, progress or selected throws a NullPointerException.
        if (35 == variableId) {
            setImageUri((Uri) variable);
        }
        else if (107 == variableId) {
            setShowRing((Boolean) variable);
        }
        else if (175 == variableId) {
            setSource((SoundgroupCircleView.SourceType2) variable);
        }
        else if (34 == variableId) {
            setProgress((Integer) variable);
        }
        else if (131 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setShowRing(boolean showRing) {
        this.showRing = showRing;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    public void setSource(SoundgroupCircleView.SourceType2 source) {
        this.source = source;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No value here is observable, so a field change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each value is read into a local once after the flags are taken, and the whole pass works
        // from those locals.
        Uri imageUri = this.imageUri;
        boolean showRing = this.showRing;
        SoundgroupCircleView.SourceType2 source = this.source;
        int progress = this.progress;
        boolean selected = this.selected;
        // Ring visibility depends only on showRing (0x2) and a full rebind (0x20).
        long temp0 = dirtyFlags & 0x22L;
        int showRingVisibility;
        if (temp0 != 0) {
            if (temp0 != 0) {
                if (showRing) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            showRingVisibility = showRing ? View.VISIBLE : View.GONE;
        }
        else {
            // The ring views are touched only when mask 0x22 is set, so this default is never
            // applied.
            showRingVisibility = 0;
        }
        // Mask 0x34 covers source (0x4), selected (0x10) and a full rebind, which are the inputs
        // of the unknown-source group.
        long temp1 = dirtyFlags & 0x34L;
        boolean unknownSource;
        if (temp1 != 0) {
            // A null source is not equal to UNKNOWN_SOURCE, so it counts as a known source.
            unknownSource = source == SoundgroupCircleView.SourceType2.UNKNOWN_SOURCE;
            if (temp1 != 0) {
                if (unknownSource) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            unknownSource = false;
        }
        long temp2 = dirtyFlags & 0x30L;
        int selectedVisibility;
        if (temp2 != 0) {
            if (temp2 != 0) {
                if (selected) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            selectedVisibility = selected ? View.VISIBLE : View.GONE;
        }
        else {
            selectedVisibility = 0;
        }
        boolean showUnknownSource;
        // Bit 0x80 was set just above only for an unknown source, so !selected is worked out only
        // in that case.
        if ((dirtyFlags & 0x80L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            showUnknownSource = !selected;
        }
        else {
            showUnknownSource = false;
        }
        long temp3 = dirtyFlags & 0x34L;
        int unknownSourceVisibility;
        if (temp3 != 0) {
            // the unknown-source views are shown only for an unknown source that is not selected
            if (!unknownSource) {
                showUnknownSource = false;
            }
            if (temp3 != 0) {
                if (showUnknownSource) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Example: UNKNOWN_SOURCE with selected false gives VISIBLE. Selecting the circle sets
            // 0x10, which reaches mask 0x34 and turns the three views GONE while the overlay group
            // becomes VISIBLE.
            unknownSourceVisibility = showUnknownSource ? View.VISIBLE : View.GONE;
        }
        else {
            unknownSourceVisibility = 0;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.lottieIndicator.setVisibility(unknownSourceVisibility);
            this.iconView.setVisibility(unknownSourceVisibility);
            this.labelView.setVisibility(unknownSourceVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.indicatorView.setVisibility(showRingVisibility);
            this.lottieBackground.setVisibility(showRingVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.overlayView.setVisibility(selectedVisibility);
            this.overlayIcon.setVisibility(selectedVisibility);
        }
        // Mask 0x29 covers imageUri (0x1), progress (0x8) and a full rebind, so changing either
        // value reloads the image with both current values.
        if ((dirtyFlags & 0x29L) != 0) {
            ViewBindingAdapters.loadCircleImage(this.imageView, imageUri, progress);
        }
    }

    // Inflates and binds the soundgroup circle layout
    public static SoundgroupCircleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Uses the app's default DataBindingComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static SoundgroupCircleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates view_soundgroup_circle and returns its binding. attachToParent
        // decides whether the root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.view_soundgroup_circle, parent, attachToParent, bindingComponent);
    }
}
