/*
 * Covers the purchase dialogs and BillingManager against a Backend, with PlayBilling.store swapped
 * per test. UnpaidStore is the default store. PaidStore delegates to it for everything but
 * launchPurchase, which completes each purchase with a token made from the product id. stop puts
 * UnpaidStore back because the store is a shared static. PurchaseTest checks the buttons the
 * purchase dialog builds from priced products, the purchase and validation flow with its pending
 * validations, and the subscription notice. StartPagePurchaseDialogTest runs on the app's own
 * graph without starting the Backend and checks that the start page keeps a single purchase
 * dialog.
 */
package se.synenia.media.reader.account

import android.app.Activity
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.util.concurrent.CancellationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.billing.BillingManager
import se.synenia.media.reader.billing.exception.PurchaseValidationException
import se.synenia.media.reader.billing.model.ProductInfo
import se.synenia.media.reader.billing.model.PurchaseResult
import se.synenia.media.reader.dialog.LoginModalDialog
import se.synenia.media.reader.dialog.PurchaseModalDialog
import se.synenia.media.reader.dialog.SubscriptionModalDialog
import se.synenia.media.reader.job.FetchCustomContentJob
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import stubs.backend.Backend
import stubs.billing.PlayBilling
import stubs.billing.PlayStore
import stubs.billing.StorePurchase
import stubs.billing.UnpaidStore

/** A store that completes purchases: only the tests have it. */
class PaidStore : PlayStore by UnpaidStore {
    /**
     * Calls back at once with a StorePurchase whose token is the product id prefixed with token-,
     * so morning_post_issue gets token-morning_post_issue.
     */
    override fun launchPurchase(activity: Activity, productId: String, offerToken: String?, onResult: (StorePurchase?) -> Unit) =
        onResult(StorePurchase(productId, "token-$productId"))
}

