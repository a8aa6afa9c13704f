package se.synenia.prenly.domain.model

/**
 * Colours of a start page as sent by the server, unparsed.
 */
interface StartPageColorParams {
    val backgroundColor: String?
    val primaryColor: String?
    val secondaryColor: String?
}
