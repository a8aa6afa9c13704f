/*
 * Binds activity_start_page to typed fields: a FrameLayout root with a ViewPager2, an
 * AudioPlayerView, a bottom tab bar, a splash frame and a nested binding for an included
 * no-app-config layout. inflate creates the tree, bind looks up each child by id, and the private
 * constructor stores the references. As a result every field belongs to the same tree as
 * getRoot().
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import se.synenia.media.reader.audio.AudioPlayerView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of activity_start_page.xml. */
public final class ActivityStartPageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;
    public final AudioPlayerView audioPlayer;
    public final BottomNavigationView tabBar;
    public final FrameLayout splashScreen;
    /**
     * Holds a child binding rather than a view, built by handing the included subtree to
     * ViewNoAppConfigBinding.bind.
     */
    public final ViewNoAppConfigBinding noAppConfigView;

    private ActivityStartPageBinding(FrameLayout rootView, ViewPager2 viewPager, AudioPlayerView audioPlayer, BottomNavigationView tabBar, FrameLayout splashScreen, ViewNoAppConfigBinding noAppConfigView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.audioPlayer = audioPlayer;
        this.tabBar = tabBar;
        this.splashScreen = splashScreen;
        this.noAppConfigView = noAppConfigView;
    }

    public static ActivityStartPageBinding bind(View rootView) {
        // The nested binding is created inside this call. Any failure while binding the included
        // layout therefore surfaces here, and no ActivityStartPageBinding is returned.
        return new ActivityStartPageBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.view_pager),
                rootView.findViewById(R.id.audio_player),
                rootView.findViewById(R.id.tab_bar),
                rootView.findViewById(R.id.splash_screen),
                ViewNoAppConfigBinding.bind(rootView.findViewById(R.id.no_app_config_view)));
    }

    public static ActivityStartPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView means a true flag with a null parent fails
        // at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_start_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
