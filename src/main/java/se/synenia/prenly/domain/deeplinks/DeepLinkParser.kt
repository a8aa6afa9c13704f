/*
 * Turns an incoming Uri into a ParsedDeepLink; each implementation decides the mapping.
 */
package se.synenia.prenly.domain.deeplinks

import android.net.Uri

import unnamed.ParsedDeepLink

interface DeepLinkParser {
    fun parse(uri: Uri): ParsedDeepLink
}
