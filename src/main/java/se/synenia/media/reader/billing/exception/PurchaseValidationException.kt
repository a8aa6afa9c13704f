package se.synenia.media.reader.billing.exception

/** The server did not validate a store purchase. */
class PurchaseValidationException(cause: Throwable) : Exception(cause)
