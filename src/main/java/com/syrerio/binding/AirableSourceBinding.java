/*
 * Keeps the catalogue screen's loading overlay in step with an observable AirablePresenter through
 * data binding's dirty-flag scheme. setModel and onFieldChange only set bits and request a rebind.
 * executeBindings later takes and clears those bits under the lock, asks the presenter once for
 * the visibility and applies it, then runs the included loading layout's own bindings. The
 * included layout's state is also folded into invalidateAll and hasPendingBindings, so the two
 * bindings count as one.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;
import com.syrerio.e.media.airable.AirablePresenter;

/**
 * Binds an AirablePresenter to the catalogue screen. The list is filled by the activity; only the
 * visibility of the loading overlay is bound here.
 */
public class AirableSourceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private AirablePresenter model;
    // Bit 1: the model was replaced or notified as a whole, bit 2: field 109, bit 4: full rebind.
    private long dirtyFlags;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingView;

    public AirableSourceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed slot, slot 0, which holds the model.
        super(bindingComponent, root, 1);
        // Starts with every bit set; the invalidateAll call at the end of the constructor narrows
        // this to the full-rebind bit.
        this.dirtyFlags = -1L;
        // Fills three view slots from the layout's tags and the static tables, which decide which
        // view lands in which slot.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) views[2];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag((Object) null);
        this.loadingView = (ViewLoadingBinding) views[1];
        // Registers the loading layout's binding as one this binding contains, alongside the
        // rebinds it drives below.
        this.setContainedBinding(this.loadingView);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The included binding is invalidated too, so the executeBindingsOn call in the next pass
        // rebinds its views as well.
        this.loadingView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Work is pending if either this binding or the included loading binding still has dirty
        // bits.
        return this.loadingView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 189 is accepted; any other id leaves the binding unchanged and reports
        // false.
        if (189 == variableId) {
            this.setModel((AirablePresenter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(AirablePresenter Model) {
        // Moves the observer in slot 0 to the new model, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        this.updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells listeners on this binding that variable 189 changed.
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the model, is the only observed object, so changes from any other slot are
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits and leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AirablePresenter model = this.model;
        // A null model gives 0, which is VISIBLE.
        int loadingVisibility = 0;
        // Mask 7 covers all three bits, so any dirty reason re-reads the visibility; a field-109
        // change gives flags 2, and 2 & 7 is 2, so the presenter is queried.
        if ((dirtyFlags & 7L) != 0L && model != null) {
            loadingVisibility = model.getLoadingVisibility();
        }

        if ((dirtyFlags & 7L) != 0L) {
            // The visibility is set on the included layout's root view.
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }

        // Runs on every pass, after the overlay's visibility is set, so the included layout's own
        // pending bindings are applied.
        executeBindingsOn(this.loadingView);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The loading layout is included under the root and fills slot 1. Slot 2 is the id-only
        // list.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{1}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_airable_source_RecyclerView, 2);
    }
}
