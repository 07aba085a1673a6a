/*
 * Binds the main screen's views to two view models. A NavigationViewModel only feeds the included
 * bottom menu. A RadioMenuViewModel drives the visibility, enabled state, text, progress, icon and
 * click listeners of the top bar, tabs and seek bar, and is handed whole to the included bottom
 * sheet. Setters and onFieldChange record each change as a bit in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, calls only the getters whose bits are set and
 * writes only the views tied to them. The three included child bindings are invalidated, checked
 * for pending work and executed together with this one.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.ui.radio.RadioMenuViewModel;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.utils.ui.NonSwipeViewPager;

public class MainBinding extends ViewDataBinding {

    /**
     * Layout slot 0 (the coordinator) includes the bottom sheet at binding index 14. Slot 1 (the
     * top layout) includes the bottom menu at 12 and the loading view at 13. The constructor casts
     * exactly those indexes to the matching child binding types.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * These views are found by id rather than by tag: const_top fills index 11 (overlay) and
     * const_pager fills index 15 (pager). That is why those two fields get no setTag(null) in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"view_bottom_sheet"}, new int[] {14}, new int[] {R.layout.view_bottom_sheet});
        sIncludes.setIncludes(1, new String[] {"view_bottom_menu", "view_loading"}, new int[] {12, 13}, new int[] {R.layout.view_bottom_menu, R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 11);
        sViewsWithIds.put(R.id.const_pager, 15);
    }
    public final NonSwipeViewPager pager;
    public final LinearLayout container;
    public final MenuOptionsBinding bottomMenu;
    private final BottomSheetRecyclerBinding bottomSheet;
    public final View overlay;
    public final TextView playButton;
    private final CoordinatorLayout coordinator;
    private final ConstraintLayout topLayout;
    private final ViewLoadingBinding loadingBinding;
    private final TextView titleText;
    private final ImageView iconLeft;
    private final ImageView iconRight;
    private final SeekBar seekBar;
    private final ImageView iconNext;
    public final ImageView moreButton;
    public final TabLayout tabs;

    private NavigationViewModel itemViewModel;
    private RadioMenuViewModel playerViewModel;

    /**
     * Pending-change bits: 0x1 item model replaced, 0x2 bottom menu, 0x4 player model replaced,
     * 0x8 through 0x100 single player-model fields, and 0x200 full invalidation. The initial -1 is
     * overwritten with 0x200 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves observer slots 0 to 2, which match the cases in onFieldChange.
        // mapBindings fills 16 slots, indexed by the numbers used in sIncludes and sViewsWithIds.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[6];
        this.container.setTag(null);
        this.bottomMenu = (MenuOptionsBinding) bindings[12];
        setContainedBinding(this.bottomMenu);
        this.pager = (NonSwipeViewPager) bindings[15];
        this.playButton = (TextView) bindings[10];
        this.playButton.setTag(null);
        this.overlay = (View) bindings[11];
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.bottomSheet = (BottomSheetRecyclerBinding) bindings[14];
        setContainedBinding(this.bottomSheet);
        this.topLayout = (ConstraintLayout) bindings[1];
        this.topLayout.setTag(null);
        this.loadingBinding = (ViewLoadingBinding) bindings[13];
        setContainedBinding(this.loadingBinding);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.iconLeft = (ImageView) bindings[4];
        this.iconLeft.setTag(null);
        this.iconRight = (ImageView) bindings[7];
        this.iconRight.setTag(null);
        this.seekBar = (SeekBar) bindings[8];
        this.seekBar.setTag(null);
        this.iconNext = (ImageView) bindings[9];
        this.iconNext.setTag(null);
        this.moreButton = (ImageView) bindings[5];
        this.moreButton.setTag(null);
        this.tabs = (TabLayout) bindings[2];
        this.tabs.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so the views receive their default values even before any
        // view model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed. 0x200 is in every mask executeBindings
            // tests, so the next pass re-reads every player getter and also rebinds the item model
            // into the bottom menu (0x201).
            dirtyFlags = 0x200L;
        }
        this.bottomMenu.invalidateAll();
        this.loadingBinding.invalidateAll();
        this.bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the same lock the writers use. The children are then asked in
        // the order they are executed, and the first one with pending work makes this return true.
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
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 120 goes to the item model and 189 to the player model. Any other id returns
        // false, telling the caller the variable does not belong here. A value of the wrong type
        // fails with ClassCastException at the cast.
        if (120 == variableId) {
            setItemViewModel((NavigationViewModel) variable);
        } else if (189 == variableId) {
            setPlayerViewModel((RadioMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(NavigationViewModel itemViewModel) {
        // Registering under slot 0 routes this model's later property changes to onFieldChange
        // case 0. Bit 0x1 then triggers only bottomMenu.setModel in executeBindings.
        updateRegistration(0, itemViewModel);
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    public void setPlayerViewModel(RadioMenuViewModel playerViewModel) {
        // Slot 2 routes property changes to onChangePlayerViewModel. Bit 0x4 is in every player
        // mask, so replacing the model re-reads all of its getters, including the listeners.
        updateRegistration(2, playerViewModel);
        this.playerViewModel = playerViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the change set a dirty bit; an unknown slot or field id returns
        // false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((NavigationViewModel) object, fieldId);
            case 1 :
                return onChangeBottomMenu((MenuOptionsBinding) object, fieldId);
            case 2 :
                return onChangePlayerViewModel((RadioMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(NavigationViewModel ItemViewModel, int fieldId) {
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
     * Field id 0 counts as a change of the whole object. The other ids each set one bit that
     * selects a single executeBindings block: 162 hasSelectedGroup, 141 playPauseIcon, 134
     * placeholderVisibility, 46 progress, 47 groupName and 109 loadingVisibility. Example: 141
     * sets 0x10; 0x10 & 0x214 is nonzero while 0x10 & 0x20c is zero, so only moreButton's drawable
     * is updated.
     */
    private boolean onChangePlayerViewModel(RadioMenuViewModel PlayerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 162) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 47) {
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
        // The bits are copied and cleared under the lock. A change reported while this pass runs
        // therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NavigationViewModel itemViewModel = this.itemViewModel;
        RadioMenuViewModel playerViewModel = this.playerViewModel;

        // These defaults apply when playerViewModel is null: visibilities of 0 equal View.VISIBLE,
        // listeners and text are null, progress is 0 and hasSelectedGroup is false. A missing
        // model therefore shows the title, left icon, loading view and moreButton, hides the
        // container and disables the volume controls.
        int playerViewModelLoadingVisibility = 0;
        int playerViewModelContainerVisibility = 0;
        Drawable playerViewModelPlayPauseIcon = null;
        int playerViewModelTabsVisibility = 0;
        boolean playerViewModelHasSelectedGroup = false;
        View.OnClickListener playerViewModelStopClickListener = null;
        int playerViewModelProgress = 0;
        SeekBar.OnSeekBarChangeListener playerViewModelVolumeSeekListener = null;
        View.OnClickListener playerViewModelMaxVolumeClickListener = null;
        View.OnClickListener playerViewModelMuteClickListener = null;
        View.OnClickListener playerViewModelPlayPauseClickListener = null;
        String playerViewModelGroupName = null;
        int playerViewModelMainMenuVisibility = 0;
        int playerViewModelPlaceholderVisibility = 0;

        // 0x3fc is the union of every player-related bit (0x4 through 0x200), so a change that
        // touches only the item model skips all getter calls.
        if ((dirtyFlags & 0x3fcL) != 0) {


            if (((dirtyFlags & 0x244L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.progress
                        playerViewModelProgress = playerViewModel.getProgress();
                    }
            }
            if (((dirtyFlags & 0x304L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.loadingVisibility
                        playerViewModelLoadingVisibility = playerViewModel.getLoadingVisibility();
                    }
            }
            if (((dirtyFlags & 0x20cL) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.hasSelectedGroup
                        playerViewModelHasSelectedGroup = playerViewModel.hasSelectedGroup();
                    }
                // When true, tabs and the container are VISIBLE while the title and left icon are
                // GONE. When false, tabs become INVISIBLE and keep their space, the container is
                // GONE, and the title row shows.
                if((dirtyFlags & 0x20cL) != 0) {
                    if(playerViewModelHasSelectedGroup) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read playerViewModel.hasSelectedGroup ? View.VISIBLE : View.INVISIBLE
                    playerViewModelTabsVisibility = playerViewModelHasSelectedGroup ? View.VISIBLE : View.INVISIBLE;
                    // read playerViewModel.hasSelectedGroup ? View.VISIBLE : View.GONE
                    playerViewModelContainerVisibility = playerViewModelHasSelectedGroup ? View.VISIBLE : View.GONE;
                    // read playerViewModel.hasSelectedGroup ? View.GONE : View.VISIBLE
                    playerViewModelMainMenuVisibility = playerViewModelHasSelectedGroup ? View.GONE : View.VISIBLE;
            }
            if (((dirtyFlags & 0x214L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.playPauseIcon
                        playerViewModelPlayPauseIcon = playerViewModel.getPlayPauseIcon();
                    }
            }
            // The listeners are re-read only on model replacement or invalidation (0x204); no
            // single field id refreshes them.
            if (((dirtyFlags & 0x204L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.volumeSeekListener
                        playerViewModelVolumeSeekListener = playerViewModel.getVolumeSeekListener();
                        // read playerViewModel.maxVolumeClickListener
                        playerViewModelMaxVolumeClickListener = playerViewModel.getMaxVolumeClickListener();
                        // read playerViewModel.stopClickListener
                        playerViewModelStopClickListener = playerViewModel.getStopClickListener();
                        // read playerViewModel.playPauseClickListener
                        playerViewModelPlayPauseClickListener = playerViewModel.getPlayPauseClickListener();
                        // read playerViewModel.muteClickListener
                        playerViewModelMuteClickListener = playerViewModel.getMuteClickListener();
                    }
            }
            if (((dirtyFlags & 0x284L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.groupName
                        playerViewModelGroupName = playerViewModel.getGroupName();
                    }
            }
            if (((dirtyFlags & 0x224L) != 0)) {

                    if (playerViewModel != null) {
                        // read playerViewModel.placeholderVisibility
                        playerViewModelPlaceholderVisibility = playerViewModel.getPlaceholderVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x20cL) != 0) {

                this.container.setVisibility(playerViewModelContainerVisibility);
                this.titleText.setVisibility(playerViewModelMainMenuVisibility);
                this.iconLeft.setVisibility(playerViewModelMainMenuVisibility);
                // The same boolean sets enabled state directly: iconRight, seekBar and iconNext
                // accept input only while a group is selected.
                this.iconRight.setEnabled(playerViewModelHasSelectedGroup);
                this.seekBar.setEnabled(playerViewModelHasSelectedGroup);
                this.iconNext.setEnabled(playerViewModelHasSelectedGroup);
                this.tabs.setVisibility(playerViewModelTabsVisibility);
        }
        if ((dirtyFlags & 0x201L) != 0) {

                // The item model reaches the UI only through the included bottom menu; this
                // binding calls none of its getters.
                this.bottomMenu.setModel(itemViewModel);
        }
        if ((dirtyFlags & 0x204L) != 0) {

                // As wired here, playButton runs the stop listener (and shows groupName below),
                // iconRight runs mute, iconNext runs max volume and moreButton runs play/pause.
                // The bottom sheet receives the whole player model.
                this.playButton.setOnClickListener(playerViewModelStopClickListener);
                this.bottomSheet.setModel(playerViewModel);
                this.iconRight.setOnClickListener(playerViewModelMuteClickListener);
                this.seekBar.setOnSeekBarChangeListener(playerViewModelVolumeSeekListener);
                this.iconNext.setOnClickListener(playerViewModelMaxVolumeClickListener);
                this.moreButton.setOnClickListener(playerViewModelPlayPauseClickListener);
        }
        if ((dirtyFlags & 0x284L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.playButton, playerViewModelGroupName);
        }
        if ((dirtyFlags & 0x304L) != 0) {

                // The visibility goes to the root of the included loading view, not to a view of
                // this layout.
                this.loadingBinding.getRoot().setVisibility(playerViewModelLoadingVisibility);
        }
        if ((dirtyFlags & 0x244L) != 0) {

                android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, playerViewModelProgress);
        }
        if ((dirtyFlags & 0x214L) != 0) {

                // moreButton takes both the play/pause icon (0x10) and placeholderVisibility
                // (0x20). They sit in separate blocks, so each field change rewrites only its own
                // property.
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.moreButton, playerViewModelPlayPauseIcon);
        }
        if ((dirtyFlags & 0x224L) != 0) {

                this.moreButton.setVisibility(playerViewModelPlaceholderVisibility);
        }
        // The children run after this pass has pushed the new models into bottomMenu and
        // bottomSheet, so they bind those models in the same pass.
        executeBindingsOn(this.bottomMenu);
        executeBindingsOn(this.loadingBinding);
        executeBindingsOn(this.bottomSheet);
    }
}
