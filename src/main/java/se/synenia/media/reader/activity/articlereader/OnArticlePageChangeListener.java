/*
 * Reacts to page selection in the article reader's pager. It refreshes the activity's section info
 * and dot indicator, reports article opens to analytics and tells the activity which page id is
 * shown. It also asks the adapter to flag the selected fragment as visible.
 */
package se.synenia.media.reader.activity.articlereader;

import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.prenly.domain.model.Page;
import se.synenia.prenly.domain.model.PageInfo;

public class OnArticlePageChangeListener implements ViewPager.OnPageChangeListener {

    private final ArticleReaderActivity articleReaderActivity;
    private final ViewPager viewPager;

    public OnArticlePageChangeListener(ArticleReaderActivity articleReaderActivity, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.articleReaderActivity = articleReaderActivity;
    }

    /**
     * Scroll offsets and scroll state are ignored, and only selection is handled.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        ReaderPagerAdapter pagerAdapter = (ReaderPagerAdapter) viewPager.getAdapter();

        articleReaderActivity.updateSectionInfo(position);

        articleReaderActivity.dotIndicator().setCurrentDot(position, true);
        if (pagerAdapter != null) {
            // The page is read at the pager's current item, and a null adapter or an out-of-range
            // index skips the reporting.
            PageInfo pageInfo = pagerAdapter.getPage(viewPager.getCurrentItem());
            if (pageInfo != null) {
                Page page = pageInfo.getPage();
                // Only article pages send an analytics event, but section pages still report their
                // id to the activity.
                if (page.isArticle()) {
                    Analytics.sendArticleOpen(articleReaderActivity.getIssue(), page.getArticle());
                }
                articleReaderActivity.currentlyDisplayedArticleChanged(page.getId());
            }

            // Mark the selected page's fragment as visible, now or once it has been created
            pagerAdapter.getFragment(position, (fragmentPosition, fragment) -> fragment.setUserVisibleHint(true));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
