/*
 * Binds an AlexaSetupViewModel to a progress layout: a title showing the progress text, a Lottie
 * animation, two dividers, and a Guideline whose position follows the progress value. setData and
 * four property ids set dirty bits 1, 2, 4, 8 and 16, and invalidateAll sets 32. executeBindings
 * rewrites each view only when its mask matches. The animation is visible only while installing
 * and not completed, the dividers are GONE when not installing, and the guideline percent comes
 * from getProgress.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.viewmodel.AlexaSetupViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;

public class LottieGuidelineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView titleText;

    public final LottieAnimationView animationView;

    private final ConstraintLayout rootLayout;

    private final View topDivider;

    private final View bottomDivider;

    public final Guideline guideline;

    @Nullable
    private AlexaSetupViewModel mData;

    /**
     * Bit 1 means the view model was replaced. Bits 2, 4, 8 and 16 mean properties 68, 70, 187 and
     * 4 changed, and bit 32 means a full invalidate. Bits from 64 up are set only inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LottieGuidelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field: the view model that setData registers at slot 0.
        super(bindingComponent, root, 1);

        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        this.animationView = (LottieAnimationView) bindings[3];
        this.animationView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.topDivider = (View) bindings[4];
        this.topDivider.setTag(null);

        this.bottomDivider = (View) bindings[5];
        this.bottomDivider.setTag(null);

        this.guideline = (Guideline) bindings[1];
        this.guideline.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 passes masks 35, 37, 41 and 57, so the first pass sets every view.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 189 is rejected with false.
        if (189 == variableId) {
            this.setData((AlexaSetupViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable AlexaSetupViewModel data) {
        // Moves the property observer to the new view model, or drops it when data is null.
        this.updateRegistration(0, data);
        this.mData = data;

        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this
                        .onChangeData((AlexaSetupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(AlexaSetupViewModel data, int fieldId) {
        // Property 68 re-runs the guideline (mask 35), 70 the title text (mask 37), 187 both the
        // dividers and the animation (masks 41 and 57), and 4 only the animation (mask 57).
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 68:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            case 70:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            case 187:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }

                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // Snapshots and clears the bits atomically, so a change made during this pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // 0 is View.VISIBLE, so the dividers show unless the branch below finds the view model not
        // installing.
        int topBottomDividerVisibility = 0;
        String titleText = null;
        AlexaSetupViewModel data = this.mData;

        int animationViewVisibility;
        boolean installing;

        float progress = 0.0F;

        if ((dirtyFlags & 63L) != 0L) {

            if ((dirtyFlags & 57L) != 0L) {

                // A null view model counts as not installing, which hides the dividers and the
                // animation.
                if (data != null) {
                    installing = data.isInstalling();
                } else {
                    installing = false;
                }

                if ((dirtyFlags & 41L) != 0L) {


                    if (installing) {
                        dirtyFlags |= 128L;

                    } else {
                        dirtyFlags |= 64L;

                    }
                }

                if ((dirtyFlags & 57L) != 0L) {


                    if (installing) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // Only under mask 41 does not-installing hide both dividers; installing leaves
                // them VISIBLE.
                if ((dirtyFlags & 41L) != 0L && !installing) {
                    topBottomDividerVisibility = View.GONE;
                }
            } else {
                installing = false;
            }

            // Progress is read only on bit 1, 2 or 32; with no view model it stays 0.
            if ((dirtyFlags & 35L) != 0L && data != null) {
                progress = data.getProgress();
            }

            if ((dirtyFlags & 37L) != 0L && data != null) {
                titleText = data.getProgressText();
            }
        } else {
            installing = false;
        }

        // the animation is shown only while installing and not yet completed
        boolean showAnimation = (dirtyFlags & 512L) != 0L
                && (data != null ? !data.isCompleted() : true);

        // Bit 512 is set above only when installing, so isCompleted is read only in that case.
        long animationFlags = dirtyFlags & 57L;

        if (animationFlags != 0L) {
            // Not installing forces the animation off whatever isCompleted returns.
            if (!installing) {
                showAnimation = false;
            }

            if (animationFlags != 0L) {
                if (showAnimation) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;

                }
            }

            // Example: property 4 fires while installing and isCompleted is false. dirtyFlags 16
            // passes mask 57, bit 512 gets set, showAnimation stays true, and the animation
            // becomes VISIBLE. Masks 35, 37 and 41 fail, so nothing else is touched.
            if (showAnimation) {
                animationViewVisibility = View.VISIBLE;
            } else {
                animationViewVisibility = View.GONE;
            }
        } else {
            animationViewVisibility = 0;
        }

        if ((dirtyFlags & 37L) != 0L) {

            // A null view model leaves the text value null here.
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }

        if ((dirtyFlags & 57L) != 0L) {

            this.animationView.setVisibility(animationViewVisibility);
        }

        if ((dirtyFlags & 41L) != 0L) {

            this.topDivider.setVisibility(topBottomDividerVisibility);
            this.bottomDivider.setVisibility(topBottomDividerVisibility);
        }

        if ((dirtyFlags & 35L) != 0L) {

            // The progress value goes straight to the project's adapter as the guideline percent,
            // and moves the guideline whenever property 68 changes.
            ViewBindingAdapters.setGuidelinePercent(this.guideline, progress);
        }
    }
}
