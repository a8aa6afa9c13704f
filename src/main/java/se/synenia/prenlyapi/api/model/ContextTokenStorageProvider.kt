package se.synenia.prenlyapi.api.model

/** Where the app keeps its context-token data; handed to the REST client when it is built. */
interface ContextTokenStorageProvider
