/*
 * Binds a coordinator-layout screen, two included layouts and five text views to two observable
 * models: a navigation model and a playback presenter. Setters and property callbacks only OR bits
 * into dirtyFlags under the object lock and then request a rebind. executeBindings later takes and
 * clears those bits. It then reads click listeners and a visibility from the presenter, writes
 * them into the labels, hands each model to its child binding, and finally runs the children's
 * pending bindings. The constructor looks every view up once and ends by marking the whole screen
 * for refresh.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrerio.R;

public class LocalMediaActivityBinding extends ViewDataBinding {
    
    /**
     * Twelve slots, one per view or included binding that mapBindings fills. The includes are
     * declared under slot 0 (the root) and slot 1 (the top layout), and they land in slots 9 and
     * 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    
    /**
     * Maps ids of views that carry no binding tag to their slot, so mapBindings can place the top
     * view, content layout and pager at slots 7, 10 and 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sIncludes.setIncludes(0, new String[]{"view_bottom_sheet"},
                new int[]{9}, new int[]{R.layout.view_bottom_sheet});
        sIncludes.setIncludes(1, new String[]{"view_bottom_menu"},
                new int[]{8}, new int[]{R.layout.view_bottom_menu});
        sViewsWithIds.put(R.id.const_top, 7);
        sViewsWithIds.put(R.id.const_content, 10);
        sViewsWithIds.put(R.id.activity_local_media_last_played_ViewPager, 11);
    }
    
    private com.syrerio.ui.viewmodel.NavigationViewModel localMedia;
    private com.syrerio.e.media.MediaBrowsePresenter playback;
    /**
     * Bits: 0x1 a new localMedia, 0x2 a bottomMenu change, 0x4 a new playback or its field 0, 0x8
     * playback field 143, 0x10 a full refresh. It starts with every bit set, but the constructor's
     * invalidateAll replaces that with 0x10.
     */
    private long dirtyFlags = -1;

    public final ViewPager pager;
    public final MenuOptionsBinding bottomMenu;
    public final LinearLayout contentLayout;
    public final View topView;
    private final CoordinatorLayout rootLayout;
    private final BottomSheetRecyclerBinding bottomSheet;
    private final RelativeLayout topLayout;
    private final TextView label1;
    private final TextView label2;
    private final TextView label3;
    private final TextView label4;
    private final TextView label5;
    
    public LocalMediaActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the count of local field ids this binding can observe, 0 to 2, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the inflated tree once and returns views and child bindings indexed by slot; each
        // cast below depends on the slot numbers from the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.pager = (ViewPager) bindings[11];
        this.bottomMenu = (MenuOptionsBinding) bindings[8];
        // A contained child forwards its own rebind requests to this binding instead of scheduling
        // them alone.
        setContainedBinding(this.bottomMenu);
        this.contentLayout = (LinearLayout) bindings[10];
        this.topView = (View) bindings[7];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the binding marker mapBindings used to find the view, freeing the tag for other
        // uses.
        this.rootLayout.setTag(null);
        this.bottomSheet = (BottomSheetRecyclerBinding) bindings[9];
        setContainedBinding(this.bottomSheet);
        this.topLayout = (RelativeLayout) bindings[1];
        this.topLayout.setTag(null);
        this.label1 = (TextView) bindings[2];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[3];
        this.label2.setTag(null);
        this.label3 = (TextView) bindings[4];
        this.label3.setTag(null);
        this.label4 = (TextView) bindings[5];
        this.label4.setTag(null);
        this.label5 = (TextView) bindings[6];
        this.label5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning is enough here: 0x10 is in every mask tested in executeBindings (0x11,
                // 0x14, 0x1c), so all views are rewritten.
                dirtyFlags = 0x10L;
        }
        // The children are invalidated too, so a full refresh also covers the included layouts.
        bottomMenu.invalidateAll();
        bottomSheet.invalidateAll();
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
        if (bottomMenu.hasPendingBindings()) {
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
            // Any id other than 120 or 189 returns false, telling the caller the variable is not
            // part of this layout.
            if (120 == variableId) {
                setLocalMedia((com.syrerio.ui.viewmodel.NavigationViewModel) variable);
            }
            else if (189 == variableId) {
                setPlayback((com.syrerio.e.media.MediaBrowsePresenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setLocalMedia(com.syrerio.ui.viewmodel.NavigationViewModel localMedia) {
        // Moves the property observer from the old model to the new one under local id 0, so later
        // property changes on the new model reach onFieldChange.
        updateRegistration(0, localMedia);
        this.localMedia = localMedia;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(120);
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next frame collapse into one pass.
        super.requestRebind();
    }

    public void setPlayback(com.syrerio.e.media.MediaBrowsePresenter playback) {
        updateRegistration(2, playback);
        this.playback = playback;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given to updateRegistration. A true result means a bit was
        // set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLocalMedia((com.syrerio.ui.viewmodel.NavigationViewModel) object, fieldId);
            case 1 :
                return onChangeBottomMenu((MenuOptionsBinding) object, fieldId);
            case 2 :
                return onChangePlayback((com.syrerio.e.media.MediaBrowsePresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLocalMedia(com.syrerio.ui.viewmodel.NavigationViewModel LocalMedia, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBottomMenu(MenuOptionsBinding BottomMenu, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePlayback(com.syrerio.e.media.MediaBrowsePresenter Playback, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field 143 has its own bit because only label5's visibility depends on it; the
            // listeners are not reread.
            case 143: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // then sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.syrerio.ui.viewmodel.NavigationViewModel localMedia = this.localMedia;
        View.OnClickListener playbackMyliststransform = null;
        View.OnClickListener playbackStreamingServicesClick = null;
        com.syrerio.e.media.MediaBrowsePresenter playback = this.playback;
        View.OnClickListener playbackAlbumsClick = null;
        View.OnClickListener playbackSecondLabelClick = null;
        int playbackBrowseVisibility = 0;

        // Example: after setPlayback the flags are 0x4, and 0x4 & 0x14 is nonzero, so all four
        // listeners are read. A field-143 change alone gives 0x8, which skips this block but
        // passes the 0x1c test below.
        if ((dirtyFlags & 0x14L) != 0) {
            // With no presenter the listeners stay null, so the setters below remove earlier click
            // handlers. label5 then gets 0, which is View.VISIBLE.
            if (playback != null) {
                playbackMyliststransform = playback.createTransformer();
                playbackStreamingServicesClick = playback.sourcesClickListener();
                playbackAlbumsClick = playback.artistsClickListener();
                playbackSecondLabelClick = playback.secondLabelClickListener();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (playback != null) {
                playbackBrowseVisibility = playback.getBrowseVisibility();
            }
        }

        // The navigation model is handed to bottomMenu only when it was replaced or on a full
        // refresh.
        if ((dirtyFlags & 0x11L) != 0) {
            this.bottomMenu.setModel(localMedia);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.bottomSheet.setModel(playback);
            this.label1.setOnClickListener(playbackStreamingServicesClick);
            this.label2.setOnClickListener(playbackSecondLabelClick);
            this.label3.setOnClickListener(playbackMyliststransform);
            this.label4.setOnClickListener(playbackAlbumsClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.label5.setVisibility(playbackBrowseVisibility);
        }
        // The children run after their models are set above, so they bind against the new values
        // in the same pass.
        executeBindingsOn(this.bottomMenu);
        executeBindingsOn(this.bottomSheet);
    }
}
