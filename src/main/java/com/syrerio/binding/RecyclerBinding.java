/*
 * Binds a layout whose single view, the root, is a RecyclerView exposed as a public field, and
 * holds a ControlsModel variable that setVariable accepts under id 189. executeBindings only
 * consumes the pending bits and writes nothing to the recycler view. Bit 0x1 comes from a
 * whole-object change notice on local field 0, and 0x2 comes from invalidateAll, which the
 * constructor calls once the view field is set.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.soundgroup.setup.ControlsModel;

public class RecyclerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;
    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    private ControlsModel viewModel;

    // runtime
    private long dirtyFlags = -1;
    public RecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        // Slot 0 is the root view, so this cast fails unless the layout's root is a RecyclerView.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Returns false for every other id and leaves the variable unused.
        if (189 == variableId) {
            variableSet = true;
            setViewModel((ControlsModel) variable);
        }
        return variableSet;
        }

    /**
     * Stores the reference only: no dirty bit, no notification, and executeBindings() does not read it.
     */
    public void setViewModel(ControlsModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ControlsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ControlsModel ViewModel, int fieldId) {
        // Field id 0 means the whole observed object changed; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set concurrently is either taken here
            // or left for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
