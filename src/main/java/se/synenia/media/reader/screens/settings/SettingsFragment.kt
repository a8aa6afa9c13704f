/*
 * Drives the settings screen: it binds the layout, sets up every settings row once in
 * onViewCreated, and then keeps their labels, visibility and status text in step with login,
 * configuration, consent and download state. Rx streams, Dispatch background tasks and event
 * handlers can all call back after the view is gone. For that reason, every UI update goes through
 * the nullable binding and does nothing once onDestroyView has cleared it. onResume refreshes the
 * download status rows and the cache size, and starts the TTS and consent subscriptions; onPause
 * and onDestroy end the TTS subscription. Dialogs built from shared alert layouts handle cache
 * clearing, logout and fetching a support code that is copied to the clipboard.
 */
package se.synenia.media.reader.screens.settings

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import autodispose2.autoDispose
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.base.R as supportR
import se.synenia.media.reader.base.ui.font.PrenlyFont
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle
import se.synenia.media.reader.billing.BillingManager
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.databinding.FragmentSettingsBinding
import se.synenia.media.reader.databinding.ItemSettingsBinding
import se.synenia.media.reader.event.NotificationStatusChangedEvent
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.fragment.TopBarLabelFragment
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity
import se.synenia.media.reader.talkbackmanager.applyButtonRole
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.DebugUtil
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.web.defaultConfigurator
import se.synenia.media.reader.web.plus
import se.synenia.media.reader.web.showCustomTabs
import se.synenia.prenly.domain.model.AppConfigSettings
import se.synenia.tts.Voice
import unnamed.AppSettings
import unnamed.ColorRes
import unnamed.NotificationsPermissionProvider
import unnamed.StorageUtilsProvider
import unnamed.SupportLogger
import unnamed.TtsManager

class SettingsFragment : TopBarLabelFragment(R.layout.fragment_settings) {
    /**
     * Set in onViewCreated and cleared in onDestroyView. Every asynchronous callback must read it
     * through a null check, because background work can finish after the view is destroyed.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Receives the scroll position of the settings list. onScrolled calls it only while the
     * fragment is resumed.
     */
    private var onContentScrolledListener: StartPageAdapter.OnStarPageFragmentContentScrolled? = null

    /**
     * Lazy so that no context is needed until first use. It must therefore first be read after the
     * fragment is attached (requireContext throws otherwise), which holds for every use from
     * onViewCreated onward.
     */
    private val latoRegular: Typeface by lazy { PrenlyFont.getDefaultFont(requireContext()) }
    private val latoBold: Typeface by lazy { PrenlyFont.getDefaultFont(requireContext(), PrenlyFontStyle.BOLD) }

    /**
     * Holds the TTS voice subscription made in each onResume. It is disposed in onPause and
     * onDestroy, so only one subscription is live between a resume and the next pause.
     */
    private var ttsDisposable: Disposable? = null

    private val storageProvider by inject<StorageUtilsProvider>()

    private val notificationsPermissionProvider by inject<NotificationsPermissionProvider>()

    private val appVariantConfig by inject<AppSettings>()

    /**
     * Built here with a fresh preference storage rather than injected.
     * toggleAutomaticDownloadsStatus reads its offlineTitles to decide between the on and off
     * labels.
     */
    private val automaticDownloadManager: AutomaticDownloadManager = AutomaticDownloadManagerImpl(
        AutomaticDownloadPreferenceStorage()
    )

    /**
     * Kept in a field so that onDestroyView can remove this same listener instance from the view
     * tree observer that onViewCreated added it to.
     */
    private val onScrollListener = ViewTreeObserver.OnScrollChangedListener { onScrolled() }

    /**
     * A token change can alter both the login label and whether account deletion is offered. Both
     * are re-run on the Dispatch main queue, and nothing happens if the view has already been
     * destroyed.
     */
    fun onEventMainThread(event: UserTokenUpdatedEvent?) {
        Dispatch.async.main {
            binding?.let {
                setupLoginState(it)
                setupAccountDeletion(it)
            }
        }
    }

    /**
     * User info changes only affect the login row (the first name and the login/logout label), so
     * only that row is refreshed.
     */
    fun onEventMainThread(event: UserInfoUpdatedEvent?) {
        Dispatch.async.main {
            binding?.let {
                setupLoginState(it)
            }
        }
    }

