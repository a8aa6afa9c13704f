/*
 * Base for reading screens that show template-rendered pages in a ViewPager. init waits for an
 * issue to become available, then builds a TemplateCache for its title and attaches the stored
 * template info before creating pages. Article and section navigation resolve to a page position
 * on the issue and move the pager there, and ChromeClient shows a web view's full-screen video in
 * a given container and removes it again.
 */
package se.synenia.media.reader.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.TemplateCache;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.Section;

public abstract class TemplateReadingModeActivity extends ReadingModeActivity {

    protected WebChromeClient chromeClient;
    protected TemplateCache templateCache;
    protected ViewPager viewPager;

    public WebChromeClient getChromeClient() {
        return chromeClient;
    }

    public TemplateCache getTemplateCache() {
        return templateCache;
    }

    /**
     * While no issue is available, retries every 100 ms on the main thread: calls with loopCount 0
     * to 9 schedule another try, and the call with 10 finishes the activity, about one second
     * after the first.
     */
    private void doInit(int loopCount) {
        Issue issue = getIssue();
        if (issue == null) {
            if (loopCount < 10) {
                Dispatch.after(100).main(() -> doInit(loopCount + 1));
            } else {
                finish();
            }
            return;
        }
        int titleId = issue.getTitleId();
        templateCache = new TemplateCache(titleId);

        // Template info must be set before createPages so the pages are built with it.
        issue.setTemplateInfoList(TemplateInfoDataSource.getTemplateInfoList(titleId));
        issue.createPages();
    }

    public void init() {
        doInit(0);
    }

    /**
     * Returns null without moving when there is no issue or the article has no pages; otherwise
     * moves to the article's first page and returns that page's section.
     */
    public Section setCurrentArticle(int articleIndex, boolean smoothScroll) {
        if (getIssue() == null) {
            return null;
        }

        List<PageInfo> pageInfos = getIssue().getArticlePages(articleIndex);
        if (pageInfos.isEmpty()) {
            return null;
        }

        PageInfo pageInfo = pageInfos.get(0);
        setCurrentPage(pageInfo.getPosition(), smoothScroll);

        return pageInfo.getPage().getSection();
    }

    public void setCurrentPage(int index, boolean smoothScroll) {
        // Read once into a local so the check and the call see the same pager; before a subclass
        // sets it, nothing moves.
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    public Section setCurrentSection(int sectionIndex, boolean smoothPager) {
        if (getIssue() == null) {
            return null;
        }

        Section section = getIssue().getSection(sectionIndex);

        // A section without a first page returns null and the pager stays where it is.
        PageInfo pageInfo = getIssue().getSectionFirstPageInfo(section);
        if (pageInfo == null) {
            return null;
        }

        setCurrentPage(pageInfo.getPosition(), smoothPager);
        return section;
    }

    public static class ChromeClient extends WebChromeClient {
        private ViewGroup videoPlayerContainer;
        private View mCustomView;
        private CustomViewCallback mCallback;

        public ChromeClient(ViewGroup videoPlayerContainer) {
            this.videoPlayerContainer = videoPlayerContainer;
        }

        /**
         * Called when a Webview is showing a fullscreen Video
         */

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is kept so onHideCustomView can tell the web view the full-screen view
            // is gone.
            mCallback = callback;
            videoPlayerContainer.addView(view);
            mCustomView = view;
            videoPlayerContainer.setVisibility(View.VISIBLE);
            videoPlayerContainer.bringToFront();
        }

        /**
         * Called when the user leaves a Webview being fullscreen
         */

        @Override
        public void onHideCustomView() {
            // mCustomView and mCallback are set only in onShowCustomView, so a hide without a
            // prior show does nothing.
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            videoPlayerContainer.removeView(mCustomView);
            mCustomView = null;
            videoPlayerContainer.setVisibility(View.GONE);
            // Called last, after the view is removed and the container hidden.
            mCallback.onCustomViewHidden();
        }

    }
}
