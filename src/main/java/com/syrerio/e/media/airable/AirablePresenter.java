/*
 * Drives browsing of the Airable catalogue for the sound group screens. refreshMediaItems
 * authenticates with the device's Android ID, stores the session in the client and fetches the
 * root; every later request reuses that stored token and expiry. Browsing, form, login and search
 * answers go through handleResponse, which records the answer as currentPage and, by its type,
 * fills the bound items list, opens a login, search or playlist dialog, follows a message's finish
 * button, or reports an error. Many errors and cancelled login or search dialogs also emit a
 * Signal the screen observes, and paging appends later pages to items while the loading flag stops
 * requests overlapping.
 */
package com.syrerio.e.media.airable;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.provider.Settings;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.model.browse.AuthSession;
import com.syrerio.model.browse.Button2;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.model.browse.PageInfo;
import com.syrerio.model.browse.Stream;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.airable.AirableClient;
import com.syrerio.ui.viewmodel.SoundGroupViewModel;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.utils.ui.DialogHelper.AddToPlaylistListener;
import com.syrerio.utils.ui.DialogHelper.LoginListener;
import com.syrerio.utils.ui.DialogHelper.PlaylistNameListener;
import com.syrerio.utils.ui.DialogHelper.SearchListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import timber.log.Timber;

public class AirablePresenter extends SoundGroupViewModel {

    private ResourceProvider context;
    /**
     * Bound list the screen shows: replaced when a new listing arrives and appended to by paging.
     * All changes to it here happen in callbacks observed on the main thread.
     */
    public ObservableList<MediaEntry> items = new ObservableArrayList<>();
    private PublishRelay<Signal> events = PublishRelay.create();
    private AirableClient airableApi;
    /**
     * Last answer handled. loadNextPage and the search and playlist dialogs read its URL and
     * paging data, so they need at least one answer handled first.
     */
    private MediaEntry currentPage;

    /**
     * page holds the number of the last page loaded into items; handleItems resets it to 1 with
     * each new listing.
     */
    private boolean loading;
    private boolean empty;
    private int page;

    @Inject
    public AirablePresenter(ResourceProvider navigator, MessageRelay notifier, ControlViewModel player, MediaLibrary models,
                            DlnaSpeakerController dlna, AppPreferences preferences, AirableClient airableApi,
                            SoundGroupController api, SoundGroupRegistry soundGroupRepo, CoachController coach) {
        super(navigator, notifier, player, models, soundGroupRepo, dlna, api, preferences, coach);
        this.airableApi = airableApi;
        this.context = navigator;
        loading = false;
        page = 1;
    }

    @SuppressLint("CheckResult")
    public void refreshMediaItems() {
        // The Android ID identifies this install to the authentication call.
        String androidID = Settings.Secure.getString(getNavigator().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        airableApi.authenticate(androidID)
                .compose(loadingSingle())
                .flatMap((Function<AuthSession, SingleSource<MediaEntry>>) auth -> {
                    // A null session or one typed error becomes a MediaEntry built with false
                    // instead of a stream error, so the chain still ends in the subscriber, which
                    // acts only when isFlag is true.
                    if (auth != null) {
                        if (auth.getSecondId().equals("error")) {
                            getNotifier().showToast("Something went wrong, please try again!");
                            return Single.just(new MediaEntry(false));
                        } else {
                            // Seconds left until the session expires
                            Long expiresIn = Long.valueOf(auth.getTimestamp()) - System.currentTimeMillis() / 1000;
                            String token = auth.getToken();
                            // Storing the session before the root request lets getAccountId and
                            // getExpiry return this token for every later call.
                            airableApi.setSession(true, token, expiresIn);
                            return airableApi.requestRoot(token, expiresIn);
                        }
                    } else
                        return Single.just(new MediaEntry(false));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isFlag()) {
                        // An error-typed root shows a toast and signals the screen; any other root
                        // is handled like a normal page.
                        if (response.getSecondId().equals("error")) {
                            getNotifier().showToast("Something went wrong, please try again!");
                            events.accept(new Signal());
                        } else {
                            handleResponse(response);
                        }
                    }
                }, Timber::e);
    }

