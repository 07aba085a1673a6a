package com.syrerio.playback;

import b.b.b_2;
import b.b.f_2;
import b.b.q;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.luci.ProtocolConstants;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * setSoundGroup must be called before any command; every method reads soundGroup, and
 * isRemoteSource dereferences it.
 */
public class SoundGroupController {

	private SoundGroup soundGroup;
	private com.syrerio.playback.control.SoundGroupController localPlayback;
	private DlnaSpeakerController remotePlayback;

	@Inject
	public SoundGroupController(com.syrerio.playback.control.SoundGroupController localPlayback, DlnaSpeakerController remotePlayback) {
		this.localPlayback = localPlayback;
		this.remotePlayback = remotePlayback;
	}

	public void setSoundGroup(SoundGroup soundGroup) {
		this.soundGroup = soundGroup;
	}

	/**
	 * Play and pause always take the local path, whichever source is active.
	 */
	public b_2 play() {
		return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PLAY);
	}

	public b_2 pause() {
		return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PAUSE);
	}

	public b_2 seekTo(int position) {
		// Deferred, so the remote/local choice is made when the result is subscribed to, using the
		// group set at that moment.
		return b_2.a((Callable<f_2>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.seek(soundGroup, position);
			}

			return localPlayback.seekPlayback(soundGroup, position);
		});
	}

	public b_2 next() {
		return b_2.a((Callable<f_2>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.playNext(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.NEXT);
		});
	}

	public b_2 previous() {
		return b_2.a((Callable<f_2>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.playPrevious(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.PREVIOUS);
		});
	}

	public b_2 shuffleOn() {
		return b_2.a((Callable<f_2>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.enableRepeat(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.SHUFFLE_ON);
		});
	}

	public b_2 shuffleOff() {
		return b_2.a((Callable<f_2>) () -> {
			if (isRemoteSource()) {
				return remotePlayback.disableRepeat(soundGroup);
			}

			return localPlayback.controlPlayback(soundGroup, ProtocolConstants.PlayerCommand.SHUFFLE_OFF);
		});
	}

	public q<Boolean> observeShuffle() {
		return q.defer(() -> {
			if (isRemoteSource()) {
				return remotePlayback.observePlaying(soundGroup);
			}

			return localPlayback.observeNowPlaying(soundGroup)
					.map(n -> n.a() != null && n.a().h() == 1);

		});
	}

	public q<Boolean> observeLocalSource() {
		return q.defer(() -> {
			if (isRemoteSource()) {
				return remotePlayback.observePaused(soundGroup);
			}

			// The local path emits true once.
			return q.just(true);
		});
	}

	public boolean isRemoteSource() {
		return soundGroup.getPlaySource().t();
	}
}
