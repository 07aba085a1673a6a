/*
 * Binds a StreamingSourcesViewModel to a music-sources screen. It sets the title and subtitle
 * text, the included loading view's visibility, the visibility of the Tidal card and title and of
 * the TuneIn logo and title, and the click listeners for the Deezer and TuneIn cards. setSource,
 * or setVariable with id 189, stores the model in observable slot 0, marks bit 1 and requests a
 * rebind. onSourceChanged maps each reported property to one bit from 2 to 128, and bit 256 means
 * rebind everything. executeBindings clears the bits under the lock, reads only the getters whose
 * masks match, updates the matching views, then runs the loading binding. The views located
 * through sViewsWithIds are exposed but not bound here.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.settings.StreamingSourcesViewModel;

public class MusicSourcesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * May be null; in that case every getter is skipped and the views receive null text, null
     * listeners and visibility 0.
     */
    private StreamingSourcesViewModel source;
    // One bit per observed property; the highest bit requests a full rebind.
    private long dirtyFlags;
    public final ConstraintLayout deezerCard;
    public final ImageView tidalCard;
    public final ConstraintLayout tuneInCard;
    private final CoordinatorLayout coordinatorLayout;
    private final ViewLoadingBinding loadingView;
    private final CollapsingToolbarLayout collapsingToolbar;
    private final TextView titleText;
    private final TextView subtitleText;
    public final ImageView deezerLogo;
    public final TextView deezerTitle;
    public final ImageView tidalLogo;
    public final TextView tidalTitle;
    public final ImageView qqMusicLogo;
    public final ImageView serverLogo;
    public final ImageView spotifyLogo;
    public final TextView tidalSubtitle;
    public final ImageView tuneInLogo;
    public final TextView tuneInTitle;
    public final ImageView tuneInLeft;

    public MusicSourcesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, which holds the model.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slots 0 to 9 are the bound views, slot 10 is the included loading layout, and slots 11
        // to 18 come from sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.deezerCard = (ConstraintLayout) views[2];
        this.deezerCard.setTag((Object) null);
        this.deezerLogo = (ImageView) views[11];
        this.tidalCard = (ImageView) views[4];
        this.tidalCard.setTag((Object) null);
        this.deezerTitle = (TextView) views[12];
        this.tidalTitle = (TextView) views[5];
        this.tidalTitle.setTag((Object) null);
        this.qqMusicLogo = (ImageView) views[16];
        this.serverLogo = (ImageView) views[18];
        this.spotifyLogo = (ImageView) views[15];
        this.tuneInCard = (ConstraintLayout) views[6];
        this.tuneInCard.setTag((Object) null);
        this.tidalLogo = (ImageView) views[13];
        this.tuneInLogo = (ImageView) views[8];
        this.tuneInLogo.setTag((Object) null);
        this.tidalSubtitle = (TextView) views[14];
        this.tuneInTitle = (TextView) views[9];
        this.tuneInTitle.setTag((Object) null);
        this.tuneInLeft = (ImageView) views[17];
        this.coordinatorLayout = (CoordinatorLayout) views[0];
        this.coordinatorLayout.setTag((Object) null);
        this.loadingView = (ViewLoadingBinding) views[10];
        this.setContainedBinding(this.loadingView);
        this.collapsingToolbar = (CollapsingToolbarLayout) views[1];
        this.collapsingToolbar.setTag((Object) null);
        this.titleText = (TextView) views[3];
        this.titleText.setTag((Object) null);
        this.subtitleText = (TextView) views[7];
        this.subtitleText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 belongs to every mask from 257 to 385, so the next pass reapplies every
            // bound value.
            this.dirtyFlags = 256L;
        }
        this.loadingView.invalidateAll();
        // The included loading binding is invalidated first, so both refresh in one pass.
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
            this.setSource((StreamingSourcesViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSource(StreamingSourcesViewModel Source) {
        // Re-registering slot 0 moves the property listener from any previous model to this one.
        this.updateRegistration(0, Source);
        this.source = Source;
        synchronized (this) {
            // Bit 1 is in every mask, so a new model, or null, re-reads every getter and rewires
            // both card listeners.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSourceChanged((StreamingSourcesViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSourceChanged(StreamingSourcesViewModel Source, int fieldId) {
        // Field id 0 marks bit 1, the same as setting a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 54) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 181) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 179) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 180) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so changes that land during this pass
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StreamingSourcesViewModel source = this.source;
        // Initialised here because the title branch below has no else; a skipped read leaves null.
        String title = null;
        View.OnClickListener deezerClickListener;
        View.OnClickListener tuneInClickListener;
        String subtitle;
        int tuneInLogoVisibility;
        int tuneInTitleVisibility;
        int tidalCardVisibility;
        int tidalTitleVisibility;
        int loadingVisibility;
        // 511 is all nine bits, so any dirty bit enters this block.
        if ((dirtyFlags & 511L) != 0L) {
            // Each mask is 256 + 1 plus one property bit; for example, 385 = 256 + 128 + 1.
            if ((dirtyFlags & 385L) != 0L && source != null) {
                loadingVisibility = source.getLoadingVisibility();
            } else {
                loadingVisibility = 0;
            }

            if ((dirtyFlags & 321L) != 0L && source != null) {
                tuneInTitleVisibility = source.getTuneInTitleVisibility();
            } else {
                tuneInTitleVisibility = 0;
            }

            // Example: only field 53 fired, so flags are 4. 4 & 261 is nonzero, so
            // getTidalCardVisibility is read, while every other mask gives 0, and below only
            // tidalCard's visibility is set.
            if ((dirtyFlags & 261L) != 0L && source != null) {
                tidalCardVisibility = source.getTidalCardVisibility();
            } else {
                tidalCardVisibility = 0;
            }

            // No property bit covers the listeners, so they change only with a new model or a full
            // rebind.
            if ((dirtyFlags & 257L) != 0L && source != null) {
                deezerClickListener = source.getDeezerClickListener();
                tuneInClickListener = source.getTuneInClickListener();
            } else {
                deezerClickListener = null;
                tuneInClickListener = null;
            }

            if ((dirtyFlags & 289L) != 0L && source != null) {
                tuneInLogoVisibility = source.getTuneInLogoVisibility();
            } else {
                tuneInLogoVisibility = 0;
            }

            if ((dirtyFlags & 273L) != 0L && source != null) {
                subtitle = source.getSubtitle();
            } else {
                subtitle = null;
            }

            if ((dirtyFlags & 259L) != 0L && source != null) {
                title = source.getTitle();
            }

            if ((dirtyFlags & 265L) != 0L && source != null) {
                tidalTitleVisibility = source.getTidalTitleVisibility();
            } else {
                tidalTitleVisibility = 0;
            }
        } else {
            deezerClickListener = null;
            tuneInClickListener = null;
            title = null;
            subtitle = null;
            tuneInLogoVisibility = 0;
            tuneInTitleVisibility = 0;
            tidalCardVisibility = 0;
            tidalTitleVisibility = 0;
            loadingVisibility = 0;
        }

        if ((dirtyFlags & 257L) != 0L) {
            this.deezerCard.setOnClickListener(deezerClickListener);
            // The Deezer and TuneIn cards get listeners; no other card is wired here.
            this.tuneInCard.setOnClickListener(tuneInClickListener);
        }

        if ((dirtyFlags & 261L) != 0L) {
            this.tidalCard.setVisibility(tidalCardVisibility);
        }

        if ((dirtyFlags & 265L) != 0L) {
            this.tidalTitle.setVisibility(tidalTitleVisibility);
        }

        if ((dirtyFlags & 289L) != 0L) {
            this.tuneInLogo.setVisibility(tuneInLogoVisibility);
        }

        if ((dirtyFlags & 321L) != 0L) {
            this.tuneInTitle.setVisibility(tuneInTitleVisibility);
        }

        if ((dirtyFlags & 385L) != 0L) {
            // The visibility is applied to the included layout's root view, so the whole loading
            // layout shows or hides at once.
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }

        if ((dirtyFlags & 259L) != 0L) {
            // With a null model, both the title and the subtitle are set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlags & 273L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }

        // Runs the included loading binding after this binding's own updates.
        executeBindingsOn(this.loadingView);
    }

    static {
        // Sized to the nineteen view slots, with slot 10 reserved for view_loading.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{10}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_deezer_left, 11);
        sViewsWithIds.put(R.id.const_deezer_top, 12);
        sViewsWithIds.put(R.id.const_tidal_left, 13);
        sViewsWithIds.put(R.id.const_tidal_top, 14);
        sViewsWithIds.put(R.id.const_spotify_left, 15);
        sViewsWithIds.put(R.id.const_qqmusic_left, 16);
        sViewsWithIds.put(R.id.const_tunein_left, 17);
        sViewsWithIds.put(R.id.const_server_left, 18);
    }
}
