/*
 * Runs the speaker search step of the tutorial: scan asks the controller for a speaker and tracks
 * progress in one int that the bound texts and visibilities read. When a speaker is found, its
 * name is written into the stored configuration model together with the current SSID. A Signal on
 * the scan relay then tells the screen to move on. A failure sets progress to 0, which switches
 * the texts to their repeat variants.
 */
package com.syrerio.viewmodel.setup;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.control.SoundGroupController;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.events.Signal;

import javax.inject.Inject;
import timber.log.Timber;

public class SpeakerScanViewModel extends TutorialViewModel {

    private PublishRelay<Signal> scanRelay;
    /**
     * Any nonzero value selects the scanning texts; 0 marks a failed scan.
     */
    private int scanProgress;
    private SoundGroupController repository;
    private AppPreferences speakerSetup;

    @Inject
    public SpeakerScanViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, AppPreferences setupManager, SoundGroupController repository) {
        super(resourceProvider, messageRelay, setupManager);

        this.scanRelay = PublishRelay.create();
        this.scanProgress = 4;
        this.repository = repository;
        this.speakerSetup = setupManager;
    }

    @Override
    public Observable<Signal> getActions() {
        // Observers of getActions on this class receive the scan relay's signals.
        return scanRelay;
    }

    public void scan() {
        scanProgress = 4;
        notifyScanChanged();
        repository.scanForSpeakers()
                  .doOnSubscribe(disposable -> {
                      addDisposable(disposable);
                      // Raised again once the request is subscribed, and it stays at 8 after a
                      // success.
                      scanProgress = 8;
                      notifyScanChanged();
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(speaker -> {
                      SpeakerModel model = speakerSetup.getModelForConfiguration();
                      model.setName(speaker);
                      model.setSsid(speakerSetup.getCurrentSsid());
                      // The model is read, changed and stored back, so later steps read the found
                      // name and SSID from the preferences.
                      speakerSetup.setModelForConfiguration(model);
                      scanRelay.accept(new Signal());
                  }, e -> {
                      Timber.e(e);
                      scanProgress = 0;
                      notifyScanChanged();
                  });
    }

    private void notifyScanChanged() {
        notifyPropertyChanged(126);
        notifyPropertyChanged(125);
        notifyPropertyChanged(123);
        notifyPropertyChanged(124);
        notifyPropertyChanged(184);
    }

    public String getScanTitle() {
        return getNavigator().getString(getScanProgress() != 0 ? R.string.lbl_speaker_scanning : R.string.lbl_speaker_scanning_repeat);
    }

    public String getScanAbout() {
        return getNavigator().getString(getScanProgress() != 0 ? R.string.lbl_speaker_scanning_about : R.string.lbl_speaker_scanning_about_repeat);
    }

    public int getScanVisibility() {
        // At progress 0 the repeat element is GONE and this one VISIBLE; while scanning it is the
        // other way round.
        return getRepeatVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    public int getRepeatVisibility() {
        return getScanProgress() == 0 ? View.GONE : View.VISIBLE;
    }

    public int getScanProgress() {
        return scanProgress;
    }

    public View.OnClickListener getScanClickListener() {
        return b -> scan();
    }
}
