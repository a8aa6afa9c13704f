/*
 * Backs the article reader's pager with one fragment per page of an issue, picking the replica or
 * HTML page list by the issue's reading mode. getItem builds a ReaderPageFragment for article
 * pages and a SectionFragment otherwise, records it by position, and queues a background download
 * of the page's missing media. Fragments stay in a position-keyed map until destroyItem drops
 * them, so callers that need one not yet built can register a FragmentPromise that getItem
 * fulfils.
 */
package se.synenia.media.reader.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.fragment.SectionFragment;
import se.synenia.media.reader.job.DownloadArticleMediaJob;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;
import se.synenia.prenly.domain.model.Page;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.ReadingMode;

import unnamed.SupportLogger;

public class ReaderPagerAdapter extends FragmentStatePagerAdapter implements FragmentPager {

    private final Context context;
    private final List<PageInfo> pages = new ArrayList<>();
    /**
     * Maps each page id to its pager position, and is filled in the same loop as articleIds.
     */
    private final SparseIntArray articlePositions = new SparseIntArray();
    /**
     * Page ids in pager order, so index i holds the id of the page at position i.
     */
    private final List<Integer> articleIds = new ArrayList<>();
    /**
     * Holds the fragments that are currently alive, keyed by position, with entries added in
     * getItem and removed in destroyItem.
     */
    private final SparseArray<BaseFragment> fragments = new SparseArray<>();
    private final Reader reader;
    private final Issue issue;
    private final Issue contextIssue;
    private final OnArticleScrolled onArticleScrolled;
    /**
     * Only one pending request is held, so a later promise replaces an earlier one. The default
     * position 0 has no effect while promise is null.
     */
    private int promisedPosition = 0;
    private FragmentPromise promise = null;
    /**
     * Media ids already queued by this adapter, and nothing here removes them, so each id is
     * requested at most once.
     */
    private final List<String> isDownloading = new ArrayList<>();

    public ReaderPagerAdapter(Context context, FragmentManager fm, Issue contextIssue, Issue issue, Reader reader, OnArticleScrolled onArticleScrolled) {
        super(fm, 0);
        this.context = context;
        this.reader = reader;
        this.contextIssue = contextIssue;
        this.issue = issue;
        this.onArticleScrolled = onArticleScrolled;

        // Pages are loaded in the constructor so that lookups work before the pager asks for any
        // item.
        initPages();
    }

    private void initPages() {
        ReadingMode readingMode = IssueUtil.INSTANCE.getReadingMode(issue);
        if (readingMode == ReadingMode.REPLICA) {
            initReplicaPages();
        } else {
            initHtmlPages();
        }
    }

    private void initHtmlPages() {
        pages.clear();
        articlePositions.clear();

        List<PageInfo> syneniaPages = issue.getPages(true);
        if (syneniaPages.isEmpty()) return;

        pages.addAll(syneniaPages);
        int position = 0;
        // For pages with ids 17 and 42 this gives articlePositions {17: 0, 42: 1} and articleIds
        // [17, 42].
        for (PageInfo pageInfo : pages) {
            articlePositions.put(pageInfo.getPage().getId(), position);
            articleIds.add(pageInfo.getPage().getId());
            position++;
        }
    }

