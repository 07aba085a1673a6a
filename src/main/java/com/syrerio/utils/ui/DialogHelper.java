/*
 * Shows the app's toasts and AlertDialogs on one AppCompatActivity and reports the user's choices
 * back through small listener and callback interfaces. Most show methods do nothing while the
 * activity is finishing, and the input dialogs also need the input method service, so a call made
 * then shows nothing and calls nothing back. Several overloads only forward to askYesNoWithLabels
 * or showMessageWithCallback, which build the dialogs. The map dialog and the settings dialog each
 * keep their last dialog in a field, so a new one first closes the old one; the other dialogs are
 * not tracked.
 */
package com.syrerio.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.syrerio.R;
import com.syrerio.model.browse.Field2;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class DialogHelper {

    /**
     * Receives the chosen option key and the hidden field value from showAddToPlaylistDialog, or
     * onCancel when the cancel button is pressed.
     */
    public interface AddToPlaylistListener {
        void onSelect(String type, String urn);
        void onCancel();
    }

    /**
     * onSave gets the typed name and the hidden field value from showPlaylistNameDialog.
     */
    public interface PlaylistNameListener {
        void onSave(String name, String urn);
        void onCancel();
    }

    public interface SearchListener {
        void onSearch(String query);
        void onCancel();
    }

    public interface LoginListener {
        void onLogin(String user, String password);
        void onCancel();
    }

    /**
     * Every dialog and toast is built on this activity, and its finishing state gates most show
     * methods.
     */
    private android.support.v7.app.AppCompatActivity activity;

    /**
     * Last settings dialog; its own buttons clear it, and the next showSettingsDialog call
     * replaces it.
     */
    private android.support.v7.app.AlertDialog currentDialog;
    /**
     * Last map dialog; dismissAlert cancels it before a new one is built, and it is never set back
     * to null.
     */
    private android.support.v7.app.AlertDialog alertDialog;

    @Inject
    public DialogHelper(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showToast(String message) {
        // The alignment span runs from 0 to the message length, so every line of the toast text is
        // centred.
        Spannable centeredText = new SpannableString(message);
        centeredText.setSpan(
                new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0,
                message.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Toast.makeText(activity, centeredText, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String title, String message) {
        showMessageWithCallback(title, message, null);
    }

    public void showMessage(String title, Spannable message) {
        // Only the characters of the Spannable reach the dialog, because it is passed on through
        // toString.
        showMessageWithCallback(title, message.toString(), null);
    }

    public void showSpannableMessage(String title, Spannable message) {
        showMessage(title, message);
    }

    /**
     * The dialog is non-cancelable, so only the OK button closes it; the callback is optional and
     * runs after the dismiss.
     */
    public void showMessageWithCallback(String title, String message, final SimpleCallback callback) {
        if (!activity.isFinishing()) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setMessage(message)
                    .setTitle(title)
                    .setCancelable(false)
                    .setNeutralButton(android.R.string.ok, (dialog2, which) -> {
                        dialog2.dismiss();
                        if (callback != null){
                            callback.onConfirm();
                        }
                    });

            dialog.create().show();
        }
    }

    public void showAlert(String title, String message, final SimpleCallback callback) {
        showMessageWithCallback(title, message, callback);
    }

    /**
     * Reads the message, title and positive button label from params under the keys message, title
     * and posButton; a missing key gives null from HashMap.get. Only the positive button reports a
     * result, and it is always true; the cancel button, back or touching outside close the dialog
     * with no callback.
     */
    public void showMapDialog(HashMap<String, String> params, final BooleanCallback callback) {
        if (!activity.isFinishing()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setMessage(params.get("message"))
                    .setTitle(params.get("title"))
                    .setCancelable(true);

            // Cancels the previous map dialog before the new one takes its place in alertDialog,
            // so only the newest map dialog stays open.
            dismissAlert();

            alertDialog = builder.setPositiveButton(params.get("posButton"), (dialog, which) -> {
                dialog.dismiss();
                if (callback != null){
                    callback.onResult(true);
                }
            })
                    .setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                        dialog.dismiss();
                    })
                    .create();
            alertDialog.show();
        }
    }

    private void dismissAlert () {
        if (alertDialog != null){
            alertDialog.cancel();
        }
    }

    /**
     * Same as showMessageWithCallback, but the caller chooses the label of the single button.
     */
    public void showMessageWithButton(String title, String message, String button, final SimpleCallback callback) {
        if (!activity.isFinishing()) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setMessage(message)
                    .setTitle(title)
                    .setCancelable(false)
                    .setNeutralButton(button, (dialog2, which) -> {
                        dialog2.dismiss();
                        if (callback != null){
                            callback.onConfirm();
                        }
                    });

            dialog.create().show();
        }
    }

    /**
     * Builds a settings dialog from configValue: label becomes the message, and the positive
     * button runs option.onGoToSettings, when option is set, before calling UiUtils.openSettings.
     */
    public void showSettingsDialog(final MessageRelay.ConfigValue configValue) {
        // Closing any previous settings dialog first keeps only one on screen and lets
        // currentDialog point at the new one.
        if (currentDialog != null){
            currentDialog.dismiss();
            currentDialog = null;
        }

        if (!activity.isFinishing()) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setMessage(configValue.label)
                    .setTitle(R.string.dialog_settings_title)
                    .setPositiveButton(R.string.lbl_go_to_settings, (dialog2, id) -> {
                        dialog2.dismiss();
                        // Cleared here so the next call finds no dialog left to dismiss.
                        currentDialog = null;
                        if (configValue.option != null) {
                            configValue.option.onGoToSettings();
                        }

                        UiUtils.openSettings(activity);

                    });

                    // Offers restarting the setup and makes the dialog non-cancelable
                    if (configValue.enabled){
                    // When enabled is false the builder's default cancelable state stays, and only
                    // the positive button is shown.
                    dialog.setCancelable(false).setNegativeButton(R.string.btn_restart_setup, (dialog2, id) -> {
                        dialog2.dismiss();
                        currentDialog = null;
                        if (configValue.option != null) {
                            configValue.option.onRestartSetup();
                        }
                    });
                }

            currentDialog = dialog.create();
            currentDialog.show();
        }
    }

    public void askYesNo(String message, final BooleanCallback callback) {
        // Uses an empty title and the localized yes and no labels.
        askYesNoWithLabels("",message, activity.getString(R.string.dialog_btn_yes), activity.getString(R.string.dialog_btn_no), callback);
    }

    public void askYesNo(String title, String message, final BooleanCallback callback) {
        askYesNoWithLabels(title, message, activity.getString(R.string.dialog_btn_yes), activity.getString(R.string.dialog_btn_no), callback);
    }

    // The names MenuNavigationActivity and WifiMonitorActivity ask under.
    public void askYesNoWithTitle(String title, String message, final BooleanCallback callback) {
        askYesNo(title, message, callback);
    }

    public void showConfirmation(String message, final BooleanCallback callback) {
        // Another name for the one-argument askYesNo.
        askYesNo(message, callback);
    }

    public void askYesNoWithLabels(String title, String message, String positive, String negative, final BooleanCallback callback) {
        // Nothing is shown when callback is null. The dialog is non-cancelable, so it closes only
        // through a button, and each button reports exactly one result, true or false.
        if (!activity.isFinishing() && callback != null) {
            new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton(positive, (dialog, id) -> {
                        dialog.dismiss();
                        callback.onResult(true);
                    })
                    .setNegativeButton(negative, (dialog, id) -> {
                        dialog.dismiss();
                        callback.onResult(false);
                    }).create()
                    .show();
        }
    }

    /**
     * A null listener shows nothing. The dialog is shown, then the soft keyboard is forced up, and
     * the buttons are looked up afterwards, once the layout passed to setView is part of the shown
     * dialog.
     */
    public void showSearchDialog(final SearchListener listener) {
        if (listener != null) {
            Dialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setCancelable(false)
                    .setView(R.layout.view_dialog_search).create();

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without the input method service the dialog is created but never shown.
            if (!activity.isFinishing() && imm != null) {
                dialog.show();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                View button = dialog.findViewById(R.id.view_dialog_search_Button);
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.
                            findViewById(R.id.view_dialog_search_query_EditText);
                    String query = editText.getText().toString();
                    // An empty query closes the dialog without calling either onSearch or
                    // onCancel.
                    if (!query.isEmpty()) {
                        listener.onSearch(query);
                    }
                });
                View cancelButton = dialog.findViewById(R.id.view_dialog_cancel_Button);
                cancelButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    listener.onCancel();
                });
            }
        }
    }

    public void showAddToPlaylistDialog(final AddToPlaylistListener listener, MediaEntry mediaEntry) {
        if (listener != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            Resources res = activity.getResources();
            // Inflated directly, so the title, description and spinner can be filled before the
            // dialog is built.
            View dialogLayout = inflater.inflate(res.getLayout(R.layout.view_dialog_add_playlist), null);

            TextView title = (TextView) dialogLayout.findViewById(R.id.view_dialog_title);
            title.setText(mediaEntry.getTitle());
            TextView description = (TextView) dialogLayout.findViewById(R.id.view_dialog_description);
            description.setText(mediaEntry.getDescription());
            Spinner options = (Spinner) dialogLayout.findViewById(R.id.spinner_action_options);

            List<String> labels = new ArrayList<>();
            List<String> values = new ArrayList<>();
            String urn = "";
            JsonObject optionsObject;
            // Each select field adds its options to two parallel lists, the display text to labels
            // and the key to values in keySet order, so one spinner position indexes both. For
            // options mapping p to Add and q to Queue, labels is [Add, Queue] and values is [p,
            // q], and picking position 1 calls onSelect("q", urn). A hidden field supplies urn,
            // and a later hidden field overwrites an earlier one.
            for (Field2 field : mediaEntry.getFields()) {
                if (field.getType().equals("select")) {
                    optionsObject = field.getOptions();
                    for (String key : optionsObject.keySet()) {
                        labels.add(optionsObject.get(key).getAsString());
                        values.add(key);
                    }
                } else if (field.getType().equals("hidden")) {
                    urn = field.getValue();
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getBaseContext(), R.layout.spinner_item, labels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            options.setAdapter(adapter);
            options.setSelection(0);
            Dialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setCancelable(false)
                    .setView(dialogLayout).create();

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!activity.isFinishing() && imm != null) {
                dialog.show();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Copied into an effectively final local because urn is reassigned in the loop, so
                // the click lambda cannot capture it.
                String finalUrn = urn;
                View button = dialog.findViewById(R.id.view_dialog_add_Button);
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    int position = options.getSelectedItemPosition();
                    // Without a valid selection the dialog closes without calling onSelect.
                    if (position >= 0 && position < values.size()) {
                        listener.onSelect(values.get(position), finalUrn);
                    }
                });
                View cancelButton = dialog.findViewById(R.id.view_dialog_cancel_Button);
                cancelButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    listener.onCancel();
                });
            }
        }
    }

    public void showPlaylistNameDialog(final PlaylistNameListener listener, MediaEntry mediaEntry) {
        if (listener != null) {
            Dialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setCancelable(false)
                    .setView(R.layout.view_dialog_playlist_name).create();
            // Stays empty unless the entry has a hidden field; the last hidden field's value wins.
            String urn = "";
            for (Field2 field : mediaEntry.getFields()) {
                if (field.getType().equals("hidden")) {
                    urn = field.getValue();
                }
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!activity.isFinishing() && imm != null) {
                dialog.show();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                String finalUrn = urn;
                // The playlist-name layout is searched with the search dialog's button and
                // EditText ids.
                View button = dialog.findViewById(R.id.view_dialog_search_Button);
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.
                            findViewById(R.id.view_dialog_search_query_EditText);
                    String query = editText.getText().toString();
                    // An empty name closes the dialog without calling either onSave or onCancel.
                    if (!query.isEmpty()) {
                        listener.onSave(query, finalUrn);
                    }
                });
                View cancelButton = dialog.findViewById(R.id.view_dialog_cancel_Button);
                cancelButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    listener.onCancel();
                });
            }
        }
    }

    public void showLoginDialog(final LoginListener listener, String signUpUrl) {
        // The sign-up link is set up even when listener is null, but the dialog itself is built
        // and shown only with a listener.
        LayoutInflater inflater = activity.getLayoutInflater();
        Resources res = activity.getResources();
        View dialogLayout = inflater.inflate(res.getLayout(R.layout.view_dialog_login), null);
        final TextView signUpText = (TextView) dialogLayout.findViewById(R.id.text_view_sign_up);

        if (signUpUrl != null && !signUpUrl.isEmpty()) {
            Resources resources = activity.getResources();
            // The URL is HTML-escaped before it goes into the href, and the LinkMovementMethod set
            // next makes the resulting anchor clickable.
            signUpText.setText(Html.fromHtml(String.format(resources.getString(R.string.no_account_service_login) + " <a href=\"%s\">" + resources.getString(R.string.sign_up) + "</a>", TextUtils.htmlEncode(signUpUrl))));
            signUpText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (listener != null) {
            Dialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setCancelable(false)
                    .setView(dialogLayout).create();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (!activity.isFinishing() && imm != null) {
                dialog.show();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                View button = dialog.findViewById(R.id.view_dialog_login_Button);
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.
                            findViewById(R.id.view_dialog_login_username_EditText);
                    String username = editText.getText().toString();
                    editText = (EditText) dialog.
                            findViewById(R.id.view_dialog_login_password_EditText);
                    String password = editText.getText().toString();

                    // Both fields must be non-empty for onLogin; otherwise the dialog just closes
                    // with no callback.
                    if (!username.isEmpty() && !password.isEmpty()) {
                        listener.onLogin(username, password);
                    }
                });
                View cancelButton = dialog.findViewById(R.id.view_dialog_cancel_Button);
                cancelButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    listener.onCancel();
                });
            }
        }
    }

    /**
     * Wraps askYesNoWithLabels with the rating texts. Its inner lambda is never null, so the
     * dialog shows whenever the activity is not finishing, while the caller's callback may be
     * null. On a positive answer the caller's callback runs first, then an ACTION_VIEW intent
     * opens the url_for_rate string.
     */
    public void showRatingDialog(Context context, @Nullable BooleanCallback callback) {
        askYesNoWithLabels(context.getString(R.string.lbl_rating_message_title),
                context.getString(R.string.lbl_rating_message),
                context.getString(R.string.lbl_rating_positive_action),
                context.getString(R.string.lbl_rating_negative_action), result -> {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    if (result) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.url_for_rate))));
                    }
                });
    }

    public interface SimpleCallback {
        void onConfirm();
    }

    public interface SettingsListener {
        void onGoToSettings();
        void onRestartSetup();
    }

    /**
     * decision is boxed; askYesNoWithLabels passes only true or false, and showMapDialog passes
     * only true.
     */
    public interface BooleanCallback {
        void onResult(Boolean decision);
    }

}
