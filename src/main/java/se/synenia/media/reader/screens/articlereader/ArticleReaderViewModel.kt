/*
 * Builds the article list for one issue and tracks which article is selected, publishing both
 * through BehaviorSubjects so late subscribers receive the latest value. setInitialData must come
 * first: it stores the issue and emits a fresh list. After that, item clicks and articleDisplayed
 * re-emit the list with one item marked selected, along with the old and new selected indices. A
 * click also emits the article id on currentlySelectedArticleId, while articleDisplayed only
 * updates the list.
 */
package se.synenia.media.reader.screens.articlereader

import android.app.Application

import androidx.lifecycle.viewModelScope

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.Locale

import kotlinx.coroutines.job

import org.koin.android.annotation.KoinViewModel

import se.synenia.media.reader.activity.ArticleListItem
import se.synenia.media.reader.base.R
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.utils.ArticleUtil
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Page
import se.synenia.prenly.domain.model.PageInfo
import se.synenia.prenly.domain.model.ReadingMode

@KoinViewModel
class ArticleReaderViewModel(private val app: Application):
    AutoDisposeViewModel(app) {

    private var issue: Issue? = null

    private val _articleListState = BehaviorSubject.create<ArticleListState>()
    /**
     * hide() exposes a plain Observable, so subscribers cannot cast it back and emit.
     */
    val articleListState: Observable<ArticleListState> = _articleListState.hide()

    private val _currentlySelectedArticleId = BehaviorSubject.create<Int>()
    val currentlySelectedArticleId: Observable<Int> = _currentlySelectedArticleId.hide()

    /**
     * Does nothing before the first list exists. Example: [A id 1 selected, B id 2, summary] with
     * articleId 2 gives previous 0 and new 1. If no item matches, new stays -1 and every article
     * is deselected.
     */
    private fun changeSelectedItemOnArticleList(articleId: Int) {
        _articleListState.value?.let { oldValue ->
            var previouslySelectedIndex = -1
            var newSelectedIndex = -1
            val potentiallyChanged = oldValue.items.mapIndexed { index, item ->
                when (item) {
                    is ArticleListItem.ArticleListItemArticle -> {
                        if (item.isSelected)
                            previouslySelectedIndex = index
                        val isSelected = item.id == articleId
                        if (isSelected)
                            newSelectedIndex = index
                        item.copy(isSelected = isSelected)
                    }
                    is ArticleListItem.ArticleListItemSummary -> item
                }
            }
            _articleListState.onNext(
                ArticleListState(potentiallyChanged, previouslySelectedIndex, newSelectedIndex),
            )
        }
    }

    /**
     * Returns silently without an issue. Each page becomes one article item keyed by the page id,
     * with the initial article preselected. The indices stay -1, so ArticleList does not scroll
     * for this list.
     */
    private fun createArticleItemsForIssue(initialArticle: Int) {
        val issue = this.issue ?: return
        // In replica mode sections are left out (see shouldIncludeSections).
        issue.getPages(shouldIncludeSections()).let { pages: List<PageInfo> ->
            var items: List<ArticleListItem> = pages.map { pageStructure ->
                val page = pageStructure.page
                val articleName = findArticleName(page, issue)
                ArticleListItem.ArticleListItemArticle(
                    page.id,
                    articleName,
                    createSectionAndPageLabel(page),
                    page.id == initialArticle,
                ) { articleId: Int, _ -> onArticleClicked(articleId) }
            }
            // The summary row is appended last, and its count covers only the article items.
            items = items.plus(
                ArticleListItem.ArticleListItemSummary(
                    app.resources.getQuantityString(R.plurals.articles, items.size, items.size),
                ),
            )
            _articleListState.onNext(ArticleListState(items))
        }
    }

    private fun createSectionAndPageLabel(page: Page): String {
        val section = page.section.name
        // Example: section "News" and page 12 gives the section, a dash, the localized page word
        // and 12, all uppercased. A page number of 0 or less leaves only the section name.
        val pageInPublication = page.issue.getReplicaPageNumberByArticleId(page.id)
        val pageLabel = section +
            if (pageInPublication > 0) " - ${app.resources.getString(R.string.item_article_list_page)} $pageInPublication" else ""
        return pageLabel.uppercase(Locale.getDefault())
    }

    private fun findArticleName(currentPage: Page, issue: Issue): String {
        return if (currentPage.article != null) {
            ArticleUtil.determineArticleTitle(app, issue, currentPage.article)
        } else {
            currentPage.name
        }
    }

    private fun onArticleClicked(articleId: Int) {
        // The id is emitted before the list is updated.
        _currentlySelectedArticleId.onNext(articleId)
        changeSelectedItemOnArticleList(articleId)
    }

    private fun shouldIncludeSections(): Boolean {
        // With no issue the reading mode is null, which is not REPLICA, so sections are included.
        val readingMode = issue?.let { IssueUtil.getReadingMode(it) }
        return readingMode != ReadingMode.REPLICA
    }

    fun articleDisplayed(articleId: Int) {
        changeSelectedItemOnArticleList(articleId)
    }

    override fun requestScope(): CompletableSource {
        // The Completable completes when the coroutine job behind viewModelScope completes.
        return Completable.create { emitter -> viewModelScope.coroutineContext.job.invokeOnCompletion { emitter.onComplete() } }
    }

    fun setInitialData(issue: Issue, initialArticleId: Int, logPublicationOpen: Boolean) {
        // Opening the same issue identifier again is not logged; the list is still rebuilt.
        if (logPublicationOpen && this.issue?.identifier != issue.identifier) {
            Analytics.sendPublicationOpen(issue)
        }
        this.issue = issue
        createArticleItemsForIssue(initialArticleId)
    }

    /**
     * An index of -1 means no selected item.
     */
    data class ArticleListState(
        val items: List<ArticleListItem>,
        val previouslySelectedIndex: Int = -1,
        val newSelectedIndex: Int = -1,
    )
}
