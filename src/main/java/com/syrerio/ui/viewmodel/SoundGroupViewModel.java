/*
 * Base view model for screens that play media on sound groups. It keeps a bindable list of all
 * groups, updated from the registry, and a list of recently played items taken from preferences.
 * It also builds playback commands: when the group master's model requires it, a play source is
 * set first, and after a pause the track or item is sent. Each command runs on the io scheduler
 * with the loading indicator shown, sends PLAYING events on success and shows the error message on
 * failure. Playing collapses the sheet, while stopAll and playAll expand it.
 */
package com.syrerio.ui.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.util.Pair;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.MediaModel;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.PlaySource;
import com.syrerio.events.PlayerEvent;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class SoundGroupViewModel extends BottomSheetViewModel {
  private final ControlViewModel playbackSubject;
  private final MediaLibrary repository;
  private final DlnaSpeakerController dlnaSpeakerController;
  private final SoundGroupController soundGroupController;
  private final CoachController coachController;

  protected final SoundGroupRegistry playerRepository;

  private final AppPreferences prefs;

  private ObservableList<SoundGroup> soundGroups = new ObservableArrayList<>();
  private ObservableList<MediaModel> mediaItems = new ObservableArrayList<>();

  public SoundGroupViewModel(ResourceProvider resourceProvider,
                             MessageRelay messageRelay,
                             ControlViewModel playbackSubject,
                             MediaLibrary repository,
                             SoundGroupRegistry playerRepository,
                             DlnaSpeakerController dlnaSpeakerController,
                             SoundGroupController soundGroupController,
                             AppPreferences prefs,
                             CoachController coachController
  ) {
    super(resourceProvider, messageRelay);
    this.playbackSubject = playbackSubject;
    this.repository = repository;
    this.playerRepository = playerRepository;
    this.dlnaSpeakerController = dlnaSpeakerController;
    this.soundGroupController = soundGroupController;
    this.coachController = coachController;
    this.prefs = prefs;

    // Filled synchronously, so the list has content before the registry stream first emits.
    updateSoundGroups(playerRepository.getGroups());
    refreshMediaItems();

    // Subscribed once in the constructor and registered in the composite; after clearDisposables
    // this class does not subscribe again.
    playerRepository.allGroupsObservable()
        .doOnSubscribe(this::addDisposable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateSoundGroups);
  }

  public Observable<Pair<PlayerEvent, String>> getMediaPairs() {
    return playbackSubject.actionWithValueStream();
  }

  public Observable<PlayerEvent> getPlaybackState() {
    return playbackSubject.actionStream();
  }

  protected MediaLibrary getRepository() {
    return repository;
  }

  public void stopAll() {
    // Only expands the sheet, which also makes the peek visible; no command is sent to any device.
    setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  public void playMedia(String groupName, List<MediaModel> items, int position) {
    playFromSource(groupName, items, position, SourceType.NETWORK);
  }

  /** The name the screens call playMedia by. */
  public void playItem(String groupName, List<MediaModel> items, int position) {
    playMedia(groupName, items, position);
  }

  /** With no group chosen yet, the sheet of groups opens; picking one there plays. */
  public void playAll() {
    stopAll();
  }

  public void joinGroup(String groupName, String name, String uri) {
    final SoundGroup group = playerRepository.findGroupByName(groupName);
    final Completable uriCompletable = soundGroupController.playItem(group, name, uri);
    // concatWith starts the URI command only after the play source command completes; if the first
    // one fails, the second never runs and the error goes to showError.
    soundGroupController.setPlaySource(group,
            new PlaySource(PlaySource.LuciSource.DIRECT, PlaySource.TivoliSource.WIFI))
        .concatWith(uriCompletable)
        .compose(createTransformer())
        .subscribe(
            () -> updateNowPlaying(group.getName()),
            throwable -> showError(throwable.getMessage())
        );
  }

  public void playFromSource(String groupName, List<MediaModel> items, int position, SourceType sourceType) {
    SoundGroup group = playerRepository.findGroupByName(groupName);

    if (group != null) {
      // NETWORK items go through the DLNA controller with the DMR source. Every other source type
      // goes through the group controller with a source mapped from that type and the master's
      // model.
      if (sourceType.equals(SourceType.NETWORK)) {
        final Completable uriCompletable = dlnaSpeakerController.playTrack(group, items, position);

        // The play source is set before the URI when the master's model requires it
        Completable command = group.getMaster().getModel().requiresPlaySource() ?
            soundGroupController.setPlaySource(group,
                    new PlaySource(PlaySource.LuciSource.DMR, PlaySource.TivoliSource.WIFI))
                .delay(500, TimeUnit.MILLISECONDS)
                .concatWith(uriCompletable) :
            uriCompletable;

        command.compose(createTransformer())
            .doOnComplete(this::stopPlaybackIfIdle)
            .subscribe(
                () -> {
                  // Make sure we first save the preference then refresh the view
                  prefs.addLastPlayed(items.get(position));
                  refreshMediaItems();

                  updateNowPlaying(group.getName());
                }, throwable -> showError(throwable.getMessage())
            );

      } else {
        final Completable playCompletable = soundGroupController.playMedia(group, items.get(position));

        Completable command = group.getMaster().getModel().requiresPlaySource() ?
            soundGroupController.setPlaySource(group, SourceType.toPlaySource(sourceType, group.getMaster().getModel()))
                .delay(500, TimeUnit.MILLISECONDS)
                .concatWith(playCompletable) :
            playCompletable;

        command.compose(createTransformer())
            .doOnComplete(this::stopPlaybackIfIdle)
            .subscribe(() ->
                    updateNowPlaying(group.getName()),
                throwable -> showError(throwable.getMessage())
            );
      }

      // Runs right after the command is subscribed, not when it finishes, because the command
      // completes asynchronously.
      setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      // The requested group name is formatted into the unreachable-groups message.
      showError(String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), groupName));
    }
  }

  public void stopPlaybackIfIdle() {
    // Only when the coach is at step 3 does it move to the add-music step; at any other step
    // nothing happens.
    if (coachController.getStep() == 3) coachController.goToAddMusicStep();
  }

  public ObservableList<SoundGroup> getSoundGroups() {
    return soundGroups;
  }

  public ObservableList<MediaModel> getMediaItems() {
    return mediaItems;
  }

  private void refreshMediaItems() {
    // Clearing and then adding fires list change events for bound adapters, and the property
    // change makes bindings read the list again.
    mediaItems.clear();
    mediaItems.addAll(prefs.getLastPlayed());
    notifyPropertyChanged(143);
  }

  private void updateSoundGroups(List<SoundGroup> groups) {
    soundGroups.clear();
    soundGroups.addAll(groups);
  }

  private void updateNowPlaying(String groupName) {
    // Both streams are fed: actionStream gets the bare event, and actionWithValueStream gets it
    // paired with the group name for getMediaPairs subscribers.
    playbackSubject.sendAction(PlayerEvent.PLAYING);
    playbackSubject.sendActionWithValue(PlayerEvent.PLAYING, groupName);
  }

  private CompletableTransformer createTransformer() {
    // loadingCompletable goes first so that subscribing registers the command and shows the
    // indicator. subscribeOn moves the upstream work to io, and observeOn delivers completion and
    // errors to the subscriber on the main thread.
    return stream -> stream
        .compose(loadingCompletable())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
