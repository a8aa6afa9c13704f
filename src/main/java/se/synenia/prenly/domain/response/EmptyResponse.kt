package se.synenia.prenly.domain.response

/**
 * The result of a call that succeeds without a body.
 */
object EmptyResponse
