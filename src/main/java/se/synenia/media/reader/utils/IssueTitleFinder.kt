package se.synenia.media.reader.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Title

/** Finds the title of an issue among the cached titles. */
object IssueTitleFinder : KoinComponent {
    fun getTitleById(titleId: Int): Title? = TitleCache.getTitle(titleId)

    /** A title missing from the cache is looked for after the titles are loaded and saved anew. */
    fun getAndSaveTitleForIssue(issue: Issue): Title? = getTitleById(issue.titleId) ?: run {
        get<TitleManager>().loadTitles().blockingFirst()
        getTitleById(issue.titleId)
    }
}
