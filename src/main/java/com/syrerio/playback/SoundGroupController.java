/*
 * Sends playback commands for one SoundGroup either to the local control SoundGroupController as
 * ProtocolConstants player commands, or to DlnaSpeakerController when the group's play source
 * reports isDmr. setSoundGroup must be called first, since every method reads the group and
 * isRemoteSource dereferences it. Seek, next, previous, shuffle and both observers wrap the choice
 * in defer, so the local-or-remote check runs at subscription time against the group set then;
 * play and pause always go local.
 */
package com.syrerio.playback;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.luci.ProtocolConstants;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public class SoundGroupController {

	/**
	 * Mutable target shared by all commands; replacing it affects deferred calls that have not
	 * been subscribed yet.
	 */
	private SoundGroup soundGroup;
	private com.syrerio.control.SoundGroupController localPlayback;
	private DlnaSpeakerController remotePlayback;

	@Inject
	public SoundGroupController(com.syrerio.control.SoundGroupController localPlayback, DlnaSpeakerController remotePlayback) {
		this.localPlayback = localPlayback;
		this.remotePlayback = remotePlayback;
	}

	public void setSoundGroup(SoundGroup soundGroup) {
		this.soundGroup = soundGroup;
	}

	/**
	 * Passes the group held when play() is called, not when the result is subscribed.
	 */
	public Completable play() {
		return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PLAY);
	}

	public Completable pause() {
		return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PAUSE);
	}

	public Completable seekTo(int position) {
		return Completable.defer((Callable<CompletableSource>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.seek(soundGroup, position);
			}

			return localPlayback.seekPlayback(soundGroup, position);
		});
	}

	public Completable next() {
		return Completable.defer((Callable<CompletableSource>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.playNext(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.NEXT);
		});
	}

	public Completable previous() {
		return Completable.defer((Callable<CompletableSource>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.playPrevious(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PREVIOUS);
		});
	}

	public Completable shuffleOn() {
		return Completable.defer((Callable<CompletableSource>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.enableRepeat(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.SHUFFLE_ON);
		});
	}

	public Completable shuffleOff() {
		return Completable.defer((Callable<CompletableSource>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.disableRepeat(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.SHUFFLE_OFF);
		});
	}

	public Observable<Boolean> observeShuffle() {
		return Observable.defer(() -> {
			if (isRemoteSource()) {
				return remotePlayback.observePlaying(soundGroup);
			}

			// For a local source, true only when now-playing contents exist and their shuffle
			// field equals 1.
			return localPlayback.observeNowPlaying(soundGroup)
					.map(n -> n.getContents() != null && n.getContents().getShuffle() == 1);

		});
	}

	public Observable<Boolean> observeLocalSource() {
		return Observable.defer(() -> {
			if (isRemoteSource()) {
				return remotePlayback.observePaused(soundGroup);
			}

			// A local source emits a single true and completes.
			return Observable.just(true);
		});
	}

	public boolean isRemoteSource() {
		return soundGroup.getPlaySource().isDmr();
	}
}
