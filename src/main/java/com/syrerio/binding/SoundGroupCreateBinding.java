/*
 * Binds a CreateSoundGroupViewModel to a sound-group creation form. It sets the name field's text,
 * enabled state and after-text watcher, the helper text and its visibility, the included loading
 * view's visibility, and the back and cancel click listeners. setSource, or setVariable with id
 * 189, stores the model in observable slot 0, marks bit 1 and requests a rebind. onSourceChanged
 * maps reported properties to bits 2 to 32, and bit 64 means rebind everything. executeBindings
 * clears the bits under the lock, reads only the needed getters and updates the matching views
 * before running the loading binding. Text typed into the name field flows back through
 * NameWatcher to the model's onNameChanged.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.soundgroup.setup.CreateSoundGroupViewModel;

public class SoundGroupCreateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private CreateSoundGroupViewModel source;
    /**
     * Created on first use in executeBindings and reused afterwards; it is pointed at the current
     * model on each rebind that touches the watcher.
     */
    private SoundGroupCreateBinding.NameWatcher nameWatcher;
    // One bit per observed property; the highest bit requests a full rebind.
    private long dirtyFlags;
    public final RecyclerView groupList;
    public final ImageView coachFingerImage;
    public final TextView devicesAvailableText;
    public final EditText nameInput;
    public final View topView;
    public final TextView topTitle;
    public final TextView cancelButton;
    public final ImageView backButton;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingView;
    private final TextView helperText;
    public final ConstraintLayout parentLayout;

    public SoundGroupCreateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, which holds the model.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slots 0 to 4 are the bound views, slot 6 is the included loading layout, and slots 5 and
        // 7 to 11 come from sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.groupList = (RecyclerView) views[10];
        this.coachFingerImage = (ImageView) views[11];
        this.devicesAvailableText = (TextView) views[9];
        this.nameInput = (EditText) views[1];
        this.nameInput.setTag((Object) null);
        this.topView = (View) views[5];
        this.topTitle = (TextView) views[8];
        this.cancelButton = (TextView) views[3];
        this.cancelButton.setTag((Object) null);
        this.backButton = (ImageView) views[2];
        this.backButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag((Object) null);
        this.loadingView = (ViewLoadingBinding) views[6];
        this.setContainedBinding(this.loadingView);
        this.helperText = (TextView) views[4];
        this.helperText.setTag((Object) null);
        this.parentLayout = (ConstraintLayout) views[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is in every mask from 65 to 97, so the next pass reapplies every bound value
            // and reattaches the watcher.
            this.dirtyFlags = 64L;
        }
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
        if (this.loadingView.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            this.setSource((CreateSoundGroupViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSource(CreateSoundGroupViewModel Source) {
        this.updateRegistration(0, Source);
        // Re-registering slot 0 first moves the property listener from any previous model to this
        // one.
        this.source = Source;
        synchronized (this) {
            // Bit 1 is in every mask, so a new model re-reads all getters and reattaches the
            // watcher and both listeners.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSourceChanged((CreateSoundGroupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSourceChanged(CreateSoundGroupViewModel Source, int fieldId) {
        // Field id 0 marks bit 1, the same as setting a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 160) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 161) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 130) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The lock-protected copy-and-clear keeps changes made during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CreateSoundGroupViewModel source = this.source;
        String nameText;
        View.OnClickListener backClickListener;
        SoundGroupCreateBinding.NameWatcher boundWatcher;
        View.OnClickListener cancelClickListener;
        String helperMessage;
        boolean nameEnabled;
        int loadingVisibility;
        int messageVisibility;
        // 127 is all seven bits, so any dirty bit enters this block.
        if ((dirtyFlags & 127L) != 0L) {
            if ((dirtyFlags & 97L) != 0L && source != null) {
                loadingVisibility = source.getLoadingVisibility();
            } else {
                loadingVisibility = 0;
            }

            // Example: only field 160 fired, so flags are 2. 2 & 67 is nonzero, so getName is read
            // and the text is set; 2 & 65 is 0, so the watcher and the listeners stay as they were
            // attached.
            if ((dirtyFlags & 67L) != 0L && source != null) {
                nameText = source.getName();
            } else {
                nameText = null;
            }

            // The watcher and the click listeners have no property bit, so they are refreshed only
            // with a new model or a full rebind.
            if ((dirtyFlags & 65L) != 0L && source != null) {
                SoundGroupCreateBinding.NameWatcher watcher;
                // Lazy creation means repeated rebinds reuse one watcher instead of allocating
                // another.
                if (this.nameWatcher == null) {
                    watcher = new SoundGroupCreateBinding.NameWatcher();
                    this.nameWatcher = watcher;
                } else {
                    watcher = this.nameWatcher;
                }
                // The model is non-null in this branch, so bind returns the watcher itself.
                boundWatcher = watcher.bind(source);
                backClickListener = source.getBackClickListener();
                cancelClickListener = source.getCancelClickListener();
            } else {
                boundWatcher = null;
                backClickListener = null;
                cancelClickListener = null;
            }

            if ((dirtyFlags & 69L) != 0L && source != null) {
                nameEnabled = source.isNameEnabled();
            } else {
                // With a null model, the name field ends up disabled.
                nameEnabled = false;
            }

            if ((dirtyFlags & 73L) != 0L && source != null) {
                helperMessage = source.getHelperText();
            } else {
                helperMessage = null;
            }

            if ((dirtyFlags & 81L) != 0L && source != null) {
                messageVisibility = source.getMessageVisibility();
            } else {
                messageVisibility = 0;
            }
        } else {
            nameText = null;
            backClickListener = null;
            boundWatcher = null;
            cancelClickListener = null;
            helperMessage = null;
            nameEnabled = false;
            loadingVisibility = 0;
            messageVisibility = 0;
        }

        if ((dirtyFlags & 67L) != 0L) {
            // On a pass that sets both, the text is applied before the watcher step below.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, nameText);
        }

        if ((dirtyFlags & 69L) != 0L) {
            this.nameInput.setEnabled(nameEnabled);
        }

        if ((dirtyFlags & 65L) != 0L) {
            // Only the after-text callback is supplied; when the model is null, a null watcher is
            // passed here.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, boundWatcher, (android.databinding.InverseBindingListener) null);
            this.cancelButton.setOnClickListener(cancelClickListener);
            this.backButton.setOnClickListener(backClickListener);
        }

        if ((dirtyFlags & 97L) != 0L) {
            // Visibility goes on the included layout's root view.
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }

        if ((dirtyFlags & 73L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, helperMessage);
        }

        if ((dirtyFlags & 81L) != 0L) {
            // Helper visibility defaults to 0 (View.VISIBLE) when the model is null.
            this.helperText.setVisibility(messageVisibility);
        }

        // Runs the included loading binding after this binding's own updates.
        executeBindingsOn(this.loadingView);
    }

    static {
        // Sized to the twelve view slots, with slot 6 reserved for view_loading.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{6}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 5);
        sViewsWithIds.put(R.id.parentLayout, 7);
        sViewsWithIds.put(R.id.const_top_title, 8);
        sViewsWithIds.put(R.id.const_devices_available, 9);
        sViewsWithIds.put(R.id.activity_sound_group_create_RecyclerView, 10);
        sViewsWithIds.put(R.id.coach_finger_image_two, 11);
    }

    // Forwards edits of the name field to the bound view model.
    public static class NameWatcher implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {

        /**
         * Model that receives edits; set only through bind.
         */
        private CreateSoundGroupViewModel source;

        public NameWatcher() {
        }

        /**
         * Stores the model even when it is null, but returns null in that case so that no watcher
         * is attached.
         */
        public SoundGroupCreateBinding.NameWatcher bind(CreateSoundGroupViewModel source) {
            this.source = source;
            return source == null ? null : this;

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Relies on bind having been called with a non-null model; each edit's Editable is
            // forwarded to the model.
            this.source.onNameChanged(editable);
        }
    }
}
