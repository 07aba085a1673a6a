/*
 * Binds an AvsLocale to a selectable row with a title, a subtitle and a radio button checked from
 * the locale's selected state. The locale is not observed, so a change inside it shows only after
 * setModel or invalidateAll. Either dirty bit rewrites all four bindings together: title text,
 * title visibility, check state and subtitle.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrerio.model.geo.AvsLocale;

public class RadioItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView subtitle;
    public final TextView title;
    
    private final ConstraintLayout container;
    private final RadioButton radio;
    
    private AvsLocale model;
    private long dirtyFlags = -1L;
    
    public RadioItemBinding(DataBindingComponent bindingComponent, View root_) {
        // No observable slots, so onFieldChange never receives a change.
        super(bindingComponent, root_, 0);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds);
        this.title = (TextView) bindingsArr[2];
        this.title.setTag(null);
        this.container = (ConstraintLayout) bindingsArr[0];
        this.container.setTag(null);
        this.radio = (RadioButton) bindingsArr[3];
        this.radio.setTag(null);
        this.subtitle = (TextView) bindingsArr[1];
        this.subtitle.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is one half of the mask 0x3 tested in executeBindings; setModel's 0x1 is the
            // other.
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
        // 98 is the only id handled; others return false.
        if (98 == variableId) {
            setModel((AvsLocale) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(AvsLocale model) {
        this.model = model;
        synchronized (this) {
            // Any new model refreshes the title, its visibility, the check state and the subtitle
            // at once.
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(98);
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
            this.dirtyFlags = 0;
        }
        
        AvsLocale model = this.model;
        java.lang.String modelTitle = null;
        boolean modelSelected = false;
        java.lang.String modelSubtitle = null;
        int titleBooleanTrueViewGONE = 0;
        boolean modelTitleEmpty = false;
        
        if ((dirtyFlags & 0x3l) != 0) {
            
            // For a null model the title and subtitle stay null and the radio ends up unchecked.
            if (model != null) {
                // read model.title
                modelTitle = model.getTitle();
                // read model.selected
                modelSelected = model.isSelected();
                // read model.subtitle
                modelSubtitle = model.getSubtitle();
            }
            
            // read TextUtils.isEmpty(model.title)
            modelTitleEmpty = TextUtils.isEmpty(modelTitle);
            if ((dirtyFlags & 0x3l) != 0) {
                // TextUtils.isEmpty is true for both null and "", so a null model's title also
                // counts as empty.
                if (modelTitleEmpty) {
                    dirtyFlags |= 0x8l;
                } else {
                    dirtyFlags |= 0x4l;
                }
            }
            // an empty title hides its view
            titleBooleanTrueViewGONE = modelTitleEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3l) != 0) {
            
            TextViewBindingAdapter.setText(this.title, modelTitle);
            this.title.setVisibility(titleBooleanTrueViewGONE);
            // The checked state follows model.isSelected() on every pass that runs.
            CompoundButtonBindingAdapter.setChecked(this.radio, modelSelected);
            TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
        }
    }
    
}
