/*
 * Configures SingleIssueStartPageComponent from the latest-issue params: the constructor passes it
 * the titles, the issue id, the texts, the colours and the download-button flag. After the base
 * has built its view, createContentView sets the header, subheader and button colours again, using
 * resource defaults for transparent ones. It also swaps in a custom read-button label and colours
 * the issue name's background.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.prenly.domain.model.LatestIssueParams;

/** The start page's head: the latest issue of the titles (or the named one) with the header's texts and a read button. */
public class LatestIssueHeaderStartPageComponent extends SingleIssueStartPageComponent {
    private final LatestIssueParams params;

    public LatestIssueHeaderStartPageComponent(LatestIssueParams params) {
        super(params.getTitles(), params.getIssueId(), params.getHeader(), params.getSubheader(),
                ColorMapperKt.parsedBackgroundColor(params), ColorMapperKt.parsedPrimaryTextColor(params),
                ColorMapperKt.parsedSecondaryTextColor(params), ColorMapperKt.parsedButtonTextColor(params),
                params.showIssueDownloadButton);
        this.params = params;
    }

    @Override
    protected View createContentView(Context context, ViewGroup parent) {
        // Calling super first creates binding; the colours set below replace the ones the base
        // applied.
        View view = super.createContentView(context, parent);
        // A colour the config leaves out is transparent (ColorMapper's default): the resources' defaults show instead.
        binding.header.setTextColor(orDefault(context, ColorMapperKt.parsedPrimaryTextColor(params), R.color.startPageSingleIssueTextDefault));
        binding.subHeader.setTextColor(orDefault(context, ColorMapperKt.parsedSecondaryTextColor(params), R.color.startPageSingleIssueTextDefault));
        int buttonText = orDefault(context, ColorMapperKt.parsedButtonTextColor(params), R.color.startPageIssueHeaderButtonTextDefault);
        binding.readButton.setTextColor(buttonText);
        // The download button shares the read button's text colour, but only the read button gets
        // the background colour.
        binding.downloadButton.setTextColor(buttonText);
        binding.readButton.setBackgroundColor(orDefault(context, ColorMapperKt.parsedButtonBackgroundColor(params),
                R.color.startPageIssueHeaderButtonBackgroundDefault));
        // A null or empty button text keeps the layout's own label.
        if (!TextUtils.isEmpty(params.getButtonText())) {
            binding.readButton.setText(params.getButtonText());
        }
        // This colour has no fallback, so a transparent one stays transparent.
        binding.issueName.setBackgroundColor(ColorMapperKt.parsedDescriptionBackgroundColor(params));
        return view;
    }

    /**
     * Only the alpha channel decides. 0x00FF0000 has alpha 0 and gives the resource colour, while
     * 0x80FF0000 has alpha 128 and is kept.
     */
    private static int orDefault(Context context, int color, int defaultColor) {
        return Color.alpha(color) == 0 ? ContextCompat.getColor(context, defaultColor) : color;
    }
}
