package com.syrerio.playback;

import android.content.SharedPreferences;

import com.github.guilhe.a.a_2;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.model.media.MediaModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.Instant;

@Singleton
public class AppPreferences {

	private SharedPreferences prefs;

	@Inject
	public AppPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
		// Every new instance clears this flag, so the login dialog counts as unseen again after
		// each construction.
		setAmazonLoginDialogShown(false);
	}

	public void resetFirmwareDialog() {
		prefs.edit().remove("has_shown_firmware_dialog").apply();
	}

	/**
	 * The trailing space in the key must match the setter and getter exactly; dropping it would
	 * leave the stored value behind.
	 */
	public void clearSetupState() {
		prefs.edit().remove("model_for_configuration").apply();
		prefs.edit().remove("current_ssid").apply();
		prefs.edit().remove("has_shown_devices_in_network_dialog ").apply();
	}

	public void setDevicesInNetworkDialogShown() {
		// The trailing space is part of the stored key; changing it orphans existing values.
		a_2.a(prefs, "has_shown_devices_in_network_dialog ", true);
	}

	public boolean isDevicesInNetworkDialogShown() {
		return a_2.a(prefs, "has_shown_devices_in_network_dialog ", boolean.class, false);
	}

	public void setModelForConfiguration(SpeakerModel model) {
		a_2.a(prefs, "model_for_configuration", model);
	}

	public SpeakerModel getModelForConfiguration() {
		return a_2.a(prefs, "model_for_configuration", new com.google.a.c.a_2<SpeakerModel>() {}, new SpeakerModel());
	}

	public void setCurrentSsid(String ssid) {
		a_2.a(prefs, "current_ssid", ssid);
	}

	public String getCurrentSsid() {
		return a_2.a(prefs, "current_ssid", String.class, "");
	}

	/**
	 * The list is most recent first and capped at 10. A model already present moves to the front,
	 * leaving the size unchanged. Otherwise, with 10 entries, the oldest is dropped. Matching uses
	 * MediaModel.equals.
	 */
	public void addLastPlayed(MediaModel model) {
		LinkedList<MediaModel> models = new LinkedList<>(getLastPlayed());

		if (models.contains(model)) {
			models.remove(model);
		}
		else if (models.size() == 10) {
			models.removeLast();
		}

		models.addFirst(model);

		a_2.a(prefs, "last_played_list", models);
	}

	public List<MediaModel> getLastPlayed() {
		try {
			return a_2.a(prefs, "last_played_list", new com.google.a.c.a_2<LinkedList<MediaModel>>() {}, new LinkedList<MediaModel>());
		}
		catch (com.google.a.p e) {
			// stored list can't be parsed: delete and start from scratch

			prefs.edit().remove("last_played_list").apply();

			return new ArrayList<>();
		}
	}

	public void setSpotifyHelpShown() {
		// The trailing space is part of the stored key; changing it orphans existing values.
		a_2.a(prefs, "has_shown_spotify_help ", true);
	}

	public boolean isSpotifyHelpShown() {
		return a_2.a(prefs, "has_shown_spotify_help ", boolean.class, false);
	}

	public boolean isFirmwareDialogShown() {
		return a_2.a(prefs, "has_shown_firmware_dialog", boolean.class, false);
	}

	public void setFirmwareDialogShown() {
		a_2.a(prefs, "has_shown_firmware_dialog", true);
	}

	public boolean hasRatedApp() {
		return a_2.a(prefs, "HAS_RATED_APP", boolean.class, false);
	}

	public void setHasRatedApp(boolean hasRated) {
		a_2.a(prefs, "HAS_RATED_APP", hasRated);
	}

	/**
	 * Read then write with no locking, so two concurrent callers can lose one addition.
	 */
	public void addUsageMillis(long millisBeingUsed) {
		long oldValue = getUsageMillis();
		// The key spelling must stay as is to keep reading previously stored totals.
		a_2.a(prefs, "MILISECONDS_USING_APP", oldValue + millisBeingUsed);
	}

	public long getUsageMillis() {
		return a_2.a(prefs, "MILISECONDS_USING_APP", long.class, 0l);
	}

	public long getLastPopupShownTime() {
		// The default 0 means never shown, so the first elapsed-time check always passes.
		return a_2.a(prefs, "LAST_POPUP_SHOWN_TIME", long.class, 0l);
	}

	public void setLastPopupShownNow() {
		a_2.a(prefs, "LAST_POPUP_SHOWN_TIME", Instant.now().getMillis());
	}

	public void setAvsUnlockedByCode(boolean avsUnlockedByCode) {
		a_2.a(prefs, "avs_unlocked_by_code", avsUnlockedByCode);
	}

	public boolean isAvsUnlockedByCode() {
		return a_2.a(prefs, "avs_unlocked_by_code", boolean.class, false);
	}

	public void setAvsUnlockCode(String unlockCode) {
		a_2.a(prefs, "avs_unlock_code", unlockCode);
	}

	public String getAvsUnlockCode() {
		return a_2.a(prefs, "avs_unlock_code", String.class, "");
	}

	public void setAmazonLoginDialogShown(boolean shown) {
		a_2.a(prefs, "has_shown_amazon_login_dialog", shown);
	}

	public boolean isAmazonLoginDialogShown() {
		return a_2.a(prefs, "has_shown_amazon_login_dialog", boolean.class, false);
	}

	/**
	 * The coach keys below back CoachController's steps; renaming one resets that step for
	 * existing installs.
	 */
	public void setCreateZoneCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_create_zone_step", shown);
	}

	public boolean isCreateZoneCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_create_zone_step", boolean.class, false);
	}

	public void setChooseDeviceCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_choose_device_step", shown);
	}

	public boolean isChooseDeviceCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_choose_device_step", boolean.class, false);
	}

	public void setAddMusicCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_add_music_step", shown);
	}

	public boolean isAddMusicCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_add_music_step", boolean.class, false);
	}

	public void setStartListeningCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_start_listening_step", shown);
	}

	public boolean isStartListeningCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_start_listening_step", boolean.class, false);
	}

	public void setAddNewSpeakersCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_add_new_speakers_view", shown);
	}

	public boolean isAddNewSpeakersCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_add_new_speakers_view", boolean.class, false);
	}

	public void setRadioCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_radio", shown);
	}

	public boolean isRadioCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_radio", boolean.class, false);
	}

	public boolean isSourceBluetoothCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_source_bluetooth", boolean.class, false);
	}

	public void setSourceBluetoothCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_source_bluetooth", shown);
	}

	public boolean isSourceConxCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_source_conx", boolean.class, false);
	}

	public void setSourceConxCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_source_conx", shown);
	}

	public boolean isSourceAuxinCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_source_auxin", boolean.class, false);
	}

	public void setSourceAuxinCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_source_auxin", shown);
	}

	public boolean isSourceCdCoachShown() {
		return a_2.a(prefs, "coach_has_gone_through_source_cd", boolean.class, false);
	}

	public void setSourceCdCoachShown(boolean shown) {
		a_2.a(prefs, "coach_has_gone_through_source_cd", shown);
	}

	/**
	 * Also clears the radio and per-source flags, which the step sequence never sets.
	 */
	public void resetCoachProgress() {
		setCreateZoneCoachShown(false);
		setChooseDeviceCoachShown(false);
		setAddMusicCoachShown(false);
		setStartListeningCoachShown(false);
		setRadioCoachShown(false);
		setAddNewSpeakersCoachShown(false);
		setSourceBluetoothCoachShown(false);
		setSourceConxCoachShown(false);
		setSourceAuxinCoachShown(false);
		setSourceCdCoachShown(false);
	}
}
