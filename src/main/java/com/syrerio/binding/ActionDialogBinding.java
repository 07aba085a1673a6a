/*
 * Holds references to the action dialog's root layout and its five id-bound views, and binds no
 * data to them. The constructor resolves every view once, so callers use the public fields and
 * attach their own behavior. The flag methods only raise and clear one bit, so executeBindings has
 * nothing to write.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class ActionDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is left for the
        // root, which is why the constructor asks for 6 slots covering 0 through 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_dialog_cancel_Button, 1);
        sViewsWithIds.put(R.id.view_dialog_add_Button, 2);
        sViewsWithIds.put(R.id.spinner_action_options, 3);
        sViewsWithIds.put(R.id.view_dialog_description, 4);
        sViewsWithIds.put(R.id.view_dialog_title, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button addButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.Spinner actionSpinner;
    @NonNull
    public final android.widget.TextView descriptionText;
    // dirty flag
    private long dirtyFlags = -1;

    public ActionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 0 means no observed slots, since this layout watches no model.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = ( android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root has no entry in sViewsWithIds, so it is the only view whose tag is
        // cleared. The five id-bound views are not touched.
        this.rootLayout.setTag(null);
        this.actionSpinner = ( android.widget.Spinner) bindings[3];
        this.addButton = ( android.widget.Button) bindings[2];
        this.cancelButton = ( android.widget.Button) bindings[1];
        this.descriptionText = ( android.widget.TextView) bindings[4];
        this.titleText = ( android.widget.TextView) bindings[5];
        setRootTag(root);
        // Replaces the all-ones start value of dirtyFlags with the single bit 0x1 and schedules a
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the next executeBindings clears the bit, and
            // false after that.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so there is never a field change to react to.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so hasPendingBindings turns false.
            // No view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
