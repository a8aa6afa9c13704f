package se.synenia.media.reader.database

import se.synenia.prenly.domain.model.TitleGroup
import se.synenia.prenly.domain.model.getTitles

/** The cached titles of one type (main or insert) in a title group. */
class TitleGroupIssueComponentDataSource(private val group: TitleGroup, private val titleType: TitleGroup.TitleType) :
    IssueComponentDataSource {
    override fun getTitleIds(): List<Int> = group.getTitles(TitleCache.getTitles().values, titleType).map { it.id }
}
