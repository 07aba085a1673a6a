package com.syrerio.utils.ui;

import android.text.Spannable;
import android.util.Pair;

import b.b.q;

import com.c.b.c_2;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.utils.ui.DialogHelper.AddToPlaylistListener;
import com.syrerio.utils.ui.DialogHelper.BooleanCallback;
import com.syrerio.utils.ui.DialogHelper.LoginListener;
import com.syrerio.utils.ui.DialogHelper.PlaylistNameListener;
import com.syrerio.utils.ui.DialogHelper.SearchListener;
import com.syrerio.utils.ui.DialogHelper.SettingsListener;
import com.syrerio.utils.ui.DialogHelper.SimpleCallback;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Keeps one stream per message shape: producers call the post and show methods, and observers
 * subscribe through the matching accessors. Each stream is created once in the constructor, so
 * every accessor returns the same instance for the life of this object.
 */
public class MessageRelay {

	private c_2<String> toastSubject;
	private c_2<Pair<String, DialogHelper.BooleanCallback>> pairSubject;
	private c_2<Pair<String, String>> stringPairSubject;
	private c_2<DialogData> dialogSubject;
	private c_2<Pair<String, Spannable>> spannableSubject;
	private c_2<Pair<Pair<String, String>, DialogHelper.SimpleCallback>> nestedPairSubject;
	private c_2<ConfigValue> valueSubject;
	private c_2<Pair<DialogHelper.LoginListener, String>> enumPairSubject;
	private c_2<DialogHelper.SearchListener> enumSubject;
	private c_2<Pair<DialogHelper.AddToPlaylistListener, MediaEntry>> typeEntitySubject;
	private c_2<Pair<DialogHelper.PlaylistNameListener, MediaEntry>> modeEntitySubject;
	private c_2<Pair<DialogHelper.BooleanCallback, HashMap<String, String>>> mapSubject;

	@Inject
	public MessageRelay() {
		this.toastSubject = c_2.a();
		this.pairSubject = c_2.a();
		this.stringPairSubject = c_2.a();
		this.dialogSubject = c_2.a();
		this.spannableSubject = c_2.a();
		this.nestedPairSubject = c_2.a();
		this.valueSubject = c_2.a();
		this.enumPairSubject = c_2.a();
		this.enumSubject = c_2.a();
		this.typeEntitySubject = c_2.a();
		this.modeEntitySubject = c_2.a();
		this.mapSubject = c_2.a();
	}

	public q<String> toasts() {
		return toastSubject;
	}

	/**
	 * pairs() returns the stream fed by postPair, while stringPairs() returns the one fed by
	 * postStringEnum.
	 */
	public q<Pair<String, String>> pairs() {
		return stringPairSubject;
	}

	public q<DialogData> dialogs() {
		return dialogSubject;
	}

	public q<Pair<String, Spannable>> spannables() {
		return spannableSubject;
	}

	public q<Pair<Pair<String, String>, SimpleCallback>> nestedPairs() {
		return nestedPairSubject;
	}

	public q<Pair<String, BooleanCallback>> stringPairs() {
		return pairSubject;
	}

	public q<ConfigValue> values() {
		return valueSubject;
	}

	public q<Pair<PlaylistNameListener, MediaEntry>> modeEntities() {
		return modeEntitySubject;
	}

	public q<Pair<LoginListener, String>> enumPairs() {
		return enumPairSubject;
	}

	public q<Pair<AddToPlaylistListener, MediaEntry>> typeEntities() {
		return typeEntitySubject;
	}

	public q<SearchListener> enumEvents() {
		return enumSubject;
	}

	public q<Pair<BooleanCallback, HashMap<String, String>>> mapEvents() {
		return mapSubject;
	}

	public void showToast(String message) {
		toastSubject.b(message);
	}

	public void postPair(String first, String second) {
		stringPairSubject.b(Pair.create(first, second));
	}

	/**
	 * Delivered on dialogs(). DialogData is posted by reference, so later changes to it are
	 * visible to observers.
	 */
	public void showDialog(String title,
	                       String message,
	                       String btnMessage,
	                       SimpleCallback listener) {
		final DialogData dialog = new DialogData();
		dialog.title = title;
		dialog.message = message;
		dialog.positiveLabel = btnMessage;
		dialog.listener = listener;

		dialogSubject.b(dialog);
	}

	/**
	 * Unlike showDialog, this goes to mapEvents(); observers must read the keys "title", "message"
	 * and "posButton".
	 */
	public void showAlert(String title,
	                      String message,
	                      String btnMessage,
	                      BooleanCallback listener) {

		// A fresh map is built per call so earlier posts are not altered.
		final HashMap<String, String> map = new HashMap<>();
		map.put("title", title);
		map.put("message", message);
		map.put("posButton", btnMessage);
		mapSubject.b(Pair.create(listener, map));
	}

	public void postSpannable(String title, Spannable message) {
		spannableSubject.b(Pair.create(title, message));
	}

	public void postNestedPair(String title,
	                           String message,
	                           SimpleCallback callback) {
		nestedPairSubject.b(Pair.create(Pair.create(title, message), callback));
	}

	public void postEnumString(DialogHelper.LoginListener eventType,
	                           String payload) {
		enumPairSubject.b(Pair.create(eventType, payload));
	}

	public void postEnum(SearchListener eventType) {
		enumSubject.b(eventType);
	}

	public void postTypeEntity(AddToPlaylistListener eventType, MediaEntry entity) {
		typeEntitySubject.b(Pair.create(eventType, entity));
	}

	public void postModeEntity(PlaylistNameListener mode, MediaEntry playlist) {
		modeEntitySubject.b(Pair.create(mode, playlist));
	}

	public void postValue(ConfigValue value) {
		valueSubject.b(value);
	}

	/**
	 * Delivered on stringPairs(), not pairs().
	 */
	public void postStringEnum(String value, BooleanCallback eventType) {
		pairSubject.b(Pair.create(value, eventType));
	}

	public static class DialogData {
		public String title;
		public String message;
		public String positiveLabel;
		public SimpleCallback listener;
	}

	public static class ConfigValue {
		public String label;
		public boolean enabled;
		public SettingsListener option;

		/**
		 * The payload argument is stored as enabled.
		 */
		public ConfigValue(String label, boolean payload, SettingsListener option) {
			this.label = label;
			this.enabled = payload;
			this.option = option;
		}
	}
}
