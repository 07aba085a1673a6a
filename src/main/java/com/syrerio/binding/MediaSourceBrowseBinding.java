/*
 * Binds one BrowseItem to a browse screen by pushing the item's loading and message visibility
 * onto the included loading view and the empty-text view. setSource, or setVariable with id 189,
 * stores the item, moves the slot-0 property listener onto it, marks bit 1 and requests a rebind.
 * onFieldChange later turns single property changes into bits 2 and 4. executeBindings takes and
 * clears the bits under the object lock, calls only the getters whose bits are set, updates only
 * those views, and then runs the included loading binding. The list and top view are located but
 * never bound here; they are only exposed as public fields.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.e.media.airable.BrowseItem;

public class MediaSourceBrowseBinding extends ViewDataBinding {

    /**
     * Puts the included view_loading layout in slot 3 of the five-slot view array, which becomes
     * loadingView.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private BrowseItem source;
    // One bit per observed property; the highest bit requests a full rebind.
    private long dirtyFlags;
    public final RecyclerView browseList;
    public final View topView;
    private final ConstraintLayout rootLayout;
    private final ViewLoadingBinding loadingView;
    private final TextView emptyText;

    public MediaSourceBrowseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Starting at -1 keeps every bit set until invalidateAll at the end of the constructor
        // narrows it to the full-rebind bit.
        this.dirtyFlags = -1L;
        // Slots 2 and 4 come from sViewsWithIds and slot 3 from sIncludes; slots 0 and 1 are the
        // root layout and the empty-text view.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.browseList = (RecyclerView) views[4];
        this.topView = (View) views[2];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag((Object) null);
        this.loadingView = (ViewLoadingBinding) views[3];
        this.setContainedBinding(this.loadingView);
        this.emptyText = (TextView) views[1];
        this.emptyText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of every mask in executeBindings (15, 13 and 11), so the next pass
            // reapplies both visibilities even without a property change.
            this.dirtyFlags = 8L;
        }
        // Also invalidates the included loading binding so its views are refreshed in the same
        // pass.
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
            this.setSource((BrowseItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSource(BrowseItem Source) {
        // Re-registering slot 0 moves the property listener to the new item, so changes on the
        // previous item no longer mark this binding dirty.
        this.updateRegistration(0, Source);
        this.source = Source;
        synchronized (this) {
            // Bit 1 is in every mask, so a new item, including null, reapplies both visibilities.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSourceChanged((BrowseItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSourceChanged(BrowseItem Source, int fieldId) {
        // Field id 0 marks bit 1, the same bit setSource uses, so it refreshes everything the item
        // drives.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BrowseItem source = this.source;
        // 0 is View.VISIBLE, so a null item leaves both views visible.
        int messageVisibility = 0;
        int loadingVisibility;
        if ((dirtyFlags & 15L) != 0L) {
            // Example: only field 109 fired, so flags are 4. 4 & 13 is nonzero, so
            // getLoadingVisibility is read; 4 & 11 is 0, so the message getter and the empty-text
            // update are both skipped.
            loadingVisibility = (dirtyFlags & 13L) != 0L && source != null ? source.getLoadingVisibility() : 0;

            if ((dirtyFlags & 11L) != 0L && source != null) {
                messageVisibility = source.getMessageVisibility();
            }
        } else {
            loadingVisibility = 0;
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }

        if ((dirtyFlags & 11L) != 0L) {
            this.emptyText.setVisibility(messageVisibility);
        }

        // Runs after this binding's own view updates, so the included binding's pending work is
        // flushed in the same pass.
        executeBindingsOn(this.loadingView);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{3}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 2);
        sViewsWithIds.put(R.id.activity_media_source_remote_browse_RecyclerView, 4);
    }
}