    @SuppressLint("CheckResult")
    public void updateNowPlaying(String path) {
        // Fetches the entry at path with the stored session and hands it to handleResponse. Unlike
        // most calls here, a failed request also shows the toast.
        airableApi.requestPath(getAccountId(), getExpiry(), path)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleResponse(response);
                }, error -> {
                    getNotifier().showToast("Something went wrong, please try again!");
                    Timber.e(error);
                });
    }

    public void uploadFile(String repeat, String shuffle) {
        String accountId = getAccountId();
        Long expiry = getExpiry();

        // Two requests in a row: the entry at shuffle is fetched, then the path of its first
        // stream's URL is fetched, and the resulting URL is played on the group named by repeat
        // with the DIRECT: prefix.
        airableApi.requestPath(accountId, expiry, shuffle)
                .flatMap((Function<MediaEntry, SingleSource<MediaEntry>>) response -> {
                    // An empty stream list, or a first stream that is not a Stream, throws inside
                    // flatMap and ends in Timber::e without a toast.
                    String url = ((Stream) response.getStreams().get(0)).getUrl();
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    return airableApi.requestPath(accountId, expiry, path);
                })
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSecondId().equals("error"))
                        getNotifier().showToast("Something went wrong, please try again!");
                    else
                        playUrl(repeat, response.getUrl(), "DIRECT:");
                }, Timber::e);
    }

    public void submitForm(String param, String deviceId) {
        // Sends param and deviceId as a form action; an error-typed answer only shows a toast, any
        // other goes to handleResponse.
        airableApi.performAction(getAccountId(), getExpiry(), param, deviceId)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSecondId().equals("error"))
                        getNotifier().showToast("Something went wrong, please try again!");
                    else
                        handleResponse(response);
                }, Timber::e);
    }

    private void showLoginDialog(MediaEntry entity) {
        // Token, expiry and path are captured now, so a login entered later in the dialog uses
        // these values even if the stored session changes meanwhile.
        String token = getAccountId();
        Long timestamp = getExpiry();
        Uri uri = Uri.parse(entity.getUrl());
        String path = uri.getPath();
        // The service URL derived from the entry's first id is handed to the dialog with the
        // listener.
        String service = MediaEntry.getServiceUrl(entity.getFirstId());

        getNotifier().postEnumString(new LoginListener() {
            @Override
            public void onLogin(String username, String password) {
                airableApi.login(token, timestamp, path, username, password)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            handleResponse(res);
                        }, Timber::e);
            }

            @Override
            public void onCancel() {
                // Cancelling the login tells the screen through the event relay.
                events.accept(new Signal());
            }
        }, service);
    }

    // Requests the next page unless a request is running or the last page is reached
    public void loadNextPage() {
        // loading is set when a page request is subscribed and cleared once its answer is handled.
        // This keeps scroll callbacks from requesting the same page twice.
        if (!loading && currentPage.getContent() != null && currentPage.getContent().getPaging() != null
                && currentPage.getContent().getPaging().getPageInfo() != null) {
            PageInfo pageInfo = currentPage.getContent().getPaging().getPageInfo();
            List<Integer> pages = pageInfo.getPages();
            // The last number in the page list is taken as the final page. With pages [1, 2, 3],
            // page 2 goes on to load page 3 and page 3 stops.
            if (page + 1 <= pages.get(pages.size() - 1)) {
                Uri uri = Uri.parse(pageInfo.getUrl());
                // A URL with more than one query parameter is treated as a search and keeps its q
                // value; any other is paged by its path only.
                if (uri.getQueryParameterNames().size() > 1) {
                    loadPageWithQuery(uri.getPath(), uri.getQueryParameter("q"));
                } else {
                    loadPage(uri.getPath());
                }
            }
        }
    }

    private void loadPageWithQuery(String link, String search) {
        // page is advanced before the request is made and stays advanced whatever the answer.
        airableApi.requestSearchPage(getAccountId(), getExpiry(), link, search, ++page)
                .doOnSubscribe(disposable -> loading = true)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> loading = false)
                .subscribe(response -> {
                    if (response.getSecondId().equals("error")) {
                        getNotifier().showToast("Something went wrong, please try again!");
                        events.accept(new Signal());
                    } else {
                        // Appended rather than replaced, so items grows page by page without
                        // touching entries already shown.
                        items.addAll(response.getContent().getItems());
                        loading = false;
                    }
                }, Timber::e);
    }

    private void loadPage(String link) {
        // Same flow as loadPageWithQuery, without the search term.
        airableApi.requestPage(getAccountId(), getExpiry(), link, ++page)
                .doOnSubscribe(disposable -> loading = true)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> loading = false)
                .subscribe(response -> {
                    if (response.getSecondId().equals("error")) {
                        getNotifier().showToast("Something went wrong, please try again!");
                        events.accept(new Signal());
                    } else {
                        items.addAll(response.getContent().getItems());
                        loading = false;
                    }
                }, Timber::e);
    }

    /**
     * A null answer is ignored. Otherwise currentPage is set before the switch, so every type,
     * including forms, messages, errors and unknown types, becomes the page that paging and the
     * dialogs read.
     */
    private void handleResponse(MediaEntry response) {
        if (response != null) {
            currentPage = response;
            switch (response.getSecondId()) {
                case "playlist":
                case "listing":
                case "program":
                case "feed":
                case "artist":
                case "genre":
                    handleItems(response);
                    break;
                case "form":
                    // The third id picks the dialog: login and search must match exactly, the
                    // playlist forms match by substring, and any other form is ignored.
                    if (response.getThirdId().equals("login"))
                        showLoginDialog(response);
                    else if (response.getThirdId().equals("search"))
                        getNotifier().postEnum(createSearchListener());
                    else if (response.getThirdId().contains("playlist.choose"))
                        getNotifier().postTypeEntity(createPlaylistChooser(), response);
                    else if (response.getThirdId().contains("playlist.new"))
                        getNotifier().postModeEntity(createPlaylistCreator(), response);
                    break;
                case "message":
                    getNotifier().showToast(response.getDescription());
                    // Each button whose third id is finish reloads the path of its URL; other
                    // buttons are skipped.
                    for (Button2 b : response.getButtons()) {
                        if (b.getThirdId().equals("finish")) {
                            Uri uri = Uri.parse(b.getUrl());
                            String path = uri.getPath();
                            updateNowPlaying(path);
                        }
                    }
                    break;
                case "error":
                    getNotifier().showToast("Something went wrong, please try again!");
                    events.accept(new Signal());
                    break;
                default:
                    break;
            }
        }
    }

    private void handleItems(MediaEntry response) {
        List<MediaEntry> entries;
        // For the airable root, only entries whose third id is in getSupportedServiceIds are kept;
        // e.g. an entry with third id tidal stays, one with an unlisted id is dropped.
        if (response.getFirstId().equals("airable")) {
            entries = new ArrayList<>();
            if (response.getContent() != null && response.getContent().getItems() != null) {
                for (MediaEntry e : response.getContent().getItems()) {
                    if (getSupportedServiceIds().contains(e.getThirdId())){
                        entries.add(e);
                    }
                }
                // Reached only when the root has an item list, so a root without one leaves the
                // previous items and page as they were.
                page = 1;
                items.clear();
                items.addAll(entries);
            }
        } else {
            if (response.getContent() != null) {
                if (response.getContent().getItems() != null) {
                    // For other providers, a non-empty item list replaces items and resets page;
                    // an empty or missing list only sets empty and keeps the previous items, and
                    // missing content changes nothing.
                    if (response.getContent().getItems().size() > 0) {
                        setEmpty(false);
                        page = 1;
                        items.clear();
                        items.addAll(response.getContent().getItems());
                    } else
                        setEmpty(true);
                } else
                    setEmpty(true);
            }
        }
    }

    public void loadSection(String identifier, String emptyQuery) {
        // Runs a search in the section at identifier with the stored session; the search dialog
        // calls it with the typed query.
        airableApi.search(getAccountId(), getExpiry(), identifier, emptyQuery)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleResponse(response);
                }, Timber::e);
    }

    public SearchListener createSearchListener() {
        return new SearchListener() {
            @Override
            public void onSearch(String query) {
                // The path is read from currentPage when the query arrives, i.e. the search form
                // that opened the dialog unless another answer was handled since.
                Uri uri = Uri.parse(currentPage.getUrl());
                String path = uri.getPath();
                loadSection(path, query);
            }

            @Override
            public void onCancel() {
                events.accept(new Signal());
            }
        };
    }

    public AddToPlaylistListener createPlaylistChooser() {
        return new AddToPlaylistListener() {
            @Override
            public void onSelect(String shuffle, String link) {
                String accountId = getAccountId();
                Long expiry = getExpiry();
                // The choice is sent to the path of the current page, normally the playlist form
                // that opened this dialog.
                Uri uri = Uri.parse(currentPage.getUrl());
                String path = uri.getPath();
                // Results are handled like any other response. Errors are logged.
                airableApi.selectPlaylist(accountId, expiry, path, shuffle, link)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entry -> handleResponse(entry), Timber::e);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    public PlaylistNameListener createPlaylistCreator() {
        return new PlaylistNameListener() {
            @Override
            public void onSave(String playlistName, String link) {
                String accountId = getAccountId();
                Long expiry = getExpiry();
                // The new playlist name and link are sent to the path of the current page, and the
                // answer is handled like any other.
                Uri uri = Uri.parse(currentPage.getUrl());
                String path = uri.getPath();
                airableApi.addToPlaylist(accountId, expiry, path, playlistName, link)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleResponse(response), Timber::e);
            }

            @Override
            public void onCancel() {

            }
        };
    }

    public Set<String> getSupportedServiceIds() {
        // A new set is built on each call; handleItems calls it once per root entry.
        Set<String> setServices = new HashSet<>();
        setServices.add("airable.radios");
        setServices.add("airable.feeds");
        setServices.add("napster");
        setServices.add("deezer");
        setServices.add("tidal");
        setServices.add("qobuz");
        setServices.add("highresaudio");

        return setServices;
    }

    @Override
    public ResourceProvider getNavigator() {
        // Returns the ResourceProvider stored from the constructor; refreshMediaItems reaches its
        // content resolver through this.
        return context;
    }

    /** Plays url on the group through the base's joinGroup, prefix first ("DIRECT:"). */
    private void playUrl(String soundGroup, String url, String prefix) {
        joinGroup(soundGroup, url, prefix);
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public Observable<Signal> observeEvents() {
        return events;
    }

    public ObservableList<MediaEntry> getItems() {
        return items;
    }

    public Observable<PlayerEvent> observeStates() {
        return getPlaybackState();
    }

    /**
     * The token and expiry come from the session that refreshMediaItems stored in the client.
     */
    public String getAccountId() {
        return airableApi.getToken();
    }

    public Long getExpiry() {
        return airableApi.getTokenExpiry();
    }

    public boolean isAuthorized() {
        return airableApi.isLoggedIn();
    }
}
