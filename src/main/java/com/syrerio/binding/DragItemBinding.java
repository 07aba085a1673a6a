/*
 * Binds one FmTunerViewModel to a row holding a frequency label, two icons and a DragView, with
 * two-way binding for the drag position. Changes to the item or its observed properties set bits
 * in dirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * object's lock and pushes only the affected values to the views. In the other direction,
 * progressCallback runs when the DragView reports a change and writes its percentage back into the
 * item through setProgress. Bit 0x1 is the item itself, 0x2, 0x4 and 0x8 are properties 38, 136
 * and 59, and 0x10 means everything is stale.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.ui.radio.FmTunerViewModel;
import com.syrerio.utils.ui.DragView;

public class DragItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    public final TextView titleView;
    private final ConstraintLayout containerLayout;
    private final ImageView startIcon;
    private final DragView dragView;
    private final ImageView endIcon;
    private FmTunerViewModel item;
    /**
     * Handed to setPercentageWithListener; on a drag change it reads the DragView's percentage and
     * stores it in the current item.
     */
    private android.databinding.InverseBindingListener progressCallback = new android.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    float callbackArg = DragView.getPercentage(DragItemBinding.this.dragView);

                    // item
                    com.syrerio.ui.radio.FmTunerViewModel item = DragItemBinding.this.item;
                    // item != null
                    boolean itemJavaLangObjectNull = false;



                    itemJavaLangObjectNull = (item) != (null);
                    // While no item is set the percentage read from the DragView is not stored
                    // anywhere.
                    if (itemJavaLangObjectNull) {


                        item.setProgress(callbackArg);
                    }
                }
            };

    private long dirtyFlags = -1;

    static {
        // const_imageView has no expressions and goes into slot 5, which becomes rootLayout.
        viewsWithIds.put(R.id.const_imageView, 5);
    }

    public DragItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the item at local id 0.
        super(bindingComponent, root, 1);
        // Six slots: 0 to 4 are the expression-bound views, 5 is the id-only view from
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[5];
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.startIcon = (ImageView) bindings[2];
        this.startIcon.setTag(null);
        this.dragView = (DragView) bindings[3];
        this.dragView.setTag(null);
        this.endIcon = (ImageView) bindings[4];
        this.endIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings (0x11, 0x13, 0x15, 0x19), so it forces
            // all values back onto the views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 189, the item, is accepted; other ids return false.
        if (189 == variableId) {
            setItem((FmTunerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(FmTunerViewModel Item) {
        // Swaps the observable at local id 0 so only the new item's property changes reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FmTunerViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated BR ids of the observed properties
    private boolean onChangeItem(FmTunerViewModel Item, int fieldId) {
        // fieldId 0 means any property may have changed, so it is handled like a new item through
        // bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the mask in one locked step keeps changes that arrive mid-pass as
            // new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemFrequencyAsString = null;
        android.view.View.OnClickListener itemOnRightClickAndroidViewViewOnClickListener = null;
        int titleViewVisibility = 0;
        float itemProgress = 0f;
        boolean itemIsCurrent = false;
        com.syrerio.ui.radio.FmTunerViewModel item = this.item;
        android.view.View.OnClickListener itemOnLeftClickAndroidViewViewOnClickListener = null;
        android.view.View.OnLongClickListener itemOnRightLongClickAndroidViewViewOnLongClickListener = null;
        android.view.View.OnLongClickListener itemOnLeftLongClickAndroidViewViewOnLongClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // All four click and long-click listeners are read together under 0x11, so a new
                // item or a full invalidate rewires both icons at once; a null item leaves them
                // null and detaches them.
                if ((dirtyFlags & 0x11L) != 0) {

                        if (item != null) {
                            // read item::onLeftClick
                            itemOnLeftClickAndroidViewViewOnClickListener = item.getOnLeftClick();
                            // read item::onRightLongClick
                            itemOnRightLongClickAndroidViewViewOnLongClickListener = item.getOnRightLongClick();
                            // read item::onRightClick
                            itemOnRightClickAndroidViewViewOnClickListener = item.getOnRightClick();
                            // read item::onLeftLongClick
                            itemOnLeftLongClickAndroidViewViewOnLongClickListener = item.getOnLeftLongClick();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (item != null) {
                            // read item::progress
                            itemProgress = item.getProgress();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {

                        if (item != null) {
                            // read item::frequencyAsString
                            itemFrequencyAsString = item.getFrequencyAsString();
                        }
                }
                // isCurrent, property 136 through bit 0x4, drives two things below: title
                // visibility and DragView.setActive.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (item != null) {
                            // read item::isCurrent
                            itemIsCurrent = item.isCurrent();
                        }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(itemIsCurrent) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read item.isCurrent ? View.VISIBLE : View.INVISIBLE
                    titleViewVisibility = ((itemIsCurrent) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemFrequencyAsString);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.titleView.setVisibility(titleViewVisibility);
            // The same isCurrent value goes to the DragView; with no item, itemIsCurrent stays
            // false, so the label is INVISIBLE and setActive receives false.
            com.syrerio.utils.ui.DragView.setActive(this.dragView, itemIsCurrent);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.startIcon.setOnClickListener(itemOnLeftClickAndroidViewViewOnClickListener);
            this.startIcon.setOnLongClickListener(itemOnLeftLongClickAndroidViewViewOnLongClickListener);
            this.endIcon.setOnClickListener(itemOnRightClickAndroidViewViewOnClickListener);
            this.endIcon.setOnLongClickListener(itemOnRightLongClickAndroidViewViewOnLongClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passing progressCallback along with the value lets the DragView write user moves
            // back into the item, closing the two-way loop; with a null item 0f is pushed.
            com.syrerio.utils.ui.DragView.setPercentageWithListener(this.dragView, itemProgress, progressCallback);
        }
    }
}
