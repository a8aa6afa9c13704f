/*
 * Keeps the favourite ids and the preferred title in the database under two keys, and in
 * BehaviorSubjects seeded from it at construction. Getters read the subject, while each setter
 * writes the database and then emits. The title list goes to the titles table with no stream of
 * its own.
 */
package se.synenia.media.reader.titlemanager.storage

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.TitlesTable
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.Title

/** Keeps the favourite titles and the preferred title in the app's database, and the title list in its titles table. */
class DatabaseTitleStorage : TitleStorage {
    private val database = AppDatabase.get()
    /**
     * Favourites are stored comma-joined: "3,7" reads back as {3, 7}, and a missing or empty value
     * as an empty set, because the lone empty piece is filtered out.
     */
    private val favorites = BehaviorSubject.createDefault(
        database.getValue(FAVORITES).orEmpty().split(',').filter { it.isNotEmpty() }.map { it.toInt() }.toSet())
    private val userTitle = BehaviorSubject.createDefault(
        database.getValue(USER_TITLE)?.takeIf { it.isNotEmpty() }?.let { UserTitleSelection.SelectedTitle(it.toInt()) } ?: UserTitleSelection.NotSelected())

    override fun favoritesStream(): Observable<Set<Int>> = favorites.hide()

    override fun getFavoriteTitles(): Set<Int> = favorites.value!!

    override fun setFavoriteTitles(favoriteTitles: Set<Int>) {
        database.putValue(FAVORITES, favoriteTitles.joinToString(","))
        favorites.onNext(favoriteTitles)
    }

    override fun getUserTitle(): UserTitleSelection = userTitle.value!!

    override fun setUserTitle(userTitleSelection: UserTitleSelection) {
        // NotSelected is stored as an empty string, which the seed above reads back as
        // NotSelected; SelectedTitle(5) is stored as "5".
        database.putValue(USER_TITLE, (userTitleSelection as? UserTitleSelection.SelectedTitle)?.titleId?.toString().orEmpty())
        userTitle.onNext(userTitleSelection)
    }

    override fun observeUserTitle(): Observable<UserTitleSelection> = userTitle.hide()

    override fun saveTitleList(titles: List<Title>) {
        TitlesTable.write(titles)
    }

    private companion object {
        const val FAVORITES = "favorite_titles"
        const val USER_TITLE = "user_title"
    }
}
