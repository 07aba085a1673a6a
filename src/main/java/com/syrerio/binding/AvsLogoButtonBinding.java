/*
 * Binds an AlexaSetupViewModel to a layout with a logo, an action button, a title and three
 * further texts, switching between a normal state and an installing state. setData and property
 * changes set dirty bits 1 and 2, and invalidateAll sets bit 4. executeBindings clears these bits
 * under the lock before updating the views. While isInstalling is true, the button, title,
 * subtitle and footer are GONE and only the body text is VISIBLE; otherwise the reverse holds.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.AlexaSetupViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;

public class AvsLogoButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the logo is located by id, in slot 6 of the seven-slot bindings array.
        sViewsWithIds.put(R.id.avs_logo, 6);
    }

    public final ImageView avsLogo;

    public final Button actionButton;

    public final TextView titleText;

    private final ConstraintLayout rootLayout;

    private final TextView subtitleText;

    public final TextView bodyText;

    public final TextView footerText;

    @Nullable
    private AlexaSetupViewModel mData;

    /**
     * Bit 1 means a new or fully changed view model, bit 2 means property 187 changed, and bit 4
     * means a full invalidate. Bits 8 to 64 are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AvsLogoButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field: the view model that setData registers at slot 0.
        super(bindingComponent, root, 1);

        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.avsLogo = (ImageView) bindings[6];

        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);

        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);

        this.bodyText = (TextView) bindings[2];
        this.bodyText.setTag(null);

        this.footerText = (TextView) bindings[1];
        this.footerText.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both masks used in executeBindings (7 and 5), so every view is
            // rewritten.
            this.mDirtyFlags = 4L;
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
        // Swaps the observer to the new view model before storing it; with null, no properties are
        // observed.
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
        // Property 187 sets bit 2, which only re-evaluates isInstalling (mask 7). The listeners
        // and text need bit 1 or bit 4 (mask 5).
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 187:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;

        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // Taking and clearing the bits together keeps any change made during this pass for the
        // next pass.
        synchronized (this) {

            dirtyFlags = this.mDirtyFlags;

            this.mDirtyFlags = 0L;
        }

        AlexaSetupViewModel data = this.mData;

        int contentVisibility = 0;
        int bodyTextVisibility = 0;
        View.OnClickListener skipButtonClickListener = null;
        String deactivateButtonText = null;
        // Mask 7 covers every bit that the view model or invalidateAll can set.
        long installingFlags = dirtyFlags & 7L;
        boolean installing;

        View.OnClickListener cancelButtonClickListener = null;

        if (installingFlags != 0L) {
            // A null view model counts as not installing, so the normal content shows.
            if (data != null) {
                installing = data.isInstalling();
            } else {
                installing = false;
            }

            if (installingFlags != 0L) {

                if (installing) {
                    dirtyFlags |= 16L;


                    dirtyFlags |= 64L;

                } else {
                    dirtyFlags |= 8L;


                    dirtyFlags |= 32L;
                }
            }

            // The two visibilities are always opposite. For example, installing true gives content
            // GONE and body VISIBLE.
            if (installing) {
                contentVisibility = View.GONE;
            } else {
                contentVisibility = View.VISIBLE;
            }

            if (installing) {
                bodyTextVisibility = View.VISIBLE;
            } else {
                bodyTextVisibility = View.GONE;
            }

            // The listeners and text stay null unless bit 1 or bit 4 is set and a view model
            // exists. With bit 2 alone they are neither read nor written.
            if ((dirtyFlags & 5L) != 0L && data != null) {
                cancelButtonClickListener = data.getSkipClickListener();
                skipButtonClickListener = data.getLoginClickListener();
                deactivateButtonText = data.getDeactivateButtonText();
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            // The action button runs the view model's login listener and the title runs its skip
            // listener; a null view model removes both.
            this.actionButton.setOnClickListener(skipButtonClickListener);
            this.titleText.setOnClickListener(cancelButtonClickListener);
            ViewBindingAdapters.with(this.titleText, deactivateButtonText);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Runs on any bit, so a change to property 187 alone flips these visibilities without
            // touching the listeners.
            this.actionButton.setVisibility(contentVisibility);
            this.titleText.setVisibility(contentVisibility);
            this.subtitleText.setVisibility(contentVisibility);
            this.bodyText.setVisibility(bodyTextVisibility);
            this.footerText.setVisibility(contentVisibility);
        }
    }
}
