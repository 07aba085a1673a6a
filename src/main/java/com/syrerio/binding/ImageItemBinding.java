/*
 * Binds a layout whose only view, the root, is an ImageView, and holds a DeviceCountViewModel
 * variable. The constructor captures the view and calls invalidateAll, and setVariable forwards
 * variable id 189 to setItem. executeBindings takes and clears the pending bits but writes nothing
 * to the view, so the binding only tracks dirty state. Bit 0x1 comes from a whole-object change
 * notice on local field 0, and 0x2 comes from invalidateAll.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.ui.DeviceCountViewModel;

public class ImageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;
    // views
    public final android.widget.ImageView imageView;
    // variables
    private DeviceCountViewModel item;

    // runtime
    private long dirtyFlags = -1;
    public ImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        // Slot 0 is the root of the layout, exposed publicly as imageView.
        this.imageView = (android.widget.ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Any other variable id is left alone and returns false, so the caller can tell that the
        // variable was not taken.
        if (189 == variableId) {
            variableSet = true;
            // The cast throws ClassCastException if id 189 arrives with an object of another type.
            setItem((DeviceCountViewModel) variable);
        }
        return variableSet;
        }

    /**
     * Only stores the reference: no bit is set and executeBindings() never reads it.
     */
    public void setItem(DeviceCountViewModel Item) {
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((DeviceCountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(DeviceCountViewModel Item, int fieldId) {
        // Only field id 0, a whole-object change, is handled; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the field under the lock makes hasPendingBindings return false afterwards,
            // even though no view changes.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
