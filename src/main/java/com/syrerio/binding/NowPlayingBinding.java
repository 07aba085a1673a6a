/*
 * Binds a now-playing strip. The title and duration come from a MediaModel, the subtitle shows
 * either the artist or the album name depending on showArtist, and a Lottie animation's visibility
 * follows visible. Each input owns a dirty bit (model 0x1, visible 0x2, showArtist 0x4), and
 * invalidateAll sets 0x8. executeBindings updates each view only when its mask of input bits
 * matches, so changing visible alone touches only the animation. The model is also observed in
 * slot 0, so its change notices set 0x1 just as setMediaModel does. Bits 0x10 to 0x80 live only in
 * the local copy during one pass and record which side of each condition was chosen.
 */
package com.syrerio.binding;

import android.view.View;

import com.syrerio.model.media.MediaModel;

public class NowPlayingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView durationText;
    public final com.airbnb.lottie.LottieAnimationView animationView;
    // variables
    private com.syrerio.model.media.MediaModel mediaModel;

    private boolean visible;
    private boolean showArtist;

    public NowPlayingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots are mapped: 0 root, 1 title, 2 subtitle, 3 duration, 4 animation.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.durationText = (android.widget.TextView) bindings[3];
        this.durationText.setTag(null);
        this.animationView = (com.airbnb.lottie.LottieAnimationView) bindings[4];
        this.animationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is part of every mask below (0x9, 0xa, 0xd), so this single bit refreshes
                // all four views.
                mDirtyFlags = 0x8L;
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
        else if (94 == variableId) {
            // The value is unboxed. A null throws NullPointerException, and a non-Boolean value
            // throws ClassCastException; the same applies to id 153.
            setVisible((boolean) variable);
        }
        else if (153 == variableId) {
            setShowArtist((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMediaModel(MediaModel mediaModel) {
        // Slot 0's change listening moves to the new model before the field is stored.
        updateRegistration(0, mediaModel);
        this.mediaModel = mediaModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Only the animation depends on this value, through bit 0x2.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Bit 0x4 only affects the subtitle, which is the one view whose mask includes it.
     */
    public void setShowArtist(boolean showArtist) {
        this.showArtist = showArtist;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMediaModel((com.syrerio.model.media.MediaModel) object, fieldId);
        }
        // Only slot 0 is observed, so any other slot returns false and causes no rebind.
        return false;
    }
    private boolean onChangeMediaModel(MediaModel mediaModel, int fieldId) {
        // field id 0 stands for a change of any property of the model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notice for one specific property is ignored here, so it does not refresh the strip.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrerio.model.media.MediaModel mediaModel = this.mediaModel;
        java.lang.String mediaModelAlbumName = null;
        java.lang.String mediaModelMediaTitle = null;
        java.lang.String mediaModelArtistName = null;
        // Each field is read once into a local, and the rest of the pass works only on these
        // copies.
        boolean visible = this.visible;
        java.lang.String mediaModelDuration = null;
        int androidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean showArtist = this.showArtist;
        java.lang.String mediaModelArtistNameMediaModelAlbumName = null;

        // 0x9 means the model bit or the invalidate bit. The title and duration depend on nothing
        // else.
        if ((dirtyFlags & 0x9L) != 0) {

            if (mediaModel != null) {
                // read mediaModel.mediaTitle
                mediaModelMediaTitle = mediaModel.getMediaTitle();
                // read mediaModel.duration
                mediaModelDuration = mediaModel.getDuration();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                if ((dirtyFlags & 0xaL) != 0) {
                    if (visible) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // read visible ? View.VISIBLE : View.GONE
                androidViewViewGONEAndroidViewViewVISIBLE = (!visible) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0xd means the model, showArtist or invalidate bit, because the subtitle depends on both
        // the model and the flag. The 0x20 or 0x10 mark chosen here decides which name is fetched
        // below.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {
                    if (showArtist) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
        }

        // Only the chosen name is read. For example, when showArtist is true, 0x20 is set, so
        // getArtistName runs and getAlbumName is skipped; mediaModelAlbumName then stays null and
        // is never shown.
        if ((dirtyFlags & 0x30L) != 0) {

                if ((dirtyFlags & 0x10L) != 0) {
                        if (mediaModel != null) {
                            // read mediaModel.albumName
                            mediaModelAlbumName = mediaModel.getAlbumName();
                        }
                }
                if ((dirtyFlags & 0x20L) != 0) {
                        if (mediaModel != null) {
                            // read mediaModel.artistName
                            mediaModelArtistName = mediaModel.getArtistName();
                        }
                }
        }
        // With a null model, whichever name was chosen is null, so the subtitle is cleared.
        if ((dirtyFlags & 0xdL) != 0) {

                // read showArtist ? mediaModel.artistName : mediaModel.albumName
                mediaModelArtistNameMediaModelAlbumName = ((showArtist) ? (mediaModelArtistName) : (mediaModelAlbumName));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mediaModelMediaTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, mediaModelDuration);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, mediaModelArtistNameMediaModelAlbumName);
        }
        // 0xa means visible or invalidate; a model change alone leaves the animation untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.animationView.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaModel
        flag 1 (0x2L): visible
        flag 2 (0x4L): showArtist
        flag 3 (0x8L): null
        flag 4 (0x10L): showArtist ? mediaModel.artistName : mediaModel.albumName
        flag 5 (0x20L): showArtist ? mediaModel.artistName : mediaModel.albumName
        flag 6 (0x40L): visible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): visible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
