/*
 * Shows each sound group as a card whose row keeps live playback streams while it is on screen.
 * Binding a row sets the group on its binding, sizes the card by device count, and wires the
 * circle and logo clicks to the listener and the media-source screen. The holder then subscribes
 * to local-source, play-state, now-playing and play-source streams from the shared controller. A
 * holder stays subscribed across plain rebinds, but requestReload raises a counter so the next
 * bind of each holder disposes and resubscribes. Recycling a row disposes its streams, and party
 * mode and the coach step change how rows look.
 */
package com.syrerio.view.devices;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.github.library.bubbleview.BubbleTextView;
import com.syrerio.R;
import com.syrerio.binding.SoundGroupCardBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.SoundGroupController;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.SoundgroupCircleView;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;
import com.syrerio.view.adapter.base.ListDiffer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class SoundGroupAdapter2 extends BindableListAdapter<SoundGroup, SoundGroupCardBinding> {
    private final CoachController playbackState;
    private final com.syrerio.control.SoundGroupController sourceRepository;
    private final DlnaSpeakerController connectionManager;
    /**
     * Bubble of the most recently bound row. showTapHint writes to it, so it stays null until the
     * first bind.
     */
    private BubbleTextView hintText;
    private SoundGroupListener<SoundGroup> listener;
    /**
     * Read on each bind to allow dragging the circle of groups whose master DeviceSupport does not
     * support; set through setPartyMode.
     */
    private boolean partyMode;
    /**
     * Count set by setItemCount, kept apart from getItemCount. updateHint treats position
     * itemCount - 1 as the last row, so at the default 0 no row gets the hint.
     */
    private int itemCount = 0;
    /**
     * Raised by requestReload. Each holder rebuilds its subscriptions once per request, when its
     * reloadSeen falls behind this count.
     */
    private int reloadCount;

    public SoundGroupAdapter2(ObservableList<SoundGroup> originalList,
                              ListDiffer<SoundGroup> differ,
                              com.syrerio.control.SoundGroupController sourceRepository,
                              DlnaSpeakerController connectionManager,
                              CoachController playbackState,
                              SoundGroupListener<SoundGroup> listener) {
        super(originalList, differ);
        this.listener = listener;
        this.sourceRepository = sourceRepository;
        this.connectionManager = connectionManager;
        this.playbackState = playbackState;
        // Ids come from getItemId, so a row keeps its id across list changes while its master's
        // address stays the same.
        setHasStableIds(true);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // Rebinds every row so the hint moves to the new last position.
        notifyDataSetChanged();
    }

    @Override
    public SoundGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        SoundGroupCardBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_row_for_sound_group,
                parent, false);
        return new SoundGroupViewHolder(binding, sourceRepository, connectionManager);
    }

    @Override
    public long getItemId(int position) {
        // Hashes the master device's host address text, so the id follows the group's master
        // rather than its position.
        return ((SoundGroup) getItem(position)).getMaster().getAddress().getHostAddress().hashCode();
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, final int position) {
        SoundGroupViewHolder viewHolder = (SoundGroupViewHolder) holder;
        final SoundGroup item = (SoundGroup) getItem(position);

        viewHolder.getBinding().setVariable(98, item);
        // Passes whether the position is even, e.g. true for rows 0 and 2 and false for row 1.
        viewHolder.getBinding().setVariable(10, position % 2 == 0);

        // Remembers this row's bubble for showTapHint. After several binds it points at the row
        // bound last.
        hintText = ((SoundGroupCardBinding) viewHolder.getBinding()).bubbleText;

        updateHint(viewHolder, position);

        ((SoundGroupCardBinding) viewHolder.getBinding())
                .circleView
                .setPartyModeDrag(partyMode && !DeviceSupport.isSupported(item.getMaster()));

        ((SoundGroupCardBinding) viewHolder.getBinding())
                .circleView
                .setOnClickListener(new SoundgroupCircleView.ClickCallback() {
                    @Override
                    public void onPrimaryClick() {
                        // The position is the one captured at bind time, and this check drops
                        // clicks once the list has shrunk to that size or below.
                        if (listener != null && position < getItemCount()) {
                            listener.onGroupAction(item, true);
                        }
                    }

                    @Override
                    public void onSecondaryClick() {
                        if (listener != null && position < getItemCount()) {
                            // A secondary click hands the group to the listener's accept.
                            listener.accept(item);
                        }
                    }
                });

        ((SoundGroupCardBinding) viewHolder.getBinding())
                .logoImage
                .setOnClickListener(view -> MediaSourcesActivity
                        .startWithSoundGroup(view.getContext(), item.getName()));

        float widthRatio;

        // Larger groups get wider cards. One device gives 0.4 of the screen width and two give
        // 0.5. Three, or any other count including 0, give 0.6.
        switch (item.getDeviceCount()) {
            case 1:
                widthRatio = 0.4f;
                break;
            case 2:
                widthRatio = 0.5f;
                break;
            case 3:
            default:
                widthRatio = 0.6f;
                break;
        }

        // E.g. two devices on a screen width of 1080 give (int) (1080 * 0.5) = 540.
        viewHolder.getBinding().setSize((int) (UiUtils.getScreenWidth() * widthRatio));

        // Forces a rebuild once per holder for each reload request, so a plain rebind of a holder
        // that is already subscribed keeps its streams.
        viewHolder.bind(viewHolder.reloadSeen != reloadCount);
    }

    // Shows the onboarding bubble on the last group for the current coach step.
    private void updateHint(SoundGroupViewHolder viewHolder, int position) {
        // Steps 3 and 4 differ only in the bubble text. In both, only the row at itemCount - 1
        // shows the bubble and pulses its status image, and any other step hides the bubble on
        // every row.
        switch (playbackState.getStep()) {
            case 3:
                viewHolder.getBinding()
                        .setVariable(154, position == itemCount - 1);
                ((SoundGroupCardBinding) viewHolder.getBinding())
                        .bubbleText.setText(R.string.now_just_add_music);

                if (position == itemCount - 1) {
                    pulseView(((SoundGroupCardBinding) viewHolder.getBinding()).statusImage);
                }
                break;
            case 4:
                viewHolder.getBinding()
                        .setVariable(154, position == itemCount - 1);
                ((SoundGroupCardBinding) viewHolder.getBinding()).bubbleText.setText(R.string
                        .tap_to_start_listening);

                if (position == itemCount - 1) {
                    pulseView(((SoundGroupCardBinding) viewHolder.getBinding()).statusImage);
                }
                break;
            default:
                viewHolder.getBinding()
                        .setVariable(154, false);
        }
    }

    private void pulseView(View statusImage) {
        // Scales from the view's current scale to 1.11 about its centre, 1250 ms each way,
        // reversing with no end set.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(statusImage.getScaleX(), 1.11f,
                statusImage.getScaleY(), 1.11f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1250);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        statusImage.startAnimation(scaleAnimation);
    }

    public void showTapHint() {
        // Needs a prior bind, because hintText is assigned only in onBindViewHolder.
        hintText.setText(R.string.tap_to_start_listening);
    }

    @Override
    public void onViewRecycled(BindableViewHolder<SoundGroupCardBinding> holder) {
        // Disposes the holder's streams before the view is reused, so a recycled card stops
        // receiving updates for its old group. The holder's dispose also clears subscribed, so the
        // next bind subscribes again.
        holder.dispose();
        super.onViewRecycled(holder);
    }

    public void setPartyMode(boolean partyMode) {
        this.partyMode = partyMode;
        // Rebinds every card so each one recomputes its drag flag.
        notifyDataSetChanged();
    }

    public void requestReload() {
        // Does not notify the list. The rebuild happens only at each holder's next bind.
        reloadCount++;
    }

    /**
     * onGroupAction receives primary circle clicks, and the inherited accept receives secondary
     * clicks.
     */
    public interface SoundGroupListener<T> extends ValueConsumer<T> {
        void onGroupAction(T item, boolean pause);
    }

    private class SoundGroupViewHolder extends BindableViewHolder<SoundGroupCardBinding> {
        /**
         * True after a setup that finished without a NullPointerException; cleared by dispose.
         */
        private boolean subscribed;
        /**
         * The reloadCount value at this holder's last forced bind. Both start at 0, so a fresh
         * holder's first bind is not forced.
         */
        private int reloadSeen;
        /**
         * Last play state from the state stream, which togglePlayback uses to choose between pause
         * and play.
         */
        private boolean playing;
        private WeakReference<com.syrerio.control.SoundGroupController> sourceRepositoryRef;
        /**
         * Per-holder controller for play, pause and local-source checks, built on the same
         * repository and speaker controller.
         */
        private SoundGroupController playController;

        SoundGroupViewHolder(SoundGroupCardBinding binding,
                             com.syrerio.control.SoundGroupController sourceRepository,
                             DlnaSpeakerController speakerController) {
            super(binding);
            this.sourceRepositoryRef = new WeakReference<>(sourceRepository);
            this.playController = new SoundGroupController(sourceRepository, speakerController);
        }

        @SuppressLint("CheckResult")
        void bind(boolean force) {
            // A plain rebind of a live holder, such as the full rebind from setPartyMode, keeps
            // its streams.
            if (!force && subscribed) {
                return;
            }

            if (force) {
                // Records the request before disposing, so this holder does not force again until
                // requestReload raises the count once more.
                reloadSeen = reloadCount;
                dispose();
            }

            timber.log.Timber.i("Observing %s", getBinding().getSoundGroup().getName());

            final SoundGroup soundGroup = getBinding().getSoundGroup();

            // Shows the source and cover already held by the model at once, before the streams
            // deliver fresh values.
            showSourceIcon(soundGroup.getPlaySource());
            updateCover(soundGroup.getUiData());

            try {
                playController.setSoundGroup(getBinding().getSoundGroup());

                // Each stream registers its disposable through doOnSubscribe so dispose cancels
                // all of them. Results are handled on the main thread because they touch views.
                playController
                        .observeLocalSource()
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isLocal -> getBinding().circleView.setLoading(!isLocal), timber.log.Timber::e);

                sourceRepositoryRef
                        .get()
                        .observeSourceState(getBinding().getSoundGroup())
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updatePlayState, timber.log.Timber::e);

                sourceRepositoryRef
                        .get()
                        .observeNowPlaying(getBinding().getSoundGroup())
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCover, timber.log.Timber::e);

                sourceRepositoryRef
                        .get()
                        .getPlaySource(getBinding().getSoundGroup())
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            // Also stores the latest source on the model, so a later bind's
                            // showSourceIcon starts from it.
                            soundGroup.setPlaySource(s);
                            showSourceIcon(s);
                        }, timber.log.Timber::e);

                getBinding()
                        .playPauseImage.setOnClickListener(view -> togglePlayback());

                subscribed = true;
            } catch (NullPointerException e) {
                // Any NullPointerException during setup, such as from a cleared weak reference, is
                // logged here and leaves subscribed false, so the next bind tries again.
                timber.log.Timber.e(e);
            }
        }

        /**
         * Sends pause when the last state was PLAYING and play otherwise. The circle shows loading
         * from subscription until a later state or local-source update resets it.
         */
        @SuppressLint("CheckResult")
        private void togglePlayback() {
            (playing ? playController.pause() : playController.play())
                    .doOnSubscribe(disposable -> {
                        addDisposable(disposable);
                        getBinding().circleView.setLoading(true);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                    }, timber.log.Timber::e);
        }

        private void updateCover(ViewWindow window) {
            // A null window, or one without contents, leaves the current image in place.
            if (window != null && window.getContents() != null) {
                getBinding()
                        .circleView
                        .setImage(Uri.parse(window.getContents().getImageUrl()));
            }
        }

        private void showSourceIcon(PlaySource playSource) {
            // The checks run in this order and the first match wins. A source that matches none of
            // them shows the cover.
            if (playSource.isRadio()) {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.RADIO);
            } else if (playSource.isBluetooth()) {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.BLUETOOTH);
            } else if (playSource.isAuxIn()) {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.AUX);
            } else if (playSource.isCd()) {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.CD);
            } else if (playSource.isUnknown()) {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.UNKNOWN_SOURCE);
            } else {
                applySourceState(getBinding(), SoundgroupCircleView.SourceType2.WITH_COVER);
            }
        }

        private void updatePlayState(ProtocolConstants.PlaybackState playbackState) {
            // E.g. PAUSED gives playing false and loading false, while any state other than
            // PLAYING, PAUSED or STOPPED gives loading true.
            playing = playbackState.equals(ProtocolConstants.PlaybackState.PLAYING);

            getBinding().setPlaying(playing);

            // Any state other than playing, paused or stopped is still in transition.
            boolean loading = !playbackState.equals(ProtocolConstants.PlaybackState.PLAYING)
                    && !playbackState.equals(ProtocolConstants.PlaybackState.PAUSED)
                    && !playbackState.equals(ProtocolConstants.PlaybackState.STOPPED);

            getBinding().circleView.setLoading(loading);
        }

        @Override
        public void dispose() {
            timber.log.Timber.i("Disposing of " + getBinding().getSoundGroup().getName() + " inside " +
                    "SoundGroupViewHolder");

            super.dispose();
            // Lets the next plain bind subscribe again.
            subscribed = false;
        }
    }

    private void applySourceState(SoundGroupCardBinding cardBinding,
                                  SoundgroupCircleView.SourceType2 source) {
        // Keeps the binding's source and the circle view's state at the same value.
        cardBinding.setSource(source);
        cardBinding.circleView.setState(source);
    }
}
