/*
 * Gets the IssueInfoCache writer for an issue info, keyed by that info's identifier.
 */
package se.synenia.media.reader.utils

import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.prenly.domain.model.IssueInfo

object IssueInfoUtil {
    fun getWriter(issueInfo: IssueInfo): IssueInfoCache.Writer = IssueInfoCache.getWriter(issueInfo.identifier)
}
