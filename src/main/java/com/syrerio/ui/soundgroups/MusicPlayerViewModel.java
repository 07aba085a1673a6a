/*
 * Drives the data-bound player page for a single sound group. setSoundGroupId looks the group up,
 * hands it to the playback controller and subscribes to four streams from the control layer: now
 * playing, play source, volume and source state. Each value lands in a field and triggers
 * notifyChange, and every getter derives its text, drawable, colour or visibility from those
 * fields at bind time. User actions go the other way through send, which issues a Completable
 * command only once a group is selected. Navigation and the playing signal leave through the
 * shared event bus and the events relay.
 */
package com.syrerio.ui.soundgroups;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.SeekBar;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants.PlaybackState;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.PlayerEvent;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ArcTan2View;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * One sound group's player page: what it plays, the transport and shuffle controls, the seek bar
 * and the rotary volume knob. The page's buttons that leave it go out on the navigation events
 * with the group's name.
 */
public class MusicPlayerViewModel extends BaseViewModel {
    /**
     * Shared bus: the leaving buttons post on it, and getNavigationEvents reads the stream back
     * from it.
     */
    private final ControlViewModel eventBus;
    /**
     * Two classes named SoundGroupController are used here. This one streams the group's state and
     * sets its volume, while player, the playback one, carries the transport commands.
     */
    private final SoundGroupController commands;
    private final SoundGroupRegistry soundGroups;
    private final com.syrerio.playback.SoundGroupController player;
    private final CoachController coachController;

    /**
     * A relay never terminates, and subscribers only see the PLAYING values that arrive after they
     * subscribe.
     */
    private PublishRelay<PlaybackState> events = PublishRelay.create();

    private SoundGroup soundGroup;
    /**
     * Latest now-playing contents. It is null until the first window arrives, which is why every
     * getter below falls back to an empty string or zero.
     */
    private ViewWindow.PlayerState nowPlaying;
    /**
     * Start values shown until the source-state and play-source streams first report.
     */
    private PlaybackState state = PlaybackState.STOPPED;
    private SourceType sourceType = SourceType.NONE;
    /**
     * Seeded from the group when it is selected, then replaced by the volume stream and by the
     * knob.
     */
    private int volume;

    @Inject
    public MusicPlayerViewModel(ResourceProvider app,
                                MessageRelay messageRelay,
                                ControlViewModel eventBus,
                                SoundGroupController commands,
                                SoundGroupRegistry soundGroups,
                                com.syrerio.playback.SoundGroupController player,
                                CoachController coachController) {
        super(app, messageRelay);
        this.eventBus = eventBus;
        this.commands = commands;
        this.soundGroups = soundGroups;
        this.player = player;
        this.coachController = coachController;
    }

    public Observable<Pair<PlayerEvent, String>> getNavigationEvents() {
        return eventBus.actionWithValueStream();
    }

    /**
     * Emits when the group starts playing; at the coach's source step this also moves the coach on.
     */
    public Observable<PlaybackState> getEvents() {
        return events;
    }

