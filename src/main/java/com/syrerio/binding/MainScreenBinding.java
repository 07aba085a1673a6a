/*
 * Binds a settings-style screen of fifteen clickable rows, a footer row, eight Lottie icons, three
 * switches, three labels, a title and an action button to one observable view model, plus included
 * loading and bottom-sheet layouts. Each observed property of the model owns one dirty bit, so a
 * change to one property rewrites only the views that read it. Replacing the model (bit 0x1) or a
 * full invalidation (bit 0x4000000) rewrites everything. Setters and property callbacks only set
 * bits and request a rebind. executeBindings takes and clears the bits, calls just the needed
 * getters, writes the views, then runs both children.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.utils.ui.EnhancedSwitch;

public class MainScreenBinding extends ViewDataBinding {
    
    /**
     * Thirty-seven slots. The two included layouts are declared under the root at slot 0 and
     * occupy slots 34 and 35.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(37);
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sIncludes.setIncludes(0, new String[]{"view_loading", "view_bottom_sheet"},
                new int[]{34, 35}, new int[]{R.layout.view_loading, R.layout.view_bottom_sheet});
        // Only the icon view has an id without a binding tag. It lands in the last slot, 36, and
        // is the one public view of this binding.
        sViewsWithIds.put(R.id.icn_alexa, 36);
    }
    
    /**
     * Current model. Null is allowed: executeBindings then uses its default values for every view.
     */
    private com.syrerio.e.media.airable.SourceSelectViewModel item;
    /**
     * Bit 0x1 is a new item or its field 0. Bits 0x2 through 0x2000000 are each tied to one field
     * id listed in onChangeItem, and 0x4000000 is a full refresh, 27 bits in all. The field starts
     * with every bit set until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1;

    public final ImageView alexaIcon;

    private final CoordinatorLayout rootLayout;
    private final ViewLoadingBinding loadingView;
    private final BottomSheetRecyclerBinding bottomSheetView;
    private final LinearLayout container;
    private final ConstraintLayout row1;
    private final LottieAnimationView icon1;
    private final ConstraintLayout row2;
    private final LottieAnimationView icon2;
    private final ConstraintLayout row3;
    private final LottieAnimationView icon3;
    private final ConstraintLayout row4;
    private final TextView label1;
    private final TextView label2;
    private final ConstraintLayout row5;
    private final TextView title;
    private final LottieAnimationView icon4;
    private final ConstraintLayout row6;
    private final LottieAnimationView icon5;
    private final ConstraintLayout row7;
    private final LottieAnimationView icon6;
    private final ConstraintLayout row8;
    private final EnhancedSwitch switch1;
    private final ConstraintLayout row9;
    private final TextView label3;
    private final EnhancedSwitch switch2;
    private final ConstraintLayout footerRow;
    private final ConstraintLayout row10;
    private final EnhancedSwitch switch3;
    private final ConstraintLayout row11;
    private final Button actionButton;
    private final ConstraintLayout row12;
    private final ConstraintLayout row13;
    private final ConstraintLayout row14;
    private final LottieAnimationView icon7;
    private final ConstraintLayout row15;
    private final LottieAnimationView icon8;
    
    public MainScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Only one observable is tracked: the item, at local id 0.
        super(bindingComponent, root, 1);
        // Slots 1 to 33 are tagged views. Each cast below must match its slot, and the slots do
        // not follow field order; title is slot 2 while row1 is slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.alexaIcon = (ImageView) bindings[36];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clearing each tag after lookup removes the marker mapBindings used, leaving the tag free
        // for other uses.
        this.rootLayout.setTag(null);
        this.loadingView = (ViewLoadingBinding) bindings[34];
        // A contained child forwards its own rebind requests to this binding, so both included
        // layouts refresh in this binding's pass.
        setContainedBinding(this.loadingView);
        this.bottomSheetView = (BottomSheetRecyclerBinding) bindings[35];
        setContainedBinding(this.bottomSheetView);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.row1 = (ConstraintLayout) bindings[10];
        this.row1.setTag(null);
        this.icon1 = (LottieAnimationView) bindings[11];
        this.icon1.setTag(null);
        this.row2 = (ConstraintLayout) bindings[12];
        this.row2.setTag(null);
        this.icon2 = (LottieAnimationView) bindings[13];
        this.icon2.setTag(null);
        this.row3 = (ConstraintLayout) bindings[14];
        this.row3.setTag(null);
        this.icon3 = (LottieAnimationView) bindings[15];
        this.icon3.setTag(null);
        this.row4 = (ConstraintLayout) bindings[16];
        this.row4.setTag(null);
        this.label1 = (TextView) bindings[17];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[18];
        this.label2.setTag(null);
        this.row5 = (ConstraintLayout) bindings[19];
        this.row5.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.icon4 = (LottieAnimationView) bindings[20];
        this.icon4.setTag(null);
        this.row6 = (ConstraintLayout) bindings[21];
        this.row6.setTag(null);
        this.icon5 = (LottieAnimationView) bindings[22];
        this.icon5.setTag(null);
        this.row7 = (ConstraintLayout) bindings[23];
        this.row7.setTag(null);
        this.icon6 = (LottieAnimationView) bindings[24];
        this.icon6.setTag(null);
        this.row8 = (ConstraintLayout) bindings[25];
        this.row8.setTag(null);
        this.switch1 = (EnhancedSwitch) bindings[26];
        this.switch1.setTag(null);
        this.row9 = (ConstraintLayout) bindings[27];
        this.row9.setTag(null);
        this.label3 = (TextView) bindings[28];
        this.label3.setTag(null);
        this.switch2 = (EnhancedSwitch) bindings[29];
        this.switch2.setTag(null);
        this.footerRow = (ConstraintLayout) bindings[3];
        this.footerRow.setTag(null);
        this.row10 = (ConstraintLayout) bindings[30];
        this.row10.setTag(null);
        this.switch3 = (EnhancedSwitch) bindings[31];
        this.switch3.setTag(null);
        this.row11 = (ConstraintLayout) bindings[32];
        this.row11.setTag(null);
        this.actionButton = (Button) bindings[33];
        this.actionButton.setTag(null);
        this.row12 = (ConstraintLayout) bindings[4];
        this.row12.setTag(null);
        this.row13 = (ConstraintLayout) bindings[5];
        this.row13.setTag(null);
        this.row14 = (ConstraintLayout) bindings[6];
        this.row14.setTag(null);
        this.icon7 = (LottieAnimationView) bindings[7];
        this.icon7.setTag(null);
        this.row15 = (ConstraintLayout) bindings[8];
        this.row15.setTag(null);
        this.icon8 = (LottieAnimationView) bindings[9];
        this.icon8.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000000 is part of every mask tested in executeBindings, so this single bit
                // makes every getter run and every view get written.
                dirtyFlags = 0x4000000L;
        }
        // Children are invalidated too, so a full refresh also redraws the loading and
        // bottom-sheet layouts.
        loadingView.invalidateAll();
        bottomSheetView.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either child counts, because this binding's executeBindings is what runs
        // theirs.
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        if (bottomSheetView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 189 is accepted, and the value is cast without a check. Any other
            // type under that id throws ClassCastException, and any other id returns false.
            if (189 == variableId) {
                setItem((com.syrerio.e.media.airable.SourceSelectViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(com.syrerio.e.media.airable.SourceSelectViewModel item) {
        // Moves the property observer from the old model to the new one under local id 0. Property
        // changes on the new model then arrive in onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        // Schedules executeBindings instead of running it now, so repeated setter calls before the
        // next frame merge into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered. Any other id returns false, which means no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.syrerio.e.media.airable.SourceSelectViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each listed field id ORs in one distinct bit and returns true. An unlisted id returns false,
     * so that property change never triggers a rebind. Field 0 shares bit 0x1 with replacing the
     * item and therefore refreshes every view.
     */
    private boolean onChangeItem(com.syrerio.e.media.airable.SourceSelectViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: a field-110 change sets 0x2. In executeBindings only the 0x4000003 tests
            // see it, so title, footerRow, row12 and row13 get the new visibility and every other
            // view is left alone.
            case 110: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 118: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 171: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 185: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 140: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 52: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 178: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
            case 142: {
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 75: {
                synchronized(this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 74: {
                synchronized(this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 51: {
                synchronized(this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 50: {
                synchronized(this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 18: {
                synchronized(this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
            case 16: {
                synchronized(this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
            }
            case 29: {
                synchronized(this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
            }
            // Field 58's bit, 0x1000000, appears only in the 0x5000001 masks that drive the action
            // button's visibility.
            case 58: {
                synchronized(this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
            }
            // Field 109's bit, 0x2000000, appears only in the 0x6000001 masks for the loading
            // view's visibility.
            case 109: {
                synchronized(this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A property change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.syrerio.e.media.airable.SourceSelectViewModel item = this.item;
        // These defaults stay in place when item is null. Every visibility is 0 (View.VISIBLE),
        // text and listeners are null, and the checked values are false, so the writes below show
        // all views, clear the labels and remove handlers.
        int itemLoadingVisibility = 0;
        int itemRowVisibility = 0;
        int itemIcon1Visibility = 0;
        int itemIcon2Visibility = 0;
        int itemIcon3Visibility = 0;
        int itemIcon4Visibility = 0;
        int itemIcon5Visibility = 0;
        int itemIcon6Visibility = 0;
        int itemIcon7Visibility = 0;
        int itemIcon8Visibility = 0;
        int itemTitleVisibility = 0;
        int itemLabel2Visibility = 0;
        int itemRow4Visibility = 0;
        int itemRow5Visibility = 0;
        int itemRow6Visibility = 0;
        int itemRow7Visibility = 0;
        int itemRow8Visibility = 0;
        int itemRow9Visibility = 0;
        int itemRow10Visibility = 0;
        int itemButtonVisibility = 0;
        String itemLabel1 = null;
        String itemLabel3 = null;
        boolean itemSwitch1Checked = false;
        boolean itemSwitch2Checked = false;
        boolean itemSwitch3Checked = false;
        View.OnClickListener itemRow1Click = null;
        View.OnClickListener itemRow2Click = null;
        View.OnClickListener itemRow3Click = null;
        View.OnClickListener itemRow4Click = null;
        View.OnClickListener itemRow5Click = null;
        View.OnClickListener itemRow6Click = null;
        View.OnClickListener itemRow7Click = null;
        View.OnClickListener itemFooterClick = null;
        View.OnClickListener itemRow11Click = null;
        View.OnClickListener itemButtonClick = null;
        View.OnClickListener itemRow12Click = null;
        View.OnClickListener itemRow13Click = null;
        View.OnClickListener itemRow14Click = null;
        View.OnClickListener itemRow15Click = null;
        CompoundButton.OnCheckedChangeListener itemSwitch1Listener = null;
        CompoundButton.OnCheckedChangeListener itemSwitch2Listener = null;
        CompoundButton.OnCheckedChangeListener itemSwitch3Listener = null;

        // 0x7ffffff covers all 27 bits, so this outer test only skips the getters when nothing at
        // all is dirty.
        if ((dirtyFlags & 0x7ffffffL) != 0) {
            // Every inner mask is 0x4000000 | 0x1 plus one property bit. Here 0x20 comes from
            // field 140, so icon1's visibility is reread on a full refresh, a new item, or a
            // change to that property alone.
            if (((dirtyFlags & 0x4000021L) != 0)) {
                if (item != null) {
                    itemIcon1Visibility = item.getIcon1Visibility();
                }
            }
            if (((dirtyFlags & 0x4010001L) != 0)) {
                if (item != null) {
                    itemIcon6Visibility = item.getIcon6Visibility();
                }
            }
            // Adds 0x2000000, set by field 109.
            if (((dirtyFlags & 0x6000001L) != 0)) {
                if (item != null) {
                    itemLoadingVisibility = item.getLoadingVisibility();
                }
            }
            // Adds 0x4, set by field 118. This one value drives rows 1, 2, 3, 14 and 15 together
            // below.
            if (((dirtyFlags & 0x4000005L) != 0)) {
                if (item != null) {
                    itemRowVisibility = item.getRowVisibility();
                }
            }
            if (((dirtyFlags & 0x4400001L) != 0)) {
                if (item != null) {
                    itemRow10Visibility = item.getRow10Visibility();
                }
            }
            // Adds 0x400, set by field 142.
            if (((dirtyFlags & 0x4000401L) != 0)) {
                if (item != null) {
                    itemLabel2Visibility = item.getLabel2Visibility();
                }
            }
            // The listeners have no property bit of their own. They are read only on a full
            // refresh or when the item itself changes, so a property notification never replaces
            // them.
            if (((dirtyFlags & 0x4000001L) != 0)) {
                if (item != null) {
                    itemRow2Click = item.getRow2ClickListener();
                    itemRow3Click = item.getRow3ClickListener();
                    itemRow12Click = item.getRow12ClickListener();
                    itemSwitch3Listener = item.getSwitch3CheckedChangeListener();
                    itemButtonClick = item.getButtonClickListener();
                    itemSwitch1Listener = item.getSwitch1CheckedChangeListener();
                    itemRow4Click = item.getRow4ClickListener();
                    itemRow1Click = item.getRow1ClickListener();
                    itemRow11Click = item.getRow11ClickListener();
                    itemRow6Click = item.getRow6ClickListener();
                    itemRow7Click = item.getRow7ClickListener();
                    itemFooterClick = item.getFooterClickListener();
                    itemRow14Click = item.getRow14ClickListener();
                    itemRow13Click = item.getRow13ClickListener();
                    itemSwitch2Listener = item.getSwitch2CheckedChangeListener();
                    itemRow15Click = item.getRow15ClickListener();
                    itemRow5Click = item.getRow5ClickListener();
                }
            }
            if (((dirtyFlags & 0x4004001L) != 0)) {
                if (item != null) {
                    itemIcon5Visibility = item.getIcon5Visibility();
                }
            }
            if (((dirtyFlags & 0x4008001L) != 0)) {
                if (item != null) {
                    itemRow7Visibility = item.getRow7Visibility();
                }
            }
            // Adds 0x200000, set by field 15. Each switch's checked state has its own bit, apart
            // from its listener.
            if (((dirtyFlags & 0x4200001L) != 0)) {
                if (item != null) {
                    itemSwitch2Checked = item.isSwitch2Checked();
                }
            }
            if (((dirtyFlags & 0x4800001L) != 0)) {
                if (item != null) {
                    itemSwitch3Checked = item.isSwitch3Checked();
                }
            }
            if (((dirtyFlags & 0x4000041L) != 0)) {
                if (item != null) {
                    itemIcon2Visibility = item.getIcon2Visibility();
                }
            }
            if (((dirtyFlags & 0x4000101L) != 0)) {
                if (item != null) {
                    itemRow4Visibility = item.getRow4Visibility();
                }
            }
            if (((dirtyFlags & 0x4000801L) != 0)) {
                if (item != null) {
                    itemRow5Visibility = item.getRow5Visibility();
                }
            }
            if (((dirtyFlags & 0x4020001L) != 0)) {
                if (item != null) {
                    itemRow8Visibility = item.getRow8Visibility();
                }
            }
            if (((dirtyFlags & 0x4000009L) != 0)) {
                if (item != null) {
                    itemIcon7Visibility = item.getIcon7Visibility();
                }
            }
            if (((dirtyFlags & 0x4000081L) != 0)) {
                if (item != null) {
                    itemIcon3Visibility = item.getIcon3Visibility();
                }
            }
            if (((dirtyFlags & 0x4000011L) != 0)) {
                if (item != null) {
                    itemIcon8Visibility = item.getIcon8Visibility();
                }
            }
            // Adds 0x200, set by field 8.
            if (((dirtyFlags & 0x4000201L) != 0)) {
                if (item != null) {
                    itemLabel1 = item.getLabel1Text();
                }
            }
            // Adds 0x2, set by field 110. The same visibility also drives footerRow, row12 and
            // row13.
            if (((dirtyFlags & 0x4000003L) != 0)) {
                if (item != null) {
                    itemTitleVisibility = item.getTitleVisibility();
                }
            }
            // Adds 0x100000, set by field 16.
            if (((dirtyFlags & 0x4100001L) != 0)) {
                if (item != null) {
                    itemLabel3 = item.getLabel3Text();
                }
            }
            if (((dirtyFlags & 0x4040001L) != 0)) {
                if (item != null) {
                    itemSwitch1Checked = item.isSwitch1Checked();
                }
            }
            if (((dirtyFlags & 0x4001001L) != 0)) {
                if (item != null) {
                    itemIcon4Visibility = item.getIcon4Visibility();
                }
            }
            if (((dirtyFlags & 0x4080001L) != 0)) {
                if (item != null) {
                    itemRow9Visibility = item.getRow9Visibility();
                }
            }
            // Adds 0x1000000, set by field 58.
            if (((dirtyFlags & 0x5000001L) != 0)) {
                if (item != null) {
                    itemButtonVisibility = item.getButtonVisibility();
                }
            }
            if (((dirtyFlags & 0x4002001L) != 0)) {
                if (item != null) {
                    itemRow6Visibility = item.getRow6Visibility();
                }
            }
        }

        // The loading layout is an included binding, so its visibility is applied to that child's
        // root view.
        if ((dirtyFlags & 0x6000001L) != 0) {
            this.loadingView.getRoot().setVisibility(itemLoadingVisibility);
        }
        if ((dirtyFlags & 0x4000001L) != 0) {
            // The bottom sheet receives the same item as this screen. It is updated only on a full
            // refresh or a new item, together with all the listeners.
            this.bottomSheetView.setModel(item);
            this.row1.setOnClickListener(itemRow1Click);
            this.row2.setOnClickListener(itemRow2Click);
            this.row3.setOnClickListener(itemRow3Click);
            this.row4.setOnClickListener(itemRow4Click);
            this.row5.setOnClickListener(itemRow5Click);
            this.row6.setOnClickListener(itemRow6Click);
            this.row7.setOnClickListener(itemRow7Click);
            // With a null inverse listener the library adapter installs itemSwitch1Listener
            // directly as the switch's checked-change listener.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch1, itemSwitch1Listener, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch2, itemSwitch2Listener, (android.databinding.InverseBindingListener) null);
            this.footerRow.setOnClickListener(itemFooterClick);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch3, itemSwitch3Listener, (android.databinding.InverseBindingListener) null);
            this.row11.setOnClickListener(itemRow11Click);
            this.actionButton.setOnClickListener(itemButtonClick);
            this.row12.setOnClickListener(itemRow12Click);
            this.row13.setOnClickListener(itemRow13Click);
            this.row14.setOnClickListener(itemRow14Click);
            this.row15.setOnClickListener(itemRow15Click);
        }
        // The five rows share one value, so they always show or hide together.
        if ((dirtyFlags & 0x4000005L) != 0) {
            this.row1.setVisibility(itemRowVisibility);
            this.row2.setVisibility(itemRowVisibility);
            this.row3.setVisibility(itemRowVisibility);
            this.row14.setVisibility(itemRowVisibility);
            this.row15.setVisibility(itemRowVisibility);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {
            this.icon1.setVisibility(itemIcon1Visibility);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            this.icon2.setVisibility(itemIcon2Visibility);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {
            this.icon3.setVisibility(itemIcon3Visibility);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            this.row4.setVisibility(itemRow4Visibility);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label1, itemLabel1);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            this.label2.setVisibility(itemLabel2Visibility);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {
            this.row5.setVisibility(itemRow5Visibility);
        }
        // One title visibility is applied to four views, so they always show or hide together.
        if ((dirtyFlags & 0x4000003L) != 0) {
            this.title.setVisibility(itemTitleVisibility);
            this.footerRow.setVisibility(itemTitleVisibility);
            this.row12.setVisibility(itemTitleVisibility);
            this.row13.setVisibility(itemTitleVisibility);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            this.icon4.setVisibility(itemIcon4Visibility);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {
            this.row6.setVisibility(itemRow6Visibility);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            this.icon5.setVisibility(itemIcon5Visibility);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            this.row7.setVisibility(itemRow7Visibility);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            this.icon6.setVisibility(itemIcon6Visibility);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            this.row8.setVisibility(itemRow8Visibility);
        }
        if ((dirtyFlags & 0x4040001L) != 0) {
            // The checked state goes through the app's setCheckedSilently adapter rather than
            // setChecked; it runs only when bit 0x40000 (field 18), a new item or a full refresh
            // is set.
            com.syrerio.utils.bindings.ViewBindingAdapters.setCheckedSilently(this.switch1, itemSwitch1Checked);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {
            this.row9.setVisibility(itemRow9Visibility);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label3, itemLabel3);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            com.syrerio.utils.bindings.ViewBindingAdapters.setCheckedSilently(this.switch2, itemSwitch2Checked);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            this.row10.setVisibility(itemRow10Visibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            // Runs on bit 0x800000 from field 29, a new item or a full refresh.
            com.syrerio.utils.bindings.ViewBindingAdapters.setCheckedSilently(this.switch3, itemSwitch3Checked);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {
            this.actionButton.setVisibility(itemButtonVisibility);
        }
        if ((dirtyFlags & 0x4000009L) != 0) {
            this.icon7.setVisibility(itemIcon7Visibility);
        }
        if ((dirtyFlags & 0x4000011L) != 0) {
            this.icon8.setVisibility(itemIcon8Visibility);
        }
        // The children run last, after their models and root visibility were set above, so they
        // bind against the new values in the same pass.
        executeBindingsOn(this.loadingView);
        executeBindingsOn(this.bottomSheetView);
    }
}
