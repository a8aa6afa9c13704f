/*
 * Turns a critical error event into feedback for the user. A template cache error shows a
 * loading-error snackbar and closes the replica activity. A media write failure from the article
 * media download job shows a snackbar but keeps the activity open. Events from any other sender
 * are ignored.
 */
package se.synenia.media.reader.replica.screens

import se.synenia.media.reader.base.R
import se.synenia.media.reader.event.error.CriticalErrorEvent
import se.synenia.media.reader.job.DownloadArticleMediaJob
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.TemplateCache

fun onCriticalErrorEvent(event: CriticalErrorEvent, activity: ReplicaActivity) {

    if (event.mSender == TemplateCache::class.java) {
        SnackBarHelper.showSnackBar(activity.getString(R.string.toastmsg_issue_loading_error))
        activity.finish()
    } else if (event.mSender == DownloadArticleMediaJob::class.java && event.mReason == DownloadArticleMediaJob.ErrorReason.MEDIA_WRITE_FAILED) {
        SnackBarHelper.showSnackBar(activity.getString(R.string.toastmsg_failed_writing_to_file))
    }
}
