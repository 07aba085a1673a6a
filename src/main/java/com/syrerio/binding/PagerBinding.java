/*
 * Binds one CustomViewPager to a SoundGroupPickerViewModel. When the model is replaced, its field
 * 97 changes or the binding is invalidated, executeBindings reads isStandby and passes the result
 * to ViewBindingAdapters.setPagingEnabled. The setter and onFieldChange only record dirty bits and
 * request a rebind; the view is written on the next pass.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syrerio.ui.soundgroups.SoundGroupPickerViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.utils.ui.CustomViewPager;

public class PagerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no views located only by id, so mapBindings finds both
        // views through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final CustomViewPager pager;
    private final LinearLayout rootLayout;

    private SoundGroupPickerViewModel pagerViewModel;

    /**
     * Bits: 0x1 model replaced, 0x2 field 97, 0x4 full invalidation. The mask 0x7 covers all
     * three, so any of them re-applies the paging state.
     */
    private long dirtyFlags = -1;

    public PagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.pager = (CustomViewPager) bindings[1];
        this.pager.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
            setPagerViewModel((SoundGroupPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPagerViewModel(SoundGroupPickerViewModel pagerViewModel) {
        // Slot 0, the only slot reserved in the constructor, routes this model's property changes
        // to onChangePagerViewModel.
        updateRegistration(0, pagerViewModel);
        this.pagerViewModel = pagerViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePagerViewModel((SoundGroupPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePagerViewModel(SoundGroupPickerViewModel PagerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass schedules another pass.
            this.dirtyFlags = 0;
        }
        boolean pagerViewModelStandby = false;
        SoundGroupPickerViewModel pagerViewModel = this.pagerViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // With a null model, standby stays false and false is what gets passed to
                // setPagingEnabled.
                if (pagerViewModel != null) {
                    // read pagerViewModel.standby
                    pagerViewModelStandby = pagerViewModel.isStandby();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                ViewBindingAdapters.setPagingEnabled(this.pager, pagerViewModelStandby);
        }
    }
}
