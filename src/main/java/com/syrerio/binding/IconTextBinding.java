/*
 * Binds one String variable (id 102) into a TextView inside a ConstraintLayout using the Android
 * data binding framework. setText stores the value, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings later takes the dirty bits and writes the text into label when either the text
 * bit or the invalidate-all bit is set. The ImageView is only looked up and exposed; nothing binds
 * to it.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class IconTextBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image view carries no binding tag, so mapBindings finds it by its resource id and
        // puts it at index 2 of the bindings array.
        sViewsWithIds.put(R.id.const_image, 2);
    }
    
    
    
    private final android.support.constraint.ConstraintLayout container;
    
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    private String mText;
    /**
     * Starts as all ones, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x2.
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
    
    public IconTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[2];
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.container = (android.support.constraint.ConstraintLayout) bindings[0];
        this.container.setTag(null);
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
            // Copying and clearing the flags under the lock means a setText that arrives during
            // this pass sets a fresh bit and schedules another pass, so the change is not lost.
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
