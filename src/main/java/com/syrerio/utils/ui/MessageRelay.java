/*
 * Event hub between view models and screens built on RxRelay PublishRelays: each post or show
 * method wraps its arguments and pushes them onto one relay, and each getter exposes that relay as
 * an Observable for a screen to subscribe to. A PublishRelay replays nothing and never terminates,
 * so an event posted while no one subscribes is lost, and subscribers run synchronously on the
 * poster's thread unless they switch threads. The second half only adds alias names, and some
 * overloads with similar names feed different streams.
 */
package com.syrerio.utils.ui;

import android.text.Spannable;
import android.util.Pair;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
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

public class MessageRelay {

	/**
	 * One relay per kind of message; getter names do not always match field names, so check which
	 * relay a getter returns.
	 */
	private PublishRelay<String> toastSubject;
	private PublishRelay<Pair<String, DialogHelper.BooleanCallback>> pairSubject;
	private PublishRelay<Pair<String, String>> stringPairSubject;
	private PublishRelay<DialogData> dialogSubject;
	private PublishRelay<Pair<String, Spannable>> spannableSubject;
	private PublishRelay<Pair<Pair<String, String>, DialogHelper.SimpleCallback>> nestedPairSubject;
	private PublishRelay<ConfigValue> valueSubject;
	private PublishRelay<Pair<DialogHelper.LoginListener, String>> enumPairSubject;
	private PublishRelay<DialogHelper.SearchListener> enumSubject;
	private PublishRelay<Pair<DialogHelper.AddToPlaylistListener, MediaEntry>> typeEntitySubject;
	private PublishRelay<Pair<DialogHelper.PlaylistNameListener, MediaEntry>> modeEntitySubject;
	private PublishRelay<Pair<DialogHelper.BooleanCallback, HashMap<String, String>>> mapSubject;

	/**
	 * The injectable constructor creates all twelve relays up front, so every getter returns a
	 * live stream from the start.
	 */
	@Inject
	public MessageRelay() {
		this.toastSubject = PublishRelay.create();
		this.pairSubject = PublishRelay.create();
		this.stringPairSubject = PublishRelay.create();
		this.dialogSubject = PublishRelay.create();
		this.spannableSubject = PublishRelay.create();
		this.nestedPairSubject = PublishRelay.create();
		this.valueSubject = PublishRelay.create();
		this.enumPairSubject = PublishRelay.create();
		this.enumSubject = PublishRelay.create();
		this.typeEntitySubject = PublishRelay.create();
		this.modeEntitySubject = PublishRelay.create();
		this.mapSubject = PublishRelay.create();
	}

	public Observable<String> toasts() {
		return toastSubject;
	}

	/**
	 * Emits what postPair and showMessage(String, String) send, from stringPairSubject.
	 */
	public Observable<Pair<String, String>> pairs() {
		return stringPairSubject;
	}

	public Observable<DialogData> dialogs() {
		return dialogSubject;
	}

	public Observable<Pair<String, Spannable>> spannables() {
		return spannableSubject;
	}

	public Observable<Pair<Pair<String, String>, SimpleCallback>> nestedPairs() {
		return nestedPairSubject;
	}

	/**
	 * Emits the yes/no requests from postStringEnum, showConfirmation, askYesNo and the
	 * two-argument postNestedPair, from pairSubject.
	 */
	public Observable<Pair<String, BooleanCallback>> stringPairs() {
		return pairSubject;
	}

	public Observable<ConfigValue> values() {
		return valueSubject;
	}

	public Observable<Pair<PlaylistNameListener, MediaEntry>> modeEntities() {
		return modeEntitySubject;
	}

	public Observable<Pair<LoginListener, String>> enumPairs() {
		return enumPairSubject;
	}

	public Observable<Pair<AddToPlaylistListener, MediaEntry>> typeEntities() {
		return typeEntitySubject;
	}

	public Observable<SearchListener> enumEvents() {
		return enumSubject;
	}

	public Observable<Pair<BooleanCallback, HashMap<String, String>>> mapEvents() {
		return mapSubject;
	}

	public void showToast(String message) {
		toastSubject.accept(message);
	}

	public void postPair(String first, String second) {
		stringPairSubject.accept(Pair.create(first, second));
	}

	/**
	 * Goes to dialogs(); the three-argument showDialog overload goes to nestedPairs() instead.
	 */
	public void showDialog(String title,
	                       String message,
	                       String btnMessage,
	                       SimpleCallback listener) {
		final DialogData dialog = new DialogData();
		dialog.title = title;
		dialog.message = message;
		dialog.buttonText = btnMessage;
		dialog.action = listener;

		dialogSubject.accept(dialog);
	}

