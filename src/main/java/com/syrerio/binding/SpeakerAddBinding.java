/*
 * Binds a speaker-adding screen to a SoundGroupSpeakersViewModel and to an included loading layout
 * whose binding it holds. Model changes set one bit each in dirtyFlags: field 0 sets bit 1, and
 * fields 130, 63, 28 and 109 set bits 2, 4, 8 and 16, while invalidateAll sets bit 32.
 * executeBindings takes the bits and reads only the model values whose masks match. It applies
 * them to the button, the status text and the loading view's root, then runs the included binding.
 * invalidateAll and hasPendingBindings also reach the included binding.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.firmware.SoundGroupSpeakersViewModel;

public class SpeakerAddBinding extends ViewDataBinding {
    /**
     * Six view slots in total; the include set up below places the view_loading layout in slot 4,
     * under the root at index 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    public final Button addButton;
    public final View constTop;
    public final RecyclerView speakersRecyclerView;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingView;
    private final TextView statusText;
    private SoundGroupSpeakersViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        // Slot 4 therefore holds a ViewLoadingBinding rather than a plain View, which is why the
        // constructor casts it that way.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{4}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 3);
        sViewsWithIds.put(R.id.activity_speaker_add_RecyclerView, 5);
    }

    public SpeakerAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.speakersRecyclerView = (RecyclerView) views[5];
        this.addButton = (Button) views[2];
        this.addButton.setTag(null);
        this.constTop = (View) views[3];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.loadingView = (ViewLoadingBinding) views[4];
        // Makes this binding the parent of the included one.
        setContainedBinding(this.loadingView);
        this.statusText = (TextView) views[1];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask used by executeBindings (63, 41, 49, 33, 35, 37), so every
            // value is reread.
            this.dirtyFlags = 32L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included loading layout also counts as pending here.
        if (this.loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 189 is the id of the view model variable
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((SoundGroupSpeakersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SoundGroupSpeakersViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in every inner mask, so a new model rereads all five values.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SoundGroupSpeakersViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(SoundGroupSpeakersViewModel ViewModel, int fieldId) {
        // Each known field id sets its own bit; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 130) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 109) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String noDevicesMessage = null;
        int loadingVisibility = 0;
        String setupButtonText = null;
        View.OnClickListener continueClickListener = null;
        int statusVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SoundGroupSpeakersViewModel viewModel = this.viewModel;
        // Mask 63 covers all six bits; each inner mask is bit 32 plus bit 1 plus at most one field
        // bit.
        if ((dirtyFlags & 63) != 0) {
            // Mask 41 is 32 + 8 + 1. Example: a change to field 28 alone gives flags 8, and 8 & 41
            // = 8, while 8 & 49, 8 & 33, 8 & 35 and 8 & 37 are all 0. Only the button text is
            // reread and applied.
            if ((dirtyFlags & 41) != 0) {
                if (viewModel != null) {
                    setupButtonText = viewModel.getSetupButtonText();
                }
            }
            // Mask 49 is 32 + 16 + 1, so the loading visibility follows field 109.
            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    loadingVisibility = viewModel.getLoadingVisibility();
                }
            }
            // Mask 33 is 32 + 1: the listener is reread only after invalidateAll or a new model,
            // because no field bit is tied to it.
            if ((dirtyFlags & 33) != 0) {
                if (viewModel != null) {
                    continueClickListener = viewModel.getContinueClickListener();
                }
            }
            // Mask 35 adds bit 2 (field 130) for the message; mask 37 below adds bit 4 (field 63)
            // for the status visibility.
            if ((dirtyFlags & 35) != 0) {
                if (viewModel != null) {
                    noDevicesMessage = viewModel.getNoDevicesMessage();
                }
            }
            if ((dirtyFlags & 37) != 0) {
                if (viewModel != null) {
                    statusVisibility = viewModel.getStatusVisibility();
                }
            }
        }
        if ((dirtyFlags & 41) != 0) {
            TextViewBindingAdapter.setText(this.addButton, setupButtonText);
        }
        if ((dirtyFlags & 33) != 0) {
            this.addButton.setOnClickListener(continueClickListener);
        }
        if ((dirtyFlags & 49) != 0) {
            // Visibility is set directly on the included layout's root view, not through a
            // variable of the included binding.
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 35) != 0) {
            TextViewBindingAdapter.setText(this.statusText, noDevicesMessage);
        }
        if ((dirtyFlags & 37) != 0) {
            this.statusText.setVisibility(statusVisibility);
        }
        // Runs last, so the included layout's pending bindings are applied in the same pass.
        executeBindingsOn(this.loadingView);
    }
}
