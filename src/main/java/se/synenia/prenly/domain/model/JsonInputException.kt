package se.synenia.prenly.domain.model

/**
 * Stored or received JSON that could not be read.
 */
class JsonInputException(message: String?, cause: Throwable? = null) : Exception(message, cause)