	public void showAlert(String title,
	                      String message,
	                      String btnMessage,
	                      BooleanCallback listener) {

		// Subscribers of mapEvents must read the keys title, message and posButton exactly as
		// written here.
		final HashMap<String, String> map = new HashMap<>();
		map.put("title", title);
		map.put("message", message);
		map.put("posButton", btnMessage);
		mapSubject.accept(Pair.create(listener, map));
	}

	public void postSpannable(String title, Spannable message) {
		spannableSubject.accept(Pair.create(title, message));
	}

	public void postNestedPair(String title,
	                           String message,
	                           SimpleCallback callback) {
		// Title and message travel as an inner pair, with the callback as the outer second
		// element.
		nestedPairSubject.accept(Pair.create(Pair.create(title, message), callback));
	}

	public void postEnumString(DialogHelper.LoginListener eventType,
	                           String payload) {
		enumPairSubject.accept(Pair.create(eventType, payload));
	}

	public void postEnum(SearchListener eventType) {
		enumSubject.accept(eventType);
	}

	public void postTypeEntity(AddToPlaylistListener eventType, MediaEntry entity) {
		typeEntitySubject.accept(Pair.create(eventType, entity));
	}

	public void postModeEntity(PlaylistNameListener mode, MediaEntry playlist) {
		modeEntitySubject.accept(Pair.create(mode, playlist));
	}

	public void postValue(ConfigValue value) {
		valueSubject.accept(value);
	}

	public void postStringEnum(String value, BooleanCallback eventType) {
		pairSubject.accept(Pair.create(value, eventType));
	}

	// The names the screens use for the streams above.

	public Observable<String> toastMessages() {
		return toasts();
	}

	public Observable<Pair<String, BooleanCallback>> yesNoRequests() {
		return stringPairs();
	}

	public Observable<Pair<String, String>> messages() {
		return pairs();
	}

	public Observable<DialogData> buttonMessages() {
		return dialogs();
	}

	public Observable<Pair<Pair<String, String>, SimpleCallback>> callbackMessages() {
		return nestedPairs();
	}

	public Observable<ConfigValue> settingsDialogs() {
		return values();
	}

	public Observable<Pair<String, Spannable>> spannableMessages() {
		return spannables();
	}

	public Observable<Pair<LoginListener, String>> loginDialogs() {
		return enumPairs();
	}

	public Observable<SearchListener> searchDialogs() {
		return enumEvents();
	}

	public Observable<Pair<AddToPlaylistListener, MediaEntry>> addToPlaylistRequests() {
		return typeEntities();
	}

	public Observable<Pair<PlaylistNameListener, MediaEntry>> playlistNameRequests() {
		return modeEntities();
	}

	public Observable<Pair<BooleanCallback, HashMap<String, String>>> mapDialogs() {
		return mapEvents();
	}

	// The names the view models use for the posts above.

	public void showConfirmation(String message, BooleanCallback callback) {
		// showConfirmation, askYesNo and the two-argument postNestedPair all post to the same
		// yes/no stream.
		postStringEnum(message, callback);
	}

	public void askYesNo(String message, BooleanCallback callback) {
		postStringEnum(message, callback);
	}

	/**
	 * Unlike the three-argument postNestedPair, this overload posts to stringPairs(), not
	 * nestedPairs(), and carries no title.
	 */
	public void postNestedPair(String message, BooleanCallback callback) {
		postStringEnum(message, callback);
	}

	public void showMessage(String title, String message) {
		postPair(title, message);
	}

	/**
	 * Overloaded on the message type: a Spannable goes to spannables(), a plain String to pairs().
	 */
	public void showMessage(String title, Spannable message) {
		postSpannable(title, message);
	}

	public void showDialog(String title, String message, SimpleCallback callback) {
		postNestedPair(title, message, callback);
	}

	/**
	 * The URL rides as the second element of the pair sent to loginDialogs().
	 */
	public void showLoginDialog(LoginListener listener, String signUpUrl) {
		postEnumString(listener, signUpUrl);
	}

	/**
	 * Mutable holder that the four-argument showDialog fills field by field before emitting it.
	 */
	public static class DialogData {
		public String title;
		public String message;
		public String buttonText;
		public SimpleCallback action;
	}

	/**
	 * Carries one settings entry; the constructor's payload argument becomes enabled.
	 */
	public static class ConfigValue {
		public String label;
		public boolean enabled;
		public SettingsListener option;

		public ConfigValue(String label, boolean payload, SettingsListener option) {
			this.label = label;
			this.enabled = payload;
			this.option = option;
		}
	}
}
