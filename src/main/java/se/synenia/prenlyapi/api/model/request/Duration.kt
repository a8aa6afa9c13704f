package se.synenia.prenlyapi.api.model.request

import org.joda.time.Period

/**
 * A period back in time, written in ISO 8601 form, for example "P1Y" or "P1M".
 */
data class Duration(val period: Period) {
    override fun toString(): String = period.toString()
}
