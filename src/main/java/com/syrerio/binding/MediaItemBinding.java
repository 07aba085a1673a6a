/*
 * Binds a MediaModel to a ConstraintLayout row holding album art, name, artist and duration views.
 * The model is stored and also registered as observed slot 0; the 1 passed to super matches that
 * single slot. A change notice from the model therefore arrives in onFieldChange and sets the same
 * 0x1 bit that setMediaModel sets, while invalidateAll sets 0x2. executeBindings snapshots and
 * clears the bits under the lock, and when either bit is set it reads all four values and applies
 * them. The art is loaded from its URL string, with icn_media passed as the fallback drawable.
 */
package com.syrerio.binding;

import android.view.View;

import com.syrerio.R;
import com.syrerio.model.media.MediaModel;

public class MediaItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView artistText;
    public final android.widget.ImageView albumArtImage;
    public final android.widget.TextView nameText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.widget.TextView durationText;
    // variables
    private com.syrerio.model.media.MediaModel mediaModel;

    public MediaItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots are mapped: 0 root, 1 album art, 2 name, 3 artist, 4 duration.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.artistText = (android.widget.TextView) bindings[3];
        this.artistText.setTag(null);
        this.albumArtImage = (android.widget.ImageView) bindings[1];
        this.albumArtImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText = (android.widget.TextView) bindings[4];
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Replacing the pending bits with 0x2 is enough to force a full refresh of every
                // view below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (98 == variableId) {
            setMediaModel((com.syrerio.model.media.MediaModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMediaModel(MediaModel mediaModel) {
        // Slot 0's change listening is moved to the new model before it is stored, so later
        // notices come from the model that is actually shown.
        updateRegistration(0, mediaModel);
        this.mediaModel = mediaModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot. Any other slot returns false, so it causes no
                // rebind.
                return onChangeMediaModel((com.syrerio.model.media.MediaModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaModel(MediaModel mediaModel, int fieldId) {
        // field id 0 stands for a change of any property of the model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that this change needs a rebind.
            return true;
        }
        // A notice for one specific property (nonzero id) is ignored and returns false, so the row
        // is not refreshed for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mediaModelAlbumArt = null;
        java.lang.String mediaModelDuration = null;
        java.lang.String mediaModelArtistName = null;
        java.lang.String mediaModelName = null;
        com.syrerio.model.media.MediaModel mediaModel = this.mediaModel;

        // With a null model, all four strings stay null and are still applied. That clears the
        // texts and hands the image adapter a null URL together with the fallback.
        if ((dirtyFlags & 0x3L) != 0) {

            if (mediaModel != null) {
                // read mediaModel.albumArt
                mediaModelAlbumArt = mediaModel.getAlbumArt();
                // read mediaModel.duration
                mediaModelDuration = mediaModel.getDuration();
                // read mediaModel.artistName
                mediaModelArtistName = mediaModel.getArtistName();
                // read mediaModel.name
                mediaModelName = mediaModel.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, mediaModelArtistName);
            // The fallback drawable is resolved through albumArtImage's resources on every pass
            // that reaches this block.
            com.syrerio.utils.bindings.ViewBindingAdapters.loadImageUrl(this.albumArtImage, mediaModelAlbumArt, getDrawableFromResource(albumArtImage, R.drawable.icn_media));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, mediaModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, mediaModelDuration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaModel
        flag 1 (0x2L): null
    flag mapping end*/
}
