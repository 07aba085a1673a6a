/*
 * Binds a SetupFinishedViewModel to a panel with a title, an action button and a clickable
 * secondary text. setModel or setVariable stores the model, observes it and schedules a rebind.
 * Property-change callbacks from the model set bits in mDirtyFlags through onFieldChange and
 * onChangeModel. executeBindings then takes a snapshot of those bits, clears them, and re-reads
 * and applies only the values whose masks the snapshot touches. Every read or write of mDirtyFlags
 * holds the binding's own lock.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.SetupFinishedViewModel;

public class ActionPanelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of the three layouts that carry no binding tag to slots 4 to 6 of the array
     * that mapBindings fills, so the constructor can read them by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.const_center, 5);
        sViewsWithIds.put(R.id.const_bottom, 6);
    }

    /**
     * Bit 0x1 means the model was replaced or changed as a whole, 0x2 is property 165, 0x4 is
     * property 116 and 0x8 is a full invalidation. Starting at -1 sets every bit, but the
     * constructor's invalidateAll call soon replaces that with 8.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public final LinearLayout constBottom;

    public final LinearLayout constCenter;

    public final LinearLayout linearLayout;

    private final TextView titleText;

    private final Button actionButton;

    private final TextView secondaryText;

    public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Fills seven slots: slot 0 is the root, slots 1 to 3 are the views tagged for binding,
        // and slots 4 to 6 are the views found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.constBottom = (LinearLayout) bindings[6];
        this.constCenter = (LinearLayout) bindings[5];
        this.linearLayout = (LinearLayout) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag is free again after
        // binding.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);

        setRootTag(root);

        // Queues a first full bind, so all views are set even before any model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing into them, since bit 0x8 alone passes every
            // mask checked in executeBindings.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;

        // 189 is the only variable id this binding accepts; any other id returns false so the
        // caller knows it was not applied.
        if (189 == variableId) {
            setModel((SetupFinishedViewModel) variable);
            variableSet = true;

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private SetupFinishedViewModel model;

    public void setModel(SetupFinishedViewModel model) {
        // Observes the new model under local field id 0 and stops observing the previous one,
        // which is why onFieldChange ignores every other local id.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells listeners of this binding itself that its variable changed; the views are updated
        // later by the scheduled rebind, not here.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
        // Only slot 0 is registered, so any other id is not handled and returns false.
        if (localFieldId != 0) return false;
        return onChangeModel((SetupFinishedViewModel) model, fieldId);
    }

    // Marks the bindings that depend on the changed property as dirty.
    private boolean onChangeModel(SetupFinishedViewModel model, int fieldId) {
        // Example: property 165 sets 0x2, and 0x2 & 0xB is nonzero, so only the title is re-read;
        // 0x2 & 0x9 and 0x2 & 0xD are both zero, so listeners and secondary text stay as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;

        } else if (fieldId == 165) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;

        } else if (fieldId == 116) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock before applying means a change that arrives during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            this.mDirtyFlags = 0L;
        }

        final SetupFinishedViewModel model = this.model;

        // These stay null when the model is null, so a missing model clears the texts and removes
        // both click listeners.
        View.OnClickListener clickListener = null;
        String body = null;
        View.OnClickListener clickListener1 = null;
        String title = null;

        // 0xF covers all four bits; each mask below combines 0x1 and 0x8 with at most one property
        // bit.
        if ((dirtyFlags & 0xFL) != 0L) {

            // Listeners depend on no single property, so they are refreshed only when the model is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x9L) != 0L && model != null) {
                clickListener = model.getSecondaryClickListener();
                clickListener1 = model.getActionClickListener();
            }

            if ((dirtyFlags & 0xDL) != 0L && model != null) {
                body = model.getSecondaryText();
            }

            if ((dirtyFlags & 0xBL) != 0L && model != null) {
                title = model.getTitleText();
            }
        }

        if ((dirtyFlags & 0xBL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }

        // Both listeners are set in one step because they are read under the same mask.
        if ((dirtyFlags & 0x9L) != 0L) {
            this.actionButton.setOnClickListener(clickListener1);
            this.secondaryText.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0xDL) != 0L) {
            // The secondary text goes through the app's own adapter rather than plain setText, so
            // any styling it applies is redone each time the text changes.
            ViewBindingAdapters.setUnderlinedText(this.secondaryText, body);
        }
    }
}
