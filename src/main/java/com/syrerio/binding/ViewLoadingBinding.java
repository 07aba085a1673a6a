/*
 * Binds a loading layout made of a FrameLayout and a Lottie animation view; it has no variables
 * and no bound values. Its dirty flag only records that a pass is owed: invalidateAll sets it and
 * executeBindings clears it without writing any view. A parent binding such as
 * AvailableDevicesBinding drives it and sets its root visibility.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;

public class ViewLoadingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        // The animation view is located by id at index 1, and its tag is left unchanged.
        sViewsWithIds.put(R.id.animation_view, 1);
    }
    
    public final LottieAnimationView animationView;
    
    private final FrameLayout container;
    
    private long dirtyFlags = -1L;
    
    public ViewLoadingBinding(DataBindingComponent bindingComponent, View root_) {
        // No observable slots and no variables to hold.
        super(bindingComponent, root_, 0);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 2, sIncludes, sViewsWithIds);
        this.animationView = (LottieAnimationView) bindingsArr[1];
        this.container = (FrameLayout) bindingsArr[0];
        this.container.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps hasPendingBindings true until the next executeBindings pass.
            dirtyFlags = 0x1l;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole pass; there is no view to write.
            this.dirtyFlags = 0;
        }
    }
    
}
