/*
 * Binds an AlexaSetupViewModel to a layout with a logo, a title and one action button. Clicking
 * the button runs the view model's cancel listener, and the button is hidden while installing.
 * setData and property changes set dirty bits 1 and 2, and invalidateAll sets bit 4.
 * executeBindings clears the bits under the lock, reads only what they require and updates the
 * button.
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

public class AvsLogoTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both the logo and the title are located by id, in slots 2 and 3 of the four-slot
        // bindings array; neither is bound to the view model.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avs_logo, 2);
        sViewsWithIds.put(R.id.title_you_need_to_know, 3);
    }

    public final ImageView avsLogo;

    public final Button actionButton;

    private final ConstraintLayout rootLayout;

    public final TextView titleText;

    @Nullable
    private AlexaSetupViewModel mData;

    /**
     * Bit 1 means a new or fully changed view model, bit 2 means property 187 changed, and bit 4
     * means a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public AvsLogoTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field: the view model that setData registers at slot 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.avsLogo = (ImageView) bindings[2];

        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleText = (TextView) bindings[3];

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes masks 5 and 7, so the first pass sets both the listener and the
            // visibility.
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
        // Moves the observer to the new view model; with null, nothing is observed.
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
        // Only local field 0 is observed; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this
                        .onChangeData((AlexaSetupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(AlexaSetupViewModel data, int fieldId) {
        // Field 0 counts as a new view model. Property 187 sets bit 2, which only re-reads
        // isInstalling. Any other id returns false and causes no rebind.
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

        // Snapshots and clears the bits atomically, so a change made during this pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener cancelClickListener = null;

        AlexaSetupViewModel data = this.mData;
        long installingFlags = dirtyFlags & 7L;
        boolean installing;

        // Starts as VISIBLE but is applied only under mask 7, the same mask under which it is
        // computed below.
        int isInstallingVisibility = View.VISIBLE;

        if (installingFlags != 0L) {

            // The cancel listener is read only on bit 1 or bit 4. With bit 2 alone it stays null,
            // and its setter below is skipped as well.
            if ((dirtyFlags & 5L) != 0L && data != null) {
                cancelClickListener = data.getCancelClickListener();
            }

            // A null view model counts as not installing, which leaves the button VISIBLE.
            if (data != null) {
                installing = data.isInstalling();
            } else {
                installing = false;
            }

            if (installingFlags != 0L) {

                if (installing) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Example: property 187 fires with isInstalling true. dirtyFlags 2 passes mask 7 but
            // not mask 5, so only the button becomes GONE and its listener is left untouched.
            if (installing) {
                isInstallingVisibility = View.GONE;
            } else {
                isInstallingVisibility = View.VISIBLE;
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            // A null view model passes null here, which removes the click listener.
            this.actionButton.setOnClickListener(cancelClickListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.actionButton.setVisibility(isInstallingVisibility);
        }
    }
}
