package se.synenia.media.reader.net.apiRequestHandle

import se.synenia.media.reader.utils.RepositoryFactory

/** Runs request jobs one after another on the repository's background queue. */
object ApiRequestHandler {
    @JvmStatic
    fun postRequest(job: Runnable) {
        RepositoryFactory.obtainRepo().postRequest(job)
    }
}
