/*
 * Binds a layout with a button, a divider, a title, a list and an included loading view to a
 * SoundGroupViewModel. Setting the model, or a change the model reports, sets bits in dirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the lock and
 * reapplies only the view properties whose bits are set. The included loading binding is
 * invalidated, checked for pending work and executed together with this one, so its state follows
 * this binding's. The constructor calls invalidateAll so the first pass applies everything.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.SoundGroupViewModel;

public class ButtonRecyclerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, includes one view_loading layout, which mapBindings places at index 3
        // of the six-entry bindings array.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{3}, new int[]{R.layout.view_loading});
        // Views found by id land at these indexes. The button at 1 and the root at 0 are found by
        // tag instead, and the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 2);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    private final ViewLoadingBinding loadingLayout;
    public final Button actionButton;
    public final View divider;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    private final ConstraintLayout topLayout;
    private SoundGroupViewModel viewModel;
    /**
     * Starts with every bit set. Bit 0x1 is the model reference, 0x2 and 0x4 are model fields 104
     * and 109, and 0x8 is a full rebind.
     */
    private long dirtyFlags = -1;

    public ButtonRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which updateRegistration(0, ...) uses
        // for the model.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);

        this.divider = (View) bindings[2];
        this.topLayout = (ConstraintLayout) bindings[0];
        this.topLayout.setTag(null);

        this.loadingLayout = (ViewLoadingBinding) bindings[3];
        setContainedBinding(this.loadingLayout);


        this.recyclerView = (RecyclerView) bindings[5];
        this.titleView = (TextView) bindings[4];

        setRootTag(root);


        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone falls inside every mask executeBindings checks (0xb, 0x9 and 0xd), so
            // every property is read and applied again.
            dirtyFlags = 0x8L;
        }
        // The included loading view must be invalidated as well, or its own bindings would not run
        // again.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, because executeBindings
        // runs it.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 189 is accepted. Any other id returns false so the caller knows the
        // value was not taken here.
        if (189 == variableId) {
            setViewModel((SoundGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SoundGroupViewModel viewModel) {
        // Moves the change observer in slot 0 to the new model, so its change reports reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SoundGroupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 0 marks the whole model changed, while 104 and 109 mark only the values that depend on
     * them. Any other field returns false and causes no rebind.
     */
    private boolean onChangeViewModel(SoundGroupViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 104: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
            case 109: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // schedules a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SoundGroupViewModel viewModel = this.viewModel;
        boolean viewModelIsDownloading = false;
        View.OnClickListener viewModelActionClickListener = null;
        int viewModelLoadingVisibility = 0;
        // Example: a change to field 104 sets 0x2, which matches only mask 0xb, so only
        // isDownloading is read again and only setEnabled runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                // With a null model the defaults stay in place: button disabled, no click
                // listener, and loading visibility 0, which equals View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.isDownloading
                    viewModelIsDownloading = viewModel.isDownloading();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getActionClickListener
                    viewModelActionClickListener = viewModel.getActionClickListener();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoadingVisibility
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.actionButton.setEnabled(viewModelIsDownloading);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.actionButton.setOnClickListener(viewModelActionClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingLayout.getRoot().setVisibility(viewModelLoadingVisibility);
        }
        // Runs the included loading binding's pending work in the same pass.
        executeBindingsOn(loadingLayout);
    }
}
