/*
 * Binds a single String (variable id 102) into a TextView inside a LinearLayout using the Android
 * data binding framework. setText stores the value, sets bit 0x1 and requests a rebind.
 * executeBindings writes it to label whenever that bit or the invalidate-all bit 0x2 is set. A
 * null text is passed straight to the adapter.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextLineBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    /**
     * Null because both views carry binding tags and fill the two-slot bindings array by index.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout container;

    private final TextView label;
    private String mText;
    /**
     * Starts as all ones; the constructor's invalidateAll then sets it to 0x2, so the first pass
     * writes the text.
     */
    private long mDirtyFlags = -1L;
    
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
        if (102 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    
    public TextLineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a setText during this pass
            // marks a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = mText;
    
    
        if ((dirtyFlags & 0x3L) != 0) {
    
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
        }
     }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1L text, 0x2L invalidate all
}
