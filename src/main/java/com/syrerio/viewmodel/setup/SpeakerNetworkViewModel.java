/*
 * Runs the setup step where the user picks the Wi-Fi network for the speaker, names the speaker
 * and enters the network password. The speaker model comes from the stored setup preferences with
 * its SSID cleared, and form edits write straight into that model. Activation and the back link
 * scan for networks and fill the bound list. Choosing a network copies its SSID and security and
 * moves the sheet to another state. The connect button sends SSID, password, security and name to
 * the controller and, on success, publishes the name and SSID on a relay.
 */
package com.syrerio.viewmodel.setup;

import android.databinding.ObservableArrayList;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.ScannedNetwork;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BottomSheetViewModel;

import java.util.List;

import javax.inject.Inject;

public class SpeakerNetworkViewModel extends BottomSheetViewModel {

    private SpeakerModel speaker;
    /**
     * Refilled in place by each scan, so the bound list keeps the same instance.
     */
    private ObservableArrayList<ScannedNetwork> networks;
    private final SoundGroupController repository;
    /**
     * BehaviorRelay keeps the last pair and hands it to later subscribers too, so a subscriber
     * that arrives after the connect call still receives it.
     */
    private BehaviorRelay<Pair<String, String>> credentialsRelay;

    @Inject
    public SpeakerNetworkViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                   AppPreferences appPreferences,
                                   SoundGroupController repository) {
        super(resourceProvider, messageRelay);
        this.networks = new ObservableArrayList<>();
        this.credentialsRelay = BehaviorRelay.create();
        this.repository = repository;

        speaker = appPreferences.getModelForConfiguration();
        // Clearing the SSID keeps the form invalid until a network is chosen.
        speaker.setSsid("");
    }

    public String getModelName() {
        return speaker == null ? "" : speaker.getModel();
    }

    public int getImageResId() {
        return speaker == null ? 0 : speaker.getSmallImageResId();
    }

    public String getSpeakerName() {
        return speaker == null ? "" : speaker.getName().trim();
    }

    public String getSsid() {
        return speaker == null ? "" : speaker.getSsid();
    }

    public Observable<Pair<String, String>> getCredentialsRelay() {
        return credentialsRelay;
    }

    public void setName(Editable name) {
        speaker.setName(name.toString());
        // Every edit re-notifies the properties that depend on form validity, such as the connect
        // button's opacity and enabled state.
        notifyFormChanged();
    }

    public void setPassword(Editable password) {
        speaker.setSsidPassword(password.toString());
        notifyFormChanged();
    }

    /**
     * The networks the speaker sees are listed when the screen starts.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        loadNetworks();
    }

    public View.OnClickListener getBackClickListener() {
        return b -> {
            UiUtils.hideKeyboard(b);
            loadNetworks();
        };
    }

    @Override
    protected int getTitleResource() {
        return R.string.lbl_speaker_setup_detail_networks;
    }

    public void setNetwork(ScannedNetwork network) {
        speaker.setSsid(network.getSsid());
        speaker.setSecurity(network.getSecurity());

        notifyPropertyChanged(152);
        // The inherited sheet state becomes 4 after a choice; a finished scan sets 3.
        setState(4);
        notifyFormChanged();
    }

    public int getPasswordVisibility() {
        // Only the exact security value "NONE" hides the password field; with no speaker the field
        // stays visible.
        return speaker != null && speaker.getSecurity().equals("NONE") ? View.GONE : View.VISIBLE;
    }

    public float getAlpha() {
        // Half opacity marks the connect button as not ready.
        return isFormValid() ? 1f : .5f;
    }

    public boolean isComplete() {
        return isFormValid();
    }

    public ObservableArrayList<ScannedNetwork> getNetworks() {
        return networks;
    }

    public View.OnClickListener getConnectClickListener() {
        return b -> {
            // Any failure shows the same connecting error, whatever its cause. On success the form
            // is re-notified and the name and SSID are published.
            repository.connectToNetwork(speaker.getSsid(), speaker.getSsidPassword(), speaker.getSecurity(), speaker.getName())
                    .doOnSubscribe(disposable -> {
                        // The subscription is registered with the inherited disposables, and the
                        // primary view is shown before the request runs.
                        addDisposable(disposable);
                        setPrimaryVisible(true);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        notifyFormChanged();
                        credentialsRelay.accept(new Pair<>(speaker.getName(), speaker.getSsid()));
                    }, e -> showError(getNavigator().getString(R.string.lbl_error_connecting)));
        };
    }

    private void loadNetworks() {
        repository.scanNetworks()
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List networks) -> {
                    // The previous results are dropped before the new list is added.
                    this.networks.clear();
                    this.networks.addAll(networks);
                    setOverlayVisible(false);
                    setState(3);
                }, e -> showError(getNavigator().getString(R.string.lbl_error_connecting)));
    }

    private boolean isFormValid() {
        // Example: name "Kitchen", an SSID set, security "WPA2" and an empty password is invalid.
        // With security "NONE" the same form is valid, because no password is needed.
        return speaker != null &&
                !speaker.getName().isEmpty() &&
                !speaker.getSsid().isEmpty() &&
                !speaker.getSecurity().isEmpty() &&
                (getPasswordVisibility() == View.GONE || getPasswordVisibility() == View.VISIBLE && !speaker.getSsidPassword().isEmpty());
    }

    private void notifyFormChanged() {
        notifyPropertyChanged(133);
        notifyPropertyChanged(176);
        notifyPropertyChanged(177);
    }

    // The names the form's binding uses: the speaker's name is the user name, the chosen network
    // the line under it, which opens the list of networks again.

    public String getUsername() {
        return getSpeakerName();
    }

    public void onUsernameChanged(Editable name) {
        setName(name);
    }

    public void onPasswordChanged(Editable password) {
        setPassword(password);
    }

    public String getForgotText() {
        return getSsid();
    }

    public View.OnClickListener getForgotClickListener() {
        return getBackClickListener();
    }

    public String getMessage() {
        return getModelName();
    }

    public int getIconRes() {
        return getImageResId();
    }

    public float getSubmitAlpha() {
        return getAlpha();
    }

    public boolean isSubmitEnabled() {
        return isComplete();
    }

    public View.OnClickListener getSubmitClickListener() {
        return getConnectClickListener();
    }
}
