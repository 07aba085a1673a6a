/*
 * Ties a row of five LinearLayout containers and four icons to a NavigationViewModel observed in
 * slot 0. setModel and property notices mark bits in dirtyFlags. executeBindings takes those bits
 * and reads, as the masks allow, four selected states, one visibility and four click listeners. It
 * then tints each icon by its selected state, attaches the listeners and sets one container's
 * visibility. The root container gets neither listener nor tint, and setTrack is a second entry
 * point that forwards to setModel.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class MenuOptionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings fills all nine slots from the layout's bound views. Every one
     * of them then has its tag cleared.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout firstContainer;
    @NonNull
    public final android.widget.LinearLayout secondContainer;
    @NonNull
    public final android.widget.LinearLayout thirdContainer;
    @NonNull
    public final android.widget.LinearLayout fourthContainer;
    @NonNull
    public final android.widget.LinearLayout fifthContainer;
    // The root row, under the name the party-mode screen gives its shared transition.
    @NonNull
    public final android.widget.LinearLayout menuContainer;
    @NonNull
    private final android.widget.ImageView firstIcon;
    @NonNull
    private final android.widget.ImageView secondIcon;
    @NonNull
    private final android.widget.ImageView thirdIcon;
    @NonNull
    private final android.widget.ImageView fourthIcon;
    // variables
    @Nullable
    private com.syrerio.ui.viewmodel.NavigationViewModel model;
    // dirty flag
    private long dirtyFlags = -1;

    public MenuOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, index 0, matching updateRegistration(0, ...) in setModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.firstContainer = ( android.widget.LinearLayout) bindings[0];
        this.firstContainer.setTag(null);
        // menuContainer is the same object as firstContainer, the root in slot 0, not a separate
        // view.
        this.menuContainer = this.firstContainer;
        this.secondContainer = ( android.widget.LinearLayout) bindings[1];
        this.secondContainer.setTag(null);
        // After the root, containers take the odd slots 1, 3, 5 and 7, and icons take the even
        // slots 2, 4, 6 and 8.
        this.firstIcon = ( android.widget.ImageView) bindings[2];
        this.firstIcon.setTag(null);
        this.secondIcon = ( android.widget.ImageView) bindings[4];
        this.secondIcon.setTag(null);
        this.thirdContainer = ( android.widget.LinearLayout) bindings[3];
        this.thirdContainer.setTag(null);
        this.thirdIcon = ( android.widget.ImageView) bindings[6];
        this.thirdIcon.setTag(null);
        this.fourthContainer = ( android.widget.LinearLayout) bindings[5];
        this.fourthContainer.setTag(null);
        this.fourthIcon = ( android.widget.ImageView) bindings[8];
        this.fourthIcon.setTag(null);
        this.fifthContainer = ( android.widget.LinearLayout) bindings[7];
        this.fifthContainer.setTag(null);
        setRootTag(root);
        // 0x40 replaces the all-ones start value. Every mask contains 0x40, so the first pass
        // applies every tint, listener and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 189 is routed to setModel. Any other id returns false as unhandled.
        if (189 == variableId) {
            setModel((com.syrerio.ui.viewmodel.NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.syrerio.ui.viewmodel.NavigationViewModel Model) {
        // Registers slot 0 on the new model so its property notices reach onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // 0x1 is in every mask, so a new model re-reads everything. With null, the booleans
            // stay false, the listeners null and the visibility 0.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    public void setTrack(@Nullable com.syrerio.ui.viewmodel.NavigationViewModel track) {
        // Forwards unchanged, so a model set through either method lands in the same field and
        // slot.
        setModel(track);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered. The cast assumes it holds the model passed to
                // setModel.
                return onModelChanged((com.syrerio.ui.viewmodel.NavigationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.syrerio.ui.viewmodel.NavigationViewModel Model, int fieldId) {
        // BR._all sets the same bit as a new model, so every view is refreshed.
        if (fieldId == com.syrerio.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // fieldId 87 sets 0x2, found only in mask 0x43, so only firstIcon's tint is redone.
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 84) {
            // fieldId 84 sets 0x4, found only in mask 0x45, which re-tints secondIcon.
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 115) {
            // fieldId 115 sets 0x8, found only in mask 0x49, which resets fourthContainer's
            // visibility.
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 85) {
            // fieldId 85 sets 0x10, found only in mask 0x51, which re-tints thirdIcon.
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 86) {
            // fieldId 86 sets 0x20, found only in mask 0x61, which re-tints fourthIcon.
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unrecognised field ids return false and leave dirtyFlags as it was, so no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The copy and reset share one lock, so a notice arriving during the pass leaves a bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // These defaults are applied when the model is null: false for every selected state, no
        // listeners and visibility 0.
        int modelVisibility = 0;
        boolean modelSoundGroupsSelected = false;
        View.OnClickListener modelOnMusicClick = null;
        boolean modelSettingsSelected = false;
        boolean modelRadioSelected = false;
        com.syrerio.ui.viewmodel.NavigationViewModel model = this.model;
        boolean modelMusicSelected = false;
        View.OnClickListener modelOnRadioClick = null;
        View.OnClickListener modelOnSoundGroupsClick = null;
        View.OnClickListener modelOnSettingsClick = null;

        // 0x7f covers all seven bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x43L) != 0) {
                if (model != null) {
                    // read model.soundGroupsSelected
                    modelSoundGroupsSelected = model.isSoundGroupsSelected();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // read model.settingsSelected
                    modelSettingsSelected = model.isSettingsSelected();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (model != null) {
                    // read model.visibility
                    modelVisibility = model.getVisibility();
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // The four listeners share mask 0x41 and have no property bit of their own. Only a
                // new model, BR._all or invalidateAll refreshes them.
                if (model != null) {
                    // read model.OnMusicClick()
                    modelOnMusicClick = model.onMusicClick();
                    // read model.OnSettingsClick()
                    modelOnSettingsClick = model.onSettingsClick();
                    // read model.OnRadioClick()
                    modelOnRadioClick = model.onRadioClick();
                    // read model.OnSoundGroupsClick()
                    modelOnSoundGroupsClick = model.onSoundGroupsClick();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (model != null) {
                    // read model.radioSelected
                    modelRadioSelected = model.isRadioSelected();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (model != null) {
                    // read model.musicSelected
                    modelMusicSelected = model.isMusicSelected();
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // Example: a fieldId 87 notice leaves dirtyFlags at 0x2. Since 0x2 & 0x43 is nonzero,
            // this tint runs, and 0x2 fails every other mask.
            com.syrerio.utils.bindings.ViewBindingAdapters.setTintForSelection(this.firstIcon, modelSoundGroupsSelected);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            com.syrerio.utils.bindings.ViewBindingAdapters.setTintForSelection(this.secondIcon, modelMusicSelected);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            com.syrerio.utils.bindings.ViewBindingAdapters.setTintForSelection(this.thirdIcon, modelRadioSelected);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            com.syrerio.utils.bindings.ViewBindingAdapters.setTintForSelection(this.fourthIcon, modelSettingsSelected);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Containers two to five get the listeners in the order sound groups, music, radio and
            // settings. That is the same order in which firstIcon to fourthIcon are tinted, and
            // the root container gets none.
            this.secondContainer.setOnClickListener(modelOnSoundGroupsClick);
            this.thirdContainer.setOnClickListener(modelOnMusicClick);
            this.fourthContainer.setOnClickListener(modelOnRadioClick);
            this.fifthContainer.setOnClickListener(modelOnSettingsClick);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // fourthContainer, which also carries the radio listener, is the only view with bound
            // visibility. With a null model it is set to 0, which is View.VISIBLE.
            this.fourthContainer.setVisibility(modelVisibility);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.soundGroupsSelected
        flag 2 (0x4L): model.musicSelected
        flag 3 (0x8L): model.visibility
        flag 4 (0x10L): model.radioSelected
        flag 5 (0x20L): model.settingsSelected
        flag 6 (0x40L): null
    flag mapping end*/
}
