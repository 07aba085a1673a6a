/*
 * Binds a DeviceUpdateViewModel to a screen made of a collapsing toolbar, a message title, a
 * device list and an included loading layout. Property changes from the observed model set one
 * dirty bit each, and setModel and invalidateAll set bits that every mask holds. executeBindings
 * calls only the getters behind the set bits before writing the matching views. The included
 * ViewLoadingBinding is handled as a child: it is invalidated, checked for pending work and
 * executed together with this binding, and only its root visibility is set from here. The
 * RecyclerView is located by id and gets no values from this binding.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.settings.DeviceUpdateViewModel;

public class AvailableDevicesBinding extends ViewDataBinding {
    /**
     * Sized for the five entries mapped from the layout; only entry 0, the root, carries an
     * include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The view_loading include sits inside root view 0, and its binding is stored at array
        // index 3.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{3}, new int[]{
                R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        // The list has an id but no bound values, so it is found by id at index 4 rather than by a
        // binding tag.
        sViewsWithIds.put(R.id.activity_available_devices_RecyclerView, 4);
    }
    
    public final RecyclerView devicesList;
    
    private final FrameLayout container;
    private final ViewLoadingBinding loadingView;
    private final CollapsingToolbarLayout toolbar;
    private final TextView title;
    
    private DeviceUpdateViewModel model;
    private long dirtyFlags = -1L;
    
    public AvailableDevicesBinding(DataBindingComponent bindingComponent, View root_) {
        // One observable slot, used by setModel for the view model.
        super(bindingComponent, root_, 1);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 5, sIncludes, sViewsWithIds);
        this.devicesList = (RecyclerView) bindingsArr[4];
        this.container = (FrameLayout) bindingsArr[0];
        this.container.setTag(null);
        // Index 3 holds the child binding created for the include, not a view; setContainedBinding
        // registers it as a child of this binding.
        this.loadingView = (ViewLoadingBinding) bindingsArr[3];
        setContainedBinding(this.loadingView);
        this.toolbar = (CollapsingToolbarLayout) bindingsArr[1];
        this.toolbar.setTag(null);
        this.title = (TextView) bindingsArr[2];
        this.title.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every view mask (0x31, 0x23, 0x25, 0x29).
            dirtyFlags = 0x20l;
        }
        // Resets the include's flags as well, so a full refresh also covers the included layout.
        loadingView.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because the include is executed from
        // this binding's executeBindings.
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 189 is accepted; other ids leave the model unchanged and return false.
        if (189 == variableId) {
            setModel((DeviceUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(DeviceUpdateViewModel model) {
        // Registers the new model in slot 0 and unregisters the previous one, so its property
        // changes reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((DeviceUpdateViewModel) object, fieldId);
        }
        return false;
    }
    
    // maps the model's changed property id to the dirty bit of the views that show it
    private boolean onChangeModel(DeviceUpdateViewModel model, int fieldId) {
        // Id 0 sets the same bit as setModel, so every view refreshes.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 122) {
            synchronized (this) {
                dirtyFlags |= 0x2l;
            }
            return true;
        } else if (fieldId == 130) {
            synchronized (this) {
                dirtyFlags |= 0x4l;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                dirtyFlags |= 0x8l;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                dirtyFlags |= 0x10l;
            }
            return true;
        }
        // Ids not listed change nothing and return false, so no rebind follows.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so bits set during this pass lead to another one.
            this.dirtyFlags = 0;
        }
        
        // With a null model these stay 0 and null; 0 equals View.VISIBLE, so the loading view and
        // the title end up visible and the scroll flags are set to 0.
        int modelLoadingVisibility = 0;
        int modelScrollFlags = 0;
        int modelTitleVisibility = 0;
        java.lang.String modelNoDevicesMessage = null;
        DeviceUpdateViewModel model = this.model;
        
        // 0x3f is the union of all six bits.
        if ((dirtyFlags & 0x3fl) != 0) {
            
            if ((dirtyFlags & 0x31l) != 0) {
                
                if (model != null) {
                    // read model.loadingVisibility
                    modelLoadingVisibility = model.getLoadingVisibility();
                }
            }
            if ((dirtyFlags & 0x23l) != 0) {
                
                if (model != null) {
                    // read model.scrollFlags
                    modelScrollFlags = model.getScrollFlags();
                }
            }
            if ((dirtyFlags & 0x25l) != 0) {
                
                if (model != null) {
                    // read model.noDevicesMessage
                    modelNoDevicesMessage = model.getNoDevicesMessage();
                }
            }
            if ((dirtyFlags & 0x29l) != 0) {
                
                if (model != null) {
                    // read model.titleVisibility
                    modelTitleVisibility = model.getTitleVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x31l) != 0) {
            
            // Only the include's root visibility is bound here; its content is left to
            // ViewLoadingBinding.
            this.loadingView.getRoot().setVisibility(modelLoadingVisibility);
        }
        if ((dirtyFlags & 0x23l) != 0) {
            
            ViewBindingAdapters.setScrollFlags(this.toolbar, modelScrollFlags);
        }
        if ((dirtyFlags & 0x25l) != 0) {
            
            // The title TextView shows the no-devices message, and its visibility is bound
            // separately below.
            TextViewBindingAdapter.setText(this.title, modelNoDevicesMessage);
        }
        if ((dirtyFlags & 0x29l) != 0) {
            
            this.title.setVisibility(modelTitleVisibility);
        }
        // Runs the include's own pending bindings after this binding has set the include's
        // visibility.
        executeBindingsOn(this.loadingView);
    }
    
}
