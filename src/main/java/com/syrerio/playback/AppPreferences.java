/*
 * Reads and writes app state in SharedPreferences, mostly through SharedPrefsUtils object put and
 * get calls under fixed string keys: one-time dialog flags, onboarding coach flags, device-setup
 * state, a most-recent-first list of up to ten played media, rating and usage-time counters, and
 * AVS unlock state. Every getter passes a default, so a missing key yields false, 0, an empty
 * string, a new SpeakerModel or an empty list. The Dagger singleton is built from an injected
 * SharedPreferences, and CoachController and UsageTracker keep their persistent state through it.
 */
package com.syrerio.playback;

import android.content.SharedPreferences;

import com.github.guilhe.sharedprefsutils.SharedPrefsUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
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

	/**
	 * Backing store; key removals go straight through its editor with apply(), while every other
	 * read and write goes through SharedPrefsUtils.
	 */
	private SharedPreferences prefs;

	/**
	 * Dagger injects the app's SharedPreferences here; AppPreferencesFactory also calls this
	 * constructor directly.
	 */
	@Inject
	public AppPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
		// Every construction clears the Amazon login dialog flag, so isAmazonLoginDialogShown
		// reads false after a new instance is built until it is set again.
		setAmazonLoginDialogShown(false);
	}

	/**
	 * Removing the key makes isFirmwareDialogShown fall back to its default of false.
	 */
	public void resetFirmwareDialog() {
		prefs.edit().remove("has_shown_firmware_dialog").apply();
	}

	/**
	 * Forgets the device being configured, the saved SSID and the devices-in-network flag;
	 * afterwards getModelForConfiguration returns a fresh SpeakerModel and getCurrentSsid an empty
	 * string.
	 */
	public void clearSetupState() {
		prefs.edit().remove("model_for_configuration").apply();
		prefs.edit().remove("current_ssid").apply();
		// This key, trailing space included, has to stay identical to the one used by the setter
		// and getter below for the flag to be cleared.
		prefs.edit().remove("has_shown_devices_in_network_dialog ").apply();
	}

	public void setDevicesInNetworkDialogShown() {
		SharedPrefsUtils.putObject(prefs, "has_shown_devices_in_network_dialog ", true);
	}

	public boolean isDevicesInNetworkDialogShown() {
		return SharedPrefsUtils.getObject(prefs, "has_shown_devices_in_network_dialog ", boolean.class, false);
	}

	public void setModelForConfiguration(SpeakerModel model) {
		SharedPrefsUtils.putObject(prefs, "model_for_configuration", model);
	}

	/**
	 * Falls back to a new default SpeakerModel when the key is absent.
	 */
	public SpeakerModel getModelForConfiguration() {
		return SharedPrefsUtils.getObject(prefs, "model_for_configuration", new TypeToken<SpeakerModel>() {}, new SpeakerModel());
	}

	public void setCurrentSsid(String ssid) {
		SharedPrefsUtils.putObject(prefs, "current_ssid", ssid);
	}

	public String getCurrentSsid() {
		return SharedPrefsUtils.getObject(prefs, "current_ssid", String.class, "");
	}

	/**
	 * Keeps the list most-recent-first with at most ten entries; a model already present, as
	 * judged by MediaModel.equals, is moved to the front rather than added twice.
	 */
	public void addLastPlayed(MediaModel model) {
		// Works on a copy of the loaded list and writes the whole result back under the same key.
		LinkedList<MediaModel> models = new LinkedList<>(getLastPlayed());

		// Example: with ten stored items A..J, adding K drops J and stores K,A..I; adding C
		// instead takes C from its slot and stores C,A,B,D..J, still ten.
		if (models.contains(model)) {
			models.remove(model);
		}
		else if (models.size() == 10) {
			// Reached only for a model not yet in the list, so the oldest entry is evicted exactly
			// when the list is already full.
			models.removeLast();
		}

		models.addFirst(model);

		SharedPrefsUtils.putObject(prefs, "last_played_list", models);
	}

	/**
	 * Returns an empty LinkedList when nothing has been stored yet.
	 */
	public List<MediaModel> getLastPlayed() {
		try {
			return SharedPrefsUtils.getObject(prefs, "last_played_list", new TypeToken<LinkedList<MediaModel>>() {}, new LinkedList<MediaModel>());
		}
		catch (JsonParseException e) {
			// stored list can't be parsed: delete and start from scratch

			prefs.edit().remove("last_played_list").apply();

			// apply() updates the in-memory preferences at once, so the next read finds no key and
			// gets the default empty list.
			return new ArrayList<>();
		}
	}

	public void setSpotifyHelpShown() {
		// Setter and getter share this exact key, including its trailing space.
		SharedPrefsUtils.putObject(prefs, "has_shown_spotify_help ", true);
	}

	public boolean isSpotifyHelpShown() {
		return SharedPrefsUtils.getObject(prefs, "has_shown_spotify_help ", boolean.class, false);
	}

	public boolean isFirmwareDialogShown() {
		return SharedPrefsUtils.getObject(prefs, "has_shown_firmware_dialog", boolean.class, false);
	}

	public void setFirmwareDialogShown() {
		SharedPrefsUtils.putObject(prefs, "has_shown_firmware_dialog", true);
	}

	/**
	 * HAS_RATED_APP, MILISECONDS_USING_APP and LAST_POPUP_SHOWN_TIME hold the values UsageTracker
	 * uses to decide on its rating popup.
	 */
	public boolean hasRatedApp() {
		return SharedPrefsUtils.getObject(prefs, "HAS_RATED_APP", boolean.class, false);
	}

	public void setHasRatedApp(boolean hasRated) {
		SharedPrefsUtils.putObject(prefs, "HAS_RATED_APP", hasRated);
	}

	/**
	 * Adds to the stored total by reading it and writing the sum back, starting from 0 when none
	 * is stored; e.g. 600000 stored plus 120000 gives 720000.
	 */
	public void addUsageMillis(long millisBeingUsed) {
		long oldValue = getUsageMillis();
		SharedPrefsUtils.putObject(prefs, "MILISECONDS_USING_APP", oldValue + millisBeingUsed);
	}

	public long getUsageMillis() {
		return SharedPrefsUtils.getObject(prefs, "MILISECONDS_USING_APP", long.class, 0l);
	}

	/**
	 * Defaults to 0 when no popup was ever shown, so an elapsed-time check against the current
	 * time passes at once.
	 */
	public long getLastPopupShownTime() {
		return SharedPrefsUtils.getObject(prefs, "LAST_POPUP_SHOWN_TIME", long.class, 0l);
	}

	/**
	 * Stores the current time as epoch milliseconds taken from Joda-Time's Instant.
	 */
	public void setLastPopupShownNow() {
		SharedPrefsUtils.putObject(prefs, "LAST_POPUP_SHOWN_TIME", Instant.now().getMillis());
	}

	public void setAvsUnlockedByCode(boolean avsUnlockedByCode) {
		SharedPrefsUtils.putObject(prefs, "avs_unlocked_by_code", avsUnlockedByCode);
	}

	public boolean isAvsUnlockedByCode() {
		return SharedPrefsUtils.getObject(prefs, "avs_unlocked_by_code", boolean.class, false);
	}

	public void setAvsUnlockCode(String unlockCode) {
		SharedPrefsUtils.putObject(prefs, "avs_unlock_code", unlockCode);
	}

	/**
	 * Empty string when no unlock code has been saved.
	 */
	public String getAvsUnlockCode() {
		return SharedPrefsUtils.getObject(prefs, "avs_unlock_code", String.class, "");
	}

	public void setAmazonLoginDialogShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "has_shown_amazon_login_dialog", shown);
	}

	public boolean isAmazonLoginDialogShown() {
		return SharedPrefsUtils.getObject(prefs, "has_shown_amazon_login_dialog", boolean.class, false);
	}

	/**
	 * CoachController sets this and the next three step flags plus add-new-speakers as its step
	 * changes; the radio and source flags are set only through their own setters.
	 */
	public void setCreateZoneCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_create_zone_step", shown);
	}

	public boolean isCreateZoneCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_create_zone_step", boolean.class, false);
	}

	public void setChooseDeviceCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_choose_device_step", shown);
	}

	public boolean isChooseDeviceCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_choose_device_step", boolean.class, false);
	}

	public void setAddMusicCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_add_music_step", shown);
	}

	public boolean isAddMusicCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_add_music_step", boolean.class, false);
	}

	public void setStartListeningCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_start_listening_step", shown);
	}

	public boolean isStartListeningCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_start_listening_step", boolean.class, false);
	}

	public void setAddNewSpeakersCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_add_new_speakers_view", shown);
	}

	public boolean isAddNewSpeakersCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_add_new_speakers_view", boolean.class, false);
	}

	public void setRadioCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_radio", shown);
	}

	public boolean isRadioCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_radio", boolean.class, false);
	}

	public boolean isSourceBluetoothCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_source_bluetooth", boolean.class, false);
	}

	public void setSourceBluetoothCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_source_bluetooth", shown);
	}

	public boolean isSourceConxCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_source_conx", boolean.class, false);
	}

	public void setSourceConxCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_source_conx", shown);
	}

	public boolean isSourceAuxinCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_source_auxin", boolean.class, false);
	}

	public void setSourceAuxinCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_source_auxin", shown);
	}

	public boolean isSourceCdCoachShown() {
		return SharedPrefsUtils.getObject(prefs, "coach_has_gone_through_source_cd", boolean.class, false);
	}

	public void setSourceCdCoachShown(boolean shown) {
		SharedPrefsUtils.putObject(prefs, "coach_has_gone_through_source_cd", shown);
	}

	/**
	 * Clears all ten coach flags; dialog, setup, rating, usage and AVS values are left as they
	 * are.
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
