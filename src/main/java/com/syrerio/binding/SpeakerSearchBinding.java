/*
 * Pushes an observable SpeakerScanViewModel's title, description, progress, visibilities and click
 * listener into the four mapped views of the speaker search screen. Setting the model or changing
 * a watched field only ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits, then refreshes only the views whose masks share a bit with them. With no model
 * set, a pass clears the flags and leaves the views as they were.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrerio.viewmodel.setup.SpeakerScanViewModel;

/**
 * Binds the speaker search screen (activity_speaker_search) to a SpeakerScanViewModel. Dirty
 * bits: 0x1 is a new model or field 0, 0x2 field 123 (scan title), 0x4 field 124 (scan about),
 * 0x8 field 125 (scan visibility), 0x10 field 126 (repeat visibility), 0x20 field 184 (scan
 * progress), and 0x40 a full rebind.
 */
public class SpeakerSearchBinding extends ViewDataBinding {

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x40.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public final TextView titleText;

    public final TextView aboutText;

    public final ProgressBar progressBar;

    public final Button scanButton;

    private SpeakerScanViewModel viewModel;

    public SpeakerSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Five slots and no include or id tables, so every view is found by its layout tag: slot 0
        // is the root and slots 1 to 4 are the views below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.aboutText = (TextView) bindings[2];
        this.aboutText.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.scanButton = (Button) bindings[4];
        this.scanButton.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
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
        if (189 == variableId) {
            setViewModel((SpeakerScanViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SpeakerScanViewModel viewModel) {
        // Moves the slot-0 observer to the new model, so its field changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
        // Only slot 0, the model, is observed.
        if (localFieldId != 0) return false;
        long flag;
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 123: flag = 0x2L; break;
            case 124: flag = 0x4L; break;
            case 125: flag = 0x8L; break;
            case 126: flag = 0x10L; break;
            case 184: flag = 0x20L; break;
            // Unlisted fields return false and schedule no rebind.
            default: return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copy and clear under the lock, so changes that arrive during the pass set new bits
            // for another pass.
            this.mDirtyFlags = 0L;
        }

        final SpeakerScanViewModel model = this.viewModel;
        // Each view is refreshed on a new model or a full rebind (0x41) and on its own field.
        if (model == null) {
            // The bits are already cleared, so a pass with no model drops them; a later
            // setViewModel sets 0x1, which every mask below contains, and all views are refreshed.
            return;
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, model.getScanTitle());
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.aboutText, model.getScanAbout());
        }
        // A field-125 change gives flags 0x8, and 0x8 & 0x49 is 0x8, so this pass updates only the
        // button's visibility.
        if ((dirtyFlags & 0x49L) != 0L) {
            // The retry button shows once a scan has failed.
            this.scanButton.setVisibility(model.getScanVisibility());
        }
        // The progress bar takes its visibility from field 126 (0x10) here and its progress from
        // field 184 (0x20) below.
        if ((dirtyFlags & 0x51L) != 0L) {
            this.progressBar.setVisibility(model.getRepeatVisibility());
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.progressBar.setProgress(model.getScanProgress());
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            // No field bit covers the listener, so it is only set again on a new model or a full
            // rebind.
            this.scanButton.setOnClickListener(model.getScanClickListener());
        }
    }
}
