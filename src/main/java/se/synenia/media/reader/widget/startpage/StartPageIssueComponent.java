package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.R;
import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.databinding.StartPageIssueCellBinding;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.event.UpdateComponentsEvent;
import se.synenia.media.reader.job.FetchIssueListsJob;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.prenly.domain.model.IssueInfo;

/**
 * A start page component that shows issues of titles: the latest ones kept in IssueInfoCache, which
 * it fetches (FetchIssueListsJob) when made. A tap opens an issue; a long press on a downloaded
 * one asks to remove it.
 */
public abstract class StartPageIssueComponent extends StartPageProgressComponent {
    protected Context context = null;
    private View contentView = null;
    private IssueComponentDataSource dataSource = null;
    private final List<Integer> titles;
    private final List<String> issueIds;
    private final int limit;

    protected StartPageIssueComponent(List<Integer> titles, List<String> issueIds, int limit) {
        this.titles = titles;
        this.issueIds = issueIds;
        this.limit = limit;
    }

    /** Makes the component's view; setupContent fills it. */
    protected abstract View createContentView(Context context, ViewGroup parent);

    @Override
    public View create(Context context, ViewGroup parent, StartPageView view, Bundle bundle, String pagePrefix) {
        this.context = context;
        contentView = createContentView(context, parent);
        registerOnEventBus();
        setupContent();
        fetchIssues();
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows the titles of the data source (a title group's titles) instead of the params' titles. */
    public void setDataSource(IssueComponentDataSource dataSource) {
        this.dataSource = dataSource;
        setupContent();
        fetchIssues();
    }

    /** The params' titles, else all titles. */
    protected List<Integer> getTitleIds() {
        if (dataSource != null) {
            return dataSource.getTitleIds();
        }
        return titles.isEmpty() ? TitleCache.getTitleIds() : titles;
    }

    /** The kept issues of the titles: the named issues first, then each title's latest, up to the limit per title. */
    protected List<IssueInfo> getIssues() {
        List<IssueInfo> named = new ArrayList<>();
        List<IssueInfo> latest = new ArrayList<>();
        for (int titleId : getTitleIds()) {
            List<IssueInfo> list = IssueInfoCache.getIssueListCopy(titleId);
            for (IssueInfo issue : list) {
                if (issueIds != null && issueIds.contains(issue.getIdentifier().getIssueId())) {
                    named.add(issue);
                }
            }
            latest.addAll(list.subList(0, Math.min(limit, list.size())));
        }
        latest.removeAll(named);
        named.addAll(latest);
        return named;
    }

    /** Fetches the titles' latest issues, then shows them. */
    protected void fetchIssues() {
        List<Integer> titleIds = getTitleIds();
        if (titleIds.isEmpty() || !ConnectivityUtils.isConnectedToInternet()) {
            setFinished(true);
            return;
        }
        setFinished(false);
        ApiRequestHandler.postRequest(new FetchIssueListsJob(titleIds, limit, issueIds) {
            @Override
            public void onDone(List<Integer> completeTitles, List<Integer> incompleteTitles, Map<List<Integer>, Throwable> errors) {
                Dispatch.async.main(() -> {
                    setupContent();
                    setFinished(true);
                });
            }
        });
    }

    /**
     * Loads the issue's cover into the view, the placeholder showing until it comes. The load is the application's: a
     * fetch that ends after a rotation still fills the cells of the page it was made for, whose activity is gone.
     */
    static void loadCover(ImageView cover, IssueInfo issue) {
        if (issue.thumbnail != null) {
            Glide.with(cover.getContext().getApplicationContext()).load(GlideUtils.getMediaThumbnailGlideUrl(issue.getTitleId(), issue.thumbnail))
                    .placeholder(R.drawable.placeholder_issue).into(cover);
        }
    }

    /** An issue's cell: its cover and name, opening it on a tap. */
    protected View createIssueCell(ViewGroup parent, IssueInfo issue, int coverWidthDp, int textColor) {
        StartPageIssueCellBinding cell = StartPageIssueCellBinding.inflate(LayoutInflater.from(context), parent, false);
        float density = context.getResources().getDisplayMetrics().density;
        cell.cover.getLayoutParams().width = (int) (coverWidthDp * density);
        cell.cover.getLayoutParams().height = (int) (coverWidthDp * density * 1.4f);
        cell.cover.setContentDescription(issue.name);
        loadCover(cell.cover, issue);
        cell.name.setText(issue.name);
        cell.name.setTextColor(textColor);
        cell.getRoot().setOnClickListener(v -> openIssue(issue));
        cell.getRoot().setOnLongClickListener(v -> askRemoveIssue(issue));
        return cell.getRoot();
    }

    protected void openIssue(IssueInfo issue) {
        IssueDownloadService.forIssue(issue.getIdentifier()).open();
    }

    /** Asks to remove the issue as kept now: a download since the cell was made counts. */
    private boolean askRemoveIssue(IssueInfo shown) {
        IssueInfo issue = IssueInfoCache.get(shown.getIdentifier());
        if (issue == null || issue.getDownloadedDate() == null) {
            return false;
        }
        EventBus.getDefault().post(new StartPageAskRemoveIssueEvent(issue));
        return true;
    }

    public void onEventMainThread(UpdateComponentsEvent event) {
        setupContent();
    }

    @Override
    public void reload() {
        fetchIssues();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String prefix) {
    }

    @Override
    public void invalidate() {
        unRegisterOnEventBus();
    }

    @Override
    public void onDestroyEntry() {
        unRegisterOnEventBus();
    }

    @Override
    public void onDestroyView() {
        unRegisterOnEventBus();
    }

    @Override
    public void hidePlaceholder() {
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }
}