/** Buying an issue or a subscription, and the subscription notice. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private lateinit var backend: Backend
    private lateinit var host: HostActivity
    /**
     * The issue the dialog is shown for and the billing flows buy.
     */
    private val issue = IssueIdentifier(1, "mp-20250314")

    @Before
    fun start() {
        backend = Backend.start()
        startAccountKoin(backend)
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // PlayBilling.store outlives the test, so a PaidStore set by one test would otherwise
        // complete purchases in the next.
        PlayBilling.store = UnpaidStore
        stopKoin()
        backend.stop()
    }

    private fun buttons(dialog: PurchaseModalDialog, holder: Int): List<String> =
        dialog.requireView().find<LinearLayout>(holder).let { group -> (0 until group.childCount).map { (group.getChildAt(it) as Button).text.toString() } }

    private fun showDialog(): PurchaseModalDialog =
        PurchaseModalDialog.newInstance(issue, Media("mp-20250314-p1"), "Morning Post 14 March", null).also { it.show(host) }

    @Test
    fun theDialogListsThePricedProductsAndBuysThroughTheHost() {
        val dialog = showDialog()
        // The product buttons are added after prices arrive, so both holders are awaited before
        // their labels are compared.
        idleUntil(30_000) { buttons(dialog, R.id.purchase_consumable_holder).isNotEmpty() && buttons(dialog, R.id.purchase_subscription_holder).isNotEmpty() }
        assertEquals(listOf("Buy 67,00 kr"), buttons(dialog, R.id.purchase_consumable_holder))
        assertEquals(listOf("Subscribe month 19,00 kr"), buttons(dialog, R.id.purchase_subscription_holder))
        assertEquals(View.VISIBLE, dialog.requireView().find<View>(R.id.login_button).visibility)
        // Clicking the consumable's button hands the purchase to the host, which records the
        // product id.
        dialog.requireView().find<LinearLayout>(R.id.purchase_consumable_holder).getChildAt(0).performClick()
        assertEquals(listOf("morning_post_issue"), host.purchases)

        // A fresh dialog checks its login button, which must open the login dialog under its
        // static tag.
        val again = showDialog()
        idleUntil(30_000) { again.isResumed }
        again.requireView().find<View>(R.id.login_button).performClick()
        idleUntil(30_000) { host.supportFragmentManager.findFragmentByTag(LoginModalDialog.getStaticDialogTag()) != null }
    }

    @Test
    fun anUnpaidPurchaseOpensNoIssue() {
        val billing = BillingManager.getInstance()
        assertTrue(billing.appHasSubscriptions().blockingGet())
        // UnpaidStore never completes a purchase, so the flow must end in CancellationException
        // with no value.
        val unpaid = billing.initiatePurchaseFlow(host, issue, ProductInfo("morning_post_issue", null, null), null).test()
        unpaid.awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertError(CancellationException::class.java).assertNoValues()
        idleUntil(30_000) { !billing.isPurchaseInProgress() }
        // Once that purchase is no longer in progress, it must not have left a pending validation
        // behind.
        assertTrue(Preferences.getPendingPurchaseValidations().isEmpty())

        PlayBilling.store = PaidStore()
        // With PaidStore the purchase completes and the Backend accepts it, so the result carries
        // the bought issue.
        billing.initiatePurchaseFlow(host, issue, ProductInfo("morning_post_issue", null, null), null).test()
            .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertValue(PurchaseResult(issue))
        val rejected = IssueIdentifier(2, "wm-20250308")
        // This issue's purchase completes in the store but fails validation, so it is kept in the
        // pending validations by product id.
        billing.initiatePurchaseFlow(host, rejected, ProductInfo("weekend_magazine_issue", null, null), null).test()
            .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertError(PurchaseValidationException::class.java).assertNoValues()
        assertEquals(listOf("weekend_magazine_issue"), Preferences.getPendingPurchaseValidations().map { it.productId })
        // Retrying the outstanding purchases hits the same rejection and fails with the same
        // exception.
        billing.processOutstandingPurchases().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(PurchaseValidationException::class.java)
    }

    @Test
    fun theSubscriptionNoticeLinksToSubscribeAndActivate() {
        // The job runs to completion before the dialog is created; the title, links and button
        // text below are expected after it.
        FetchCustomContentJob().run()
        val dialog = SubscriptionModalDialog.newInstance().also { it.show(host) }
        idleUntil(30_000) { dialog.isResumed }
        val view = dialog.requireView()
        assertEquals("Subscribers only", view.find<TextView>(R.id.title_label).text.toString())
        // The activation text is a Spanned carrying exactly one URLSpan; single() fails on none or
        // several.
        val activate = view.find<TextView>(R.id.activate_suscription_label).text as Spanned
        assertEquals("https://example.org/activate", activate.getSpans(0, activate.length, URLSpan::class.java).single().url)
        val subscribe = view.find<Button>(R.id.subscribe_button)
        assertEquals("Become a subscriber", subscribe.text.toString())
        // Pressing subscribe starts an activity on the subscribe link, read back from the host's
        // started intents.
        subscribe.performClick()
        assertEquals("https://example.org/subscribe", shadowOf(host).nextStartedActivity.dataString)
    }
}

/** The start page's purchase dialog, on the app's real graph. */
@RunWith(RobolectricTestRunner::class)
class StartPagePurchaseDialogTest {
    @Test
    fun theStartPageShowsOnePurchaseDialogAtATime() {
        val activity = Robolectric.buildActivity(se.synenia.media.reader.activity.StartPageActivity::class.java).setup().get()
        val info = se.synenia.prenly.domain.model.IssueInfo(IssueIdentifier(1, "mp-20250313"), "Morning Post 13 March 2025",
            Media("mp-20250313-p1"), null, emptyList(), false)
        fun dialogs() = activity.supportFragmentManager.fragments.filterIsInstance<PurchaseModalDialog>()
        // Two calls in a row must still leave just one dialog on the fragment manager.
        activity.showPurchaseDialog(info, null)
        activity.showPurchaseDialog(info, null)
        idleUntil(30_000) { dialogs().singleOrNull()?.isResumed == true }
        idleUntil(30_000) { true }
        assertEquals(1, dialogs().size)
        // Back dismisses the dialog. After it is gone, a new call must show one again, so
        // dismissing releases the one-dialog rule.
        dialogs().single().requireDialog().onBackPressed()
        idleUntil(30_000) { dialogs().isEmpty() }
        activity.showPurchaseDialog(info, null)
        idleUntil(30_000) { dialogs().size == 1 }
    }
}