    private void initReplicaPages() {
        pages.clear();
        articlePositions.clear();

        List<PageInfo> replicaPages = issue.getPages(false);
        if (replicaPages.isEmpty()) return;

        pages.addAll(replicaPages);
        int position = 0;
        for (PageInfo pageInfo : pages) {
            articlePositions.put(pageInfo.getPage().getId(), position);
            articleIds.add(pageInfo.getPage().getId());
            position++;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry stops getFragment from returning a fragment whose page has been torn
        // down.
        fragments.remove(position);
    }

    public BaseFragment getItemSafely(int position) {
        // Out-of-range positions and any exception thrown while building the fragment both yield
        // null.
        if (position >= 0 && position < pages.size()) {
            try {
                return getItem(position);
            } catch (Exception e) {
                Object[] args = new Object[0];
                SupportLogger.log(args);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    public void getFragment(int position, FragmentPromise promise) {
        BaseFragment fragment = fragments.get(position);
        // If the fragment exists, the callback runs at once and any pending promise is cleared.
        // Otherwise the promise is stored and runs when getItem creates that position.
        if (fragment == null) {
            promisedPosition = position;
            this.promise = promise;
        } else {
            this.promise = null;
            promise.onFragment(position, fragment);
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        // Throws for an out-of-range position, and getItemSafely is the guarded entry point.
        PageInfo pageInfo = pages.get(position);

        Page page = pageInfo.getPage();

        // Media is checked every time a fragment is built, which is why downloadMedia skips ids
        // already queued.
        downloadMedia(page);

        BaseFragment fragment;
        if (page.isArticle()) {
            Article article = page.getArticle();
            fragment = ReaderPageFragment.newInstance(contextIssue, issue, pageInfo, article, reader, context, onArticleScrolled);
        } else {
            fragment = SectionFragment.newInstance(page);
        }

        fragments.put(position, fragment);

        // Fulfils a promise registered while this position had no fragment, then clears it so that
        // it fires only once.
        if (position == promisedPosition && promise != null) {
            promise.onFragment(position, fragment);
            promise = null;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public PageInfo getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    public List<PageInfo> getPages() {
        return pages;
    }

    public int getArticleIdByItemPosition(int position) {
        return position >= 0 && position < articleIds.size() ? articleIds.get(position) : -1;
    }

    public int getItemPositionByArticleId(int position) {
        // SparseIntArray.get returns 0 for a missing key, which would look like position 0, so
        // absence is tested first. The argument is used as a page id, and an unknown id yields -1.
        return articlePositions.indexOfKey(position) < 0 ? -1 : articlePositions.get(position);
    }

    /**
     * Collects the page's media that is neither queued nor stored for this issue, taken from the
     * article and its child articles or from the section. The batch is tagged with the article id
     * or the section name.
     */
    private void downloadMedia(Page page) {
        IssueIdentifier identifier = issue.getIdentifier();
        List<Media> list = new ArrayList<>();
        String tag;
        if (page.isArticle()) {
            tag = String.valueOf(page.getArticle().getId());
            for (Media media : page.getArticle().getMedia()) {
                if (!isDownloading.contains(media.getId()) && !StorageUtils.mediaExists(identifier, media.getId())) {
                    isDownloading.add(media.getId());
                    list.add(media);
                }
            }

            // acceptArticle accepts every article, so all child articles are included.
            List<Article> childArticles = page.getIssue().getChildArticles(page.getArticle().getId(), ReaderPagerAdapter::acceptArticle);
            for (Article article : childArticles) {
                for (Media media : article.getMedia()) {
                    if (!isDownloading.contains(media.getId()) && !StorageUtils.mediaExists(identifier, media.getId())) {
                        isDownloading.add(media.getId());
                        list.add(media);
                    }
                }
            }
        } else {
            tag = page.getSection().getName();
            for (Media media : page.getSection().getMedia()) {
                if (!isDownloading.contains(media.getId()) && !StorageUtils.mediaExists(identifier, media.getId())) {
                    isDownloading.add(media.getId());
                    list.add(media);
                }
            }
        }
        // The job is dispatched even when the list is empty.
        Dispatch.async.bg(() -> startMediaDownload(tag, list));
    }

    private void startMediaDownload(String itemTag, List<Media> mediaList) {
        DownloadArticleMediaJob job = new DownloadArticleMediaJob(issue.getIdentifier(), itemTag, mediaList, false) {
            @Override
            public void onFailed(Throwable throwable) {
                // Nothing
            }

            @Override
            public void onMediaFetched(Media media, boolean isRequested) {
                // Nothing
            }

            @Override
            public void onDone() {
                // Nothing
            }
        };
        // onRun is called directly on the background thread, and the job's failure, progress and
        // completion callbacks do nothing.
        job.onRun();
    }

    private static boolean acceptArticle(Article article) {
        return true;
    }

    public interface FragmentPromise {
        void onFragment(int position, BaseFragment fragment);
    }

    /**
     * True only for article pages when the context is an ArticleReaderActivity that allows
     * sharing.
     */
    private boolean canSharePage(Page page) {
        if (page.isArticle() && context instanceof ArticleReaderActivity) {
            return ((ArticleReaderActivity) context).isSharingAllowed();
        } else {
            return false;
        }
    }

    public interface OnArticleScrolled {
        void onScrolled(int offset);
    }
}
