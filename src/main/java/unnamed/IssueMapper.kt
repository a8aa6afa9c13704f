package unnamed

import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenlyapi.api.model.IssueTO

/** An issue of a list as the server sends it, as a not yet downloaded IssueInfo. */
object IssueMapper {
    @JvmStatic
    fun toIssue(issue: IssueTO) = IssueInfo(
        IssueIdentifier(issue.titleId, issue.issueId),
        issue.name,
        MediaMapper.toMedia(issue.thumbnail),
        null,
        issue.insertIssues?.map { InsertIssue(IssueIdentifier(it.titleId, it.issueId), MediaMapper.toMedia(it.thumbnail)) },
        false,
    )

    @JvmStatic
    fun mapIssues(issues: List<IssueTO>): List<IssueInfo> = issues.map(::toIssue)
}
