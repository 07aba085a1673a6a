/*
 * Binds a screen with a background, a content frame, an empty frame and an included loading view
 * to an AlexaSetupViewModel. The empty frame is shown only while the model reports installing, and
 * the loading view's visibility is copied from the model. Model changes set dirty bits: 0x1 for
 * the whole model, 0x2 for field 187, 0x4 for field 109 and 0x8 for a full rebind. executeBindings
 * applies only the views those bits reach, then runs the included binding.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.syrerio.R;
import com.syrerio.viewmodel.AlexaSetupViewModel;

public class LoadingContentBinding extends ViewDataBinding {
    private final ViewLoadingBinding loadingLayout;
    public final View background;
    private final ConstraintLayout topLayout;
    /**
     * Initialised at its declaration, before the static block below fills it. Its five entries
     * match the array size passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at index 0 includes view_loading at index 3.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{3}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 2);
        sViewsWithIds.put(R.id.content_FrameLayout, 4);
    }

    public final FrameLayout contentFrame;
    public final FrameLayout emptyFrame;
    private AlexaSetupViewModel viewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public LoadingContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.background = (View) bindings[2];
        this.contentFrame = (FrameLayout) bindings[4];
        this.topLayout = (ConstraintLayout) bindings[0];
        this.topLayout.setTag(null);

        this.loadingLayout = (ViewLoadingBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        this.emptyFrame = (FrameLayout) bindings[1];
        this.emptyFrame.setTag(null);

        setRootTag(root);


        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks checked later (0xb and 0xd), so both visibilities are
            // applied.
            dirtyFlags = 0x8L;
        }
        // The included loading binding is invalidated too, so its own bindings run again in the
        // same pass.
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
        // Pending work in the included binding also counts, since executeBindings runs it.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((AlexaSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AlexaSetupViewModel viewModel) {
        // Registers the model in observer slot 0, so its change reports arrive at onFieldChange.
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
                return onChangeViewModel((AlexaSetupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 187 feeds only the installing state and 109 only the loading visibility. Unrecognised
     * fields return false and cause no rebind.
     */
    private boolean onChangeViewModel(AlexaSetupViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 187: {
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
            // The flags are taken and cleared under the lock, so a change made during this pass
            // triggers a new one.
            this.dirtyFlags = 0;
        }
        AlexaSetupViewModel viewModel = this.viewModel;
        int emptyFrameVISIBILITY = 0;
        boolean viewModelIsInstalling = false;

        int viewModelLoadingVisibility = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xb is reached by 0x1, 0x2 or 0x8, the bits that can change isInstalling.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isInstalling
                    viewModelIsInstalling = viewModel.isInstalling();
                }
                if (viewModelIsInstalling) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
                // Example: installing true gives View.VISIBLE. False, or a null model, gives
                // View.GONE, which hides the empty frame without keeping its space.
                emptyFrameVISIBILITY = (viewModelIsInstalling) ? View.VISIBLE : View.GONE;
            }


            // Mask 0xd is reached by 0x1, 0x4 or 0x8. A null model leaves 0, which is
            // View.VISIBLE.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoadingVisibility
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }


            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingLayout.getRoot().setVisibility(viewModelLoadingVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.emptyFrame.setVisibility(emptyFrameVISIBILITY);
        }
        // Runs the included loading binding's pending work within this pass.
        executeBindingsOn(loadingLayout);
    }
}
