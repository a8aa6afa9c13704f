package se.synenia.media.reader.billing.model

/** A store product offered for an issue (the purchase request names it); the label overrides the button's wording. */
class ProductInfo(
    @JvmField val productId: String,
    @JvmField val label: String?,
    val priceInfo: PriceInfo?,
)

/** The store's price: as shown, and in millionths of the currency for ordering. */
class PriceInfo(
    @JvmField val formattedPrice: String,
    @JvmField val priceAmountMicros: Long,
)

/** A subscription offer: its token for the purchase, its ISO 8601 billing period and price. */
class OfferDetails(
    @JvmField val offerToken: String,
    @JvmField val billingPeriod: String,
    @JvmField val priceInfo: PriceInfo,
)

class SubscriptionOffer(val product: ProductInfo, val offer: OfferDetails)

/** A purchase the server validated: the issue it opens. */
data class PurchaseResult(val issueIdentifier: se.synenia.prenly.domain.model.IssueIdentifier)
