/*
 * Binds a local media browsing screen to a MediaBrowseModel. The model's visibility getters set
 * the visibility of a SearchView, a ViewPager, an empty-state TextView and an included loading
 * layout, and the model itself is handed to an included bottom sheet binding. setModel and
 * property changes on the watched model set bits in dirtyFlags. executeBindings takes and clears
 * those bits under the lock and refreshes only the views whose masks match. Both included bindings
 * are invalidated, checked for pending work and executed together with this one.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.e.media.airable.MediaBrowseModel;

public class LocalMediaBrowseBinding extends ViewDataBinding {
    /**
     * Eight slots; slots 5 and 6 hold the view_loading and view_bottom_sheet layouts included in
     * the root at slot 0.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * The RecyclerView is found by id into slot 7; executeBindings sets no values on it.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout bottomFrame;
    private final TextView emptyText;
    private MediaBrowseModel model;
    public final RecyclerView mediaList;
    public final SearchView searchView;
    public final ViewPager pager;
    private final CoordinatorLayout rootLayout;
    private final ViewLoadingBinding loadingBinding;
    private final BottomSheetRecyclerBinding sheetBinding;
    /**
     * Bit 0x1 is a replaced model, 0x2 to 0x10 are single model properties, and 0x20 is full
     * invalidation.
     */
    private long dirtyFlags;

    static {
        (sIncludes = new IncludedLayouts(8)).setIncludes(0, new String[]{"view_loading", "view_bottom_sheet"},
                new int[]{5, 6}, new int[]{R.layout.view_loading, R.layout.view_bottom_sheet});
        (sViewsWithIds = new SparseIntArray()).put(R.id.activity_local_media_browse_RecyclerView, 7);
    }

    public LocalMediaBrowseBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Slots 0 to 4 come from binding tags in the layout; the included bindings and the
        // RecyclerView come from the static tables.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, LocalMediaBrowseBinding.sIncludes, LocalMediaBrowseBinding.sViewsWithIds);
        this.mediaList = (RecyclerView)bindings[7];
        this.searchView = (SearchView)bindings[2];
        this.searchView.setTag((Object)null);
        this.pager = (ViewPager)bindings[3];
        this.pager.setTag((Object)null);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.loadingBinding = (ViewLoadingBinding)bindings[5];
        this.setContainedBinding(this.loadingBinding);
        this.sheetBinding = (BottomSheetRecyclerBinding)bindings[6];
        this.setContainedBinding(this.sheetBinding);
        this.bottomFrame = (FrameLayout)bindings[1];
        this.bottomFrame.setTag((Object)null);
        this.emptyText = (TextView)bindings[4];
        this.emptyText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone matches every mask in executeBindings, so assignment is enough.
            this.dirtyFlags = 32L;
        }
        this.loadingBinding.invalidateAll();
        // Both included bindings are invalidated too, so the whole screen redraws on the next
        // pass.
        this.sheetBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        }
        // Pending work in either included binding counts as pending for this one.
        if (this.sheetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        if (189 == variableId) {
            this.setModel((MediaBrowseModel)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    public void setModel(final MediaBrowseModel model) {
        // Watches the new model in local field slot 0, so its property changes reach
        // onFieldChange.
        this.updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    public MediaBrowseModel getModel() {
        return this.model;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModel((MediaBrowseModel)object, fieldId);
            }
        }
    }

    // Maps model property ids to dirty flag bits
    private boolean onChangeModel(final MediaBrowseModel mediaBrowseModel, final int fieldId) {
        // Property id 0 signals a change to all properties and is treated like a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        // Each property id sets its own bit. For example, id 148 sets 0x2, and only the search
        // mask 0x23 contains that bit, so only the SearchView updates.
        if (fieldId == 148) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 114) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 63) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int loadingVisibility = 0;
        int pagerVisibility = 0;
        int searchVisibility = 0;
        int emptyVisibility = 0;
        long dirtyFlags = 0L;
        // Copying and zeroing the flags together keeps changes that arrive during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MediaBrowseModel model = this.model;
        // With a null model every visibility stays 0, the value of View.VISIBLE, so all four views
        // are shown.
        if ((0x3FL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x31L) != 0x0L && model != null) {
                loadingVisibility = model.getLoadingVisibility();
            }
            // 0x25 = 0x20 | 0x04 | 0x01, so pager visibility follows full invalidation, a new
            // model, or property 114.
            if ((dirtyFlags & 0x25L) != 0x0L && model != null) {
                pagerVisibility = model.getPagerVisibility();
            }
            if ((dirtyFlags & 0x23L) != 0x0L && model != null) {
                searchVisibility = model.getSearchVisibility();
            }
            // 0x29 adds bit 0x8, set for property 63.
            if ((dirtyFlags & 0x29L) != 0x0L && model != null) {
                emptyVisibility = model.getEmptyTextVisibility();
            }
        }
        if ((0x23L & dirtyFlags) != 0x0L) {
            this.searchView.setVisibility(searchVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0x0L) {
            this.pager.setVisibility(pagerVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0x0L) {
            this.loadingBinding.getRoot().setVisibility(loadingVisibility);
        }
        // 0x21 holds no property bit, so the bottom sheet receives the model only when it is
        // replaced or everything is invalidated, not on property changes.
        if ((0x21L & dirtyFlags) != 0x0L) {
            this.sheetBinding.setModel(model);
        }
        if ((dirtyFlags & 0x29L) != 0x0L) {
            this.emptyText.setVisibility(emptyVisibility);
        }
        // Included bindings run after this binding's own updates, so the bottom sheet binds with
        // the model set just above.
        this.executeBindingsOn(this.loadingBinding);
        this.executeBindingsOn(this.sheetBinding);
    }
}
