/*
 * Decides when to emit a rating popup signal from accumulated app usage kept in AppPreferences.
 * checkPopupDue is meant for session start, where it also stamps sessionStartMillis, and
 * recordUsage for session end, adding the elapsed time; once the stored total reaches the limit
 * the popup fires, then again whenever the gap since the last showing reaches the interval, until
 * markRated.
 */
package com.syrerio.playback;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.events.Signal;

import javax.inject.Inject;

import org.joda.time.Instant;

public class UsageTracker {

	private AppPreferences preferences;
	private long sessionStartMillis;
	private boolean hasRated;
	private boolean usageLimitReached;

	/**
	 * PublishRelay: only subscribers present when showPopup runs receive the signal.
	 */
	private Relay<Signal> popupSubject = PublishRelay.create();

	@Inject
	public UsageTracker(AppPreferences preferences) {
		this.preferences = preferences;
		this.hasRated = this.preferences.hasRatedApp();

		if (!hasRated) {
			// 30 minutes of use
			this.usageLimitReached = this.preferences.getUsageMillis() >= 1800000L;
		}
	}

	public void checkPopupDue() {
		if (!hasRated) {
			long now = Instant.now().getMillis();

			if (usageLimitReached) {
				long lastShown = preferences.getLastPopupShownTime();

				// 5 days since the popup was last shown
				if (now - lastShown >= 432000000L) {
					showPopup();
				}
			}
			else {
				sessionStartMillis = now;

				if (preferences.getUsageMillis() >= 1800000L) {
					showPopup();
					usageLimitReached = true;
				}
			}
		}
	}

	/**
	 * Relies on an earlier checkPopupDue to set sessionStartMillis; adds nothing once
	 * usageLimitReached is true.
	 */
	public void recordUsage() {
		if (!usageLimitReached) {
			preferences.addUsageMillis(Instant.now().getMillis() - sessionStartMillis);
		}
	}

	public void markRated() {
		hasRated = true;
		preferences.setHasRatedApp(true);
	}

	public Observable<Signal> observePopup() {
		return popupSubject;
	}

	private void showPopup() {
		preferences.setLastPopupShownNow();
		popupSubject.accept(new Signal());
	}
}
