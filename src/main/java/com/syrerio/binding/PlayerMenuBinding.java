/*
 * Binds a menu sheet of action rows to a SettingsMenuViewModel. Each action row gets its click
 * listener from the model, the repeat row also gets its visibility, and the title text comes from
 * getTitle. The same model is handed to the included bottom menu. Setters and onFieldChange set
 * dirty bits, and executeBindings reads the model only for the bits that are set before running
 * the child binding.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.settings.SettingsMenuViewModel;

public class PlayerMenuBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 (rowPlay) includes the bottom menu at index 11. const_top is found by id into
        // index 10 (scrim), which is why scrim is not given setTag(null).
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"view_bottom_menu"}, new int[] {11}, new int[] {R.layout.view_bottom_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 10);
    }
    public final MenuOptionsBinding bottomMenu;
    private final ConstraintLayout rowPlay;
    private final ConstraintLayout rowShare;
    private final ConstraintLayout rowFavorite;
    private final ConstraintLayout rowRepeat;
    private final ConstraintLayout rowShuffle;
    private final ConstraintLayout rowDownload;
    private final ConstraintLayout rowAddToList;
    private final ConstraintLayout rowDelete;
    private final ConstraintLayout rowInfo;
    private final TextView titleText;
    public final View scrim;

    private SettingsMenuViewModel menuViewModel;

    /**
     * Bits: 0x1 bottom menu, 0x2 model replaced, 0x4 model field 188, 0x8 full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1;

    public PlayerMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Two observer slots: 0 for the bottom menu and 1 for the model, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomMenu = (MenuOptionsBinding) bindings[11];
        setContainedBinding(this.bottomMenu);
        this.scrim = (View) bindings[10];
        this.rowPlay = (ConstraintLayout) bindings[0];
        this.rowPlay.setTag(null);
        this.rowShare = (ConstraintLayout) bindings[1];
        this.rowShare.setTag(null);
        this.rowFavorite = (ConstraintLayout) bindings[2];
        this.rowFavorite.setTag(null);
        this.rowRepeat = (ConstraintLayout) bindings[3];
        this.rowRepeat.setTag(null);
        this.rowShuffle = (ConstraintLayout) bindings[4];
        this.rowShuffle.setTag(null);
        this.rowDownload = (ConstraintLayout) bindings[5];
        this.rowDownload.setTag(null);
        this.rowAddToList = (ConstraintLayout) bindings[6];
        this.rowAddToList.setTag(null);
        this.rowDelete = (ConstraintLayout) bindings[7];
        this.rowDelete.setTag(null);
        this.rowInfo = (ConstraintLayout) bindings[8];
        this.rowInfo.setTag(null);
        this.titleText = (TextView) bindings[9];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Invalidation cascades into the bottom menu, so its own next pass rebinds everything as
        // well.
        this.bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 189 is accepted. It is cast to SettingsMenuViewModel, so a value of another type
        // fails with ClassCastException.
        if (189 == variableId) {
            setMenuViewModel((SettingsMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMenuViewModel(SettingsMenuViewModel menuViewModel) {
        // Slot 1 routes this model's property changes to onChangeMenuViewModel. Bit 0x2 refreshes
        // the listeners, repeat visibility, title and the bottom menu's model.
        updateRegistration(1, menuViewModel);
        this.menuViewModel = menuViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomMenu((MenuOptionsBinding) object, fieldId);
            case 1 :
                return onChangeMenuViewModel((SettingsMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomMenu(MenuOptionsBinding BottomMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuViewModel(SettingsMenuViewModel MenuViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 188) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes arriving during the pass
            // schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsMenuViewModel menuViewModel = this.menuViewModel;
        if ((dirtyFlags & 0x8L) != 0) {
            dirtyFlags |= 0x20L;
        }

        View.OnClickListener menuViewModelDeleteClickListener = null;
        View.OnClickListener menuViewModelShareClickListener = null;
        View.OnClickListener menuViewModelDownloadClickListener = null;
        View.OnClickListener menuViewModelFavoriteClickListener = null;
        int menuViewModelRepeatVisibility = 0;
        View.OnClickListener menuViewModelInfoClickListener = null;
        View.OnClickListener menuViewModelShuffleClickListener = null;
        View.OnClickListener menuViewModelRepeatClickListener = null;
        View.OnClickListener menuViewModelAddToListClickListener = null;
        String menuViewModelTitle = null;

        // 0xe covers model replacement, field 188 and invalidation. Inside it, the row getters
        // need 0x2 or 0x8 (mask 0xa), while getTitle is read on every entry. Example: flags of 0x4
        // skip both the 0xa read block and the 0xa write block, so the null locals are never
        // applied to the rows.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xaL) != 0) {
                // A null model leaves every listener null, which clears the rows' click handlers
                // when written. It also leaves repeat visibility at 0 (View.VISIBLE) and the title
                // null.
                if (menuViewModel != null) {
                    menuViewModelDeleteClickListener = menuViewModel.getDeleteClickListener();
                    menuViewModelShareClickListener = menuViewModel.getShareClickListener();
                    menuViewModelDownloadClickListener = menuViewModel.getDownloadClickListener();
                    menuViewModelFavoriteClickListener = menuViewModel.getFavoriteClickListener();
                    menuViewModelRepeatVisibility = menuViewModel.getRepeatVisibility();
                    menuViewModelInfoClickListener = menuViewModel.getInfoClickListener();
                    menuViewModelShuffleClickListener = menuViewModel.getShuffleClickListener();
                    menuViewModelRepeatClickListener = menuViewModel.getRepeatClickListener();
                    menuViewModelAddToListClickListener = menuViewModel.getAddToListClickListener();
                }
            }
            if (menuViewModel != null) {
                menuViewModelTitle = menuViewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // The bottom menu receives the same model as this sheet, before executeBindingsOn
                // runs it at the end of the pass.
                this.bottomMenu.setModel(menuViewModel);
                this.rowShare.setOnClickListener(menuViewModelShareClickListener);
                this.rowFavorite.setOnClickListener(menuViewModelFavoriteClickListener);
                this.rowRepeat.setVisibility(menuViewModelRepeatVisibility);
                this.rowRepeat.setOnClickListener(menuViewModelRepeatClickListener);
                this.rowShuffle.setOnClickListener(menuViewModelShuffleClickListener);
                this.rowDownload.setOnClickListener(menuViewModelDownloadClickListener);
                this.rowAddToList.setOnClickListener(menuViewModelAddToListClickListener);
                this.rowDelete.setOnClickListener(menuViewModelDeleteClickListener);
                this.rowInfo.setOnClickListener(menuViewModelInfoClickListener);
        }
        // rowShuffle is forced VISIBLE only on full invalidation (0x8); replacing the model does
        // not touch its visibility.
        if ((dirtyFlags & 0x8L) != 0) {

                this.rowShuffle.setVisibility(View.VISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, menuViewModelTitle);
        }
        executeBindingsOn(this.bottomMenu);
    }
}
