/*
 * Binds a sound group screen to a ControlsModel. The model's visibility getters show or hide the
 * cover, loading animation, list, bubbles and back image. Its timed text feeds a TimedTextView,
 * and its cover click listener goes on the cover image. The same model is passed to two included
 * bindings, the bottom menu and the add-sound-group sheet, while the loading include only has its
 * root visibility set. Setters and onFieldChange record dirty bits, and executeBindings re-reads
 * only the getters whose bits are set before running the three children.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.library.bubbleview.BubbleTextView;
import com.syrerio.R;
import com.syrerio.soundgroup.setup.ControlsModel;
import com.syrerio.utils.ui.TimedTextView;

public class SoundGroupBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 (rootLayout) includes the bottom menu at index 12 and the loading view at 13, and
        // slot 0 (coordinator) includes the add-sound-group sheet at 14. const_top is found by id
        // into index 11 (dividerView), which therefore keeps its tag.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"view_bottom_menu", "view_loading"}, new int[] {12, 13}, new int[] {R.layout.view_bottom_menu, R.layout.view_loading});
        sIncludes.setIncludes(0, new String[] {"view_bottom_sheet_add_soundgroup"}, new int[] {14}, new int[] {R.layout.view_bottom_sheet_add_soundgroup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 11);
    }
    public final ImageView coverImage;
    public final View dividerView;
    public final BubbleTextView bubbleLeft;
    public final BubbleTextView bubbleRight;
    private final CoordinatorLayout coordinator;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingBinding;
    public final ImageView imageBack;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final BottomSheetPagerBinding addSoundGroupBinding;
    public final TimedTextView timeText;
    public final ImageView imageFront;
    public final LottieAnimationView loadingAnimation;
    public final MenuOptionsBinding bottomMenu;

    private ControlsModel soundGroupViewModel;

    /**
     * Bits: 0x1 add sheet, 0x2 bottom menu, 0x4 model replaced, 0x8 through 0x100 single model
     * fields, 0x200 full invalidation. The initial -1 is replaced by 0x200 in the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public SoundGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Three observer slots: 0 for the add sheet, 1 for the bottom menu and 2 for the model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[5];
        this.coverImage.setTag(null);
        this.loadingAnimation = (LottieAnimationView) bindings[4];
        this.loadingAnimation.setTag(null);
        this.addSoundGroupBinding = (BottomSheetPagerBinding) bindings[14];
        setContainedBinding(this.addSoundGroupBinding);
        this.imageFront = (ImageView) bindings[9];
        this.imageFront.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.recyclerView.setTag(null);
        this.timeText = (TimedTextView) bindings[10];
        this.timeText.setTag(null);
        this.bubbleLeft = (BubbleTextView) bindings[2];
        this.bubbleLeft.setTag(null);
        this.bottomMenu = (MenuOptionsBinding) bindings[12];
        setContainedBinding(this.bottomMenu);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dividerView = (View) bindings[11];
        this.imageBack = (ImageView) bindings[7];
        this.imageBack.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.loadingBinding = (ViewLoadingBinding) bindings[13];
        setContainedBinding(this.loadingBinding);
        this.bubbleRight = (BubbleTextView) bindings[6];
        this.bubbleRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask of executeBindings, so the next pass re-reads each getter.
            // The children are invalidated too, so their passes also rebind fully.
            dirtyFlags = 0x200L;
        }
        this.bottomMenu.invalidateAll();
        this.loadingBinding.invalidateAll();
        this.addSoundGroupBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of its three children has pending bits; the children
        // are checked in the order they are executed.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        if (addSoundGroupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 189 is accepted and cast to ControlsModel; any other id returns false.
        if (189 == variableId) {
            setSoundGroupViewModel((ControlsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSoundGroupViewModel(ControlsModel soundGroupViewModel) {
        // Slot 2 routes property changes to onChangeSoundGroupViewModel. Bit 0x4 is in every model
        // mask, so replacing the model refreshes every bound view and pushes the model into both
        // child bindings.
        updateRegistration(2, soundGroupViewModel);
        this.soundGroupViewModel = soundGroupViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set; an unknown slot or field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeAddSoundGroup((BottomSheetPagerBinding) object, fieldId);
            case 1 :
                return onChangeBottomMenu((MenuOptionsBinding) object, fieldId);
            case 2 :
                return onChangeSoundGroupViewModel((ControlsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddSoundGroup(BottomSheetPagerBinding AddSoundGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomMenu(MenuOptionsBinding BottomMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 counts as a change of the whole object. The others map to bits and views: 128 sets
     * 0x8 (bubbleLeft), 36 sets 0x10 (cover image, animation and title), 37 sets 0x20 (imageBack
     * and bubbleRight), 163 sets 0x40 (imageFront and list), 32 sets 0x80 (timed text) and 109
     * sets 0x100 (loading view). Example: 163 sets 0x40, which only mask 0x244 contains, so only
     * listVisibility is re-read and written.
     */
    private boolean onChangeSoundGroupViewModel(ControlsModel SoundGroupViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 163) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes reported during this pass
            // set fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ControlsModel soundGroupViewModel = this.soundGroupViewModel;

        // These defaults apply to a null model: every visibility is 0 (View.VISIBLE), and the
        // click listener and timed text are null, so all bound views are shown.
        View.OnClickListener soundGroupViewModelOnCoverClicked = null;
        int soundGroupViewModelAddonsVisibility = 0;
        int soundGroupViewModelLoadingVisibility = 0;
        int soundGroupViewModelCoverVisibility = 0;
        int soundGroupViewModelListVisibility = 0;
        int soundGroupViewModelAdjustVisibility = 0;
        String soundGroupViewModelTimedText = null;

        // 0x3fc gathers bits 0x4 through 0x200. A change reported only by the included sheet or
        // menu (0x1, 0x2) skips every getter.
        if ((dirtyFlags & 0x3fcL) != 0) {


            if (((dirtyFlags & 0x20cL) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.addonsVisibility
                        soundGroupViewModelAddonsVisibility = soundGroupViewModel.getAddonsVisibility();
                    }
            }
            if (((dirtyFlags & 0x304L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.loadingVisibility
                        soundGroupViewModelLoadingVisibility = soundGroupViewModel.getLoadingVisibility();
                    }
            }
            if (((dirtyFlags & 0x224L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.adjustVisibility
                        soundGroupViewModelAdjustVisibility = soundGroupViewModel.getAdjustVisibility();
                    }
            }
            if (((dirtyFlags & 0x204L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.onCoverClicked
                        soundGroupViewModelOnCoverClicked = soundGroupViewModel.getOnCoverClicked();
                    }
            }
            if (((dirtyFlags & 0x284L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.timedText
                        soundGroupViewModelTimedText = soundGroupViewModel.getTimedText();
                    }
            }
            if (((dirtyFlags & 0x214L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.coverVisibility
                        soundGroupViewModelCoverVisibility = soundGroupViewModel.getCoverVisibility();
                    }
            }
            if (((dirtyFlags & 0x244L) != 0)) {

                    if (soundGroupViewModel != null) {
                        // read soundGroupViewModel.listVisibility
                        soundGroupViewModelListVisibility = soundGroupViewModel.getListVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x204L) != 0) {

                this.coverImage.setOnClickListener(soundGroupViewModelOnCoverClicked);
                // The cover listener and both child models change only on model replacement or
                // invalidation (0x204), never on a single field change.
                this.addSoundGroupBinding.setModel(soundGroupViewModel);
                this.bottomMenu.setModel(soundGroupViewModel);
        }
        if ((dirtyFlags & 0x214L) != 0) {

                // One coverVisibility value drives all three views, so the cover image, loading
                // animation and title always share the same state.
                this.coverImage.setVisibility(soundGroupViewModelCoverVisibility);
                this.loadingAnimation.setVisibility(soundGroupViewModelCoverVisibility);
                this.titleText.setVisibility(soundGroupViewModelCoverVisibility);
        }
        if ((dirtyFlags & 0x244L) != 0) {

                this.imageFront.setVisibility(soundGroupViewModelListVisibility);
                this.recyclerView.setVisibility(soundGroupViewModelListVisibility);
        }
        if ((dirtyFlags & 0x284L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, soundGroupViewModelTimedText);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

                this.bubbleLeft.setVisibility(soundGroupViewModelAddonsVisibility);
        }
        if ((dirtyFlags & 0x224L) != 0) {

                this.imageBack.setVisibility(soundGroupViewModelAdjustVisibility);
                this.bubbleRight.setVisibility(soundGroupViewModelAdjustVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0) {

                // Applied to the root of the included loading view, which receives no model from
                // this binding.
                this.loadingBinding.getRoot().setVisibility(soundGroupViewModelLoadingVisibility);
        }
        // The children run after receiving the model, so they bind it within this same pass.
        executeBindingsOn(this.bottomMenu);
        executeBindingsOn(this.loadingBinding);
        executeBindingsOn(this.addSoundGroupBinding);
    }
}
