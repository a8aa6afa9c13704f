// A stand-in for Google Play Billing, which can't run here: it answers unpaid, so no product is ever bought.
package stubs.billing

import android.app.Activity

/** A store product: its price, and a subscription's offers; the unpaid store knows no prices. */
class StoreProduct(val productId: String, val title: String?, val formattedPrice: String?, val priceAmountMicros: Long?,
                   val offers: List<StoreOffer>)

class StoreOffer(val offerToken: String, val billingPeriod: String, val formattedPrice: String, val priceAmountMicros: Long)

class StorePurchase(val productId: String, val purchaseToken: String)

/** What the app asks of the store. */
interface PlayStore {
    fun queryProducts(productIds: List<String>, subscriptions: Boolean): List<StoreProduct>

    /** Shows the store's purchase screen; onResult gets the purchase, or null when none was completed. */
    fun launchPurchase(activity: Activity, productId: String, offerToken: String?, onResult: (StorePurchase?) -> Unit)

    /** Purchases not yet finished. */
    fun queryPurchases(): List<StorePurchase>

    /** Marks the purchase handled: consumed, or acknowledged for a subscription. */
    fun finish(purchase: StorePurchase)
}

/** The store the app talks to: unpaid here. */
object PlayBilling {
    @JvmStatic
    var store: PlayStore = UnpaidStore
}

/** Knows the asked products without a price, completes no purchase and holds none. */
object UnpaidStore : PlayStore {
    override fun queryProducts(productIds: List<String>, subscriptions: Boolean) =
        productIds.map { StoreProduct(it, null, null, null, emptyList()) }

    override fun launchPurchase(activity: Activity, productId: String, offerToken: String?, onResult: (StorePurchase?) -> Unit) =
        onResult(null)

    override fun queryPurchases() = emptyList<StorePurchase>()

    override fun finish(purchase: StorePurchase) = Unit
}
