/*
 * Binds one PlaybackViewModel to a row with a title and two icons, turning model changes into view
 * updates through a bit mask of dirty flags. setItem and observed property changes (through
 * onFieldChange and onChangeItem) set bits and request a rebind. executeBindings later takes and
 * clears the mask under the object's lock. It then re-reads and re-applies only the model values
 * whose bits are set. Bit 0x1 means the item itself changed, 0x2 and 0x4 mark properties 49 and
 * 136, and 0x8 means everything is stale.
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
import com.syrerio.ui.radio.PlaybackViewModel;

public class ActionItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps ids of views without binding expressions to slots in the array mapBindings returns;
     * const_imageView lands in slot 4.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    public final TextView titleView;
    private final ConstraintLayout containerLayout;
    private final ImageView startIcon;
    private final ImageView endIcon;
    private PlaybackViewModel item;

    /**
     * Pending-change mask guarded by synchronized(this); the starting -1 is replaced by 0x8 when
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.const_imageView, 4);
    }

    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: only the item, registered under local id 0
        // in setItem.
        super(bindingComponent, root, 1);
        // Five slots: 0 to 3 are the expression-bound views of the layout, 4 is the id-only view
        // from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[4];
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.startIcon = (ImageView) bindings[2];
        this.startIcon.setTag(null);
        this.endIcon = (ImageView) bindings[3];
        this.endIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings (0x9, 0xb, 0xd) includes 0x8, so the next pass
            // reapplies title, visibility and both listeners.
            dirtyFlags = 0x8L;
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
        // 189 is the variable id for item; any other id returns false so the caller knows this
        // layout has no such variable.
        if (189 == variableId) {
            setItem((PlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(PlaybackViewModel Item) {
        // Registers the new item as the observable at local id 0, replacing any earlier one, so
        // its property changes arrive in onFieldChange.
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
                return onChangeItem((PlaybackViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated BR ids of the observed properties
    private boolean onChangeItem(PlaybackViewModel Item, int fieldId) {
        // fieldId 0 signals that any property may have changed, so it sets the same bit as a new
        // item.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 49) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes arriving during this pass set fresh
        // bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemIsPlaying = false;
        int titleViewVisibility = 0;
        android.view.View.OnClickListener itemOnPlayPauseClickAndroidViewViewOnClickListener = null;
        com.syrerio.ui.radio.PlaybackViewModel item = this.item;
        android.view.View.OnClickListener itemOnNextClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0x9L) != 0) {

                        // With a null item the defaults stay: null listeners detach the clicks,
                        // false makes the title INVISIBLE and the text is set to null.
                        if (item != null) {
                            // read item::onPlayPauseClick
                            itemOnPlayPauseClickAndroidViewViewOnClickListener = item.getOnPlayPauseClick();
                            // read item::onNextClick
                            itemOnNextClickAndroidViewViewOnClickListener = item.getOnNextClick();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (item != null) {
                            // read item::isPlaying
                            itemIsPlaying = item.isPlaying();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(itemIsPlaying) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read item.isPlaying ? View.VISIBLE : View.INVISIBLE
                    titleViewVisibility = ((itemIsPlaying) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0xb combines the item bit, property 49 and the full-invalidate bit, so property
                // 49 is the one that refreshes the title.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (item != null) {
                            // read item.title
                            itemTitle = item.getTitle();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleView.setVisibility(titleViewVisibility);
        }
        // Both icons are rewired together because they share the 0x9 mask; play/pause goes on the
        // start icon and next on the end icon.
        if ((dirtyFlags & 0x9L) != 0) {

            this.startIcon.setOnClickListener(itemOnPlayPauseClickAndroidViewViewOnClickListener);
            this.endIcon.setOnClickListener(itemOnNextClickAndroidViewViewOnClickListener);
        }
    }
}
