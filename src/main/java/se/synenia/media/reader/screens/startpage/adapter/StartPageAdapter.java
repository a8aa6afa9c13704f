package se.synenia.media.reader.screens.startpage.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.audio.AudioPlayerHostScrollListener;
import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.mycontent.MyContentFragment;
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.startpage.model.TabPage;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewFragment;

/**
 * The start page's pages, one per tab of the config: each tab type's screen, told of its content's
 * scrolling so that the audio player can slide away.
 */
public class StartPageAdapter extends FragmentStateAdapter {
    /** A page's content scrolled to the offset. */
    public interface OnStarPageFragmentContentScrolled {
        void onScrolled(int offset);
    }

    private final FragmentActivity activity;
    private final OnStarPageFragmentContentScrolled scrollListener;
    private List<TabPage> tabPages = new ArrayList<>();

    public StartPageAdapter(FragmentActivity activity, AudioPlayerHostScrollListener scrollListener) {
        super(activity);
        this.activity = activity;
        this.scrollListener = scrollListener::onScrolled;
    }

    public void setTabPages(List<TabPage> tabPages) {
        this.tabPages = new ArrayList<>(tabPages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        TabPage tabPage = tabPages.get(position);
        switch (tabPage.getType()) {
            case ARCHIVE: {
                ArchiveFragment fragment = ArchiveFragment.newInstance(tabPage.getName());
                fragment.setOnContentScrolledListener(scrollListener);
                return fragment;
            }
            case MY_CONTENT:
                return MyContentFragment.Companion.newInstance(tabPage.getName());
            case SETTINGS: {
                SettingsFragment fragment = SettingsFragment.Companion.newInstance(tabPage.getName());
                fragment.setOnContentScrolledListener(scrollListener);
                return fragment;
            }
            case CUSTOM: {
                WebFragment fragment = WebFragment.newInstance(tabPage.getName(), tabPage.getCustomTabProperties());
                fragment.setOnContentScrolledListener(scrollListener);
                return fragment;
            }
            case TITLE_PAGE:
                return new TitlesOverviewFragment();
            case PODCASTS:
                return new PodcastBrowserFragment();
            default: {
                StartPageFragment fragment = StartPageFragment.newInstance();
                fragment.setOnContentScrolledListener(scrollListener);
                return fragment;
            }
        }
    }

    @Override
    public int getItemCount() {
        return tabPages.size();
    }

    /** Pages are keyed by their tab's id, so a new tab list keeps the pages of the tabs that stay. */
    @Override
    public long getItemId(int position) {
        return tabPages.get(position).getId().hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (TabPage tabPage : tabPages) {
            if (tabPage.getId().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    /** The position of the tab with the id, or -1. */
    public int getPositionFromId(String id) {
        for (int i = 0; i < tabPages.size(); i++) {
            if (tabPages.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the first tab of the type, or -1. */
    public int getPositionFromTabType(TabPage.TabPageType type) {
        for (int i = 0; i < tabPages.size(); i++) {
            if (tabPages.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    public boolean isPositionACustomTab(int position) {
        return position >= 0 && position < tabPages.size() && tabPages.get(position).getType() == TabPage.TabPageType.CUSTOM;
    }

    /** The tag under which the pager's fragment manager keeps the page's fragment. */
    public String getFragmentTagByPosition(int position) {
        return "f" + getItemId(position);
    }

    /** The page's fragment, or null while it is not made. */
    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= tabPages.size()) {
            return null;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(getFragmentTagByPosition(position));
    }

    public Fragment getFragmentById(String tabId) {
        return getFragmentByPosition(getPositionFromId(tabId));
    }
}
