/*
 * Drives a bottom sheet's handle, icon, title, loading animation and sheet state from one
 * ControlsModel kept in observer slot 0. setModel and onModelChanged record what changed as bits
 * in dirtyFlags. executeBindings later takes those bits under the lock, re-reads only the model
 * properties whose mask matches, and then pushes the values to the views in a second step. Bit 0x1
 * (new model or BR._all) and bit 0x40 (invalidateAll) sit in every mask and refresh everything,
 * while each property bit refreshes just its own views. The pager is exposed to callers but never
 * bound.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;

public class BottomSheetPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The pager is the only view looked up by id, and it lands in slot 5. Slots 0 to 4 hold
        // the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.view_bottom_sheet_ViewPager, 5);
    }
    // views
    @NonNull
    public final com.syrerio.utils.ui.NonSwipeViewPager sheetPager;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
    @NonNull
    public final android.widget.TextView sheetTitle;
    @NonNull
    public final android.widget.ImageView sheetIcon;
    @NonNull
    private final android.view.View sheetHandle;
    @NonNull
    private final android.support.constraint.ConstraintLayout sheetLayout;
    // variables
    @Nullable
    private com.syrerio.soundgroup.setup.ControlsModel model;
    // dirty flag
    private long dirtyFlags = -1;

    public BottomSheetPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count of 1 gives one observed slot, index 0, which setModel registers and
        // onFieldChange dispatches on.
        super(bindingComponent, roots[0], 1);
        // The whole roots array goes to mapBindings so every top-level view is searched, but only
        // roots[0] is handed to the superclass.
        final Object[] bindings = mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds);
        this.loadingAnimation = ( com.airbnb.lottie.LottieAnimationView) bindings[4];
        this.loadingAnimation.setTag(null);
        this.sheetPager = ( com.syrerio.utils.ui.NonSwipeViewPager) bindings[5];
        this.sheetHandle = ( android.view.View) bindings[0];
        // setTag(null) runs on every view except the pager, the one view found by id.
        this.sheetHandle.setTag(null);
        this.sheetLayout = ( android.support.constraint.ConstraintLayout) bindings[1];
        this.sheetLayout.setTag(null);
        this.sheetIcon = ( android.widget.ImageView) bindings[2];
        this.sheetIcon.setTag(null);
        this.sheetTitle = ( android.widget.TextView) bindings[3];
        this.sheetTitle.setTag(null);
        setRootTag(roots);
        // Swaps the all-ones start value for 0x40. Every mask in executeBindings contains 0x40, so
        // the first pass reads and applies every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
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
        // Only id 189 is routed to setModel, with a cast. Any other id returns false, telling the
        // caller this binding has no such variable.
        if (189 == variableId) {
            setModel((com.syrerio.soundgroup.setup.ControlsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.syrerio.soundgroup.setup.ControlsModel Model) {
        // Registers slot 0 on the new model before storing it, so that model's property notices
        // reach onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so a new model, null included, causes all properties
            // to be re-read. With null, each value stays at its default of 0 or null.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        // Schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot. The cast assumes the object is the model
                // that setModel registered.
                return onModelChanged((com.syrerio.soundgroup.setup.ControlsModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.syrerio.soundgroup.setup.ControlsModel Model, int fieldId) {
        // A BR._all notice means any property may have changed, so it sets the same bit as a new
        // model.
        if (fieldId == com.syrerio.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // fieldId 21 sets 0x2, which only the 0x43 mask contains besides 0x1 and 0x40. So only
            // the handle visibility is re-read and reapplied.
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // fieldId 22 sets 0x4, which only the 0x45 mask contains. The state and the
            // bottom-sheet callback are re-read together.
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // fieldId 20 sets 0x8, which reaches only the 0x49 mask and the icon visibility.
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // fieldId 23 sets 0x10, which reaches only the 0x51 mask and the title text.
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 108) {
            // fieldId 108 sets 0x20, which reaches only the 0x61 mask and the loading animation's
            // visibility.
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown field ids leave dirtyFlags unchanged and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives mid-pass sets a
            // fresh bit. That bit is handled on a later pass rather than wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when the model is null: no listeners or callback, a null title, and
        // 0 for the state and each visibility.
        android.support.design.widget.BottomSheetBehavior.BottomSheetCallback modelBottomSheetCallback = null;
        int modelSheetState = 0;
        android.view.View.OnClickListener modelHandleClick = null;
        int modelIconVisibility = 0;
        int modelLoadingVisibility = 0;
        java.lang.String modelTitle = null;
        com.syrerio.soundgroup.setup.ControlsModel model = this.model;
        android.view.View.OnClickListener modelIconClick = null;
        int modelHandleVisibility = 0;

        // 0x7f covers all seven bits, so this test only skips the reads when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x41L) != 0) {
                // The two click listeners have no property bit of their own. They are fetched
                // again only for a new model, BR._all or invalidateAll.
                if (model != null) {
                    // read model.OnCollapseClick()
                    modelHandleClick = model.onCollapseClick();
                    // read model.iconClick
                    modelIconClick = model.getIconClick();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // read model.overlayVisibility
                    modelLoadingVisibility = model.getOverlayVisibility();
                }
            }
            // State and callback share the 0x45 mask because setBottomSheetState takes both in one
            // call.
            if ((dirtyFlags & 0x45L) != 0) {
                if (model != null) {
                    // read model.state
                    modelSheetState = model.getState();
                    // read model.CreateBottomSheetCallback()
                    modelBottomSheetCallback = model.createBottomSheetCallback();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (model != null) {
                    // read model.peekVisibility
                    modelHandleVisibility = model.getPeekVisibility();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (model != null) {
                    // read model.iconVisibility
                    modelIconVisibility = model.getIconVisibility();
                }
            }
        }
        // The writes reuse the same masks as the reads, so a view is touched only when a value it
        // shows was re-read.
        if ((dirtyFlags & 0x61L) != 0) {
            this.loadingAnimation.setVisibility(modelLoadingVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.sheetHandle.setOnClickListener(modelHandleClick);
            this.sheetIcon.setOnClickListener(modelIconClick);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.sheetHandle.setVisibility(modelHandleVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Example: after only a fieldId 22 notice, dirtyFlags is 0x4. Since 0x4 & 0x45 is
            // nonzero, this call runs while the other five writes are skipped.
            com.syrerio.utils.bindings.ViewBindingAdapters.setBottomSheetState(this.sheetLayout, modelSheetState, modelBottomSheetCallback);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.sheetIcon.setVisibility(modelIconVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sheetTitle, modelTitle);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.peekVisibility
        flag 2 (0x4L): model.state
        flag 3 (0x8L): model.iconVisibility
        flag 4 (0x10L): model.title
        flag 5 (0x20L): model.overlayVisibility
        flag 6 (0x40L): null
    flag mapping end*/
}
