package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
        View view = super.createContentView(context, parent);
        binding.readButton.setBackgroundColor(ColorMapperKt.parsedButtonBackgroundColor(params));
        if (!TextUtils.isEmpty(params.getButtonText())) {
            binding.readButton.setText(params.getButtonText());
        }
        binding.issueName.setBackgroundColor(ColorMapperKt.parsedDescriptionBackgroundColor(params));
        return view;
    }
}
