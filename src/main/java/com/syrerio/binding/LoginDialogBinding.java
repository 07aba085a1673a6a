/*
 * Resolves the login dialog's views once: two TextInputLayout wrappers, their EditTexts, the
 * cancel and login buttons, and a sign-up text. No data is bound to them. The public fields are
 * the whole interface, and the flag cycle of invalidateAll, hasPendingBindings and executeBindings
 * only marks and clears one bit.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class LoginDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seven ids map to slots 1 to 7. Slot 0 stays for the root, which is why mapBindings
        // is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_username_TextInputLayout, 1);
        sViewsWithIds.put(R.id.view_dialog_login_username_EditText, 2);
        sViewsWithIds.put(R.id.const_password_TextInputLayout, 3);
        sViewsWithIds.put(R.id.view_dialog_login_password_EditText, 4);
        sViewsWithIds.put(R.id.view_dialog_cancel_Button, 5);
        sViewsWithIds.put(R.id.view_dialog_login_Button, 6);
        sViewsWithIds.put(R.id.text_view_sign_up, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.EditText passwordEdit;
    @NonNull
    public final android.widget.EditText usernameEdit;
    @NonNull
    public final android.support.design.widget.TextInputLayout passwordLayout;
    @NonNull
    public final android.support.design.widget.TextInputLayout usernameLayout;
    @NonNull
    public final android.widget.TextView signUpText;
    // dirty flag
    private long dirtyFlags = -1;

    public LoginDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, since nothing in this layout watches a model.
        super(bindingComponent, root, 0);
        // The array's slot indices must match the numbers stored in sViewsWithIds, or the casts
        // below would get the wrong view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.passwordLayout = ( android.support.design.widget.TextInputLayout) bindings[3];
        this.usernameLayout = ( android.support.design.widget.TextInputLayout) bindings[1];
        this.rootLayout = ( android.support.constraint.ConstraintLayout) bindings[0];
        // Of the eight views, only the root has no entry in sViewsWithIds, and it is the only one
        // given setTag(null).
        this.rootLayout.setTag(null);
        this.signUpText = ( android.widget.TextView) bindings[7];
        this.cancelButton = ( android.widget.Button) bindings[5];
        this.loginButton = ( android.widget.Button) bindings[6];
        this.passwordEdit = ( android.widget.EditText) bindings[4];
        this.usernameEdit = ( android.widget.EditText) bindings[2];
        setRootTag(root);
        // Sets the flag to 0x1 in place of the all-ones start and schedules executeBindings, which
        // finds nothing to write.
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
            if (dirtyFlags != 0) {
                // True between invalidateAll and the next executeBindings, false afterwards.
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
        // No slots are registered, so no field change ever reaches this switch.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the copy under the lock is the whole pass; no view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
