/*
 * Keeps the music player screen's views in step with a MusicPlayerViewModel and drives an included
 * loading layout. The constructor maps 34 view slots, keeps typed references to them, and then
 * forces a full bind. Model notifications reach onFieldChange, which sets one bit per property in
 * dirtyFlags. setViewModel and invalidateAll set wider bits. When the rebind requested by
 * requestRebind runs, executeBindings takes and clears the flags under the lock, reads only the
 * model values whose bits are set, pushes them into the views through binding adapters, and
 * finally runs the included loading binding.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.guilhe.views.CircularProgressView;
import com.syrerio.R;
import com.syrerio.ui.soundgroups.MusicPlayerViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.utils.ui.ArcTan2View;

import android.databinding.DataBindingComponent;
import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityMusicPlayerBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, contains the view_loading include, whose binding is stored at slot 30 of
     * the mapped array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of three views that have no binding expressions to slots 31–33 so mapBindings
     * still finds them. The constructor keeps these as fields but never clears their tags or binds
     * anything to them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final LinearLayout commandsLayout;
    @NonNull
    public final LinearLayout queueLayout;
    @NonNull
    public final ImageView sourceIcon;
    @NonNull
    public final TextView titleView;
    /**
     * Binding of the included loading layout. Its root's visibility comes from the model, and its
     * own bindings run at the end of every executeBindings pass.
     */
    @Nullable
    public final ViewLoadingBinding loadingView;
    @NonNull
    public final ArcTan2View rotaryView;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final CircularProgressView progressView;
    @NonNull
    public final FrameLayout artworkFrame;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final LinearLayout volumeLayout;
    /**
     * Bit 0 marks a change in the included loading binding. Bit 1 marks a model swap or a field-0
     * notification. Bits 2–32 each stand for one model property, and bit 33 is the full-refresh
     * bit set by invalidateAll. It is only read or written while holding this object's lock.
     */
    private long dirtyFlags;
    /**
     * May be null. In that case every value read in executeBindings falls back to null, 0 or
     * false, and 0 is View.VISIBLE, so the governed views stay visible with empty text and no
     * listeners.
     */
    @Nullable
    private MusicPlayerViewModel viewModel;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView prevButton;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final ImageView playButton;
    @NonNull
    private final ImageView nextButton;
    @NonNull
    private final ImageView repeatButton;
    @NonNull
    private final ImageView favoriteButton;
    @NonNull
    private final ImageView shuffleButton;
    @NonNull
    private final ImageView queueButton;
    @NonNull
    private final ImageView lyricsButton;
    @NonNull
    private final ImageView moreButton;
    @NonNull
    private final ImageView volumeButton;
    @NonNull
    private final SeekBar seekBar;
    @NonNull
    private final ImageView backButton;
    @NonNull
    private final CircleImageView coverImage;
    @NonNull
    private final CircleImageView thumbImage;
    @NonNull
    private final CircleImageView miniImage;
    @NonNull
    private final ImageView pauseIcon;
    @NonNull
    private final TextView titleTextView;
    @NonNull
    private final TextView durationView;

    static {
        // 34 is the total slot count and must match the count passed to mapBindings in the
        // constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(34);
        ActivityMusicPlayerBinding.sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{30}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        ActivityMusicPlayerBinding.sViewsWithIds.put(R.id.activity_music_player_center_Guideline, 31);
        ActivityMusicPlayerBinding.sViewsWithIds.put(R.id.activity_music_player_commands_LinearLayout, 32);
        ActivityMusicPlayerBinding.sViewsWithIds.put(R.id.activity_music_player_volume_LinearLayout, 33);
    }

    public ActivityMusicPlayerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 2 is the number of observable slots: slot 0 for the loading binding and slot 1 for
        // the model. These match the two cases handled in onFieldChange.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // Each cast below assumes the layout puts exactly that view type at that slot. A layout
        // change that moves a view therefore shows up here as a ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 34, ActivityMusicPlayerBinding.sIncludes, ActivityMusicPlayerBinding.sViewsWithIds);
        this.artistView = (TextView) bindings[19];
        this.artistView.setTag((Object) null);
        this.titleView = (TextView) bindings[18];
        this.titleView.setTag((Object) null);
        this.rotaryView = (ArcTan2View) bindings[11];
        this.rotaryView.setTag((Object) null);
        // The id-only views at slots 31, 32 and 33 are kept without touching their tags, unlike
        // the views that carry bindings.
        this.centerGuideline = (Guideline) bindings[31];
        this.commandsLayout = (LinearLayout) bindings[32];
        this.artworkFrame = (FrameLayout) bindings[1];
        this.artworkFrame.setTag((Object) null);
        this.queueLayout = (LinearLayout) bindings[7];
        this.queueLayout.setTag((Object) null);
        this.sourceIcon = (ImageView) bindings[25];
        this.sourceIcon.setTag((Object) null);
        this.subtitleView = (TextView) bindings[29];
        this.subtitleView.setTag((Object) null);
        this.progressView = (CircularProgressView) bindings[10];
        this.progressView.setTag((Object) null);
        this.headerView = (TextView) bindings[17];
        this.headerView.setTag((Object) null);
        this.volumeLayout = (LinearLayout) bindings[33];
        this.loadingView = (ViewLoadingBinding) bindings[30];
        // Links the included binding to this one, so that loadingView is handled as part of this
        // binding.
        this.setContainedBinding(this.loadingView);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.prevButton = (ImageView) bindings[12];
        this.prevButton.setTag((Object) null);
        this.timeView = (TextView) bindings[13];
        this.timeView.setTag((Object) null);
        this.playButton = (ImageView) bindings[14];
        this.playButton.setTag((Object) null);
        this.nextButton = (ImageView) bindings[15];
        this.nextButton.setTag((Object) null);
        this.repeatButton = (ImageView) bindings[2];
        this.repeatButton.setTag((Object) null);
        this.favoriteButton = (ImageView) bindings[20];
        this.favoriteButton.setTag((Object) null);
        this.shuffleButton = (ImageView) bindings[21];
        this.shuffleButton.setTag((Object) null);
        this.queueButton = (ImageView) bindings[22];
        this.queueButton.setTag((Object) null);
        this.lyricsButton = (ImageView) bindings[23];
        this.lyricsButton.setTag((Object) null);
        this.moreButton = (ImageView) bindings[24];
        this.moreButton.setTag((Object) null);
        this.volumeButton = (ImageView) bindings[26];
        this.volumeButton.setTag((Object) null);
        this.seekBar = (SeekBar) bindings[27];
        this.seekBar.setTag((Object) null);
        this.backButton = (ImageView) bindings[28];
        this.backButton.setTag((Object) null);
        this.backgroundImage = (ImageView) bindings[16];
        this.backgroundImage.setTag((Object) null);
        this.coverImage = (CircleImageView) bindings[3];
        this.coverImage.setTag((Object) null);
        this.thumbImage = (CircleImageView) bindings[4];
        this.thumbImage.setTag((Object) null);
        this.miniImage = (CircleImageView) bindings[5];
        this.miniImage.setTag((Object) null);
        this.pauseIcon = (ImageView) bindings[6];
        this.pauseIcon.setTag((Object) null);
        this.titleTextView = (TextView) bindings[8];
        this.titleTextView.setTag((Object) null);
        this.durationView = (TextView) bindings[9];
        this.durationView.setTag((Object) null);
        // Ties the root view to this binding so the binding can be found again from that view.
        this.setRootTag(root);
        // Replaces the -1 set above with the single full-refresh bit and schedules the first
        // complete bind.
        this.invalidateAll();
    }

    /**
     * Marks everything stale, both here and in the included binding, and asks for a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every setter mask in executeBindings contains bit 33, so
            // this one bit already covers any pending property bits. The loading-binding bit 0 is
            // dropped, and the call below on loadingView covers that case instead.
            this.dirtyFlags = 8589934592L;
        }
        this.loadingView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any flag set. Otherwise it defers to the
        // included loading binding, so a change that is only inside that layout still counts.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.loadingView.hasPendingBindings();
    }

    /**
     * Only variable id 189 is accepted, and it is cast to MusicPlayerViewModel, so an object of
     * another type throws ClassCastException. Any other id returns false without touching state.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            this.setViewModel((MusicPlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Swaps the bound model and schedules a rebind. A null argument is allowed and leads to
     * default values and cleared listeners on the next pass.
     */
    public void setViewModel(@Nullable final MusicPlayerViewModel viewModel) {
        // Registers the model as observable slot 1, so its property notifications arrive in
        // onFieldChange with localFieldId 1.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 by itself makes executeBindings re-read every model value and rewire every
            // listener, because every setter mask includes it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    /**
     * Routes a notification by observable slot: 0 goes to the loading binding and 1 to the model.
     * It returns true only when a dirty bit was set.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeLoadingView((ViewLoadingBinding) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModel((MusicPlayerViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0 sets bit 0. executeBindings does not apply any of this binding's own views
     * for that bit; it only reaches the included binding through executeBindingsOn.
     */
    private boolean onChangeLoadingView(@Nullable final ViewLoadingBinding loadingView, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns a model property id into its dirty bit. Unknown ids return false and set nothing, so
     * those notifications cause no view update.
     */
    private boolean onChangeViewModel(@Nullable final MusicPlayerViewModel viewModel, final int fieldId) {
        // Field 0 sets the same bit as a model swap, so every model-derived value and listener is
        // refreshed on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        // Each later id sets its own bit from 0x4 upward. For example, fieldId 14 sets 0x4, which
        // only the masks 0x200000006 and 0x200000206 test, so only artworkFrame and queueLayout
        // are redone.
        if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 33) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 64) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 65) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 132) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 149) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 151) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 183) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        if (fieldId == 138) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 150) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        if (fieldId == 60) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        if (fieldId == 144) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        if (fieldId == 145) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        if (fieldId == 61) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        if (fieldId == 48) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        }
        if (fieldId == 44) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
            }
            return true;
        }
        if (fieldId == 39) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000L;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 0x200000L;
            }
            return true;
        }
        if (fieldId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 0x400000L;
            }
            return true;
        }
        if (fieldId == 156) {
            synchronized (this) {
                this.dirtyFlags |= 0x800000L;
            }
            return true;
        }
        if (fieldId == 157) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        if (fieldId == 137) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        if (fieldId == 43) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        if (fieldId == 135) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        if (fieldId == 129) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        if (fieldId == 31) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000000L;
            }
            return true;
        }
        if (fieldId == 45) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000000L;
            }
            return true;
        }
        // Field 109 takes bit 32, the last one left before the refresh bit 33. A new property
        // would need an unused bit and matching masks in executeBindings.
        if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies only the pending changes. For each value, one mask decides both whether it is read
     * from the model and whether its setter runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a notification arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Initialised here because the progress branch below only assigns it when the model is
        // present.
        float progress = 0.0f;
        final MusicPlayerViewModel viewModel = this.viewModel;
        int circleBorderColor = 0;
        String trackTitle;
        ArcTan2View.RotateCallback rotateCallback;
        View.OnClickListener playListener;
        View.OnClickListener nextListener;
        View.OnClickListener favoriteListener;
        View.OnClickListener shuffleListener;
        View.OnClickListener queueListener;
        View.OnClickListener lyricsListener;
        View.OnClickListener prevListener;
        View.OnClickListener moreListener;
        View.OnClickListener volumeListener;
        SeekBar.OnSeekBarChangeListener seekListener;
        View.OnClickListener backListener;
        String artistText;
        String subtitleText;
        String headerText;
        String timeText;
        Drawable favoriteDrawable;
        Drawable queueDrawable;
        Uri coverUri;
        Drawable thumbDrawable;
        String titleText;
        String durationText;
        Drawable backgroundDrawable;
        int trackTitleVisibility;
        int progressColor;
        int fadeDuration;
        int sourceIconVisibility;
        int loadingVisibility;
        int prevVisibility;
        int timeVisibility;
        int nextVisibility;
        int favoriteVisibility;
        int shuffleVisibility;
        int queueVisibility;
        int lyricsVisibility;
        int seekBarProgress;
        int thumbVisibility;
        int pauseVisibility;
        boolean loading;
        int coverVisibility;
        // 0x3FFFFFFFE is every bit except bit 0. If only the loading binding changed, no model
        // value is read and no view of this layout is set; only the final executeBindingsOn call
        // does work.
        if ((0x3FFFFFFFEL & dirtyFlags) != 0x0L) {
            // Listeners are tied to no property bit. They are fetched only on a model swap (bit 1)
            // or a full refresh (bit 33), so property notifications never rewire them.
            if ((dirtyFlags & 0x200000002L) != 0x0L && viewModel != null) {
                playListener = viewModel.getPlayClickListener();
                prevListener = viewModel.getPrevClickListener();
                nextListener = viewModel.getNextClickListener();
                volumeListener = viewModel.getVolumeClickListener();
                seekListener = viewModel.getSeekBarChangeListener();
                favoriteListener = viewModel.getFavoriteClickListener();
                rotateCallback = viewModel.getRotateCallback();
                moreListener = viewModel.getMoreClickListener();
                lyricsListener = viewModel.getLyricsClickListener();
                queueListener = viewModel.getQueueClickListener();
                shuffleListener = viewModel.getShuffleClickListener();
                backListener = viewModel.getBackClickListener();
            } else {
                playListener = null;
                prevListener = null;
                nextListener = null;
                volumeListener = null;
                seekListener = null;
                favoriteListener = null;
                rotateCallback = null;
                moreListener = null;
                lyricsListener = null;
                queueListener = null;
                shuffleListener = null;
                backListener = null;
            }
            // Each value is read only when its property bit, bit 1 or bit 33 is set and the model
            // is non-null. For example, fieldId 156 sets 0x800000, so 0x200800002 matches and
            // getFavoriteDrawable is called.
            favoriteDrawable = (dirtyFlags & 0x200800002L) != 0x0L && viewModel != null ? viewModel.getFavoriteDrawable() : null;
            // Bit 32 (fieldId 109) governs the visibility of the included loading layout's root.
            loadingVisibility = (dirtyFlags & 0x300000002L) != 0x0L && viewModel != null ? viewModel.getLoadingVisibility() : 0;
            prevVisibility = (dirtyFlags & 0x200004002L) != 0x0L && viewModel != null ? viewModel.getPrevVisibility() : 0;
            trackTitleVisibility = (dirtyFlags & 0x200200002L) != 0x0L && viewModel != null ? viewModel.getTrackTitleVisibility() : 0;
            trackTitle = (dirtyFlags & 0x200100002L) != 0x0L && viewModel != null ? viewModel.getTrackTitle() : null;
            sourceIconVisibility = (dirtyFlags & 0x220000002L) != 0x0L && viewModel != null ? viewModel.getSourceIconVisibility() : 0;
            // fieldIds 138 and 150 (bits 12 and 13) both cause color and progress to be re-read
            // together, because one adapter call takes both values.
            if ((dirtyFlags & 0x200003002L) != 0x0L && viewModel != null) {
                progressColor = viewModel.getProgressColor();
                progress = viewModel.getProgress();
            } else {
                progressColor = 0;
            }
            thumbDrawable = (dirtyFlags & 0x200000042L) != 0x0L && viewModel != null ? viewModel.getThumbDrawable() : null;
            artistText = (dirtyFlags & 0x200400002L) != 0x0L && viewModel != null ? viewModel.getArtistText() : null;
            nextVisibility = (dirtyFlags & 0x200020002L) != 0x0L && viewModel != null ? viewModel.getNextVisibility() : 0;
            seekBarProgress = (dirtyFlags & 0x240000002L) != 0x0L && viewModel != null ? viewModel.getSeekBarProgress() : 0;
            shuffleVisibility = (dirtyFlags & 0x202000002L) != 0x0L && viewModel != null ? viewModel.getShuffleVisibility() : 0;
            // Bit 3 (fieldId 42) controls coverVisibility, which is applied to both repeatButton
            // and coverImage.
            coverVisibility = (dirtyFlags & 0x20000000AL) != 0x0L && viewModel != null ? viewModel.getCoverVisibility() : 0;
            titleText = (dirtyFlags & 0x200000402L) != 0x0L && viewModel != null ? viewModel.getTitleText() : null;
            timeText = (dirtyFlags & 0x200008002L) != 0x0L && viewModel != null ? viewModel.getTimeText() : null;
            favoriteVisibility = (dirtyFlags & 0x201000002L) != 0x0L && viewModel != null ? viewModel.getFavoriteVisibility() : 0;
            queueVisibility = (dirtyFlags & 0x208000002L) != 0x0L && viewModel != null ? viewModel.getQueueVisibility() : 0;
            lyricsVisibility = (dirtyFlags & 0x210000002L) != 0x0L && viewModel != null ? viewModel.getLyricsVisibility() : 0;
            // loading is read here under the fade mask 0x200000206, which includes bit 2. That
            // means the same read also serves the artworkFrame setter, whose mask 0x200000006 is a
            // subset of it.
            if ((dirtyFlags & 0x200000206L) != 0x0L && viewModel != null) {
                fadeDuration = viewModel.getFadeDuration();
                loading = viewModel.isLoading();
            } else {
                fadeDuration = 0;
                loading = false;
            }
            headerText = (dirtyFlags & 0x200080002L) != 0x0L && viewModel != null ? viewModel.getHeaderText() : null;
            pauseVisibility = (dirtyFlags & 0x200000102L) != 0x0L && viewModel != null ? viewModel.getPauseVisibility() : 0;
            thumbVisibility = (dirtyFlags & 0x200000082L) != 0x0L && viewModel != null ? viewModel.getThumbVisibility() : 0;
            durationText = (dirtyFlags & 0x200000802L) != 0x0L && viewModel != null ? viewModel.getDurationText() : null;
            queueDrawable = (dirtyFlags & 0x204000002L) != 0x0L && viewModel != null ? viewModel.getQueueDrawable() : null;
            timeVisibility = (dirtyFlags & 0x200010002L) != 0x0L && viewModel != null ? viewModel.getTimeVisibility() : 0;
            subtitleText = (dirtyFlags & 0x280000002L) != 0x0L && viewModel != null ? viewModel.getSubtitleText() : null;
            coverUri = (dirtyFlags & 0x200000022L) != 0x0L && viewModel != null ? viewModel.getCoverUri() : null;
            // No else branch is needed because circleBorderColor already starts at 0.
            if ((dirtyFlags & 0x200000012L) != 0x0L && viewModel != null) {
                circleBorderColor = viewModel.getCircleBorderColor();
            }
            if ((dirtyFlags & 0x200040002L) != 0x0L && viewModel != null) {
                backgroundDrawable = viewModel.getBackgroundDrawable();
            } else {
                backgroundDrawable = null;
            }
        } else {
            // No setter below fires when this branch runs, since every setter mask lies inside
            // 0x3FFFFFFFE. These defaults only give each local a value.
            trackTitle = null;
            rotateCallback = null;
            playListener = null;
            nextListener = null;
            favoriteListener = null;
            shuffleListener = null;
            queueListener = null;
            lyricsListener = null;
            prevListener = null;
            moreListener = null;
            volumeListener = null;
            seekListener = null;
            backListener = null;
            artistText = null;
            subtitleText = null;
            headerText = null;
            timeText = null;
            favoriteDrawable = null;
            queueDrawable = null;
            coverUri = null;
            thumbDrawable = null;
            titleText = null;
            durationText = null;
            backgroundDrawable = null;
            trackTitleVisibility = 0;
            progressColor = 0;
            progress = 0.0f;
            loading = false;
            fadeDuration = 0;
            sourceIconVisibility = 0;
            loadingVisibility = 0;
            prevVisibility = 0;
            timeVisibility = 0;
            nextVisibility = 0;
            coverVisibility = 0;
            favoriteVisibility = 0;
            shuffleVisibility = 0;
            queueVisibility = 0;
            lyricsVisibility = 0;
            seekBarProgress = 0;
            circleBorderColor = 0;
            thumbVisibility = 0;
            pauseVisibility = 0;
        }
        if ((dirtyFlags & 0x200100002L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, trackTitle);
        }
        if ((0x200200002L & dirtyFlags) != 0x0L) {
            this.titleView.setVisibility(trackTitleVisibility);
        }
        // On a model swap to null, all listeners and the rotate callback are set to null, which
        // detaches the old model's handlers.
        if ((0x200000002L & dirtyFlags) != 0x0L) {
            this.rotaryView.setOnRotateCallback(rotateCallback);
            this.prevButton.setOnClickListener(prevListener);
            this.playButton.setOnClickListener(playListener);
            this.nextButton.setOnClickListener(nextListener);
            this.favoriteButton.setOnClickListener(favoriteListener);
            this.shuffleButton.setOnClickListener(shuffleListener);
            this.queueButton.setOnClickListener(queueListener);
            this.lyricsButton.setOnClickListener(lyricsListener);
            this.moreButton.setOnClickListener(moreListener);
            this.volumeButton.setOnClickListener(volumeListener);
            this.seekBar.setOnSeekBarChangeListener(seekListener);
            this.backButton.setOnClickListener(backListener);
        }
        if ((0x200400002L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.artistView, artistText);
        }
        if ((0x200003002L & dirtyFlags) != 0x0L) {
            // Example: fieldId 150 sets 0x2000, so 0x200003002 matches. Both color and progress
            // are then re-read and passed in one animated call.
            ViewBindingAdapters.setProgressColorAnimated(this.progressView, progressColor, progress);
        }
        if ((0x200000006L & dirtyFlags) != 0x0L) {
            // artworkFrame always uses a fixed 200 for the loading transition, independent of the
            // model's fadeDuration.
            ViewBindingAdapters.setLoadingVisible(this.artworkFrame, loading, 200);
        }
        if ((0x200000206L & dirtyFlags) != 0x0L) {
            // Example: fieldId 149 sets 0x200, which matches this mask but not 0x200000006. The
            // queueLayout fade reruns with the freshly read loading and fadeDuration, while
            // artworkFrame is left alone.
            ViewBindingAdapters.startFadeAnimation(this.queueLayout, loading, fadeDuration);
        }
        if ((0x280000002L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((0x200080002L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.headerView, headerText);
        }
        if ((0x220000002L & dirtyFlags) != 0x0L) {
            this.sourceIcon.setVisibility(sourceIconVisibility);
        }
        if ((0x300000002L & dirtyFlags) != 0x0L) {
            // The visibility is set on the included layout's root view, not on a view of this
            // layout.
            this.loadingView.getRoot().setVisibility(loadingVisibility);
        }
        if ((0x200004002L & dirtyFlags) != 0x0L) {
            this.prevButton.setVisibility(prevVisibility);
        }
        if ((0x200008002L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.timeView, timeText);
        }
        if ((0x200010002L & dirtyFlags) != 0x0L) {
            this.timeView.setVisibility(timeVisibility);
        }
        if ((0x200020002L & dirtyFlags) != 0x0L) {
            this.nextButton.setVisibility(nextVisibility);
        }
        if ((0x20000000AL & dirtyFlags) != 0x0L) {
            // One value drives two views, so they are always shown or hidden together.
            this.repeatButton.setVisibility(coverVisibility);
            this.coverImage.setVisibility(coverVisibility);
        }
        if ((0x200800002L & dirtyFlags) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, favoriteDrawable);
        }
        if ((0x201000002L & dirtyFlags) != 0x0L) {
            this.favoriteButton.setVisibility(favoriteVisibility);
        }
        if ((0x202000002L & dirtyFlags) != 0x0L) {
            this.shuffleButton.setVisibility(shuffleVisibility);
        }
        if ((0x204000002L & dirtyFlags) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.queueButton, queueDrawable);
        }
        if ((0x208000002L & dirtyFlags) != 0x0L) {
            this.queueButton.setVisibility(queueVisibility);
        }
        if ((0x210000002L & dirtyFlags) != 0x0L) {
            this.lyricsButton.setVisibility(lyricsVisibility);
        }
        if ((0x240000002L & dirtyFlags) != 0x0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, seekBarProgress);
        }
        if ((0x200000012L & dirtyFlags) != 0x0L) {
            // The same border color is applied to all three circular images.
            ViewBindingAdapters.setCircleBorderColor(this.coverImage, circleBorderColor);
            ViewBindingAdapters.setCircleBorderColor(this.thumbImage, circleBorderColor);
            ViewBindingAdapters.setCircleBorderColor(this.miniImage, circleBorderColor);
        }
        if ((0x200000022L & dirtyFlags) != 0x0L) {
            // The cover URI is passed with a null placeholder, unlike the thumbImage call below,
            // which supplies a drawable resource.
            ViewBindingAdapters.setImageUri(this.coverImage, coverUri, (Integer) null);
        }
        // Only bit 33 triggers this, so it runs on a full refresh and never on a model swap. In
        // that pass it comes before the thumbImage drawable is set below, which replaces it.
        if ((0x200000000L & dirtyFlags) != 0x0L) {
            ViewBindingAdapters.setImageUriWithPlaceholder(this.thumbImage, (Uri) null, ViewDataBinding.getDrawableFromResource(this.thumbImage, R.drawable.icn_source_no_music));
        }
        if ((0x200000042L & dirtyFlags) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.thumbImage, thumbDrawable);
        }
        if ((0x200000082L & dirtyFlags) != 0x0L) {
            // Bit 7 (fieldId 65) controls thumbImage visibility. This is separate from bit 6,
            // which sets the drawable.
            this.thumbImage.setVisibility(thumbVisibility);
        }
        if ((0x200000102L & dirtyFlags) != 0x0L) {
            this.pauseIcon.setVisibility(pauseVisibility);
        }
        if ((0x200000402L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleTextView, titleText);
        }
        if ((0x200000802L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationView, durationText);
        }
        if ((dirtyFlags & 0x200040002L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.backgroundImage, backgroundDrawable);
        }
        // Runs on every pass, even when none of this binding's own flags were set, so the included
        // loading layout always gets its pending bindings applied after this one's.
        ViewDataBinding.executeBindingsOn(this.loadingView);
    }
}
