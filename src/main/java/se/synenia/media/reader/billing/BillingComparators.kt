/*
 * Sorts store products for the purchase lists: consumables by price in micros, subscription offers
 * by billing period as an approximate day count, each ascending or descending.
 */
package se.synenia.media.reader.billing

import java.time.Period
import se.synenia.media.reader.billing.model.ProductInfo
import se.synenia.media.reader.billing.model.SubscriptionOffer

/** Orders products by price, those without a price last. */
class ConsumablePriceComparator(private val ascending: Boolean) : Comparator<ProductInfo> {
    override fun compare(a: ProductInfo, b: ProductInfo): Int {
        // A missing price sorts last in both directions, because these early returns skip the
        // ascending flip.
        val pa = a.priceInfo?.priceAmountMicros ?: return if (b.priceInfo == null) 0 else 1
        val pb = b.priceInfo?.priceAmountMicros ?: return -1
        return if (ascending) pa.compareTo(pb) else pb.compareTo(pa)
    }
}

/** Orders subscription offers by the length of their billing period. */
class SubscriptionPeriodComparator(private val ascending: Boolean) : Comparator<SubscriptionOffer> {
    override fun compare(a: SubscriptionOffer, b: SubscriptionOffer): Int {
        val da = days(a.offer.billingPeriod)
        val db = days(b.offer.billingPeriod)
        return if (ascending) da.compareTo(db) else db.compareTo(da)
    }

    /**
     * Approximate days with months counted as 30: P1Y gives 360 and P1W gives 7, while an
     * unparsable period gives Long.MAX_VALUE.
     */
    private fun days(period: String): Long =
        runCatching { Period.parse(period).let { it.toTotalMonths() * 30 + it.days } }.getOrDefault(Long.MAX_VALUE)
}
