/*
 * Resolves a search panel's root layout, query EditText with its TextInputLayout, and cancel and
 * search buttons, and binds no data. The public fields are how callers reach the views, and the
 * flag cycle only sets and clears one bit.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class SearchPanelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 4 and the root takes slot 0, which is why mapBindings is asked for 5
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_search_TextInputLayout, 1);
        sViewsWithIds.put(R.id.view_dialog_search_query_EditText, 2);
        sViewsWithIds.put(R.id.view_dialog_cancel_Button, 3);
        sViewsWithIds.put(R.id.view_dialog_search_Button, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.EditText queryEdit;
    @NonNull
    public final android.support.design.widget.TextInputLayout queryLayout;
    @NonNull
    public final android.widget.Button searchButton;
    // dirty flag
    private long dirtyFlags = -1;

    public SearchPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 0, as no model is observed here.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.queryLayout = ( android.support.design.widget.TextInputLayout) bindings[1];
        this.rootLayout = ( android.support.constraint.ConstraintLayout) bindings[0];
        // setTag(null) is applied only to the root, the one view not listed in sViewsWithIds.
        this.rootLayout.setTag(null);
        this.cancelButton = ( android.widget.Button) bindings[3];
        this.queryEdit = ( android.widget.EditText) bindings[2];
        this.searchButton = ( android.widget.Button) bindings[4];
        setRootTag(root);
        // Swaps the all-ones start for 0x1 and schedules executeBindings, which has no view to
        // update.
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
            // Stays true until the next executeBindings resets the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is accepted and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass only takes and zeroes the flag under the lock.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
