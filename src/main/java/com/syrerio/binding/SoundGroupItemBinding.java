/*
 * Shows a SoundGroup's name in the single TextView of a LinearLayout row. setSoundGroup, or
 * setVariable with id 98, stores the group and sets bit 0x1, while invalidateAll sets 0x2, and
 * both request a rebind. executeBindings takes and clears the bits under the lock, and when either
 * bit is set it writes the name. The group is held as a plain field with no change listener, so a
 * later rename shows only after setSoundGroup or invalidateAll is called again.
 */
package com.syrerio.binding;

import android.view.View;

import com.syrerio.model.devices.SoundGroup;

public class SoundGroupItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;
    // variables
    private com.syrerio.model.devices.SoundGroup soundGroup;

    public SoundGroupItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped: index 0 is the root layout and index 1 the name text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // The first pass runs with only 0x2 set, which writes null text until a group arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only id 98 stores a value. Any other id returns false with no state changed.
        if (98 == variableId) {
            setSoundGroup((com.syrerio.model.devices.SoundGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSoundGroup(SoundGroup soundGroup) {
        this.soundGroup = soundGroup;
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
        com.syrerio.model.devices.SoundGroup soundGroup = this.soundGroup;
        java.lang.String soundGroupName = null;

        // 0x3 covers the group bit and the invalidate bit. A null group gives null text, which
        // still gets applied.
        if ((dirtyFlags & 0x3L) != 0) {

                if (soundGroup != null) {
                    // read soundGroup.name
                    soundGroupName = soundGroup.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, soundGroupName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): soundGroup
        flag 1 (0x2L): null
    flag mapping end*/
}