    /**
     * A silent status change refreshes only the automatic downloads status. Any other change
     * resyncs the switch with the stored user choice, which setNotificationSwitchChecked further
     * gates on the permission.
     */
    fun onEventMainThread(event: NotificationStatusChangedEvent) {
        if (event.isSilent) {
            toggleAutomaticDownloadsStatus()
        } else {
            setNotificationSwitchChecked(storageProvider.notificationsActivatedByUser)
        }
    }

    /**
     * Runs each row's setup once per view. Rows whose state can change later (login, account
     * deletion, downloads, TTS voice, consent) are also refreshed from onResume or the event
     * handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentSettingsBinding.bind(view).also { binding = it }.apply {
            // The scroll listener is registered on the scroll host's view tree observer and is
            // removed again in onDestroyView.
            settingItemsScrollHost.viewTreeObserver.addOnScrollChangedListener(onScrollListener)
            settingsTopBar.setBackgroundColor(Preferences.getTopbarColor(context))
            settingsTopBar.setTextColor(Preferences.getTopbarTextColor(context))
            settingsTopBar.text = getFragmentLabel(supportR.string.tab_title_settings)
            setupLoginButton(this)
            setupLoginState(this)
            setupHeaderTexts(this)
            setupManageSubscriptions(this)
            setupAccountDeletion(this)
            setupNotificationSwitch(this)
            setupTts(this)
            setupAutoDownloadButton(this)
            setupAutoDeleteButton(this)
            setupClearCacheButton(this)
            // Computes the cache size in the background and fills cacheSizeText once it is known.
            // It is called again from onResume and after the cache is cleared.
            setupDownloadState()
            setupInstructionsButton(this)
            setupRateAppButton(this)
            setupPolicyButton(this)
            setupCmpButton(this)
            setupLicensesButton(this)
            setupErrorCodeButton(this)
            setupVersionLabel(this)
        }
    }

    @SuppressLint("AutoDispose")
    override fun onResume() {
        super.onResume()
        setupDownloadState()
        toggleAutomaticDownloadsStatus()
        toggleAutomaticDeleteStatus()

        // The voice label is updated on the main thread from every TTS event. The subscription is
        // replaced on each resume and disposed on pause, so voice changes made in
        // VoiceSelectActivity appear when this screen resumes.
        ttsDisposable = TtsManager.getInstance().ttsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { voiceEvent ->
                binding?.let {
                    updateTtsVoice(it, voiceEvent.voice)
                }
            }

        // Each resume adds a new consent status subscription bound to lifecycleScopeProvider. Its
        // handler only changes the row when the visibility actually differs.
        subscribeForCmpStatusChanges()
    }

    override fun onPause() {
        super.onPause()
        // The reference is cleared only when the subscription was still active. A subscription
        // that had already been disposed stays referenced, but disposing it again would not be
        // needed.
        ttsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                ttsDisposable = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ttsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                ttsDisposable = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener must be removed before binding is cleared, because the binding is the only
        // route to the scroll host's observer.
        binding?.settingItemsScrollHost?.viewTreeObserver?.removeOnScrollChangedListener(onScrollListener)
        binding = null
    }

    /**
     * If the authority supports no login, the whole login row is hidden and never receives a click
     * listener. In that case setupLoginState still writes texts into the hidden views.
     */
    private fun setupLoginButton(binding: FragmentSettingsBinding) {
        with(binding) {
            // Clicks
            if (AuthorityFactory.getAuthority().hasLogin()) {
                loginText.typeface = latoRegular
                userNameText.typeface = latoRegular

                loginButton.applyButtonRole()
                loginButton.setOnClickListener { loginClicked() }
            } else {
                loginButton.isVisible = false
            }
        }
    }

    /**
     * Logged in means the row shows the logout label in the delete colour together with the stored
     * first name. Logged out means it shows the login label in the themed colour with an empty
     * name.
     */
    private fun setupLoginState(binding: FragmentSettingsBinding) {
        with(binding) {
            // Login status
            if (UserManager.isLoggedIn) {
                loginText.text = getString(supportR.string.action_logout)

                // First name
                userNameText.text = Preferences.getUser().firstname
                loginText.setTextColor(ContextCompat.getColor(loginText.context, R.color.delete_red))
            } else {
                loginText.text = getString(supportR.string.action_login)
                userNameText.text = ""
                loginText.setTextColor(ContextCompat.getColor(loginText.context, ColorRes.settingsPageLoginMenuText))
            }
        }
    }

