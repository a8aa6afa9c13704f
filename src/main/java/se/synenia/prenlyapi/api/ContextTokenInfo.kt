package se.synenia.prenlyapi.api

/** Whether cached calls use the context-token API, and that API's URL. */
data class ContextTokenInfo(val enabled: Boolean, val url: String)
