package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.Repository;
import se.synenia.prenly.domain.model.net.DataResult;

/**
 * Fetches the latest issues of the titles in one request, and the named issues of each title, and
 * keeps them as the titles' issue lists in IssueInfoCache. onDone then gets the titles whose lists
 * were kept, the others, and each failed request's error under the titles it asked for.
 */
public abstract class FetchIssueListsJob implements Runnable {
    private final List<Integer> titleIds;
    private final int limit;
    private final List<String> issueIds;
    private final boolean countIssuesPerTitle;
    private final boolean replaceLists;

    /** limit counts issues per title; the fetched issues are added to the cached lists. */
    public FetchIssueListsJob(List<Integer> titleIds, int limit, List<String> issueIds) {
        this(titleIds, limit, issueIds, true, false);
    }

    /**
     * @param countIssuesPerTitle whether limit counts each title's latest issues, or days back
     * @param replaceLists whether the fetched issues replace the cached lists (issues kept offline stay)
     */
    public FetchIssueListsJob(List<Integer> titleIds, int limit, List<String> issueIds, boolean countIssuesPerTitle,
            boolean replaceLists) {
        this.titleIds = titleIds;
        this.limit = limit;
        this.issueIds = issueIds;
        this.countIssuesPerTitle = countIssuesPerTitle;
        this.replaceLists = replaceLists;
    }

    public abstract void onDone(List<Integer> completeTitles, List<Integer> incompleteTitles, Map<List<Integer>, Throwable> errors);

    @Override
    public void run() {
        Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
        Map<List<Integer>, Throwable> errors = new LinkedHashMap<>();
        List<Integer> completeTitles = new ArrayList<>();
        List<Integer> incompleteTitles = new ArrayList<>();

        DataResult<List<IssueInfo>> latest =
                repository.requestCarouselIssues(titleIds, limit, 0, countIssuesPerTitle).blockingFirst();
        if (!latest.indicatesSuccess()) {
            errors.put(titleIds, latest.error);
            onDone(completeTitles, new ArrayList<>(titleIds), errors);
            return;
        }
        for (Integer titleId : titleIds) {
            List<IssueInfo> issues = new ArrayList<>();
            for (IssueInfo issue : latest.data) {
                if (issue.getTitleId() == titleId) {
                    issues.add(issue);
                }
            }
            if (issueIds != null && !issueIds.isEmpty()) {
                DataResult<List<IssueInfo>> named = repository.requestIssues(titleId, issueIds).blockingFirst();
                if (!named.indicatesSuccess()) {
                    errors.put(Collections.singletonList(titleId), named.error);
                    incompleteTitles.add(titleId);
                    continue;
                }
                for (IssueInfo issue : named.data) {
                    if (!latest.data.contains(issue)) {
                        issues.add(issue);
                    }
                }
            }
            IssueInfoCache.getCache(titleId).update(issues, replaceLists);
            completeTitles.add(titleId);
        }
        onDone(completeTitles, incompleteTitles, errors);
    }
}
