package se.synenia.media.reader.database

import se.synenia.media.reader.event.TitleGroupDataSourceUpdatedEvent
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.TitleGroupUtil
import se.synenia.prenly.domain.model.TitleGroup

/**
 * The stored title groups of the given types; they are fetched when the source is made and again when
 * the title list changes, and a TitleGroupDataSourceUpdatedEvent tells the users of this source.
 */
class TitleGroupDataSource(private val groupTypes: List<String>) {
    init {
        EventBus.getDefault().register(this)
        onEvent(TitleListUpdatedEvent())
    }

    fun getTitleGroups(): List<TitleGroup> {
        val json = AppDatabase.get().getValue(TitleGroupUtil.STORE_KEY) ?: return emptyList()
        return TitleGroupUtil.readJsonList(json, TitleCache.getTitles().values.toList()).filter { it.type in groupTypes }
    }

    fun unregisterOnEventBus() {
        EventBus.getDefault().unregister(this)
    }

    fun onEvent(event: TitleListUpdatedEvent) {
        ApiRequestHandler.postRequest {
            if (RepositoryFactory.obtainRepo().requestTitleGroups(TitleCache.getTitles().values.toList()).indicatesSuccess()) {
                EventBus.getDefault().post(TitleGroupDataSourceUpdatedEvent(this))
            }
        }
    }
}
