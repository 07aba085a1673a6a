/*
 * Drives voice-assistant setup for one sound group. It first shows a firmware fragment, then swaps
 * content fragments as AlexaSetupViewModel reports activation states. A navigation event carries
 * AvsDeviceMetadata, which is stored in authResult and turned into an authorization-code request
 * to AmazonAuthorizationManager. AuthorizationCallback later reads authResult back, so the
 * metadata has to be stored before authorize is called. A cancel event opens AvsLanguageActivity
 * with request code 10, and the returned locale waits in localeChanged and locale until onResume
 * hands it to confirmInstall.
 */
package com.syrerio.view.activities.avs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.syrerio.R;
import com.syrerio.binding.LoadingContentBinding;
import com.syrerio.protocol.avs.AuthCodeRequest;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.avs.AvsScopes;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;
import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;
import com.syrerio.view.fragments.avs.InactiveFragment;
import com.syrerio.view.fragments.avs.ThingsToTryFragment;
import com.syrerio.events.Signal;
import com.syrerio.viewmodel.AlexaSetupViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AvsActivity extends BaseActivity<LoadingContentBinding, AlexaSetupViewModel> {

    /**
     * Read from the SOUNDGROUP_NAME extra in initExtras and handed to the view model in
     * bindViewModel and to the language picker. It is null if the intent has no such extra.
     */
    private String soundGroupName;
    /**
     * Created in onCreate. It is used for authorize and clearAuthorizationState, and the callback
     * reads its client id and redirect URI from it.
     */
    private AmazonAuthorizationManager authorizationManager;
    /**
     * Set by onActivityResult and cleared by onResume, so a locale picked in AvsLanguageActivity
     * is confirmed once, after this activity is back in front.
     */
    private boolean localeChanged;
    /**
     * Metadata from the latest navigation event; AuthorizationCallback takes the device id from it
     * when the authorization code arrives.
     */
    private AvsDeviceMetadata authResult;
    private String locale;

    /**
     * Uses the same SOUNDGROUP_NAME key that initExtras reads back.
     */
    public static void start(Context context, String soundGroupName) {
        Intent intent = new Intent(context, AvsActivity.class);
        intent.putExtra("SOUNDGROUP_NAME", soundGroupName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avs;
    }

    @Override
    protected void bindViewModel(LoadingContentBinding binding, AlexaSetupViewModel viewModel) {
        binding.setViewModel(viewModel);
        viewModel.setSoundGroupName(this.soundGroupName);
    }

    @Override
    protected void setupContent(LoadingContentBinding binding) {
        // The firmware fragment has its own frame, separate from content_FrameLayout, which
        // showStateFragment replaces.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.update_FrameLayout, ChangeFirmwareFragment.newInstance()).commit();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        this.soundGroupName = getIntent().getStringExtra("SOUNDGROUP_NAME");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Loading is switched on when the delayed state query is subscribed and off once a state
        // arrives. An UNKNOWN state shows an alert whose dismissal finishes the activity. Each
        // subscription in this method passes its disposable to addStopDisposable.
        this.getViewModel().getActivationStateWithDelay()
                .doOnSubscribe(disposable -> {
                    this.addStopDisposable(disposable);
                    this.getViewModel().setLoading(true);
                })
                .subscribe(state -> {
                    if (state.equals(AlexaSetupViewModel.ActivationState.UNKNOWN)) {
                        // runOnUiThread posts the alert to the main thread, whatever thread
                        // emitted the state.
                        runOnUiThread(() -> this.getDialogHandler().showAlert("Amazon Alexa", "Could not obtain Amazon Alexa State from device.", this::finish));
                    }
                    this.getViewModel().setLoading(false);
                }, Timber::e);

        // Each metadata emission starts a new authorization request; see sendAuthorizationRequest.
        this.getViewModel().getNavigationObservable()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::sendAuthorizationRequest, Timber::e);

        // Confirm events clear the stored authorization state through startAuthorization.
        this.getViewModel().getConfirmObservable()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::startAuthorization, Timber::e);

        this.getViewModel().getActivationStates()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::showStateFragment, Timber::e);

        // Request code 10 is the one onActivityResult checks for a returned locale.
        this.getViewModel().getCancelObservable()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(ignored -> AvsLanguageActivity.startForResult(this, 10, this.soundGroupName), Timber::e);

        this.getViewModel().getFinishObservable()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(ignored -> finish(), Timber::e);
    }

    @Override
    public int getActionBarDisplayOptions() {
        return R.string.lbl_amazon_alexa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the manager's constructor throws IllegalArgumentException, only a toast is shown and
        // authorizationManager stays null.
        try {
            this.authorizationManager = new AmazonAuthorizationManager(this, Bundle.EMPTY);
        } catch (IllegalArgumentException illegalArg) {
            Toast.makeText(this, R.string.lbl_error_amazon, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each activation state to one fragment in content_FrameLayout. INACTIVE gets
     * InactiveFragment and ACTIVE_WITHOUT_LOGIN gets ActiveWithoutLoginFragment. ACTIVE_WITH_LOGIN
     * gets ThingsToTryFragment with true, and ACTIVE_WITHOUT_LOGIN_SKIPPED gets it with false. Any
     * other state keeps the current fragment but still clears loading.
     */
    private void showStateFragment(AlexaSetupViewModel.ActivationState state) {
        FragmentManager fm = this.getSupportFragmentManager();
        this.getViewModel().setLoading(false);
        if (AlexaSetupViewModel.ActivationState.INACTIVE.equals(state)) {
            fm.beginTransaction().replace(R.id.content_FrameLayout, InactiveFragment.newInstance()).commit();
        } else if (AlexaSetupViewModel.ActivationState.ACTIVE_WITH_LOGIN.equals(state)) {
            fm.beginTransaction().replace(R.id.content_FrameLayout, ThingsToTryFragment.newInstance(true)).commit();
        } else if (AlexaSetupViewModel.ActivationState.ACTIVE_WITHOUT_LOGIN.equals(state)) {
            fm.beginTransaction().replace(R.id.content_FrameLayout, ActiveWithoutLoginFragment.newInstance()).commit();
        } else if (AlexaSetupViewModel.ActivationState.ACTIVE_WITHOUT_LOGIN_SKIPPED.equals(state)) {
            fm.beginTransaction().replace(R.id.content_FrameLayout, ThingsToTryFragment.newInstance(false)).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the language picker counts. A canceled picker leaves
        // localeChanged false, so nothing is confirmed.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            this.localeChanged = true;
            this.locale = data.getStringExtra("locale");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.localeChanged) {
            // The flag is reset before confirmInstall, so a later resume does not confirm the same
            // locale again.
            this.localeChanged = false;
            this.getViewModel().confirmInstall(this.locale);
        }
    }

    /**
     * Builds the options for an authorization-code grant. The scope data is JSON shaped as
     * {"alexa:all": {"productID": ..., "productInstanceAttributes": {"deviceSerialNumber": ...}}},
     * and the device's code challenge and its method are added alongside it. authorize is then
     * called with AvsScopes.SCOPES and a new AuthorizationCallback.
     */
    private void sendAuthorizationRequest(AvsDeviceMetadata metadata) {
        // Stored before authorize, because the callback reads the device id from it.
        authResult = metadata;
        Bundle options = new Bundle();

        JSONObject scopeData = new JSONObject();
        JSONObject productInstanceAttributes = new JSONObject();
        JSONObject productInstance = new JSONObject();
        try {
            productInstance.put("deviceSerialNumber", metadata.getWindowContents().getDeviceSerialNumber());
            productInstanceAttributes.put("productID", metadata.getWindowContents().getProductId());
            productInstanceAttributes.put("productInstanceAttributes", productInstance);
            scopeData.put("alexa:all", productInstanceAttributes);
            String codeChallege = metadata.getWindowContents().getCodeChallenge();
            String codeChallengeMethod = metadata.getWindowContents().getCodeChallengeMethod();
            options.putString(AuthzConstants.BUNDLE_KEY.SCOPE_DATA.val, scopeData.toString());
            options.putBoolean(AuthzConstants.BUNDLE_KEY.GET_AUTH_CODE.val, true);
            options.putString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE.val, codeChallege);
            options.putString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE_METHOD.val, codeChallengeMethod);
            authorizationManager.authorize(AvsScopes.SCOPES, options, new AuthorizationCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The signal's value is not used, and the outcome of the clear is only logged.
     */
    private void startAuthorization(Signal signal) {
        authorizationManager.clearAuthorizationState(new APIListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Timber.d("SUCCESS");
            }

            @Override
            public void onError(AuthError e) {
                Timber.d("ERROR");
            }
        });
    }

    /**
     * Receives the authorization result. Only onSuccess acts; error and cancel are just logged.
     */
    private class AuthorizationCallback implements AuthorizationListener {

        @Override
        public void onSuccess(Bundle bundle) {
            Timber.d("SUCCESS");
            try {
                // Combines the device id from authResult, the manager's client id, its redirect
                // URI in lower case and the authorization code from the result bundle into the
                // request passed to activate.
                AuthCodeRequest request = new AuthCodeRequest(
                        AvsActivity.this.authResult.getWindowContents().getDeviceId(),
                        AvsActivity.this.authorizationManager.getClientId(),
                        AvsActivity.this.authorizationManager.getRedirectUri().toLowerCase(),
                        bundle.getString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.val)
                );
                AvsActivity.this.getViewModel().activate(request);
            } catch (AuthError e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(AuthError e) {
            Timber.d("ERROR");
        }

        @Override
        public void onCancel(Bundle bundle) {
            Timber.d("CANCEL");
        }
    }

}
