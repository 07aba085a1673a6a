/*
 * Binds one String variable to the text of a single label inside a LinearLayout. setText stores
 * the string, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings writes the label when either bit is present.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView label;
    
    private final LinearLayout container;
    
    private String text;
    private long dirtyFlags = -1L;
    
    public TextItemBinding(DataBindingComponent bindingComponent, View root_) {
        // No observable slots: a String variable has no change events to follow.
        super(bindingComponent, root_, 0);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindingsArr[0];
        this.container.setTag(null);
        this.label = (TextView) bindingsArr[1];
        this.label.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 and setText's 0x1 both lie in the mask 0x3, so either one causes the label to be
            // written.
            dirtyFlags = 0x2l;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 105 is the only variable id handled; the value is cast to String, so any other type
        // throws ClassCastException.
        if (105 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so a setText during this pass leads to another one.
            this.dirtyFlags = 0;
        }
        
        java.lang.String text = this.text;
        
        if ((dirtyFlags & 0x3l) != 0) {
            
            // Before any setText the field is null, so the first pass sets null text.
            TextViewBindingAdapter.setText(this.label, text);
        }
    }
    
}
