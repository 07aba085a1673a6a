/*
 * Binds a BottomSheetViewModel, kept in observer slot 0, to a bottom sheet with a handle, a title,
 * a loading animation and a list. setModel and onModelChanged accumulate changes as bits in
 * dirtyFlags. executeBindings later consumes them, first reading the matching model properties and
 * then writing them to the views. Bit 0x1 (new model or BR._all) and bit 0x20 (invalidateAll)
 * appear in every mask and refresh all views, while the four property bits 0x2 to 0x10 each
 * refresh one group. The RecyclerView is exposed for callers and has no bound property.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class BottomSheetRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is looked up by id, into slot 4. Slots 0 to 3 are left for the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.view_bottom_sheet_RecyclerView, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    private final android.support.constraint.ConstraintLayout contentLayout;
    @NonNull
    private final android.view.View handleView;
    // variables
    @Nullable
    private com.syrerio.ui.viewmodel.BottomSheetViewModel model;
    // dirty flag
    private long dirtyFlags = -1;

    public BottomSheetRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots[0] serves as the root, with one observed slot: the index 0 that setModel
        // registers.
        super(bindingComponent, roots[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
        this.loadingAnimation = ( com.airbnb.lottie.LottieAnimationView) bindings[3];
        // Every view except the list, which is the one found by id, has its tag cleared.
        this.loadingAnimation.setTag(null);
        this.handleView = ( android.view.View) bindings[0];
        this.handleView.setTag(null);
        this.contentLayout = ( android.support.constraint.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.recyclerView = ( android.support.v7.widget.RecyclerView) bindings[4];
        this.titleText = ( android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(roots);
        // 0x20 replaces the all-ones start value. Every mask includes 0x20, so the first pass
        // applies all properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for id 189, which goes to setModel with a cast. Any other id is
        // reported as unhandled.
        if (189 == variableId) {
            setModel((com.syrerio.ui.viewmodel.BottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.syrerio.ui.viewmodel.BottomSheetViewModel Model) {
        // Registers slot 0 on the new model so its property notices arrive through onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // A new model sets 0x1, which every mask contains, forcing a full re-read. A null
            // model leaves each value at its default.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed. The cast assumes the object there is the model given to
                // setModel.
                return onModelChanged((com.syrerio.ui.viewmodel.BottomSheetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.syrerio.ui.viewmodel.BottomSheetViewModel Model, int fieldId) {
        // BR._all sets the same bit as a new model, so one notice refreshes every view.
        if (fieldId == com.syrerio.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // fieldId 21 sets 0x2, found only in mask 0x23, so only the handle's visibility is
            // redone.
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // fieldId 22 sets 0x4, found only in mask 0x25, so state and callback are re-read and
            // applied together.
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // fieldId 23 sets 0x8, reaching only mask 0x29 and the title.
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 108) {
            // fieldId 108 sets 0x10, reaching only mask 0x31 and the loading animation.
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other ids leave dirtyFlags untouched and return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so a notice that lands during the pass
            // survives for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what gets written when the model is null: visibility 0, no title,
        // state 0, no listener and no callback.
        int modelPeekVisibility = 0;
        java.lang.String modelTitle = null;
        com.syrerio.ui.viewmodel.BottomSheetViewModel model = this.model;
        int modelState = 0;
        int modelOverlayVisibility = 0;
        android.view.View.OnClickListener modelOnCollapseClick = null;
        android.support.design.widget.BottomSheetBehavior.BottomSheetCallback modelCreateBottomSheetCallback = null;

        // 0x3f is the union of all six bits, so this only skips the reads when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x21L) != 0) {
                // onCollapseClick has no property bit, so it is re-fetched only on 0x1 or 0x20.
                if (model != null) {
                    // read model.OnCollapseClick()
                    modelOnCollapseClick = model.onCollapseClick();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                    // read model.overlayVisibility
                    modelOverlayVisibility = model.getOverlayVisibility();
                }
            }
            // State and callback are read together because setBottomSheetState needs both at once.
            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                    // read model.CreateBottomSheetCallback()
                    modelCreateBottomSheetCallback = model.createBottomSheetCallback();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (model != null) {
                    // read model.peekVisibility
                    modelPeekVisibility = model.getPeekVisibility();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.loadingAnimation.setVisibility(modelOverlayVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.handleView.setOnClickListener(modelOnCollapseClick);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // With a null model this stays 0, which is View.VISIBLE.
            this.handleView.setVisibility(modelPeekVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Example: a lone fieldId 22 leaves dirtyFlags at 0x4. Since 0x4 & 0x25 is 0x4, only
            // this call runs and the other four writes are skipped.
            com.syrerio.utils.bindings.ViewBindingAdapters.setBottomSheetState(this.contentLayout, modelState, modelCreateBottomSheetCallback);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.peekVisibility
        flag 2 (0x4L): model.state
        flag 3 (0x8L): model.title
        flag 4 (0x10L): model.overlayVisibility
        flag 5 (0x20L): null
    flag mapping end*/
}
