/*
 * Turns a subscription offer's ISO 8601 billing period and its price into display text.
 */
package se.synenia.media.reader.billing

import android.content.Context
import java.time.Period
import se.synenia.media.reader.base.R
import se.synenia.media.reader.billing.model.OfferDetails

/** The offer's billing period in words ("month", "3 months"), or null when it can't be read. */
fun getSubscriptionReadablePeriod(offer: OfferDetails, context: Context): String? {
    val period = runCatching { Period.parse(offer.billingPeriod) }.getOrNull() ?: return null
    // Only whole years, whole months, whole weeks or plain days are put into words: P1Y2M gives 14
    // months, P14D gives 2 weeks and P1M5D gives null.
    val (count, plural) = when {
        period.years > 0 && period.months == 0 && period.days == 0 -> period.years to R.plurals.years
        period.toTotalMonths() > 0 && period.days == 0 -> period.toTotalMonths().toInt() to R.plurals.months
        period.days % 7 == 0 && period.days > 0 && period.toTotalMonths() == 0L -> period.days / 7 to R.plurals.weeks
        period.days > 0 && period.toTotalMonths() == 0L -> period.days to R.plurals.days
        else -> return null
    }
    val word = context.resources.getQuantityString(plural, count)
    // A count of one shows only the plural word, such as month; any other count is prefixed, as in
    // 3 months.
    return if (count == 1) word else "$count $word"
}

fun getSubscriptionPrice(offer: OfferDetails): String = offer.priceInfo.formattedPrice
