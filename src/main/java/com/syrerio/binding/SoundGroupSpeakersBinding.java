/*
 * Connects a speaker-list screen's views to a SoundGroupDevicesViewModel. The constructor finds
 * the views from the inflated root, and setViewModel registers the model as an observed object.
 * Change callbacks then set bits in dirtyFlags: bit 1 for a new model or a whole-object change,
 * bit 2 for field 6, and bit 4 for a full rebind. executeBindings takes and clears those bits and
 * pushes only the affected values onto the views: visibility, click listeners and the underlined
 * about text.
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
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.soundgroup.setup.SoundGroupDevicesViewModel;

public class SoundGroupSpeakersBinding extends ViewDataBinding {
    /**
     * No layouts are included here, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no bound expressions to their slots, 3 and 4; slots 0 to 2 are
     * found by binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button actionButton;
    public final TextView aboutText;
    public final View constTop;
    public final RecyclerView speakersRecyclerView;
    private final ConstraintLayout rootLayout;
    private SoundGroupDevicesViewModel viewModel;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll narrows it to bit 4
     * before the first rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 3);
        sViewsWithIds.put(R.id.activity_sound_group_speakers_RecyclerView, 4);
    }

    public SoundGroupSpeakersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills an array of five slots; the casts below depend on these slot numbers matching the
        // layout.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.speakersRecyclerView = (RecyclerView) views[4];
        this.actionButton = (Button) views[2];
        this.actionButton.setTag(null);
        this.aboutText = (TextView) views[1];
        this.aboutText.setTag(null);
        this.constTop = (View) views[3];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone matches every mask in executeBindings (7, 5 and
            // 4), so all values are reapplied.
            this.dirtyFlags = 4L;
        }
        // Only schedules executeBindings; no view changes on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // 189 is the id of the view model variable
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((SoundGroupDevicesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SoundGroupDevicesViewModel ViewModel) {
        // Registers the model under local field id 0, so its property changes arrive in
        // onFieldChange with that id.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in masks 7 and 5, so a new model refreshes the visibility and both
            // listeners.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SoundGroupDevicesViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(SoundGroupDevicesViewModel ViewModel, int fieldId) {
        // Field id 0 is treated like a new model; any id other than 0 or 6 returns false and sets
        // no bits.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId != 6) {
            return false;
        } else {
            synchronized (this) {
                // Bit 2 is in mask 7 but not 5. A change to field 6 refreshes only the action
                // button's visibility, not the listeners.
                this.dirtyFlags |= 2L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int masterVisibility = 0;
        View.OnClickListener seeMoreClickListener = null;
        View.OnClickListener addSpeakerClickListener = null;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes arriving during this pass set
            // fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SoundGroupDevicesViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            // With no model, visibility stays 0 (View.VISIBLE) and both listeners stay null, which
            // removes any earlier listeners.
            if (viewModel != null) {
                masterVisibility = viewModel.getMasterVisibility();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModel != null) {
                    seeMoreClickListener = viewModel.getSeeMoreClickListener();
                    addSpeakerClickListener = viewModel.getAddSpeakerClickListener();
                }
            }
        }
        if ((dirtyFlags & 7) != 0) {
            this.actionButton.setVisibility(masterVisibility);
        }
        if ((dirtyFlags & 5) != 0) {
            this.actionButton.setOnClickListener(addSpeakerClickListener);
            this.aboutText.setOnClickListener(seeMoreClickListener);
        }
        if ((dirtyFlags & 4) != 0) {
            // Runs only on bit 4, after invalidateAll, because this text comes from a fixed string
            // resource that no model field affects.
            ViewBindingAdapters.setUnderlinedText(this.aboutText, this.aboutText.getResources().getString(R.string.btn_speakers_about));
        }
    }
}
