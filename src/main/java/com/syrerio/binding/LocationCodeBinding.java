/*
 * Binds a location-code form to an AlexaCodeViewModel in both directions. The code text flows from
 * the model into the input, and each edit flows back through an inverse listener that calls
 * setCode. The submit button takes the model's click listener and is enabled by isCodeValid, while
 * an included loading view follows the model's loading visibility. Dirty bits are 0x1 for the
 * model, 0x2 for field 26, 0x4 for field 109 and 0x8 for a full rebind, and executeBindings
 * consumes them under the lock.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.AlexaCodeViewModel;

public class LocationCodeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(6);
        // The root includes view_loading at index 4 of the six-entry bindings array.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{4}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 3);
        sViewsWithIds.put(R.id.location_code_TextView, 5);
    }

    private final ViewLoadingBinding loadingLayout;
    public final TextInputEditText locationCodeInput;
    public final TextView locationCodeLabel;
    private final ConstraintLayout topLayout;
    public final View divider;
    public final Button submitButton;
    private AlexaCodeViewModel viewModel;
    // writes the typed location code back to the view model
    private InverseBindingListener locationCodeInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's text each time it changes. The model is looked up at that moment,
            // so an edit made while no model is bound goes nowhere.
            String locationCode = TextViewBindingAdapter.getTextString(locationCodeInput);

            AlexaCodeViewModel viewModel = LocationCodeBinding.this.viewModel;

            if (viewModel != null) {
                // If a rebind follows, TextViewBindingAdapter.setText leaves the input alone when
                // the text is unchanged, so the edit does not loop back into the field.
                viewModel.setCode(locationCode);
            }
        }
    };
    /**
     * Starts fully set. The constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public LocationCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.locationCodeInput = (TextInputEditText) bindings[1];
        this.locationCodeInput.setTag(null);

        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);

        this.divider = (View) bindings[3];
        this.locationCodeLabel = (TextView) bindings[5];
        this.topLayout = (ConstraintLayout) bindings[0];
        this.topLayout.setTag(null);

        this.loadingLayout = (ViewLoadingBinding) bindings[4];
        setContainedBinding(this.loadingLayout);


        setRootTag(root);


        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask executeBindings checks and is the only bit that attaches
            // the text watcher.
            dirtyFlags = 0x8L;
        }
        // The included loading binding is invalidated alongside, so its bindings run again too.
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
        // Pending work in the included binding counts here, since executeBindings runs it.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((AlexaCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AlexaCodeViewModel viewModel) {
        // Registers the model in observer slot 0, so its change reports reach onFieldChange.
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
                return onChangeViewModel((AlexaCodeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 26 affects only the validity check that enables submit, and 109 only the loading
     * visibility. Other fields return false.
     */
    private boolean onChangeViewModel(AlexaCodeViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 26: {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and reset under the lock, so changes made during the pass
            // schedule another one.
            this.dirtyFlags = 0;
        }
        AlexaCodeViewModel viewModel = this.viewModel;
        String viewModelCode = null;
        View.OnClickListener viewModelSubmitClickListener = null;
        boolean viewModelCodeValid = false;
        int viewModelLoadingVisibility = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is reached by 0x1, 0x4 or 0x8. A null model leaves 0, which is
            // View.VISIBLE.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoadingVisibility
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }
            }
            // Only a new model or a full rebind (mask 0x9) reads the code and listener again. A
            // field-26 change alone does not rewrite the input text.
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCode
                    viewModelCode = viewModel.getCode();

                    // read viewModel.getSubmitClickListener
                    viewModelSubmitClickListener = viewModel.getSubmitClickListener();
                }
            }
            // Example: if an edit causes field 26 to be reported, bit 0x2 is set. That bit reaches
            // only this 0xb check, so only setEnabled runs.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCodeValid
                    viewModelCodeValid = viewModel.isCodeValid();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.locationCodeInput, viewModelCode);

            this.submitButton.setOnClickListener(viewModelSubmitClickListener);
        }
        // The watcher is attached only on a full rebind, which the constructor's invalidateAll
        // guarantees once. Swapping the model does not reattach it, and the listener reads the
        // current model anyway.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.locationCodeInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    locationCodeInputAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.submitButton.setEnabled(viewModelCodeValid);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingLayout.getRoot().setVisibility(viewModelLoadingVisibility);
        }
        // Runs the included loading binding's pending work in the same pass.
        executeBindingsOn(loadingLayout);
    }
}
