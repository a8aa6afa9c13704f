/*
 * Shows one banner image loaded in the background and sends a tap to the target the params name.
 * setupContent picks the source URL by size class and downloads it once into a file named after
 * the URL's hash. It decodes the file on a background thread. Then, on the main thread, it sets
 * the bitmap, hides the view when there is none, and marks the component finished.
 * reloadThumbnailsIfNeeded runs setupContent again while no image is shown. A tap checks each
 * target type in turn and opens an issue, starts a view intent with an analytics event, or starts
 * the login.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.startpage.BannerImage;
import se.synenia.prenly.domain.model.startpage.banner.BannerParams;
import se.synenia.prenly.domain.model.startpage.banner.BannerTarget;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin;

/**
 * A banner image for the device's size class; a tap opens its target: an issue, a web page, an app
 * or the login. The image is kept with the start page (files/startpages/checksum).
 */
public class BannerStartPageComponent extends StartPageProgressComponent {
    private final BannerParams params;
    /**
     * Names the folder the image is kept in, so another checksum means another folder and a fresh
     * download.
     */
    private final String checksum;
    /**
     * Both are set in create; setupContent and the click paths rely on them.
     */
    private ImageView imageView = null;
    private Context context = null;

    public BannerStartPageComponent(BannerParams params, String checksum) {
        this.params = params;
        this.checksum = checksum;
    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView view, Bundle bundle, String pagePrefix) {
        this.context = context;
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setContentDescription(params.altText);
        imageView.setOnClickListener(v -> openTarget(params.target));
        setupContent();
        return imageView;
    }

    /** The image for this size class ("tablet" or "phone"), else the first. */
    private String imageSource() {
        String sizeClass = context.getResources().getBoolean(R.bool.isTablet) ? "tablet" : "phone";
        String source = null;
        // The first image always sets the source, and after that only an image of this size class
        // replaces it, so the last match wins. For example, [phone A, tablet B, phone C] gives C
        // on a phone and B on a tablet. With no match the source stays A, and an empty list gives
        // null.
        for (BannerImage image : params.images) {
            if (source == null || sizeClass.equals(image.sizeClass)) {
                source = image.source;
            }
        }
        return source;
    }

    @Override
    public void setupContent() {
        String source = imageSource();
        // Without any image the component is finished at once and no download starts.
        if (source == null) {
            setFinished(true);
            return;
        }
        // The same URL under the same checksum maps to the same file, which is what lets a later
        // call skip the download.
        File file = new File(new File(new File(context.getFilesDir(), "startpages"), checksum),
                "banner_" + Integer.toHexString(source.hashCode()));
        Dispatch.async.bg(() -> {
            Bitmap bitmap = null;
            try {
                // A file already on disk is decoded directly. Otherwise the parent folders are
                // made and the URL's stream is copied into the file, with try-with-resources
                // closing both streams.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = new URL(source).openStream(); OutputStream out = new FileOutputStream(file)) {
                        in.transferTo(out);
                    }
                }
                // BitmapFactory.decodeFile returns null for a file it can't decode, and a null
                // bitmap hides the view below.
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                // Deleting on any failure removes a half-written file, so the next attempt
                // downloads again; bitmap stays null.
                file.delete();
            }
            // An effectively final copy, since the lambda can't capture the reassigned bitmap
            // variable.
            Bitmap image = bitmap;
            Dispatch.async.main(() -> {
                imageView.setImageBitmap(image);
                imageView.setVisibility(image != null ? View.VISIBLE : View.GONE);
                setFinished(true);
            });
        });
    }

    /**
     * Retries the load while the view has no drawable, for example after a failed download; before
     * create it does nothing.
     */
    @Override
    public void reloadThumbnailsIfNeeded() {
        if (imageView != null && imageView.getDrawable() == null) {
            setupContent();
        }
    }

    private void openTarget(BannerTarget target) {
        // With an issue id the target opens that issue. Without one it opens the first entry of
        // the title's cached issue list, and an empty list opens nothing.
        if (target instanceof BannerTargetIssue && ((BannerTargetIssue) target).data != null) {
            BannerTargetIssue issue = (BannerTargetIssue) target;
            IssueIdentifier identifier = null;
            if (issue.data.getIssue() != null) {
                identifier = new IssueIdentifier(issue.data.getTitle(), issue.data.getIssue());
            } else {
                for (IssueInfo latest : IssueInfoCache.getIssueListCopy(issue.data.getTitle())) {
                    identifier = latest.getIdentifier();
                    break;
                }
            }
            if (identifier != null) {
                IssueDownloadService.forIssue(identifier).open();
            }
        } else if (target instanceof BannerTargetLink && ((BannerTargetLink) target).data != null) {
            // Link and app targets both go through view; the app target becomes a market URL built
            // from its app id.
            view("link", ((BannerTargetLink) target).data.url);
        } else if (target instanceof BannerTargetApp && ((BannerTargetApp) target).data != null) {
            view("app", "market://details?id=" + ((BannerTargetApp) target).data.appId);
        } else if (target instanceof BannerTargetLogin) {
            // The login target carries no data, so only its type is checked.
            AuthorityFactory.getAuthority().login();
        }
    }

    /**
     * A null URL does nothing and sends no analytics event. FLAG_ACTIVITY_NEW_TASK is needed when
     * context isn't an activity, because Android requires it to start an activity from any other
     * context.
     */
    private void view(String bannerType, String url) {
        if (url != null) {
            Analytics.sendBannerClick(bannerType, url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String prefix) {
    }

    /**
     * There is nothing to cancel here: the background load isn't tracked and runs to its end.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public void onDestroyEntry() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void hidePlaceholder() {
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }
}
