package se.synenia.media.reader.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Repository

/** Hands out the app's Repository, the one Koin holds. */
object RepositoryFactory : KoinComponent {
    fun obtainRepo(): Repository = get()
}
