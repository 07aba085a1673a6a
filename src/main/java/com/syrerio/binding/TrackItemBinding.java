/*
 * Binds a SpeakerInfoViewModel to one TextView that shows the speaker's name as text and the
 * speaker's image as its top drawable. The view model is observed in slot 0. Each of its property
 * changes sets its own dirty bit, so the name and the image are refreshed separately. setModel and
 * invalidateAll set bits that both masks contain, so both are rewritten.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.viewmodel.setup.SpeakerInfoViewModel;

public class TrackItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView title;
    
    private final LinearLayout container;
    
    private SpeakerInfoViewModel model;
    private long dirtyFlags = -1L;
    
    public TrackItemBinding(DataBindingComponent bindingComponent, View root_) {
        // One observable slot, the one setModel registers the view model in.
        super(bindingComponent, root_, 1);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindingsArr[0];
        this.container.setTag(null);
        this.title = (TextView) bindingsArr[1];
        this.title.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both the name mask 0xb and the image mask 0xd.
            dirtyFlags = 0x8l;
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
        if (189 == variableId) {
            setModel((SpeakerInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(SpeakerInfoViewModel model) {
        // Unregisters the previous view model's listener and registers this one, so property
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
                return onChangeModel((SpeakerInfoViewModel) object, fieldId);
        }
        return false;
    }
    
    // maps the model's changed property id to the dirty bit of the views that show it
    private boolean onChangeModel(SpeakerInfoViewModel model, int fieldId) {
        // Id 0 shares bit 0x1 with setModel, so the name and the image are both read again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 119) {
            synchronized (this) {
                dirtyFlags |= 0x2l;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                dirtyFlags |= 0x4l;
            }
            return true;
        }
        // Any other id returns false and leaves the flags as they are.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        Drawable modelSpeakerImage = null;
        java.lang.String modelSpeakerName = null;
        SpeakerInfoViewModel model = this.model;
        
        if ((dirtyFlags & 0xfl) != 0) {
            
            if ((dirtyFlags & 0xdl) != 0) {
                
                // With no model, null text and a null top drawable are set.
                if (model != null) {
                    // read model.speakerImage
                    modelSpeakerImage = model.getSpeakerImage();
                }
            }
            if ((dirtyFlags & 0xbl) != 0) {
                
                if (model != null) {
                    // read model.speakerName
                    modelSpeakerName = model.getSpeakerName();
                }
            }
        }
        if ((dirtyFlags & 0xbl) != 0) {
            
            TextViewBindingAdapter.setText(this.title, modelSpeakerName);
        }
        if ((dirtyFlags & 0xdl) != 0) {
            
            // Replaces only the top compound drawable of the TextView that holds the name; the
            // other three drawable positions are kept.
            TextViewBindingAdapter.setDrawableTop(this.title, modelSpeakerImage);
        }
    }
    
}
