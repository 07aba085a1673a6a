/*
 * Shows the name of a Device2 item in a TextView inside a LinearLayout using the Android data
 * binding framework. setItem, or setVariable with id 98, stores the item, marks bit 0x1 and
 * requests a rebind. executeBindings then reads item.getName() and writes it to mboundView1
 * whenever the item bit or the invalidate-all bit is set. A null item clears the text because the
 * name stays null.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.protocol.discovery.Device2;

public class ItemTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    /**
     * Null because both views are found through binding tags, at indices 0 and 1 of the two-slot
     * array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout mboundView0;
    
    public final TextView mboundView1;
    
    private Device2 mItem;
    
    private long mDirtyFlags = -1L;
    
    public ItemTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 is inside the 0x3 mask, so the next pass rebinds
            // everything whatever bits were already pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value for id 98 that is not a Device2 fails the cast.
        if (98 == variableId) {
            setItem((Device2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setItem(Device2 Item) {
        this.mItem = Item;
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
        com.syrerio.protocol.discovery.Device2 item = mItem;
        java.lang.String javaLangStringItemName = null;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
            
            if (item != null) {
                // read item.name
                javaLangStringItemName = item.getName();
            }
        }
        // Uses the same mask as the read above, so the text is written exactly when the name was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
    
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringItemName);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1L item, 0x2L invalidate all
}
