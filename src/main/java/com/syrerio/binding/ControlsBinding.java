/*
 * Keeps a row of setup controls in step with a ControlsModel. Click listeners go to the back
 * layout and to the next and skip links, and an enabled flag goes to the label and the icon.
 * Callers hand in the model through setViewModel or setVariable. Changes set bits in dirtyFlags
 * and request a rebind, and executeBindings later reads and clears those bits under the instance
 * lock and updates only the views whose mask is hit. Bit 0x1 means a new or wholly changed model,
 * 0x2 means field id 5 changed, and 0x4 means everything is stale.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.soundgroup.setup.ControlsModel;

public class ControlsBinding extends ViewDataBinding {
    /**
     * Null here, since this layout declares no included layouts for mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;
    // variables
    private ControlsModel viewModel;

    private final LinearLayout rootLayout;
    private final LinearLayout backLayout;
    private final TextView enableLabel;
    private final ImageView icon;
    private final TextView nextLink;
    private final TextView skipLink;
    // runtime
    private long dirtyFlags = -1;
    public ControlsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots, 0 to 5, each cast below to the view type expected there; a different view
        // type at a slot throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backLayout = (android.widget.LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.enableLabel = (android.widget.TextView) bindings[2];
        this.enableLabel.setTag(null);
        this.icon = (android.widget.ImageView) bindings[3];
        this.icon.setTag(null);
        this.nextLink = (android.widget.TextView) bindings[4];
        this.nextLink.setTag(null);
        this.skipLink = (android.widget.TextView) bindings[5];
        this.skipLink.setTag(null);
        setRootTag(root);
        // Called last, once every view field is assigned, so the first full bind can run safely.
        invalidateAll();
    }

    /**
     * 0x4 is included in both masks executeBindings() tests, so it alone refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (189 == variableId) {
            variableSet = true;
            setViewModel((ControlsModel) variable);
        }
        return variableSet;
        }

    public void setViewModel(ControlsModel ViewModel) {
        // Registering at local field 0 sends this model's later change notices to onFieldChange
        // with localFieldId 0, and replaces any earlier registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(189);
        // The rebind is requested only after 0x1 is set under the lock, so the pass it triggers
        // sees the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is ever registered, so any other id returns false and no
                // rebind follows.
                return onChangeViewModel((ControlsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ControlsModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, so it sets the same bit as a new model. Field
        // id 5 sets 0x2, which lies only in the 0x7 masks, so it refreshes the enabled state but
        // not the listeners.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen under the lock, so a bit set by another thread while
            // the views update lands in the field and triggers a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelSkipClickListener = null;
        android.view.View.OnClickListener viewModelNextClickListener = null;
        android.view.View.OnClickListener viewModelBackClickListener = null;
        boolean viewModelEnableAllowed = false;
        com.syrerio.soundgroup.setup.ControlsModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // Example: dirtyFlags 0x2, from field 5 alone, fails this 0x5 test, so the
                // listeners are not read or reset; 0x1 or 0x4 passes.
                if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.skipClickListener
                    viewModelSkipClickListener = viewModel.getSkipClickListener();
                    // read viewModel.nextClickListener
                    viewModelNextClickListener = viewModel.getNextClickListener();
                    // read viewModel.backClickListener
                    viewModelBackClickListener = viewModel.getBackClickListener();
                }
                // With a null model the flag stays false, so the label and the icon end up
                // disabled.
                if (viewModel != null) {
                    // read viewModel.enableAllowed
                    viewModelEnableAllowed = viewModel.isEnableAllowed();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // When the model is null, these null listeners replace any that were set before.
            this.backLayout.setOnClickListener(viewModelBackClickListener);
            this.nextLink.setOnClickListener(viewModelNextClickListener);
            this.skipLink.setOnClickListener(viewModelSkipClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.enableLabel.setEnabled(viewModelEnableAllowed);
            this.icon.setEnabled(viewModelEnableAllowed);
        }
    }
}
