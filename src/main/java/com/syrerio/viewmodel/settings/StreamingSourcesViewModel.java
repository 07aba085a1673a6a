/*
 * Shows and changes the account state of two music services, DEEZER and TIDAL. On activation both
 * credentials are fetched one after the other and the returned names are stored. A full change
 * notification then refreshes every bound getter. A tap on a service card either asks to log out
 * and clears the credentials, or opens a login dialog and stores the entered ones. In both cases a
 * successful call runs onActivate again to fetch the fresh state, and errors are reported with the
 * throwable's message.
 */
package com.syrerio.viewmodel.settings;

import android.view.View;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.syrerio.R;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

public class StreamingSourcesViewModel extends BaseViewModel {

    private final SoundGroupController repository;

    /**
     * An empty name means no account. Both names start empty, so the cards show the connect label
     * until the first fetch returns.
     */
    private String deezerName;
    private String tidalName;
    private boolean deezerConnected;
    private boolean tidalConnected;

    @Inject
    public StreamingSourcesViewModel(ResourceProvider resourceProvider, MessageRelay navigator, SoundGroupController repository) {
        super(resourceProvider, navigator);

        this.repository = repository;
        this.tidalName = "";
        this.deezerName = "";
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // concat subscribes to the second fetch only after the first succeeds, and toList keeps
        // that order, so index 0 is DEEZER and index 1 is TIDAL.
        Single.concat(repository.fetchCredentials(ProtocolConstants.MusicService.DEEZER), repository.fetchCredentials(ProtocolConstants.MusicService.TIDAL))
                .toList()
                .compose(loadingSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> {
                    // With fewer than two results the previous state stays on screen and no change
                    // is notified.
                    if (pairs != null && pairs.size() >= 2) {
                        deezerName = pairs.get(0).first;
                        deezerConnected = !deezerName.isEmpty();
                        tidalName = pairs.get(1).first;
                        tidalConnected = !tidalName.isEmpty();
                        notifyChange();
                    }
                }, e -> showError(e.getMessage()));
    }

    public String getDeezerLabel() {
        return deezerName.isEmpty() ? getNavigator().getString(R.string.lbl_service_sources_connect) : deezerName;
    }

    public int getDeezerVisibility() {
        // INVISIBLE rather than GONE keeps the logo's space in the layout while an account name is
        // shown.
        return deezerConnected ? View.INVISIBLE : View.VISIBLE;
    }

    public int getDeezerConnectVisibility() {
        return deezerConnected ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getDeezerClickListener() {
        // The lambda reads the connected flag at tap time, so it follows the latest fetch rather
        // than the state when the listener was handed out.
        return b -> toggleService(ProtocolConstants.MusicService.DEEZER, deezerConnected);
    }

    public String getTidalLabel() {
        return tidalName.isEmpty() ? getNavigator().getString(R.string.lbl_service_sources_connect) : tidalName;
    }

    public int getTidalVisibility() {
        return tidalConnected ? View.INVISIBLE : View.VISIBLE;
    }

    public int getTidalConnectVisibility() {
        return tidalConnected ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getTidalClickListener() {
        return b -> toggleService(ProtocolConstants.MusicService.TIDAL, tidalConnected);
    }

    private void toggleService(ProtocolConstants.MusicService service, boolean isConnected) {
        if (isConnected) {
            getNotifier().askYesNo(getNavigator().getString(R.string.lbl_logout_warning), logout -> {
                if (logout) {
                    // On success onActivate repeats the whole fetch, so the card switches back to
                    // the connect label.
                    repository.clearCredentials(service)
                            .compose(loadingCompletable())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onActivate, e -> showError(e.getMessage()));
                }
            });
        } else {
            getNotifier().showLoginDialog(new DialogHelper.LoginListener() {
                @Override
                public void onLogin(String username, String password) {
                    repository.setCredentials(service, username, password)
                            .compose(loadingCompletable())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> onActivate(), e -> showError(e.getMessage()));
                }

                @Override
                public void onCancel() {
                    // Cancelling the login only hides the primary view; the stored credentials
                    // stay as they were.
                    setPrimaryVisible(false);
                }
            }, null);
        }
    }

    // The names the sources layout's binding reads: the Deezer card, then the Tidal card.

    public String getTitle() {
        // The generic names keep the card order. The title and the card and title visibilities
        // come from DEEZER; the subtitle and the TuneIn names come from TIDAL.
        return getDeezerLabel();
    }

    public int getTidalCardVisibility() {
        return getDeezerVisibility();
    }

    public int getTidalTitleVisibility() {
        return getDeezerConnectVisibility();
    }

    public String getSubtitle() {
        return getTidalLabel();
    }

    public View.OnClickListener getTuneInClickListener() {
        return getTidalClickListener();
    }

    public int getTuneInLogoVisibility() {
        return getTidalVisibility();
    }

    public int getTuneInTitleVisibility() {
        return getTidalConnectVisibility();
    }
}
