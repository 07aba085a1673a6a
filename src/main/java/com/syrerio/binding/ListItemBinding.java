/*
 * Binds a SourceItem to a LinearLayout row with one TextView, which shows the item's display name
 * as its text and its icon resource as its start drawable. setItem, or setVariable with id 98,
 * stores the item, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 instead.
 * executeBindings then takes and clears the bits under the object lock, and when either bit is set
 * it reads the item and applies both values to textView.
 */
package com.syrerio.binding;

import android.view.View;

import com.syrerio.model.SourceItem;

public class ListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView textView;
    // variables
    private com.syrerio.model.SourceItem item;

    public ListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped: index 0 is the root LinearLayout and index 1 the TextView. The
        // casts below throw ClassCastException if the layout holds other view types at those
        // positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with bit 0x2 alone, so the first pass fills
        // the row even before any item is set, with null text and icon 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, not an OR, so it drops any pending 0x1 bit. Nothing is
                // lost, because 0x2 alone already makes executeBindings read the item again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check reads the flags under the same lock that the setters and executeBindings use.
        // Any nonzero bit counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 98 is accepted, and a value of another type makes the cast throw. Any other id
        // returns false and leaves all state unchanged.
        if (98 == variableId) {
            setItem((com.syrerio.model.SourceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(SourceItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIconResId = 0;
        com.syrerio.model.SourceItem item = this.item;
        java.lang.String itemDisplayName = null;

        // Mask 0x3 covers both the item bit and the invalidate bit. With a null item both values
        // keep their defaults (null text, resource id 0) and are still applied, which blanks the
        // row.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.iconResId
                    itemIconResId = item.getIconResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.syrerio.utils.bindings.ViewBindingAdapters.setStartDrawable(this.textView, itemIconResId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemDisplayName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
