/*
 * Binds a SpeakerVisibilityViewModel to a layout with two buttons sharing one click listener and a
 * container whose visibility comes from the model. setModel or setVariable stores and observes the
 * model and schedules a rebind. onChangeModel turns model notifications into bits of mDirtyFlags.
 * executeBindings snapshots and clears those bits, then reapplies the listener and the visibility
 * according to their masks.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrerio.R;
import com.syrerio.viewmodel.setup.SpeakerVisibilityViewModel;

public class SimpleButtonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 4 and 5 receive the two layouts that have ids but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cons_top, 4);
        sViewsWithIds.put(R.id.const_center, 5);
    }

    /**
     * Bit 0x1 is the model as a whole, 0x2 is property 127 and 0x4 is a full invalidation; the
     * constructor's invalidateAll replaces this all-ones start value with 4.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout rootLayout;

    public final Button button;

    private final AppCompatButton appButton;

    public final LinearLayout constCenter;

    public final LinearLayout consTop;

    private final LinearLayout containerLayout;

    public SimpleButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Six slots: 0 is the root, 1 to 3 are the tagged views, and 4 and 5 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.consTop = (LinearLayout) bindings[4];
        this.button = (Button) bindings[1];
        this.button.setTag(null);
        this.constCenter = (LinearLayout) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.appButton = (AppCompatButton) bindings[3];
        this.appButton.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 passes both masks used in executeBindings, so every view is refreshed.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;

        // 189 is the only variable id handled here.
        if (189 == variableId) {
            setModel((SpeakerVisibilityViewModel) variable);
            variableSet = true;

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private SpeakerVisibilityViewModel model;

    public void setModel(SpeakerVisibilityViewModel model) {
        // Observation uses local field id 0, which is the only id onFieldChange forwards.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
        if (localFieldId != 0) return false;
        return onChangeModel((SpeakerVisibilityViewModel) model, fieldId);
    }

    // Marks the bindings that depend on the changed property as dirty.
    private boolean onChangeModel(SpeakerVisibilityViewModel model, int fieldId) {
        // Example: property 127 sets 0x2, which passes 0x7 but not 0x5, so only the container
        // visibility is re-read and the listeners stay put.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;

        } else if (fieldId == 127) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets changes made during this pass trigger another rebind.
            this.mDirtyFlags = 0L;
        }

        final SpeakerVisibilityViewModel model = this.model;

        View.OnClickListener clickListener = null;
        int appButton = 0;

        // 0x7 covers every bit, so the visibility is re-read on any change; for a null model it
        // stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0L) {

            if (model != null) {
                appButton = model.getContainerVisibility();
            }

            // The listener depends on no single property, so it changes only on model replacement
            // or full invalidation, and becomes null when there is no model.
            if ((dirtyFlags & 0x5L) != 0L && model != null) {
                clickListener = model.getButtonClickListener();
            }
        }

        if ((dirtyFlags & 0x5L) != 0L) {
            this.button.setOnClickListener(clickListener);
            // Both buttons get the same listener instance, so a click on either one triggers the
            // same handler.
            this.appButton.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            this.containerLayout.setVisibility(appButton);
        }
    }
}
