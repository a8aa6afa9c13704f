/*
 * Replaces the base fetch with the titles' historical issues. For each title id in turn, it asks
 * the repository for issues at every Duration with a limit of 3, keeps only successful results and
 * joins them into one list. On the main thread, the list replaces the issues, setupContent
 * rebuilds the cells and the component is marked finished. An error only marks it finished. The
 * carousel is hidden whenever the list is empty.
 */
package se.synenia.media.reader.widget.startpage;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.Duration;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams;

/** The titles' issues of a week, a month and a year ago, as a carousel. */
public class HistoricalStartPageComponent extends CarouselStartPageComponent {
    private static final int LIMIT = 3;

    /**
     * Starts empty so getIssues and setupContent work before the first fetch ends.
     */
    private List<IssueInfo> issues = new ArrayList<>();
    private Disposable request = null;

    public HistoricalStartPageComponent(CarouselStartPageComponentParams params) {
        super(params, Size.MEDIUM);
    }

    @Override
    protected void fetchIssues() {
        setFinished(false);
        dispose();
        // concatMap asks for one title at a time in title order, and take(1) keeps the first
        // emission of each, so the whole stream can complete and collect can emit its list.
        request = Observable.fromIterable(getTitleIds())
                .concatMap(titleId -> RepositoryFactory.INSTANCE.obtainRepo()
                        .requestHistoricalIssues(titleId, Arrays.asList(Duration.values()), LIMIT).take(1))
                .filter(DataResult::indicatesSuccess)
                .<List<IssueInfo>>collect(ArrayList::new, (all, result) -> all.addAll(result.getData()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    issues = found;
                    setupContent();
                    setFinished(true);
                }, error -> setFinished(true));
    }

    @Override
    protected List<IssueInfo> getIssues() {
        return issues;
    }

    @Override
    public void setupContent() {
        // The parent rebuilds the cells; this only adds the hiding.
        super.setupContent();
        if (binding != null) {
            binding.getRoot().setVisibility(issues.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private void dispose() {
        if (request != null) {
            request.dispose();
        }
    }

    @Override
    public void onDestroyEntry() {
        dispose();
        // The request is disposed first, so its callback can't rebuild cells after the entry is
        // destroyed.
        super.onDestroyEntry();
    }
}
