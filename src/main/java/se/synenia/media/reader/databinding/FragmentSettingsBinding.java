/*
 * Binds fragment_settings to typed fields. The root is a LinearLayout whose scrollable body holds
 * login, subscription, notification, voice, download, cache, support and version entries. Ten of
 * the fields are nested ItemSettingsBinding objects built from included subtrees, and the rest are
 * plain views. bind resolves every field into a local in declaration order, then casts the root
 * and hands all twenty-four values to the private constructor, so a failed nested bind leaves no
 * binding behind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A ScrollView child, not the root; getRoot() returns the LinearLayout that contains it.
     */
    public final ScrollView settingItemsScrollHost;
    public final TextView settingsTopBar;
    /**
     * Typed as LinearLayout, not Button, so only View and LinearLayout methods are available on
     * it; deleteDownloadsButton is typed the same way.
     */
    public final LinearLayout loginButton;
    public final TextView loginText;
    public final TextView userNameText;
    /**
     * Each ItemSettingsBinding field wraps one included row rather than a single view, and that
     * row's own views are reached through the nested binding.
     */
    public final ItemSettingsBinding manageSubscriptions;
    public final ItemSettingsBinding deleteAccount;
    /**
     * An AppCompat SwitchCompat, so its state is read and set with isChecked and setChecked.
     */
    public final SwitchCompat notificationSwitch;
    public final LinearLayout holderTts;
    public final ItemSettingsBinding voiceButton;
    public final TextView downloadsText;
    public final ItemSettingsBinding automaticDownloadButton;
    public final ItemSettingsBinding automaticDeleteButton;
    public final LinearLayout deleteDownloadsButton;
    public final TextView deleteDownloadsText;
    public final TextView cacheSizeText;
    public final TextView supportText;
    public final ItemSettingsBinding showInstructionsButton;
    public final ItemSettingsBinding rateAppButton;
    public final ItemSettingsBinding policyButton;
    public final ItemSettingsBinding cmpSettingsButton;
    public final ItemSettingsBinding licencesButton;
    public final TextView copyErrorButton;
    public final TextView versionText;

    private FragmentSettingsBinding(LinearLayout rootView, ScrollView settingItemsScrollHost, TextView settingsTopBar, LinearLayout loginButton, TextView loginText, TextView userNameText, ItemSettingsBinding manageSubscriptions, ItemSettingsBinding deleteAccount, SwitchCompat notificationSwitch, LinearLayout holderTts, ItemSettingsBinding voiceButton, TextView downloadsText, ItemSettingsBinding automaticDownloadButton, ItemSettingsBinding automaticDeleteButton, LinearLayout deleteDownloadsButton, TextView deleteDownloadsText, TextView cacheSizeText, TextView supportText, ItemSettingsBinding showInstructionsButton, ItemSettingsBinding rateAppButton, ItemSettingsBinding policyButton, ItemSettingsBinding cmpSettingsButton, ItemSettingsBinding licencesButton, TextView copyErrorButton, TextView versionText) {
        this.rootView = rootView;
        this.settingItemsScrollHost = settingItemsScrollHost;
        this.settingsTopBar = settingsTopBar;
        this.loginButton = loginButton;
        this.loginText = loginText;
        this.userNameText = userNameText;
        this.manageSubscriptions = manageSubscriptions;
        this.deleteAccount = deleteAccount;
        this.notificationSwitch = notificationSwitch;
        this.holderTts = holderTts;
        this.voiceButton = voiceButton;
        this.downloadsText = downloadsText;
        this.automaticDownloadButton = automaticDownloadButton;
        this.automaticDeleteButton = automaticDeleteButton;
        this.deleteDownloadsButton = deleteDownloadsButton;
        this.deleteDownloadsText = deleteDownloadsText;
        this.cacheSizeText = cacheSizeText;
        this.supportText = supportText;
        this.showInstructionsButton = showInstructionsButton;
        this.rateAppButton = rateAppButton;
        this.policyButton = policyButton;
        this.cmpSettingsButton = cmpSettingsButton;
        this.licencesButton = licencesButton;
        this.copyErrorButton = copyErrorButton;
        this.versionText = versionText;
    }

    public static FragmentSettingsBinding bind(View rootView) {
        // Each lookup leaves its local null if the id is absent, and that null flows into the
        // field unchanged.
        ScrollView settingItemsScrollHost = rootView.findViewById(R.id.setting_items_scroll_host);
        TextView settingsTopBar = rootView.findViewById(R.id.settings_top_bar);
        LinearLayout loginButton = rootView.findViewById(R.id.login_button);
        TextView loginText = rootView.findViewById(R.id.login_text);
        TextView userNameText = rootView.findViewById(R.id.user_name_text);
        // The nested bind receives whatever findViewById returns here, including null when the
        // manage_subscriptions include is absent. What happens then is decided by
        // ItemSettingsBinding.bind.
        ItemSettingsBinding manageSubscriptions = ItemSettingsBinding.bind(rootView.findViewById(R.id.manage_subscriptions));
        ItemSettingsBinding deleteAccount = ItemSettingsBinding.bind(rootView.findViewById(R.id.delete_account));
        SwitchCompat notificationSwitch = rootView.findViewById(R.id.notification_switch);
        LinearLayout holderTts = rootView.findViewById(R.id.holder_tts);
        ItemSettingsBinding voiceButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.voice_button));
        TextView downloadsText = rootView.findViewById(R.id.downloads_text);
        ItemSettingsBinding automaticDownloadButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.automatic_download_button));
        ItemSettingsBinding automaticDeleteButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.automatic_delete_button));
        LinearLayout deleteDownloadsButton = rootView.findViewById(R.id.delete_downloads_button);
        TextView deleteDownloadsText = rootView.findViewById(R.id.delete_downloads_text);
        TextView cacheSizeText = rootView.findViewById(R.id.cache_size_text);
        TextView supportText = rootView.findViewById(R.id.support_text);
        ItemSettingsBinding showInstructionsButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.show_instructions_button));
        ItemSettingsBinding rateAppButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.rate_app_button));
        ItemSettingsBinding policyButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.policy_button));
        ItemSettingsBinding cmpSettingsButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.cmp_settings_button));
        ItemSettingsBinding licencesButton = ItemSettingsBinding.bind(rootView.findViewById(R.id.licences_button));
        TextView copyErrorButton = rootView.findViewById(R.id.copy_error_button);
        TextView versionText = rootView.findViewById(R.id.version_text);
        // Argument order must mirror the constructor parameters one to one. Ten
        // ItemSettingsBinding arguments and nine TextView arguments are interchangeable to the
        // compiler, so a reordering still compiles and binds the wrong view to a field.
        return new FragmentSettingsBinding((LinearLayout) rootView, settingItemsScrollHost, settingsTopBar, loginButton, loginText, userNameText, manageSubscriptions, deleteAccount, notificationSwitch, holderTts, voiceButton, downloadsText, automaticDownloadButton, automaticDeleteButton, deleteDownloadsButton, deleteDownloadsText, cacheSizeText, supportText, showInstructionsButton, rateAppButton, policyButton, cmpSettingsButton, licencesButton, copyErrorButton, versionText);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate casts nothing itself; a layout whose root is not a LinearLayout fails at bind's
        // final cast.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
