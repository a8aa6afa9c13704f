/*
 * Pager adapter for the slideshow that keeps only the media items of an article's document
 * fragments and builds an image or video page for each on demand. Built pages are cached by
 * position and dropped in destroyItem, and the same cache is walked when the shared overlay, the
 * captions plus the close button, fades out or in. Pages receive the adapter itself, through which
 * they reach the Reader and the overlay state.
 */
package se.synenia.media.reader.activity;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.fragment.ImageSlideshowFragment;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.fragment.VideoSlideshowFragment;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentImageContainer;
import se.synenia.media.reader.model.articlereader.FragmentMediaItemContainer;
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.IssueIdentifier;

public class SlideshowAdapter extends FragmentStatePagerAdapter {

    /**
     * Cache of built pages keyed by position; an entry lives from getItem until destroyItem for
     * that position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final List<FragmentMediaItemContainer> items = new ArrayList<>();
    private final IssueIdentifier issueIdentifier;
    private final Article article;
    private final Reader reader;
    private final View closeButton;
    private boolean overlayVisible = true;
    private AnimatedValue animatedValue = null;

    public SlideshowAdapter(FragmentManager fragmentManager, IssueIdentifier issueIdentifier, Article article, List<DocumentFragment> documentFragments, Reader reader, View closeButton) {
        super(fragmentManager, 0);

        // Non-media fragments are skipped, so positions count media items only: for fragments
        // [text, image, text, video] the image is position 0 and the video position 1.
        for (DocumentFragment documentFragment : documentFragments) {
            if (documentFragment instanceof FragmentMediaItemContainer) {
                this.items.add((FragmentMediaItemContainer) documentFragment);
            }
        }

        this.issueIdentifier = issueIdentifier;
        this.article = article;
        this.reader = reader;
        this.closeButton = closeButton;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super.destroyItem, so a later getItem for this position builds a fresh
        // page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            FragmentMediaItemContainer container = items.get(position);
            String reference = container.getReferenceFragment().getReference();
            // A missing caption fragment gives a null caption.
            Spanned caption = container.getCaptionFragment() != null ? container.getCaptionFragment().getText() : null;

            if (container instanceof FragmentImageContainer) {
                fragment = ImageSlideshowFragment.newInstance(this, reference, caption);
                fragments.put(position, fragment);
            } else if (container instanceof FragmentVideoContainer) {
                // The video is looked up in the article by the reference string.
                fragment = VideoSlideshowFragment.newInstance(this, article.getVideoByHash(reference), caption);
                fragments.put(position, fragment);
            }
        }
        // A media item that is neither an image nor a video yields null and is not cached.
        return fragment;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isOverlayVisible() {
        return overlayVisible;
    }

    public void toggleOverlayVisible() {
        // Stops a fade that is still running so two animations do not write to the same views.
        if (animatedValue != null) {
            animatedValue.stopAnimation();
        }

        if (overlayVisible) {
            // Fading out starts from the button's current alpha, so a toggle during a fade-in
            // reverses from where it stopped.
            overlayVisible = false;
            (animatedValue = new AnimatedValue() {
                @Override
                public void onEnd(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(false);
                        }
                    }
                    // Views are hidden only when the fade reaches its end; during the fade they
                    // stay visible with falling alpha.
                    closeButton.setVisibility(View.GONE);
                }

                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }
            }).from(closeButton.getAlpha()).to(0.0, 0.2).animate();

        } else {
            // Fading in always restarts from alpha 0, whatever the current alpha, with the same
            // 0.2 argument as the fade-out.
            overlayVisible = true;
            closeButton.setAlpha(0f);
            closeButton.setVisibility(View.VISIBLE);
            (animatedValue = new AnimatedValue() {
                @Override
                public void onEnd(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(true);
                        }
                    }
                    // The button was made visible when the fade began, so its alpha rise is
                    // seen; it stays visible at the end.
                    closeButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i)instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }
            }).from(0.0).to(1.0, 0.2).animate();
        }
    }
}
