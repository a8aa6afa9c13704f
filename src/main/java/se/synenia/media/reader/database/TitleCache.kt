package se.synenia.media.reader.database

import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.utils.TwoArgFunction
import se.synenia.prenly.domain.model.Title

/** The titles in memory, by id in list order; filled from the stored list and from the server. */
object TitleCache : KoinComponent {
    fun interface TitlesChangeListener {
        fun onTitlesChanged(titles: List<Title>)
    }

    @Volatile
    private var titles: Map<Int, Title> = emptyMap()
    private val listeners = CopyOnWriteArrayList<TitlesChangeListener>()

    /** Reads the stored title list unless titles are already cached. */
    @JvmStatic
    fun initialize() {
        if (titles.isEmpty()) {
            titles = TitlesTable.read().associateBy { it.id }
        }
    }

    @JvmStatic
    fun getTitle(titleId: Int): Title? = titles[titleId]

    @JvmStatic
    fun getTitles(): Map<Int, Title> = LinkedHashMap(titles)

    @JvmStatic
    fun getTitleIds(): List<Int> = ArrayList(titles.keys)

    /** Replaces the cached titles and tells the listeners and the event bus. */
    @JvmStatic
    fun setTitles(newTitles: List<Title>) {
        titles = newTitles.associateBy { it.id }
        listeners.forEach { it.onTitlesChanged(ArrayList(newTitles)) }
        EventBus.getDefault().post(TitleListUpdatedEvent())
    }

    /**
     * Fetches the titles when forced or when none are cached, then hands the callback the title ids
     * and the ids that are gone since; a failed fetch doesn't call it.
     */
    @JvmStatic
    fun update(force: Boolean, callback: TwoArgFunction<List<Int>, List<Int>>) {
        val before = getTitleIds()
        if (!force && before.isNotEmpty()) {
            callback.apply(before, emptyList())
            return
        }
        get<TitleManager>().loadTitles().subscribe({ result ->
            if (result.indicatesSuccess()) {
                val after = getTitleIds()
                callback.apply(after, before - after.toSet())
            }
        }, {})
    }

    @JvmStatic
    fun addListener(listener: TitlesChangeListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: TitlesChangeListener) {
        listeners.remove(listener)
    }
}