    /**
     * An unknown name shows an error. Selecting a group stops following the previous one.
     */
    public void setSoundGroupId(String groupName) {
        // A null name is ignored silently, unlike an unknown one, which shows an error.
        if (groupName == null) return;
        SoundGroup group = soundGroups.findGroupByName(groupName);
        if (group == null) {
            showError(String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), groupName));
            return;
        }

        // Cancels the previous group's streams before the fields are rebound, so a late value from
        // the old group cannot overwrite the new one.
        clearDisposables();
        soundGroup = group;
        volume = group.getVolume();
        player.setSoundGroup(group);
        // Lets the header show the new name before any stream has delivered.
        notifyChange();

        follow(commands.observeNowPlaying(group), window -> nowPlaying = window.getContents());
        follow(commands.getPlaySource(group), source -> sourceType = SourceType.fromPlaySource(source));
        follow(commands.observeGroupVolume(group), value -> volume = value);
        // Every state is stored, but only PLAYING goes out on events. At coach step 3 it first
        // advances the coach to its add-music step.
        follow(commands.observeSourceState(group), value -> {
            state = value;
            if (value == PlaybackState.PLAYING) {
                if (coachController.getStep() == 3) coachController.goToAddMusicStep();
                events.accept(value);
            }
        });
    }

    /**
     * Shared subscription path. Work subscribes on the IO scheduler, and the disposable is
     * registered with the base class as soon as it exists, so clearDisposables can cancel it. Each
     * value is applied and followed by notifyChange on the main thread. An error is only logged
     * and ends that stream, leaving its field at the last value.
     */
    private <T> void follow(Observable<T> stream, Consumer<T> onNext) {
        stream.compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onNext.accept(value);
                    notifyChange();
                }, Timber::e);
    }

    /**
     * Commands are dropped while no group is selected. The command runs through the base class's
     * loadingCompletable transformer, and a failure surfaces as an error message. Success needs no
     * handling because the observed streams report the new state.
     */
    private void send(Completable command) {
        if (soundGroup == null) return;
        command.compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, e -> showError(e.getMessage()));
    }

    /**
     * Reads soundGroup when clicked, not when the listener is made. A listener bound before a
     * group is chosen therefore works once one is; before that a click does nothing.
     */
    private View.OnClickListener navigateTo(PlayerEvent event) {
        return view -> {
            if (soundGroup != null) eventBus.sendActionWithValue(event, soundGroup.getName());
        };
    }

    public boolean isPlaying() {
        return state == PlaybackState.PLAYING;
    }

    private boolean isShuffleOn() {
        // Only a shuffle value of exactly 1 counts as on; any other value, or no track, counts as
        // off.
        return nowPlaying != null && nowPlaying.getShuffle() == 1;
    }

    private String getCoverUrl() {
        return nowPlaying != null ? nowPlaying.getCoverArtUrl() : "";
    }

    /**
     * Integer division drops the milliseconds: 125999 ms is 125 s, shown as 2:05. Minutes are not
     * wrapped into hours, so 3725000 ms shows as 62:05.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    // Texts

    public String getHeaderText() {
        return soundGroup != null ? soundGroup.getName() : "";
    }

    public String getTrackTitle() {
        return nowPlaying != null ? nowPlaying.getTrackName() : "";
    }

    public int getTrackTitleVisibility() {
        return getTrackTitle().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public String getTitleText() {
        return getTrackTitle();
    }

    public String getArtistText() {
        return nowPlaying != null ? nowPlaying.getArtist() : "";
    }

    public String getSubtitleText() {
        return nowPlaying != null ? nowPlaying.getAlbum() : "";
    }

    public String getTimeText() {
        return formatTime(nowPlaying != null ? nowPlaying.getCurrentTime() : 0);
    }

    public String getDurationText() {
        return formatTime(nowPlaying != null ? nowPlaying.getTotalTime() : 0);
    }

    public int getTimeVisibility() {
        // Both time texts are hidden while the total is zero, where they would only show 0:00.
        return nowPlaying != null && nowPlaying.getTotalTime() > 0 ? View.VISIBLE : View.GONE;
    }

    // Artwork

    public Uri getCoverUri() {
        // An empty URL gives null, so the image binding gets no URI rather than an empty one.
        return getCoverUrl().isEmpty() ? null : Uri.parse(getCoverUrl());
    }

    public int getCoverVisibility() {
        return getCoverUrl().isEmpty() ? View.GONE : View.VISIBLE;
    }

    /**
     * Without a cover the thumb shows the source.
     */
    public Drawable getThumbDrawable() {
        // The radio sources AM, FM and DAB share one icon. NONE has its own icon, and any other
        // source type falls to the generic media icon.
        switch (sourceType) {
            case BLUETOOTH:
                return getNavigator().getDrawable(R.drawable.icn_source_bluetooth);
            case AUX:
                return getNavigator().getDrawable(R.drawable.icn_source_aux);
            case CD:
                return getNavigator().getDrawable(R.drawable.icn_source_cd);
            case AM:
            case FM:
            case DAB:
                return getNavigator().getDrawable(R.drawable.icn_source_radio);
            case NONE:
                return getNavigator().getDrawable(R.drawable.icn_source_no_music);
            default:
                return getNavigator().getDrawable(R.drawable.icn_media);
        }
    }

    public int getThumbVisibility() {
        // The exact inverse of getCoverVisibility, so the cover and the source thumb are never
        // shown together.
        return getCoverUrl().isEmpty() ? View.VISIBLE : View.GONE;
    }

    public Drawable getBackgroundDrawable() {
        return null;
    }

    public int getCircleBorderColor() {
        // Blue only while the state is PLAYING; paused and stopped are both grey.
        return getNavigator().getColor(isPlaying() ? R.color.tivoli_blue : R.color.unselected_grey);
    }

    public int getProgressColor() {
        return getCircleBorderColor();
    }

    /**
     * The volume, 0 to 100, shown around the rotary knob.
     */
    public float getProgress() {
        return volume;
    }

    public boolean isLoading() {
        // Follows the base class's primary visibility rather than a field of its own.
        return getPrimaryVisibility() == View.VISIBLE;
    }

    public int getFadeDuration() {
        return 500;
    }

    public int getSourceIconVisibility() {
        // Uses the same coach step that makes a PLAYING state advance the coach.
        return coachController.getStep() == 3 ? View.VISIBLE : View.GONE;
    }

    // Transport

    public View.OnClickListener getPlayClickListener() {
        // The choice between pause and play is made from the state at click time. The state itself
        // changes only when the source-state stream reports back.
        return view -> send(isPlaying() ? player.pause() : player.play());
    }

    public int getPauseVisibility() {
        // Only PAUSED shows this; STOPPED and PLAYING hide it.
        return state == PlaybackState.PAUSED ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getPrevClickListener() {
        return view -> send(player.previous());
    }

    public int getPrevVisibility() {
        return View.VISIBLE;
    }

    public View.OnClickListener getNextClickListener() {
        return view -> send(player.next());
    }

    public int getNextVisibility() {
        return View.VISIBLE;
    }

    public View.OnClickListener getShuffleClickListener() {
        return view -> send(isShuffleOn() ? player.shuffleOff() : player.shuffleOn());
    }

    public int getShuffleVisibility() {
        return View.VISIBLE;
    }

    public int getSeekBarProgress() {
        // Gives the percentage of the track played. 100L forces long arithmetic so the product
        // cannot overflow int. Example: 60000 of 240000 ms gives 25.
        return nowPlaying != null && nowPlaying.getTotalTime() > 0
                ? (int) (100L * nowPlaying.getCurrentTime() / nowPlaying.getTotalTime()) : 0;
    }

    /**
     * Seeks once the drag ends, to the same share of the track, in seconds.
     */
    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (nowPlaying != null) {
                    // Progress is a percentage and the times are in milliseconds, so dividing by
                    // 100 and then by 1000 gives seconds: 50 on a 240000 ms track seeks to 120.
                    // The drag is ignored when no track is known.
                    send(player.seekTo(seekBar.getProgress() * nowPlaying.getTotalTime() / 100000));
                }
            }
        };
    }

    /**
     * A full turn of the knob is the whole volume range; the volume is sent when the turn ends.
     */
    public ArcTan2View.RotateCallback getRotateCallback() {
        return new ArcTan2View.RotateCallback() {
            @Override
            public void onRotateStart(float angle) {
            }

            @Override
            public void onRotateMove(float angle) {
            }

            @Override
            public void onRotateEnd(float angle) {
                if (soundGroup == null) return;
                // Example: a turn ending at 90 degrees gives 25, and one at 360 gives 100. The
                // value is set locally and notified before the command is sent, so the knob keeps
                // its position; the volume stream later replaces it with what the group reports.
                volume = Math.round(angle * 100 / 360);
                notifyChange();
                send(commands.setGroupVolume(soundGroup, volume));
            }
        };
    }

    // Buttons that leave the page

    public View.OnClickListener getQueueClickListener() {
        return navigateTo(PlayerEvent.CHOOSE_SOURCE);
    }

    public Drawable getQueueDrawable() {
        return getNavigator().getDrawable(R.drawable.icn_media);
    }

    public int getQueueVisibility() {
        return View.VISIBLE;
    }

    public View.OnClickListener getVolumeClickListener() {
        return navigateTo(PlayerEvent.GO_TO_SPEAKERS);
    }

    public View.OnClickListener getMoreClickListener() {
        return navigateTo(PlayerEvent.GO_TO_EDIT);
    }

    public View.OnClickListener getBackClickListener() {
        // Unlike the other leaving buttons, this one needs no group and carries no name.
        return view -> eventBus.sendAction(PlayerEvent.KILL_PLAYER);
    }

    // Not offered by the speakers: favourites and lyrics

    public View.OnClickListener getFavoriteClickListener() {
        // Null listeners and drawables leave these controls inert, and their visibility is always
        // GONE.
        return null;
    }

    public Drawable getFavoriteDrawable() {
        return null;
    }

    public int getFavoriteVisibility() {
        return View.GONE;
    }

    public View.OnClickListener getLyricsClickListener() {
        return null;
    }

    public int getLyricsVisibility() {
        return View.GONE;
    }
}
