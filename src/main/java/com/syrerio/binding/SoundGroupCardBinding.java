/*
 * Binds a card for a SoundGroup with these views: a name text, a sized circle view, play/pause and
 * logo images, and a status image shown together with a bubble text. Six setters (playing,
 * soundGroup, visible, size, source, dimmed) each store a value, set one bit from 0x1 to 0x20 and
 * request a rebind, while invalidateAll sets 0x40. executeBindings recomputes a derived value and
 * touches its views only when one of that value's input bits, or 0x40, is set; for example, a size
 * change alone reapplies only the size values. Nothing is observed (0 slots, and onFieldChange
 * returns false), so changes inside the SoundGroup object show only after setSoundGroup or
 * invalidateAll is called.
 */
package com.syrerio.binding;

import android.view.View;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.utils.ui.SoundgroupCircleView;

public class SoundGroupCardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView statusImage;
    public final com.github.library.bubbleview.BubbleTextView bubbleText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.syrerio.utils.ui.SoundgroupCircleView circleView;
    public final android.widget.ImageView playPauseImage;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView logoImage;
    // variables
    private boolean playing;
    private com.syrerio.model.devices.SoundGroup soundGroup;
    private boolean visible;
    private int size;
    private com.syrerio.utils.ui.SoundgroupCircleView.SourceType2 source;
    private boolean dimmed;

    public SoundGroupCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots are mapped: 0 root, 1 name, 2 circle, 3 bubble, 4 status, 5 play/pause, 6
        // logo.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.statusImage = (android.widget.ImageView) bindings[4];
        this.statusImage.setTag(null);
        this.bubbleText = (com.github.library.bubbleview.BubbleTextView) bindings[3];
        this.bubbleText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.circleView = (com.syrerio.utils.ui.SoundgroupCircleView) bindings[2];
        this.circleView.setTag(null);
        this.playPauseImage = (android.widget.ImageView) bindings[5];
        this.playPauseImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[6];
        this.logoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is included in every mask below (0x41, 0x42, 0x44, 0x48, 0x50, 0x60), so
                // this one bit refreshes every view.
                mDirtyFlags = 0x40L;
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
        // Each id leads to the setter that notifies with that same id. The primitive casts throw
        // NullPointerException on null, and any cast throws ClassCastException for the wrong type.
        if (159 == variableId) {
            setPlaying((boolean) variable);
        }
        else if (98 == variableId) {
            setSoundGroup((com.syrerio.model.devices.SoundGroup) variable);
        }
        else if (154 == variableId) {
            setVisible((boolean) variable);
        }
        else if (158 == variableId) {
            setSize((int) variable);
        }
        else if (175 == variableId) {
            setSource((com.syrerio.utils.ui.SoundgroupCircleView.SourceType2) variable);
        }
        else if (10 == variableId) {
            setDimmed((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }
    public void setSoundGroup(SoundGroup soundGroup) {
        this.soundGroup = soundGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Returns the last group passed to setSoundGroup, or null if none has been set.
     */
    public com.syrerio.model.devices.SoundGroup getSoundGroup() {
        return soundGroup;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }
    public void setSize(int size) {
        this.size = size;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    public void setSource(SoundgroupCircleView.SourceType2 source) {
        this.source = source;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean playing = this.playing;
        com.syrerio.model.devices.SoundGroup soundGroup = this.soundGroup;
        boolean visible = this.visible;
        int size = this.size;
        com.syrerio.utils.ui.SoundgroupCircleView.SourceType2 source = this.source;
        boolean dimmed = this.dimmed;
        android.graphics.drawable.Drawable playPauseDrawable = null;
        java.lang.String soundGroupName = null;
        int androidViewViewVISIBLEAndroidViewViewGONE = 0;
        int halfSize = 0;
        int sourceUnknownViewGONEViewVISIBLE = 0;
        float dimmedAlpha = 0f;

        // 0x41 means playing or invalidate. The pause icon is used while playing and the play icon
        // otherwise, both resolved through playPauseImage's resources.
        if ((dirtyFlags & 0x41L) != 0) {

                if ((dirtyFlags & 0x41L) != 0) {
                    if (playing) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // read playing ? @drawable/icn_player_pause : @drawable/icn_player_play
                playPauseDrawable = (playing) ? getDrawableFromResource(playPauseImage, R.drawable.icn_player_pause) : getDrawableFromResource(playPauseImage, R.drawable.icn_player_play);
        }
        // A null group leaves the name null, and applying it later clears nameText.
        if ((dirtyFlags & 0x42L) != 0) {

                if (soundGroup != null) {
                    // read soundGroup.name
                    soundGroupName = soundGroup.getName();
                }
        }
        if ((dirtyFlags & 0x44L) != 0) {

                if ((dirtyFlags & 0x44L) != 0) {
                    if (visible) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read visible ? View.VISIBLE : View.GONE
                androidViewViewVISIBLEAndroidViewViewGONE = (!visible) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x48L) != 0) {

                // read size / 2
                halfSize = size / 2;
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // The source is compared by identity with UNKNOWN_SOURCE. A null source does not
                // match, so both images stay VISIBLE.
                boolean sourceUnknown = source == SoundgroupCircleView.SourceType2.UNKNOWN_SOURCE;
                if ((dirtyFlags & 0x50L) != 0) {
                    if (sourceUnknown) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read source == SourceType2.UNKNOWN_SOURCE ? View.GONE : View.VISIBLE
                sourceUnknownViewGONEViewVISIBLE = (sourceUnknown) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x60L) != 0) {

                if ((dirtyFlags & 0x60L) != 0) {
                    if (dimmed) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read dimmed ? 0f : 1f
                dimmedAlpha = (dimmed) ? 0f : 1f;
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.statusImage.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE);
            this.bubbleText.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            com.syrerio.utils.bindings.ViewBindingAdapters.setHorizontalBias(this.circleView, dimmedAlpha);
            com.syrerio.utils.bindings.ViewBindingAdapters.setTextAlpha(this.nameText, dimmedAlpha);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The circle receives size for both width and height. The play/pause and logo images
            // each receive half of it through setLayoutOrder.
            com.syrerio.utils.bindings.ViewBindingAdapters.setLayoutSize(this.circleView, size, size);
            com.syrerio.utils.bindings.ViewBindingAdapters.setLayoutOrder(this.playPauseImage, halfSize);
            com.syrerio.utils.bindings.ViewBindingAdapters.setLayoutOrder(this.logoImage, halfSize);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseImage, playPauseDrawable);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The play/pause image's visibility and its drawable are set under separate masks, so
            // a source change alone does not reload the icon.
            this.playPauseImage.setVisibility(sourceUnknownViewGONEViewVISIBLE);
            this.logoImage.setVisibility(sourceUnknownViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // 0x42 means soundGroup or invalidate; the name text depends on nothing else.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, soundGroupName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notice ever causes a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playing
        flag 1 (0x2L): soundGroup
        flag 2 (0x4L): visible
        flag 3 (0x8L): size
        flag 4 (0x10L): source
        flag 5 (0x20L): dimmed
        flag 6 (0x40L): null
        flag 7 (0x80L): dimmed ? 0f : 1f
        flag 8 (0x100L): dimmed ? 0f : 1f
        flag 9 (0x200L): source == SourceType2.UNKNOWN_SOURCE ? View.GONE : View.VISIBLE
        flag 10 (0x400L): source == SourceType2.UNKNOWN_SOURCE ? View.GONE : View.VISIBLE
        flag 11 (0x800L): playing ? @drawable/icn_player_pause : @drawable/icn_player_play
        flag 12 (0x1000L): playing ? @drawable/icn_player_pause : @drawable/icn_player_play
        flag 13 (0x2000L): visible ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): visible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