    private fun setupHeaderTexts(binding: FragmentSettingsBinding) {
        with(binding) {
            downloadsText.typeface = latoBold
            supportText.typeface = latoBold
        }
    }

    /**
     * The row is labelled and made clickable at once, but it is shown or hidden only when the
     * billing check emits. A billing error is logged and leaves the layout's initial visibility
     * unchanged.
     */
    private fun setupManageSubscriptions(binding: FragmentSettingsBinding) {
        with(binding) {
            setupSimpleSettingsButton(manageSubscriptions, supportR.string.settings_manage_subscriptions)
            manageSubscriptions.root.applyButtonRole()
            manageSubscriptions.root.setOnClickListener { manageSubscriptionsClicked() }

            BillingManager.getInstance().appHasSubscriptions()
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(lifecycleScopeProvider)
                .subscribe({ result ->
                    manageSubscriptions.root.isVisible = result
                }, {
                    SupportLogger.error()
                })
        }
    }

    /**
     * Every call adds one more subscription to the settings flow, and each later emission
     * recomputes visibility. The row is visible only when the user is logged in and the
     * configuration provides a delete URL.
     */
    private fun setupAccountDeletion(binding: FragmentSettingsBinding) {
        // Update visibility and label according to login state and config
        setupSimpleSettingsButton(binding.deleteAccount, supportR.string.settings_delete_account)
        ConfigurationRepositoryFactory.getRepo().settingsFlow
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(lifecycleScopeProvider)
            .subscribe({ result: AppConfigSettings ->
                binding.deleteAccount.root.isVisible =
                    UserManager.isLoggedIn && result.accountDeleteUrl != null

                // The click listener is attached only when a URL exists, so the non-null assertion
                // inside it reads the same non-null value captured from this emission.
                if (result.accountDeleteUrl != null) {
                    binding.deleteAccount.root.applyButtonRole()
                    binding.deleteAccount.root.setOnClickListener {
                        deleteAccountClicked(result.accountDeleteUrl!!)
                    }
                }
            }, {
                SupportLogger.error()
            })
    }

    /**
     * Variants that clear issues hide the row entirely. Otherwise a tap opens
     * AutomaticDeleteActivity with a slide transition, and the on/off status text is filled in
     * later by toggleAutomaticDeleteStatus.
     */
    private fun setupAutoDeleteButton(binding: FragmentSettingsBinding) {
        with(binding) {
            automaticDeleteButton.text.setText(supportR.string.settings_automatic_delete)
            if (appVariantConfig.shouldClearIssues) {
                automaticDeleteButton.root.visibility = View.GONE
            } else {
                automaticDeleteButton.status.typeface = latoRegular
                automaticDeleteButton.text.typeface = latoRegular

                automaticDeleteButton.root.applyButtonRole()
                automaticDeleteButton.root.setOnClickListener {
                    startActivity(Intent(requireContext(), AutomaticDeleteActivity::class.java))
                    activity?.overridePendingTransition(supportR.anim.slide_in_right, supportR.anim.slide_out_left)
                }
            }
        }
    }

    private fun setupAutoDownloadButton(binding: FragmentSettingsBinding) {
        with(binding) {
            // The root label lets the inner apply, whose receiver is the text view, reach the
            // row's root view. Visibility, button role and the click listener therefore go on the
            // whole row and not only on its label.
            automaticDownloadButton.root.apply root@{
                automaticDownloadButton.text.apply {
                    setText(supportR.string.settings_automatic_downloads)
                    if (appVariantConfig.shouldClearIssues) {
                        this@root.isVisible = false
                    } else {
                        automaticDownloadButton.status.typeface = latoRegular
                        typeface = latoRegular

                        this@root.applyButtonRole()
                        this@root.setOnClickListener {
                            startActivity(Intent(requireContext(), AutomaticDownloadsActivity::class.java))
                            activity?.overridePendingTransition(supportR.anim.slide_in_right, supportR.anim.slide_out_left)
                        }
                    }
                }
            }
        }
    }

    private fun setupClearCacheButton(binding: FragmentSettingsBinding) {
        with(binding) {
            deleteDownloadsText.typeface = latoRegular
            cacheSizeText.typeface = latoRegular

            // A tap opens a confirmation dialog. Cache clearing only starts from that dialog's OK
            // button.
            deleteDownloadsButton.applyButtonRole()
            deleteDownloadsButton.setOnClickListener { v -> showClearCacheAlert(v.context) }
        }
    }

