package se.synenia.prenlyapi.api.model.request

/**
 * A query value written as its items joined by commas, for example "1,2,3".
 */
class CommaSeparatedList<T>(private val items: List<T>) {
    override fun toString(): String = items.joinToString(",")
}
