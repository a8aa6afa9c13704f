/*
 * Shows a static text block (header, body and a tinted separator) on the start page, styled from
 * the colors in its params. create inflates a placeholder layout, shows an orientation-specific
 * placeholder image in it, then calls setupContent, which builds the text view, marks the
 * component finished, hides the placeholder and inserts the text as the first child of the
 * placeholder root. context and viewBinding are set only by create, so setupContent and
 * hidePlaceholder do nothing before it runs. Orientation events swap the placeholder image for the
 * new configuration.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.databinding.StartPageComponentPlaceholderViewBinding;
import se.synenia.media.reader.databinding.StartPageComponentTextBinding;
import se.synenia.media.reader.event.OrientationChangedEvent;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * This class represents placeholder image and text for the start page component.
 */
public class TextStartPageComponent extends StartPageProgressComponent {
    private static final String TAG = TextStartPageComponent.class.getSimpleName();

    /**
     * Supplies the header and body strings and the background, text and separator colors; it is
     * fixed at construction, so the content can only change by building a new component.
     */
    private final TextStartPageComponentParams params;

    /**
     * Stays null until create runs; setupContent uses it as its sign that the view exists.
     */
    private Context context = null;
    /**
     * Binding of the outer placeholder layout; the text layout is added into its root, so both
     * live under the view returned from create.
     */
    private StartPageComponentPlaceholderViewBinding viewBinding = null;


    public TextStartPageComponent(final TextStartPageComponentParams params) {
        this.params = params;
    }

    @Override
    public View create(final Context context,
                       final ViewGroup parent,
                       final StartPageView view,
                       final Bundle bundle,
                       final String pagePrefix) {
        this.context = context;

        // Always create the placeholder first
        viewBinding = StartPageComponentPlaceholderViewBinding.inflate(LayoutInflater.from(context), parent, false);
        // The placeholder image is chosen before any text exists, so something is visible while
        // the content is being built.
        viewBinding.placeholderImageview.setImageDrawable(getPlaceholder());

        // Then, setup the text
        setupContent();

        return viewBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle, final String prefix) {
        // Do nothing
    }

    @Override
    public void setupContent() {
        if (context == null) {
            return;
        }

        // Inflated against the placeholder root for its layout parameters but not attached yet; it
        // is added explicitly once all styling is applied.
        final StartPageComponentTextBinding viewBinding = StartPageComponentTextBinding.inflate(LayoutInflater.from(context), this.viewBinding.getRoot(), false);
        viewBinding.getRoot().setBackground(new ColorDrawable(ColorMapperKt.getParsedBackgroundColor(params)));

        viewBinding.headerTextView.setText(params.header);
        viewBinding.headerTextView.setTextColor(ColorMapperKt.getParsedTextColorHeader(params));
        viewBinding.headerTextView.setTypeface(PrenlyFont.getDefaultFont(context));

        viewBinding.bodyTextView.setText(params.body);
        viewBinding.bodyTextView.setTextColor(ColorMapperKt.getParsedTextColorBody(params));
        viewBinding.bodyTextView.setTypeface(PrenlyFont.getDefaultFont(context));

        Drawable separatorDrawable =
                AppCompatResources.getDrawable(context, se.synenia.media.reader.R.drawable.start_page_component_text_separator);
        // getDrawable may return null; tinting is skipped then and setBackground(null) leaves the
        // separator without a background.
        if (separatorDrawable != null) {
            DrawableCompat.setTint(separatorDrawable, ColorMapperKt.getParsedSeparatorColor(params));
        }
        viewBinding.separator.setBackground(separatorDrawable);

        // The text needs no loading, so the component reports itself finished as soon as the views
        // are filled in.
        setFinished(true);
        hidePlaceholder();

        // Index 0 makes the text the first child of the placeholder root, ahead of the placeholder
        // image already there.
        this.viewBinding.getRoot().addView(viewBinding.getRoot(), 0);
    }

    @Override
    public void invalidate() {
        // Do nothing
    }

    @Override
    public void onDestroyEntry() {
        // Do nothing
    }

    @Override
    public void onDestroyView() {
        // Do nothing
    }

    /**
     * Hides the placeholder view.
     */
    @Override
    public void hidePlaceholder() {
        // Before create there is no binding, so the call is a no-op.
        if (viewBinding == null) {
            return;
        }
        final ImageView placeholderImageView = viewBinding.placeholderImageview;
        // Clearing the drawable as well as hiding the view releases the image; a view that is
        // already GONE is left alone.
        if (placeholderImageView.getVisibility() != View.GONE) {
            placeholderImageView.setImageDrawable(null);
            placeholderImageView.setVisibility(View.GONE);
        }
    }

    /**
     * On orientation changed, update placeholder
     */
    public void onEventMainThread(final OrientationChangedEvent ev) {
        // Relies on create having set viewBinding and context. The image is replaced for the new
        // orientation but visibility is untouched, so a hidden placeholder stays hidden.
        viewBinding.placeholderImageview.setImageDrawable(getPlaceholder());
    }

    /**
     * Picks one of four drawables from the tablet flag and the orientation; for example a tablet
     * in portrait gets text_component_tablet_portrait. Any orientation other than landscape takes
     * the portrait drawable.
     */
    private Drawable getPlaceholder() {
        final Resources res = context.getResources();
        // The tablet flag comes from a boolean resource, so it follows the resource qualifiers of
        // the current configuration.
        final boolean isTablet = res.getBoolean(R.bool.isTablet);
        final int resourceId;

        if (isTablet) {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resourceId = se.synenia.media.reader.R.drawable.text_component_tablet_landscape;
            } else {
                resourceId = se.synenia.media.reader.R.drawable.text_component_tablet_portrait;
            }
        } else {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resourceId = se.synenia.media.reader.R.drawable.text_component_phone_landscape;
            } else {
                resourceId = se.synenia.media.reader.R.drawable.text_component_phone_portrait;
            }
        }
        return AppCompatResources.getDrawable(context, resourceId);
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }
}
