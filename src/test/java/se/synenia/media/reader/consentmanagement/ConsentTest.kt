/*
 * Checks the consent module that the app picks from its config. On first start the intro is due
 * and only necessary features are allowed; accepting only the required ones keeps videos blocked;
 * choosing the functional purpose in settings allows them and reaches the web bridge's report. tap
 * waits up to 10 s for a showing dialog that holds a view with exactly the given text, newest
 * dialog first, and clicks it. The factory is also checked for a config with no platform and one
 * with the Didomi platform.
 */
package se.synenia.media.reader.consentmanagement

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.consentmanagement.didomi.DidomiCmpModule
import se.synenia.media.reader.reporting.resetAnalytics
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.media.reader.web.model.UserConsent
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.prenly.domain.consentmanagement.NoCmp

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * Resets analytics before each test, so no consent module is left from an earlier one.
     */
    @Before
    fun start() = resetAnalytics()

    private fun tap(text: String) {
        // Depth-first search that returns the first TextView whose text matches exactly.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var target: View? = null
        // reversed puts the most recently shown dialog first, so a settings dialog lying over the
        // intro is searched before it.
        idleUntil(10_000) { target = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { find(it.window!!.decorView) }; target != null }
        target!!.performClick()
    }

    @Test
    fun theConfigsPlatformAsksOnFirstStartAndSettingsChangeTheConsent() {
        val factory = KoinJavaComponent.get<ConsentManagementModuleFactory>(ConsentManagementModuleFactory::class.java)
        // First start: the start page fetches the config, whose consent platform asks at once.
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        // The module is enabled only after the start page has fetched the config, for which this
        // waits up to 10 s.
        idleUntil(10_000) { ConsentManagementModuleHolder.isCmpEnabled() }
        // test records each status emitted from here on; the last one is checked after the
        // settings change.
        val statuses = ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges().test()

        // The intro is due, only necessary features run, embedded videos are blocked.
        assertTrue(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog())
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.AUTH))
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.YOUTUBE))
        // No purpose has an answer yet, so the report's map is empty.
        assertEquals(emptyMap<Cmp.Purpose, Boolean>(), ConsentManagementModuleHolder.getConsentReport().prenlyConsentsStatus)

        tap("Accept required only")
        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog())
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.YOUTUBE))

        // Settings reopen the dialog, as the web page's bridge does from its IO thread: functional purposes allow the videos.
        Thread { ConsentManagementModuleHolder.displayCmpSettingsDialog(activity) }.apply { start(); join() }
        // Functional is ticked first, then the selection is saved.
        tap("Functional")
        tap("Accept selected")
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.YOUTUBE))
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.PRENLYTICS_ANALYTICS))
        // Functional is granted; analytical and marketing are refused.
        assertEquals(mapOf(Cmp.Purpose.FUNCTIONAL to true, Cmp.Purpose.ANALYTICAL to false, Cmp.Purpose.MARKETING to false),
            ConsentManagementModuleHolder.getConsentReport().prenlyConsentsStatus)
        // Web pages read the same consent through the bridge.
        assertEquals(UserConsent.PrenlyPurposeGrants(true, false, false), JavascriptBridge.getUserConsent()!!.prenlyPurposes)
        assertEquals(ConsentManagementModule.CmpModuleStatus.CONSENT_CHANGED, statuses.values().last())

        // The other platforms of a config get their own modules; none means no consent to ask for.
        val features = FeatureByPurpose(mapOf(Cmp.Purpose.NECESSARY to listOf(Cmp.Feature.AUTH)))
        // With no platform every feature is allowed, videos included.
        assertTrue(factory.create(NoCmp(features, "v")).hasConsentForFeature(Cmp.Feature.YOUTUBE))
        // A key and empty maps are enough to build the Didomi module, which reports its intro as
        // due.
        val didomi = factory.create(DidomiCmp(features, "v", DidomiCmp.Config("key", null, emptyMap(), emptyMap())))
        assertTrue(didomi is DidomiCmpModule && didomi.shouldDisplayConsentIntroDialog())
    }
}
