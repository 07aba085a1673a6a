/*
 * Binds a loading layout, made of a Lottie animation and a message TextView, to a
 * SpeakerModelInfoViewModel. setViewModel and invalidateAll mark state dirty, and notifications
 * from the model set one bit per property in mDirtyFlags. executeBindings then clears the flags
 * under the lock and updates only the views whose bits are set. A null model yields null values
 * for every view.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.SpeakerModelInfoViewModel;

import android.databinding.DataBindingComponent;

public class LoadingAnimationBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView messageView;
    /**
     * Bit 0 marks a model swap or a field-0 notification, and bits 1–4 mark fieldIds 79, 78, 2 and
     * 13. Bit 5 is the full refresh set by invalidateAll. It is guarded by this object's lock.
     */
    private long mDirtyFlags;
    @Nullable
    private SpeakerModelInfoViewModel mViewModel;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // With no includes and no id-only views, mapBindings fills its 3 slots from the binding
        // tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LoadingAnimationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, 0, is used for the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, LoadingAnimationBinding.sIncludes, LoadingAnimationBinding.sViewsWithIds);
        this.loadingAnimation = (LottieAnimationView) bindings[2];
        this.loadingAnimation.setTag((Object) null);
        this.messageView = (TextView) bindings[1];
        this.messageView.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 5, the full-refresh bit. Every mask in executeBindings contains it, so
            // assigning it alone covers any bits that were pending.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no included binding, so only this binding's own flags count.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            this.setViewModel((SpeakerModelInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final SpeakerModelInfoViewModel viewModel) {
        // Registers the model as observable slot 0, which matches the single case handled in
        // onFieldChange.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((SpeakerModelInfoViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Turns a property id into its bit. Unknown ids return false and cause no update.
     */
    private boolean onChangeViewModel(@Nullable final SpeakerModelInfoViewModel viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 79) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 78) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String displayText = null;
        Drawable infoIcon = null;
        View.OnClickListener infoClickListener = null;
        String topAboutText = null;
        final SpeakerModelInfoViewModel viewModel = this.mViewModel;
        // 0x3F covers all six bits, so any dirty flag leads into this block. Locals that are not
        // read keep their null defaults.
        if ((dirtyFlags & 0x3FL) != 0x0L) {
            // Example: fieldId 13 sets 0x10, so the mask 0x31 matches and getDisplayText is read
            // for the animation below.
            if ((dirtyFlags & 0x31L) != 0x0L && viewModel != null) {
                displayText = viewModel.getDisplayText();
            }
            if ((dirtyFlags & 0x23L) != 0x0L && viewModel != null) {
                infoIcon = viewModel.getInfoIcon();
            }
            if ((dirtyFlags & 0x25L) != 0x0L && viewModel != null) {
                infoClickListener = viewModel.getInfoClickListener();
            }
            if ((dirtyFlags & 0x29L) != 0x0L && viewModel != null) {
                topAboutText = viewModel.getTopAboutText();
            }
        }
        if ((dirtyFlags & 0x31L) != 0x0L) {
            // displayText is passed as the animation asset for loadingAnimation.
            ViewBindingAdapters.setAnimationAsset(this.loadingAnimation, displayText);
        }
        if ((dirtyFlags & 0x23L) != 0x0L) {
            // messageView takes three values from three separate bits: its end drawable (bit 1),
            // its click listener (bit 2) and its text (bit 3). Each is redone on its own.
            TextViewBindingAdapter.setDrawableEnd(this.messageView, infoIcon);
        }
        if ((dirtyFlags & 0x25L) != 0x0L) {
            this.messageView.setOnClickListener(infoClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0x0L) {
            TextViewBindingAdapter.setText(this.messageView, topAboutText);
        }
    }
}