    private fun setupCmpButton(binding: FragmentSettingsBinding) {
        with(binding) {
            cmpSettingsButton.text.setText(supportR.string.settings_cmp)
            cmpSettingsButton.text.typeface = latoRegular
            cmpSettingsButton.status.isVisible = false

            cmpSettingsButton.root.applyButtonRole()
            cmpSettingsButton.root.setOnClickListener {
                showCmpSettings()
            }

            // The initial visibility follows the current consent module state.
            // subscribeForCmpStatusChanges keeps it updated after that.
            cmpSettingsButton.root.isVisible = ConsentManagementModuleHolder.isCmpEnabled()
        }
    }

    private fun setupLicensesButton(binding: FragmentSettingsBinding) {
        with(binding) {
            licencesButton.apply {
                text.setText(supportR.string.settings_licences)
                text.typeface = latoRegular
                status.isVisible = false

                root.applyButtonRole()
                root.setOnClickListener {
                    startActivity(Intent(requireContext(), LicensesActivity::class.java))
                    activity?.overridePendingTransition(supportR.anim.slide_in_right, supportR.anim.slide_out_left)
                }
            }
        }
    }

    private fun subscribeForCmpStatusChanges() {
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(lifecycleScopeProvider)
            .subscribe {
                // A status event that arrives after the view is destroyed is ignored, and the
                // setting is re-read from the holder instead of taken from the event value.
                binding?.let { binding ->
                    val cmpEnabled = ConsentManagementModuleHolder.isCmpEnabled()
                    val newVisibilityValue = if (cmpEnabled) View.VISIBLE else View.GONE
                    if (binding.cmpSettingsButton.root.visibility == newVisibilityValue) return@subscribe
                    binding.cmpSettingsButton.root.visibility = newVisibilityValue
                }
            }
    }

    private fun setupErrorCodeButton(binding: FragmentSettingsBinding) {
        with(binding) {
            copyErrorButton.typeface = latoRegular
            copyErrorButton.applyButtonRole()
            copyErrorButton.setOnClickListener { showSendDeviceInfoAlert() }
        }
    }

    private fun setupVersionLabel(binding: FragmentSettingsBinding) {
        with(binding) {
            versionText.typeface = latoRegular
            // The version string resource is used as a format pattern filled with the version name
            // and then the version code.
            versionText.text = String.format(
                getString(supportR.string.version),
                appVariantConfig.versionName,
                appVariantConfig.versionCode
            )
            versionText.applyButtonRole()
            // Tapping the version label opens the debug settings, but only while the fragment
            // still has a context.
            versionText.setOnClickListener {
                context?.let {
                    DebugUtil().openDebugSettings(it)
                }
            }
        }
    }

