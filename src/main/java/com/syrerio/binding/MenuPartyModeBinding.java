/*
 * Drives a party-mode menu from one PartyModeViewModel. The cover, icon, first avatar, loading
 * views, title and action button take their images, text, visibility and click listeners from the
 * model's getters, and the same model is handed to the included bottom-menu binding. setTrack, or
 * setVariable with id 189, stores the model in observable slot 1, marks bit 2 and requests a
 * rebind. onTrackChanged maps each reported property to its own bit from 4 to 256, and bit 512
 * means rebind everything. executeBindings clears the bits under the lock, calls only the getters
 * whose masks match, updates the matching views and finally runs the bottom-menu binding. The
 * holder, toggle and top views are exposed but not bound here.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.ui.soundgroups.PartyModeViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenuPartyModeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Current view model; when it is null, every getter is skipped and the views receive null
     * drawables, text and listeners, and visibility 0.
     */
    private PartyModeViewModel track;
    // One bit per observed property; the highest bit requests a full rebind.
    private long dirtyFlags;
    public final CircleImageView coverImage;
    public final MenuOptionsBinding bottomMenu;
    public final View topView;
    public final ImageView actionButton;
    private final ConstraintLayout rootLayout;
    private final ImageView iconImage;
    private final CircleImageView firstAvatar;
    private final CircleImageView secondAvatar;
    private final LottieAnimationView playerAnimation;
    private final TextView titleText;
    public final ImageView partyModeHolder;
    public final ImageView partyModeToggle;

    public MenuPartyModeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares two observable slots: slot 0 is routed to onBottomMenuChanged and slot 1 holds
        // the track model.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // Slots 0 to 7 are the bound views, slots 8, 10 and 11 come from sViewsWithIds, and slot 9
        // is the included bottom menu.
        Object[] views = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.coverImage = (CircleImageView) views[2];
        this.coverImage.setTag((Object) null);
        this.partyModeHolder = (ImageView) views[11];
        this.partyModeToggle = (ImageView) views[10];
        this.bottomMenu = (MenuOptionsBinding) views[9];
        this.setContainedBinding(this.bottomMenu);
        this.topView = (View) views[8];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag((Object) null);
        this.iconImage = (ImageView) views[1];
        this.iconImage.setTag((Object) null);
        this.firstAvatar = (CircleImageView) views[3];
        this.firstAvatar.setTag((Object) null);
        this.secondAvatar = (CircleImageView) views[4];
        this.secondAvatar.setTag((Object) null);
        this.playerAnimation = (LottieAnimationView) views[5];
        this.playerAnimation.setTag((Object) null);
        this.titleText = (TextView) views[7];
        this.titleText.setTag((Object) null);
        this.actionButton = (ImageView) views[6];
        this.actionButton.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 512 is in every mask, and it is the only bit that triggers the placeholder step
            // for the first avatar.
            this.dirtyFlags = 512L;
        }
        // Invalidates the included menu as well, so both bindings fully refresh together.
        this.bottomMenu.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.bottomMenu.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            this.setTrack((PartyModeViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTrack(PartyModeViewModel Track) {
        // Registering in slot 1 routes this model's property changes to onTrackChanged through
        // onFieldChange.
        this.updateRegistration(1, Track);
        this.track = Track;
        synchronized (this) {
            // Bit 2 appears in every mask used by executeBindings, so a new model re-reads all
            // getters and rewires the click listeners.
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onBottomMenuChanged((MenuOptionsBinding) object, fieldId);
            case 1:
                return this.onTrackChanged((PartyModeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onBottomMenuChanged(MenuOptionsBinding bottomMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onTrackChanged(PartyModeViewModel Track, int fieldId) {
        // Field id 0 marks bit 2, the same as setting a new model, so every view bound to the
        // model is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 144) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change that arrives mid-pass marks bits for
        // the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PartyModeViewModel track = this.track;
        // Initialised here because the avatar-visibility branch below has no else; when that read
        // is skipped, the value stays 0 (View.VISIBLE).
        int avatarVisibility = 0;
        View.OnClickListener playerClickListener;
        View.OnClickListener actionClickListener;
        Uri coverUri;
        Drawable avatarDrawable;
        String title;
        Drawable actionDrawable;
        int coverVisibility;
        int loadingVisibility;
        // 1022 covers bits 2 through 512.
        if ((dirtyFlags & 1022L) != 0L) {
            // Each mask is the full-rebind bit 512, plus the new-model bit 2, plus one property
            // bit; for example, 578 = 512 + 64 + 2.
            if ((dirtyFlags & 578L) != 0L && track != null) {
                loadingVisibility = track.getLoadingVisibility();
            } else {
                loadingVisibility = 0;
            }

            if ((dirtyFlags & 530L) != 0L && track != null) {
                avatarDrawable = track.getAvatarDrawable();
            } else {
                avatarDrawable = null;
            }

            if ((dirtyFlags & 518L) != 0L && track != null) {
                coverVisibility = track.getCoverVisibility();
            } else {
                coverVisibility = 0;
            }

            if ((dirtyFlags & 770L) != 0L && track != null) {
                title = track.getTitle();
            } else {
                title = null;
            }

            // Listeners have no property bit of their own, so they change only with a new model or
            // a full rebind. Example: only field 65 fired, so flags are 32. 32 & 514 is 0, so the
            // listeners stay; 32 & 546 is set, so only the first avatar's visibility is re-read
            // and applied.
            if ((dirtyFlags & 514L) != 0L && track != null) {
                playerClickListener = track.getPlayerClickListener();
                actionClickListener = track.getActionClickListener();
            } else {
                playerClickListener = null;
                actionClickListener = null;
            }

            if ((dirtyFlags & 546L) != 0L && track != null) {
                avatarVisibility = track.getAvatarVisibility();
            }

            if ((dirtyFlags & 642L) != 0L && track != null) {
                actionDrawable = track.getActionDrawable();
            } else {
                actionDrawable = null;
            }

            if ((dirtyFlags & 522L) != 0L && track != null) {
                coverUri = track.getCoverUri();
            } else {
                coverUri = null;
            }
        } else {
            playerClickListener = null;
            actionClickListener = null;
            coverUri = null;
            avatarDrawable = null;
            title = null;
            actionDrawable = null;
            coverVisibility = 0;
            avatarVisibility = 0;
            loadingVisibility = 0;
        }

        if ((dirtyFlags & 514L) != 0L) {
            this.coverImage.setOnClickListener(playerClickListener);
            // The included menu receives the same model here, before executeBindingsOn at the end
            // runs its bindings, so it binds the new model in this same pass.
            this.bottomMenu.setTrack(track);
            // The cover, icon and first avatar share the player listener; only the action button
            // gets the action listener.
            this.iconImage.setOnClickListener(playerClickListener);
            this.firstAvatar.setOnClickListener(playerClickListener);
            this.actionButton.setOnClickListener(actionClickListener);
        }

        if ((dirtyFlags & 518L) != 0L) {
            // One value drives the visibility of both the cover and the icon.
            this.coverImage.setVisibility(coverVisibility);
            this.iconImage.setVisibility(coverVisibility);
        }

        if ((dirtyFlags & 522L) != 0L) {
            // No placeholder drawable is passed for the cover; the Uri itself is null when the
            // model is null.
            ViewBindingAdapters.loadImage(this.coverImage, coverUri, (Drawable) null);
        }

        if ((dirtyFlags & 530L) != 0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstAvatar, avatarDrawable);
        }

        if ((dirtyFlags & 546L) != 0L) {
            this.firstAvatar.setVisibility(avatarVisibility);
        }

        if ((dirtyFlags & 512L) != 0L) {
            // Runs only on a full rebind and after the avatar-drawable step, so on that pass the
            // placeholder call for the first avatar comes last.
            ViewBindingAdapters.loadImage(this.firstAvatar, (Uri) null, getDrawableFromResource(this.firstAvatar, R.drawable.icn_source_no_music));
        }

        if ((dirtyFlags & 578L) != 0L) {
            // One loading value drives both the second avatar and the player animation.
            this.secondAvatar.setVisibility(loadingVisibility);
            this.playerAnimation.setVisibility(loadingVisibility);
        }

        if ((dirtyFlags & 770L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlags & 642L) != 0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.actionButton, actionDrawable);
        }

        // Runs the bottom-menu binding last, after it has received the model above.
        executeBindingsOn(this.bottomMenu);
    }

    static {
        // Sized to the twelve view slots, with slot 9 reserved for view_bottom_menu.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"view_bottom_menu"}, new int[]{9}, new int[]{R.layout.view_bottom_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_top, 8);
        sViewsWithIds.put(R.id.activity_menu_party_mode_player_toggle_ImageView, 10);
        sViewsWithIds.put(R.id.activity_menu_party_mode_player_hoder_ImageView, 11);
    }
}
