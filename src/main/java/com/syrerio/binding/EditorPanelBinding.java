/*
 * Binds an edit panel layout to a SoundGroupEditPresenter. The presenter's display name fills the
 * EditText, its save listener and visibility drive the Button, and its loading visibility shows or
 * hides an included loading layout. setModel, or a property change on the watched presenter, sets
 * bits in dirtyFlags under the object's lock and requests a rebind. executeBindings then takes the
 * flags, resets them to zero and refreshes only the views whose bits are set. Text typed into the
 * EditText flows back to the presenter's onTextChanged through EditableListener, and the nested
 * loading binding is invalidated and executed along with this one.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;

public class EditorPanelBinding extends ViewDataBinding {
    /**
     * Seven view slots in all; slot 5 holds the view_loading layout included in the root at slot
     * 0.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * These views are found by id rather than by binding tag: R.id.include goes to slot 4 and
     * R.id.const_top_title to slot 6.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout containerFrame;
    private SoundGroupEditPresenter model;
    private final Button actionButton;
    public final TextView titleView;
    public final EditText editText;
    /**
     * Created on first need in executeBindings and then rebound, so a new presenter reuses the
     * same watcher object.
     */
    private EditableListener editListener;
    public final View includeView;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingBinding;
    /**
     * Bit 0x1 is a replaced model, 0x2, 0x4 and 0x8 are single presenter properties, and 0x10 is
     * full invalidation; bindings read and reset it inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        (sIncludes = new IncludedLayouts(7)).setIncludes(0, new String[]{"view_loading"}, new int[]{5},
                new int[]{R.layout.view_loading});
        (sViewsWithIds = new SparseIntArray()).put(R.id.include, 4);
        EditorPanelBinding.sViewsWithIds.put(R.id.const_top_title, 6);
    }

    public EditorPanelBinding(final DataBindingComponent bindingComponent, final View view) {
        // The 1 reserves one observable slot, used as local field 0 for the presenter in setModel
        // and onFieldChange.
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Slots 0 to 3 come from binding tags in the layout, the rest from sIncludes and
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, EditorPanelBinding.sIncludes, EditorPanelBinding.sViewsWithIds);
        this.editText = (EditText)bindings[2];
        // Clearing the tag removes the binding marker once the view has been located.
        this.editText.setTag((Object)null);
        this.titleView = (TextView)bindings[6];
        this.includeView = (View)bindings[4];
        this.rootLayout = (ConstraintLayout)bindings[1];
        this.rootLayout.setTag((Object)null);
        this.containerFrame = (FrameLayout)bindings[0];
        this.containerFrame.setTag((Object)null);
        this.actionButton = (Button)bindings[3];
        this.actionButton.setTag((Object)null);
        this.loadingBinding = (ViewLoadingBinding)bindings[5];
        this.setContainedBinding(this.loadingBinding);
        this.setRootTag(view);
        // Sets bit 0x10, so the first executeBindings refreshes every bound view.
        this.invalidateAll();
    }

    /**
     * The view the edit screen hides the keyboard from.
     */
    public View getIncludeView() {
        return includeView;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x10 alone matches every mask in
            // executeBindings.
            this.dirtyFlags = 16L;
        }
        this.loadingBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding stays pending while either its own flags or the included loading binding
        // have work left.
        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        // Variable id 189 is routed to setModel; any other id returns false so the caller knows it
        // was not handled.
        if (189 == variableId) {
            this.setModel((SoundGroupEditPresenter)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    public void setModel(final SoundGroupEditPresenter model) {
        // Moves the property observer to this presenter, so its later changes reach onFieldChange
        // through slot 0.
        this.updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new presenter refreshes all bound values.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModel((SoundGroupEditPresenter)object, fieldId);
            }
        }
    }

    // Maps model property ids to dirty flag bits
    private boolean onChangeModel(final SoundGroupEditPresenter soundGroupEditPresenter, final int fieldId) {
        // Property id 0 signals that every property changed, so it is treated like a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 57) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 56) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        // An unknown property id returns false, and no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        int loadingVisibility = 0;
        int buttonVisibility = 0;
        EditableListener listener = null;
        String displayName = null;
        final long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives during
        // binding sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SoundGroupEditPresenter model = this.model;
        View.OnClickListener onClickListener = null;
        // 0x1F is the union of all five bits, so the getters are called only when something
        // changed. With a null model the values keep their defaults: visibility 0 and null
        // listeners and text.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            // 0x19 = 0x10 | 0x08 | 0x01, so loading visibility is fetched again on full
            // invalidation, a new model, or a change to property 109.
            if ((dirtyFlags & 0x19L) != 0x0L && model != null) {
                loadingVisibility = model.getLoadingVisibility();
            }
            if ((dirtyFlags & 0x15L) != 0x0L && model != null) {
                buttonVisibility = model.getSoundGroupVisibility();
            }
            // 0x11 holds no property bit, so the click listener and text watcher change only when
            // the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x11L) != 0x0L && model != null) {
                onClickListener = model.getSaveClickListener();
                EditableListener editListener;
                if ((editListener = this.editListener) == null) {
                    editListener = (this.editListener = new EditableListener());
                }
                listener = editListener.bind(model);
            }
            // 0x13 adds bit 0x2, set for property 57, so the text is rewritten when that property
            // changes.
            if ((dirtyFlags & 0x13L) != 0x0L && model != null) {
                displayName = model.getDisplayName();
            }
        }
        if ((0x13L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.editText, displayName);
        }
        if ((dirtyFlags & 0x11L) != 0x0L) {
            // Only the after-text-changed callback is set; the before-change, on-change and
            // attribute-change slots are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, listener, null);
            this.actionButton.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.loadingBinding.getRoot().setVisibility(loadingVisibility);
        }
        // 0x15 adds bit 0x4, set for property 56.
        if ((dirtyFlags & 0x15L) != 0x0L) {
            this.actionButton.setVisibility(buttonVisibility);
        }
        // Runs the loading binding's own pending work after this binding's updates.
        this.executeBindingsOn(this.loadingBinding);
    }

    public static class EditableListener implements TextViewBindingAdapter.AfterTextChanged
    {
        private SoundGroupEditPresenter presenter;

        public EditableListener bind(final SoundGroupEditPresenter presenter) {
            // Stores the presenter and returns this, or returns null when the presenter is null.
            return ((this.presenter = presenter) == null) ? null : this;
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Forwards each edit to the presenter passed to bind most recently.
            this.presenter.onTextChanged(editable);
        }
    }
}
