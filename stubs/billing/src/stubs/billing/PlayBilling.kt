// A stand-in for Google Play Billing, which can't run here: it prices the products it is asked for, but answers unpaid,
// so no product is ever bought.
package stubs.billing

import android.app.Activity

/** A store product: its price, and a subscription's offers. */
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

/**
 * Knows each asked product at a price of 10 to 99 kr that its id gives (a subscription as one monthly offer at that price),
 * completes no purchase and holds none.
 */
object UnpaidStore : PlayStore {
    override fun queryProducts(productIds: List<String>, subscriptions: Boolean) = productIds.map {
        val kronor = 10 + Math.floorMod(it.hashCode(), 90)
        if (subscriptions) StoreProduct(it, null, null, null, listOf(StoreOffer("offer-$it", "P1M", "$kronor,00 kr", kronor * 1_000_000L)))
        else StoreProduct(it, null, "$kronor,00 kr", kronor * 1_000_000L, emptyList())
    }

    override fun launchPurchase(activity: Activity, productId: String, offerToken: String?, onResult: (StorePurchase?) -> Unit) =
        onResult(null)

    override fun queryPurchases() = emptyList<StorePurchase>()

    override fun finish(purchase: StorePurchase) = Unit
}
