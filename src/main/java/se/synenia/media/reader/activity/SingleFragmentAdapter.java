/*
 * Pager adapter that always reports one page and returns the same single ReaderPageFragment for
 * every position, replacing it each time setArticle is called with a reader.
 */
package se.synenia.media.reader.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import se.synenia.media.reader.adapter.FragmentPager;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

public class SingleFragmentAdapter extends FragmentStatePagerAdapter implements FragmentPager {
    private final ReaderPagerAdapter.OnArticleScrolled onArticleScrolled;
    /**
     * Null until setArticle succeeds, so getItem returns null before then.
     */
    private Fragment fragment = null;

    public SingleFragmentAdapter(FragmentManager fm, ReaderPagerAdapter.OnArticleScrolled onArticleScrolled) {
        super(fm);
        this.onArticleScrolled = onArticleScrolled;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Any fragment other than the current one reports POSITION_NONE, so after setArticle the
        // pager drops the old page and asks getItem for the new one.
        return object == fragment ? POSITION_UNCHANGED : POSITION_NONE;
    }

    public void setArticle(Issue contextIssue, Issue issue, Article article, Reader reader, Context context) {
        // Without a reader the call does nothing and the previous fragment stays.
        if(reader == null){
            return;
        }
        fragment = ReaderPageFragment.newInstance(contextIssue, issue, null, article, reader, context, onArticleScrolled);
        // Makes the pager re-check item positions, which getItemPosition answers.
        notifyDataSetChanged();
    }
}
