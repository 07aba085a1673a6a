/*
 * Binds a MediaEntry and two boolean flags to a control row: the entry's title, a button shown
 * only when selected, and a label shown only when labelVisible is true. Nothing is registered for
 * change events, so the views change only when a setter is called or the binding is invalidated.
 * setModel, setSelected and setLabelVisible each store their value, set a dirty bit and request a
 * rebind. executeBindings then turns the flags into visibility values and writes each view whose
 * mask is hit. The icon view and the divider are found by id and receive no values.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.model.browse.MediaEntry;

public class PlayerControlsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // These two views have ids but no bindings, so they are looked up by id at indices 4 and 5
        // and their tags are not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_image, 4);
        sViewsWithIds.put(R.id.view, 5);
    }
    
    public final ImageButton button;
    public final TextView label;
    public final ImageView iconView;
    public final View divider;
    public final TextView title;
    
    private final ConstraintLayout container;
    
    private MediaEntry model;
    private boolean selected;
    private boolean labelVisible;
    private Drawable icon;
    private Uri imageUri;
    private long dirtyFlags = -1L;
    
    public PlayerControlsBinding(DataBindingComponent bindingComponent, View root_) {
        // Zero observable slots: MediaEntry is held as a plain reference, so a change inside it is
        // not shown until setModel is called again.
        super(bindingComponent, root_, 0);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds);

        divider = (View) bindingsArr[5];

        this.button = (ImageButton) bindingsArr[2];
        this.button.setTag(null);

        this.label = (TextView) bindingsArr[3];
        this.label.setTag(null);

        this.iconView = (ImageView) bindingsArr[4];


        this.title = (TextView) bindingsArr[1];
        this.title.setTag(null);

        this.container = (ConstraintLayout) bindingsArr[0];
        this.container.setTag(null);

        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in all three masks (0x21, 0x22, 0x28), so every bound view is rewritten.
            dirtyFlags = 0x20l;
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
        // Values for ids 99 and 100 must be non-null Booleans, since the cast unboxes them.
        if (98 == variableId) {
            setModel((MediaEntry) variable);
        } else if (99 == variableId) {
            setSelected((boolean) variable);
        } else if (101 == variableId) {
            setImageUri((Uri) variable);
        } else if (100 == variableId) {
            setLabelVisible((boolean) variable);
        } else if (103 == variableId) {
            setIcon((Drawable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(MediaEntry model) {
        // Sets bit 0x1, which only the title mask 0x21 reads.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    
    public void setSelected(boolean selected) {
        // Bit 0x2 feeds the button mask 0x22.
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
    
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
    
    public void setLabelVisible(boolean labelVisible) {
        // Bit 0x8 feeds the label mask 0x28.
        this.labelVisible = labelVisible;
        synchronized (this) {
            dirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no observable fields are registered, so no field change can arrive.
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
        
        MediaEntry model = this.model;
        boolean selected = this.selected;
        boolean labelVisible = this.labelVisible;
        
        java.lang.String modelTitle = null;
        int labelLabelVisible = 0;
        int labelVisibleViewGONEViewVISIBLE = 0;
        boolean labelLabelVisible1 = false;
        boolean selectedBoolean2ViewGONE = false;
        
        // With a null model the title text is set to null.
        if ((dirtyFlags & 0x21l) != 0) {
            
            if (model != null) {
                // read model.title
                modelTitle = model.getTitle();
            }
        }
        if ((dirtyFlags & 0x22l) != 0) {
            
            // Example: selected true makes the negated flag false, so the button gets
            // View.VISIBLE; selected false gives View.GONE.
            selectedBoolean2ViewGONE = selected;
            if ((dirtyFlags & 0x22l) != 0) {
                if (selectedBoolean2ViewGONE) {
                    dirtyFlags |= 0x200l;
                } else {
                    dirtyFlags |= 0x100l;
                }
            }
            selectedBoolean2ViewGONE = selectedBoolean2ViewGONE ? false : true;
            // the button is hidden unless selected
            labelLabelVisible = selectedBoolean2ViewGONE ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x28l) != 0) {
            
            labelLabelVisible1 = labelVisible;
            if ((dirtyFlags & 0x28l) != 0) {
                if (labelLabelVisible1) {
                    dirtyFlags |= 0x80l;
                } else {
                    dirtyFlags |= 0x40l;
                }
            }
            // true gives VISIBLE and false gives GONE; a new binding has labelVisible false, so
            // its first pass hides the label, and the button too, since selected is also false.
            labelVisibleViewGONEViewVISIBLE = labelLabelVisible1 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x22l) != 0) {
            
            // Only the button's visibility depends on selected; the label follows its own flag.
            this.button.setVisibility(labelLabelVisible);
        }
        if ((dirtyFlags & 0x28l) != 0) {
            
            this.label.setVisibility(labelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x21l) != 0) {
            
            TextViewBindingAdapter.setText(this.title, modelTitle);
        }
    }
    
}