    private fun setupNotificationSwitch(binding: FragmentSettingsBinding) {
        with(binding) {
            notificationSwitch.typeface = latoRegular

            // The checked state uses the normal display mode accent colour. The unchecked thumb is
            // white, and the unchecked track is a fixed opaque colour.
            val color = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, requireContext())

            DrawableCompat.setTintList(
                notificationSwitch.thumbDrawable,
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(color, Color.WHITE)
                )
            )
            // The checked track is the accent colour with its alpha scaled by 0.85; see
            // adjustAlpha for the rounding.
            DrawableCompat.setTintList(
                notificationSwitch.trackDrawable,
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(adjustAlpha(color, 0.85f), Color.rgb(176, 175, 175))
                )
            )

            setNotificationSwitchChecked(storageProvider.notificationsActivatedByUser)
        }
    }

    private fun setNotificationSwitchChecked(check: Boolean) {
        // The switch is shown as on only if the user turned it on and the permission is currently
        // granted. A stored true without permission therefore displays as off without changing
        // what is stored.
        val checked = check && notificationsPermissionProvider.hasNotificationsPermission()
        Dispatch.async.main {
            with(binding ?: return@main) {
                // The listener is removed before isChecked is set, so this programmatic change
                // does not store a value or enable or disable push messages. It is then attached
                // again for user taps.
                notificationSwitch.setOnCheckedChangeListener(null)
                notificationSwitch.isChecked = checked
                notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                    storageProvider.notificationsActivatedByUser = isChecked
                    if (isChecked) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!notificationsPermissionProvider.hasNotificationsPermission()) {
                                displayNotificationPermissionExplanationDialog()
                                // Resetting the switch while the listener is still attached calls
                                // this listener again with false. That stores false and disables
                                // push messages, so the stored state ends as off.
                                notificationSwitch.isChecked = false
                            } else {
                                enablePrenlyPushMessages()
                            }
                        } else {
                            enablePrenlyPushMessages()
                        }
                    } else {
                        disablePrenlyPushMessages()
                    }
                }
            }
        }
    }

    private fun setupTts(binding: FragmentSettingsBinding) {
        with(binding) {
            voiceButton.text.setText(supportR.string.tts_voice)
            voiceButton.root.applyButtonRole()
            voiceButton.root.setOnClickListener {
                val intent = Intent(context, VoiceSelectActivity::class.java)
                startActivity(intent)
            }
            // The whole TTS holder is shown or hidden by the variant flag. The voice status text
            // comes from the TTS subscription made in onResume.
            holderTts.isVisible = appVariantConfig.showVoiceSelectPage
        }
    }

    private fun setupInstructionsButton(binding: FragmentSettingsBinding) {
        with(binding) {
            if (appVariantConfig.showInstructions) {
                showInstructionsButton.root.isVisible = true
                showInstructionsButton.text.typeface = latoRegular
                showInstructionsButton.text.setText(supportR.string.settings_show_instructions)
                showInstructionsButton.status.isVisible = false
                showInstructionsButton.arrow.isVisible = false

                showInstructionsButton.root.applyButtonRole()
                // The instructions are shown only when the hosting activity is a
                // StartPageActivity; under any other host the tap does nothing.
                showInstructionsButton.root.setOnClickListener { (activity as? StartPageActivity)?.showInstructionsFragment() }
            } else {
                showInstructionsButton.root.isVisible = false
            }
        }
    }

    private fun setupRateAppButton(binding: FragmentSettingsBinding) {
        with(binding) {
            rateAppButton.text.typeface = latoRegular
            rateAppButton.text.setText(supportR.string.settings_rate_app)
            rateAppButton.status.isVisible = false

            rateAppButton.root.applyButtonRole()
            rateAppButton.root.setOnClickListener {
                // With no activity the package id is empty, and the resulting link still opens but
                // names no app.
                val url = activity?.packageName ?: ""
                // First tries the store app's market scheme. If no activity can handle it,
                // startActivity throws ActivityNotFoundException and the web store page is opened
                // instead.
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url"))
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$url")
                        )
                    )
                }
            }
        }
    }

    private fun setupPolicyButton(binding: FragmentSettingsBinding) {
        with(binding) {
            policyButton.text.setText(supportR.string.settings_policy)
            policyButton.text.typeface = latoRegular
            policyButton.status.isVisible = false

            policyButton.root.applyButtonRole()
            policyButton.root.setOnClickListener {
                showPrivacyPolicy()
            }
        }
    }

    /**
     * Shared setup for plain rows: it sets the label and regular font and hides the status text.
     * It leaves the arrow, button role and click handling to the caller.
     */
    private fun setupSimpleSettingsButton(buttonBinding: ItemSettingsBinding, buttonLabelResourceId: Int) {
        buttonBinding.text.apply {
            text = getString(buttonLabelResourceId)
            typeface = latoRegular
        }
        buttonBinding.status.isVisible = false
    }

    /**
     * The URL comes from the configuration's account delete URL and is opened in custom tabs.
     * Nothing happens when the fragment is detached.
     */
    fun deleteAccountClicked(deleteAccountUrl: String) {
        activity?.let {
            val url = Uri.parse(deleteAccountUrl)
            it.showCustomTabs(url)
        }
    }

    private fun manageSubscriptionsClicked() {
        activity?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            it.startActivity(intent)
        }
    }

    /**
     * A logged-in user gets a confirmation dialog before logout, while a logged-out user goes
     * straight to the authority's login flow.
     */
    private fun loginClicked() {
        if (UserManager.isLoggedIn) {
            showLogoutAlert()
        } else {
            AuthorityFactory.getAuthority().login()
        }
    }

    /**
     * Nothing is updated when the view is gone or when the variant clears issues (the row is
     * hidden then). A stored value of -1 shows off, and any other value shows on.
     */
    private fun toggleAutomaticDeleteStatus() {
        val binding = this.binding ?: return
        if (!appVariantConfig.shouldClearIssues) {
            if (Preferences.getAutoDeleteDays() == -1) {
                binding.automaticDeleteButton.status.text = getString(supportR.string.status_off)
            } else {
                binding.automaticDeleteButton.status.text = getString(supportR.string.status_on)
            }
        }
    }

    /**
     * A null voice shows the generic voice button label. Any other voice shows its name.
     */
    private fun updateTtsVoice(binding: FragmentSettingsBinding, voice: Voice?) {
        if (voice != null) {
            binding.voiceButton.status.text = voice.name
        } else {
            binding.voiceButton.status.setText(supportR.string.tts_voice_button)
        }
    }

    fun getOnContentScrolledListener() = onContentScrolledListener

    /**
     * The scrollY of the scroll host is forwarded to the listener, for example 240 after scrolling
     * 240 pixels down. Events are dropped while the fragment is not resumed or has no view.
     */
    private fun onScrolled() {
        val binding = binding ?: return
        val onContentScrolledListener = onContentScrolledListener
        if (onContentScrolledListener != null && isResumed) {
            onContentScrolledListener.onScrolled(binding.settingItemsScrollHost.scrollY)
        }
    }

    fun setOnContentScrolledListener(onContentScrolledListener: StartPageAdapter.OnStarPageFragmentContentScrolled?) {
        this.onContentScrolledListener = onContentScrolledListener
    }

    /**
     * Failures opening the consent dialog are caught and logged as a warning, so a failing consent
     * module cannot crash the settings screen.
     */
    private fun showCmpSettings() {
        try {
            activity?.let { activity -> ConsentManagementModuleHolder.displayCmpSettingsDialog(activity) }
        } catch (e: Exception) {
            SupportLogger.warn()
        }
    }

    private fun showPrivacyPolicy() {
        try {
            val context = context ?: return
            // A parse failure, including the non-null assertion, falls into the catch below and is
            // only logged.
            val uri = Uri.parse(appVariantConfig.privacyPolicyUrl)!!
            context.showCustomTabs(
                uri,
                defaultConfigurator(context).plus {
                    setStartAnimations(context, supportR.anim.slide_in_right, supportR.anim.slide_out_left)
                    setExitAnimations(context, supportR.anim.slide_in_left, supportR.anim.slide_out_right)
                }
            )
        } catch (e: Exception) {
            SupportLogger.error()
        }
    }

    /**
     * Reuses the alert layout with the code as the title and an empty message, and shrinks the
     * title to 10sp converted to pixels.
     */
    private fun showErrorCodeAlert(code: String) {
        val context = context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_alert, null) as View
        setAlertText(alertView, code, "")

        val title = alertView.findViewById<View>(R.id.title_label) as TextView
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.spToPx(10.0).toFloat())

        val alert = AlertDialog.Builder(context)
            .setView(alertView)
            .show()

        // The code is copied as soon as the dialog is shown. OK only dismisses the dialog and
        // confirms the copy with a snack bar when copying succeeded.
        val saved = saveStringToClipboard(code)

        alertView.findViewById<View>(R.id.ok_button)!!.setOnClickListener {
            alert.dismiss()
            if (saved) {
                SnackBarHelper.showSnackBar(getString(supportR.string.error_code_saved))
            }
        }
    }

    /**
     * Returns false when the fragment is detached or the clipboard service is missing, and true
     * once the clip, labelled with the error code string, is set.
     */
    private fun saveStringToClipboard(text: String): Boolean {
        val context = context ?: return false
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return false

        val clip = ClipData.newPlainText(getString(supportR.string.error_code), text)
        clipboard.setPrimaryClip(clip)
        return true
    }

    private fun showClearCacheAlert(context: Context) {
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null) as View
        setAlertText(
            alertView,
            supportR.string.settings_delete_downloads,
            supportR.string.delete_cache_instructions
        )

        val alert = AlertDialog.Builder(context)
            .setView(alertView)
            .show()

        alertView.findViewById<View>(R.id.cancel_button)!!.setOnClickListener {
            alert.dismiss()
        }

        // The OK button gets its own content description so that screen readers announce that it
        // deletes downloads, not just a generic OK.
        alertView.findViewById<View>(R.id.ok_button)!!.apply {
            setOnClickListener {
                clearCache()
                alert.dismiss()
            }
            contentDescription = getString(supportR.string.ok_delete_downloads)
        }
    }

    private fun showSendDeviceInfoAlert() {
        val context = context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null) as View

        setAlertText(alertView, supportR.string.settings_copy_error, supportR.string.error_code_instructions)

        val alert = AlertDialog.Builder(context)
            .setView(alertView)
            .show()

        alertView.findViewById<View>(R.id.cancel_button)!!.setOnClickListener {
            alert.dismiss()
        }

        // The device and app fields are gathered and the support code request is made inside a
        // background task. A successful result is shown on the main queue, with an empty code when
        // the response has no data.
        alertView.findViewById<View>(R.id.ok_button)!!.setOnClickListener {
            Dispatch.async.bg {
                try {
                    alert.dismiss()

                    val params: MutableMap<String, Any> = HashMap()
                    params["device_os"] = "Android"
                    params["device_model"] = Build.MODEL
                    params["device_manufacturer"] = Build.MANUFACTURER
                    params["app_name"] = appVariantConfig.appName
                    params["app_variant"] = appVariantConfig.appVariant
                    params["system_version"] = Build.VERSION.RELEASE
                    params["app_version"] = appVariantConfig.versionName
                    params["version_code"] = appVariantConfig.versionCode
                    params["user_id"] = SyneniaReaderApplication.deviceUuidString

                    val result = RepositoryFactory.obtainRepo().requestSupportCode(params)
                    if (result.indicatesSuccess()) {
                        Dispatch.async.main {
                            val response = result.data
                            showErrorCodeAlert(response?.code ?: "")
                        }
                    } else {
                        // An unsuccessful result and any thrown exception take the same path: an
                        // error log and a generic snack bar.
                        SupportLogger.error()
                        SnackBarHelper.showSnackBar(getString(supportR.string.an_error_occurred))
                    }
                } catch (e: Exception) {
                    SupportLogger.error()
                    SnackBarHelper.showSnackBar(getString(supportR.string.an_error_occurred))
                }
            }
        }
    }

    /**
     * Resolves both string resources and delegates to the String overload, which applies bold to
     * the title and regular to the message.
     */
    private fun setAlertText(alertView: View, titleId: Int, messageId: Int) {
        setAlertText(alertView, getString(titleId), getString(messageId))
    }

    private fun setAlertText(alertView: View, title: String, message: String) {
        val titleView = alertView.findViewById<View>(R.id.title_label) as TextView
        val messageView = alertView.findViewById<View>(R.id.message_label) as TextView

        titleView.typeface = latoBold
        titleView.text = title

        messageView.typeface = latoRegular
        messageView.text = message
    }

    /**
     * The shared error layout is relabelled as a yes/no question. Yes logs out through the
     * authority and then closes the dialog, and login state updates arrive through the token and
     * user info events.
     */
    private fun showLogoutAlert() {
        val context = context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null) as View
        setAlertText(alertView, supportR.string.action_logout, supportR.string.dialog_logout)

        val alert = AlertDialog.Builder(context)
            .setView(alertView)
            .show()

        (alertView.findViewById<View>(R.id.cancel_button) as Button).apply {
            text = getText(supportR.string.button_no)
            setOnClickListener {
                alert.dismiss()
            }
        }

        (alertView.findViewById<View>(R.id.ok_button) as Button).apply {
            text = getText(supportR.string.button_yes)
            setOnClickListener {
                AuthorityFactory.getAuthority().logout()
                alert.dismiss()
            }
        }
    }

    /**
     * The size lookup reads storage, so it runs in the background. The result is written only if
     * the view still exists when the main queue runs.
     */
    private fun setupDownloadState() {
        Dispatch.async.bg {
            val cacheSize = StorageUtils.getIssuesStorageSizeInFormat()

            Dispatch.async.main {
                binding?.cacheSizeText?.text = cacheSize
            }
        }
    }

    /**
     * Posted to the main queue so that it can be called from event handlers on any thread. It
     * shows off when no titles are set for automatic download and on otherwise.
     */
    private fun toggleAutomaticDownloadsStatus() {
        Dispatch.async.main {
            with(binding ?: return@main) {
                if (automaticDownloadManager.offlineTitles.isEmpty()) {
                    automaticDownloadButton.status.text = getString(supportR.string.status_off)
                } else {
                    automaticDownloadButton.status.text = getString(supportR.string.status_on)
                }
            }
        }
    }

    /**
     * Glide needs clearMemory on the main thread and clearDiskCache off it, which is why the
     * memory cache is cleared before the background task starts. The size label is refreshed once
     * the disk work is done.
     */
    private fun clearCache() {
        val context = context
        context?.let { Glide.get(it).clearMemory() }
        Dispatch.async.bg {
            // This starts its own background task, so the issue flags are updated on a separate
            // task that clearCache does not wait for before deleting titles or refreshing the
            // size.
            updateIssueInfosDeleted()
            StorageUtils.deleteAllTitlesOnDisk()
            context?.let { Glide.get(it).clearDiskCache() }
            Dispatch.async.main {
                setupDownloadState()
            }
        }
    }

    /**
     * For every cached title, each issue still marked offline has its offline, media, text and
     * download date flags reset and committed. Issues already not offline are skipped, and the
     * issue manager then resyncs its downloaded issues.
     */
    private fun updateIssueInfosDeleted() {
        Dispatch.async.bg {
            val titles = TitleCache.getTitles()
            for (titleId in titles.keys) {
                val infos = IssueInfoCache.getIssueListCopy(titleId)
                for (issueInfo in infos) {
                    if (!issueInfo.isAvailableOffline) {
                        continue
                    }
                    IssueInfoUtil.getWriter(issueInfo)
                        .setAvailableOffline(false)
                        .setMediaDownloaded(false)
                        .setTextDownloaded(false)
                        .setDownloadedDate(null)
                        .commit()
                }
            }
            PrenlyIssueManager.getInstance().syncDownloadedIssues()
        }
    }

    /**
     * Shown when the switch is turned on without the notification permission. The positive button
     * opens the app's notification settings, and the negative button only closes the dialog.
     */
    private fun displayNotificationPermissionExplanationDialog() {
        AlertDialog.Builder(requireActivity()).apply {
            setMessage(getString(supportR.string.notifications_permission_settings_dialog_message))
            setPositiveButton(getString(supportR.string.notifications_permission_settings_dialog_go_to_setting_button_label)) { _, _ ->
                goToNotificationsSettings()
            }
            setNegativeButton(supportR.string.action_login_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    private fun goToNotificationsSettings() {
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(
                Settings.EXTRA_APP_PACKAGE,
                context?.packageName
            )
        }.also(this::startActivity)
    }

    /**
     * A report is sent first, and the custom push provider is disabled only after that completes.
     * If the report fails, the provider is left as it was and only the error is logged.
     */
    private fun disablePrenlyPushMessages() {
        val repository = RepositoryFactory.obtainRepo()
        repository.sendReport()
            .andThen(Completable.fromAction {
                PushDispatcherInstanceHolder.pushMessagesDispatcher(repository).disableCustomPushProvider()
            })
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(lifecycleScopeProvider)
            .subscribe({
                SupportLogger.info()
            }, {
                SupportLogger.error()
            })
    }

    /**
     * Mirrors disablePrenlyPushMessages: the provider is enabled only after sendReport completes,
     * and the outcome is logged on the main thread.
     */
    private fun enablePrenlyPushMessages() {
        val repository = RepositoryFactory.obtainRepo()
        repository.sendReport()
            .andThen(Completable.fromAction {
                PushDispatcherInstanceHolder.pushMessagesDispatcher(repository).enableCustomPushProvider()
            })
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(lifecycleScopeProvider)
            .subscribe({
                SupportLogger.info()
            }, {
                SupportLogger.error()
            })
    }

    companion object {
        /**
         * Stores the label in labelParam. The top bar text in onViewCreated is read through
         * getFragmentLabel.
         */
        fun newInstance(fragmentLabel: String?): SettingsFragment {
            return SettingsFragment().apply {
                labelParam = fragmentLabel
            }
        }

        /**
         * Scales only the alpha channel and keeps red, green and blue. With an opaque colour and a
         * factor of 0.85, the alpha becomes 255 × 0.85 = 216.75, which rounds to 217.
         */
        private fun adjustAlpha(color: Int, factor: Float): Int {
            val alpha: Int = (Color.alpha(color) * factor).roundToInt()
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(alpha, red, green, blue)
        }
    }
}
