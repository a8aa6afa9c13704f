/*
 * Reads the products to sell from the app config and asks the store for their details, with store
 * queries on an IO thread. A purchase goes from the store's flow to server validation. The
 * validation is recorded as pending in Preferences before the server call and cleared only after
 * the call succeeds; then the store purchase is finished. processOutstandingPurchases later
 * retries whatever was left pending or unfinished. One manager is shared through getInstance,
 * while the in-progress flag lives in the companion.
 */
package se.synenia.media.reader.billing

import android.app.Activity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import se.synenia.media.reader.billing.exception.PurchaseValidationException
import se.synenia.media.reader.billing.model.OfferDetails
import se.synenia.media.reader.billing.model.PendingPurchaseValidation
import se.synenia.media.reader.billing.model.PriceInfo
import se.synenia.media.reader.billing.model.ProductInfo
import se.synenia.media.reader.billing.model.PurchaseResult
import se.synenia.media.reader.billing.model.SubscriptionOffer
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.PurchaseValidationParams
import stubs.billing.PlayBilling
import stubs.billing.StorePurchase

/**
 * In-app purchases through the store: the app config's active products for an issue's title, with the store's
 * prices; a purchase is validated by the server before its issue opens, and kept pending until it is.
 */
class BillingManager private constructor() {
    fun queryAvailableConsumableDetails(issue: IssueIdentifier): Single<List<ProductInfo>> = Single.fromCallable {
        // false asks the store for one-time products. A product without a formatted price gets no
        // PriceInfo, and a missing micros amount becomes 0.
        PlayBilling.store.queryProducts(productIds(CONSUMABLE, issue.titleId), false).map {
            ProductInfo(it.productId, it.title, it.formattedPrice?.let { price -> PriceInfo(price, it.priceAmountMicros ?: 0) })
        }
    }.subscribeOn(Schedulers.io())

    fun queryAvailableSubscriptionDetails(issue: IssueIdentifier): Single<List<SubscriptionOffer>> = Single.fromCallable {
        // Each store offer becomes its own SubscriptionOffer: the product part carries no price,
        // and the offer part holds it.
        PlayBilling.store.queryProducts(productIds(SUBSCRIPTION, issue.titleId), true).flatMap { product ->
            product.offers.map {
                SubscriptionOffer(ProductInfo(product.productId, product.title, null),
                    OfferDetails(it.offerToken, it.billingPeriod, PriceInfo(it.formattedPrice, it.priceAmountMicros)))
            }
        }
    }.subscribeOn(Schedulers.io())

    /** Whether the store sells any of the app's subscriptions. */
    fun appHasSubscriptions(): Single<Boolean> = Single.fromCallable {
        // When the config lists no subscriptions, the store is not queried at all.
        val ids = productIds(SUBSCRIPTION, null)
        ids.isNotEmpty() && PlayBilling.store.queryProducts(ids, true).isNotEmpty()
    }.subscribeOn(Schedulers.io())

    /** Buys the product; the result names the issue once the server has validated the purchase. */
    fun initiatePurchaseFlow(activity: Activity, issue: IssueIdentifier, request: ProductInfo, entitlementId: String?): Single<PurchaseResult> =
        Single.create { emitter ->
            purchaseInProgress.set(true)
            // A null purchase from the store callback fails the Single with a
            // CancellationException. A server rejection fails it with PurchaseValidationException.
            // doFinally clears the flag on success, on error and on disposal.
            PlayBilling.store.launchPurchase(activity, request.productId, entitlementId) { purchase ->
                if (purchase == null) emitter.onError(CancellationException("Purchase not completed")) else emitter.onSuccess(purchase)
            }
        }.observeOn(Schedulers.io())
            .map { purchase -> validate(purchase).let { PurchaseResult(issue) } }
            .doFinally { purchaseInProgress.set(false) }

    /** Validates the purchases still pending from earlier runs, and those the store holds unfinished. */
    fun processOutstandingPurchases(): Completable = Completable.fromAction {
        val store = PlayBilling.store.queryPurchases()
        // Pending validations that the store no longer lists are rebuilt as store purchases, so
        // each token is validated once. Every purchase is tried, and then the first failure is
        // rethrown.
        val pending = Preferences.getPendingPurchaseValidations()
            .filter { p -> store.none { it.purchaseToken == p.purchaseToken } }
            .map { StorePurchase(it.productId, it.purchaseToken) }
        (store + pending).mapNotNull { runCatching { validate(it) }.exceptionOrNull() }.firstOrNull()?.let { throw it }
    }.subscribeOn(Schedulers.io())

    fun isPurchaseInProgress(): Boolean = purchaseInProgress.get()

    /** Lets go of the store until the next use. */
    fun release() {
        instance = null
    }

    /**
     * The order matters. The pending record is written before the server call, so a failure or
     * crash leaves it for processOutstandingPurchases. The store purchase is finished only after
     * the server accepts it.
     */
    private fun validate(purchase: StorePurchase) {
        val pending = PendingPurchaseValidation(purchase.productId, purchase.purchaseToken)
        Preferences.addPendingPurchaseValidations(pending)
        val error = RepositoryFactory.obtainRepo().validatePurchase(PurchaseValidationParams(purchase.productId, purchase.purchaseToken)).error
        if (error != null) throw PurchaseValidationException(error)
        Preferences.removePendingPurchaseValidations(pending)
        PlayBilling.store.finish(purchase)
    }

    /** The active products of the type, for the title when one is given. */
    private fun productIds(type: String, titleId: Int?): List<String> =
        ConfigurationRepositoryFactory.getRepo().getAppConfig()?.inAppProducts.orEmpty()
            .filter { it.active && it.purchaseType == type && (titleId == null || titleId in it.titleIds) }
            .map { it.productName }

    companion object {
        private const val CONSUMABLE = "consumable"
        private const val SUBSCRIPTION = "subscription"
        /**
         * Cleared by release, so the next getInstance builds a new manager; purchaseInProgress
         * stays in the companion and keeps its value across that.
         */
        private var instance: BillingManager? = null
        private val purchaseInProgress = AtomicBoolean(false)

        @JvmStatic
        @Synchronized
        fun getInstance(): BillingManager = instance ?: BillingManager().also { instance = it }
    }
}
