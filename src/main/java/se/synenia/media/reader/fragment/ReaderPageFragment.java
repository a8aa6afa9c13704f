/*
 * Shows one article of an issue in a ReaderPageLayout and lets the pager scroll it to an article.
 * newInstance keeps the issue, page, article, reader and scroll callback in fields rather than in
 * arguments, so only an instance made by newInstance has them. onCreate and onCreateView test the
 * article to spot a recreated instance. Through BaseFragment it gets
 * ReaderTextSettingsChangedEvent and passes the new values to its layout.
 */
package se.synenia.media.reader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.PageInfo;

/** One article of the reader as a ReaderPageLayout; it redraws when the reader settings change. */
public class ReaderPageFragment extends BaseFragment {
    private Issue contextIssue;
    private Issue issue;
    private PageInfo pageInfo;
    private Article article;
    private Reader reader;
    private ReaderPagerAdapter.OnArticleScrolled onArticleScrolled;
    private ReaderPageLayout pageLayout;

    public static ReaderPageFragment newInstance(Issue contextIssue, Issue issue, PageInfo pageInfo, Article article, Reader reader,
                                                 Context context, ReaderPagerAdapter.OnArticleScrolled onArticleScrolled) {
        ReaderPageFragment fragment = new ReaderPageFragment();
        fragment.contextIssue = contextIssue;
        fragment.issue = issue;
        fragment.pageInfo = pageInfo;
        fragment.article = article;
        fragment.reader = reader;
        fragment.onArticleScrolled = onArticleScrolled;
        return fragment;
    }

    /**
     * Works only on a page built by newInstance; a recreated page has no article.
     */
    public int getArticleId() {
        return article.getId();
    }

    /**
     * pageLayout exists only after onCreateView has run on a page with an article.
     */
    public void scrollToArticle(int articleId) {
        pageLayout.scrollToArticle(articleId);
    }

    /**
     * Recreated by the system (a turned screen, a restored process), the page has lost what newInstance gave it:
     * it leaves, and the pager's adapter builds the page anew.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (article == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (article == null) {
            // A null view for a recreated page, which onCreate has already asked to remove.
            return null;
        }
        pageLayout = new ReaderPageLayout(inflater.getContext(), null);
        // The context issue may be null, and only its identifier goes to the layout. The layout's
        // scroll reports go on to the pager's callback.
        pageLayout.init(contextIssue != null ? contextIssue.getIdentifier() : null, issue, article, reader,
                onArticleScrolled::onScrolled);
        return pageLayout;
    }

    /**
     * Runs on the main thread for each settings change while BaseFragment keeps the fragment
     * registered, from onCreate to onDestroy.
     */
    public void onEventMainThread(ReaderTextSettingsChangedEvent event) {
        pageLayout.applyValues(event.values);
    }
}
