/*
 * Turns the server's list of available titles into domain titles. Null entries are dropped before
 * mapping, and each remaining entry's fields go into a Title in order. The thumbnail is always
 * mapped, and the logo only when present.
 */
package se.synenia.media.reader.repository

import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleSharing
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import unnamed.MediaMapper

/** The titles as the server lists them, as domain titles; empty entries are left out. */
object TitleMapper {
    /**
     * filterNotNull runs first, so a response of three entries with one null yields two titles.
     */
    fun toTitles(response: AvailableTitlesListResponseTO): List<Title> = response.titles.filterNotNull().map {
        Title(emptyList(), it.id, it.name, it.locale, it.defaultTemplateId, it.type, it.slug, it.description, it.sortorder,
            it.isUserSearchable, it.isPreselectedInArchive, it.isPreselectedInAutomaticDownloads, it.isVisibleInArchive,
            it.isUserPreferredOption, it.isVisibleInAutomaticDownloads, it.isEnabledInTitlePages, it.relativePath,
            MediaMapper.toMedia(it.thumbnail), it.logo?.let(MediaMapper::toMedia),
            TitleSharing(it.sharing.articleSharingEnabled, it.sharing.spreadSharingEnabled))
    }
}
