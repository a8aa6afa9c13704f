/*
 * Shows one issue of a set of titles on the start page, with a header, a subheader, the issue's
 * cover and name, a Read button and an optional download button. The constructor hands the parent
 * at most one issue id and a limit of one. The parent's getIssues therefore yields the named issue
 * first, when it is cached, and then one latest issue per title. createContentView inflates and
 * styles the binding, and setupContent binds the first issue through showIssue each time the
 * parent calls it: on create, when a fetch ends, on setDataSource and on UpdateComponentsEvent.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.databinding.StartPageComponentSingleIssueBinding;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams;

/**
 * One issue with a header and a subheader: the named issue, else the latest of the titles. A tap on
 * it or on Read opens it; the download button, where shown, downloads it.
 */
public class SingleIssueStartPageComponent extends StartPageIssueComponent {
    private final String header;
    private final String subHeader;
    private final int backgroundColor;
    private final int headerColor;
    private final int subHeaderColor;
    private final int buttonColor;
    private final boolean showDownloadButton;
    /**
     * Set by createContentView and null until then, which makes setupContent do nothing, for
     * example when setDataSource runs first.
     */
    protected StartPageComponentSingleIssueBinding binding = null;

    public SingleIssueStartPageComponent(SingleIssueStartPageComponentParams params) {
        this(params.titles, params.issueId, params.header, params.subHeader, ColorMapperKt.getParsedBackgroundColor(params),
                ColorMapperKt.getParsedTextColorHeader(params), ColorMapperKt.getParsedTextColorSubheader(params),
                ColorMapperKt.getParsedButtonColor(params), params.showIssueDownloadButton);
    }

    protected SingleIssueStartPageComponent(List<Integer> titles, String issueId, String header, String subHeader,
            int backgroundColor, int headerColor, int subHeaderColor, int buttonColor, boolean showDownloadButton) {
        // A null issueId passes null ids, which leaves only each title's latest issue, and a limit
        // of 1 takes one issue per title. Example: titles [5, 7] with issue "a" cached under 7
        // give [a, 5's latest, 7's latest], so a is shown.
        super(titles, issueId != null ? java.util.Collections.singletonList(issueId) : null, 1);
        this.header = header;
        this.subHeader = subHeader;
        this.backgroundColor = backgroundColor;
        this.headerColor = headerColor;
        this.subHeaderColor = subHeaderColor;
        this.buttonColor = buttonColor;
        this.showDownloadButton = showDownloadButton;
    }

    @Override
    protected View createContentView(Context context, ViewGroup parent) {
        binding = StartPageComponentSingleIssueBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setBackground(new ColorDrawable(backgroundColor));
        setText(binding.header, header, headerColor);
        // Only the header gets the default font; the subheader's typeface is left as inflated.
        binding.header.setTypeface(PrenlyFont.getDefaultFont(context));
        setText(binding.subHeader, subHeader, subHeaderColor);
        binding.readButton.setTextColor(buttonColor);
        binding.downloadButton.setTextColor(buttonColor);
        return binding.getRoot();
    }

    private static void setText(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
        // TextUtils.isEmpty treats null and an empty string alike, so a missing header or
        // subheader hides its view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupContent() {
        if (binding == null) {
            return;
        }
        List<IssueInfo> issues = getIssues();
        // With no cached issue the whole component is hidden; a later call that finds one shows it
        // again.
        binding.getRoot().setVisibility(issues.isEmpty() ? View.GONE : View.VISIBLE);
        if (!issues.isEmpty()) {
            showIssue(this, issues.get(0));
        }
    }

    /**
     * Needs component.binding to be inflated already. Each call replaces the click listeners, so
     * repeated calls rebind the cover, Read and download to the newest issue.
     */
    public static void showIssue(SingleIssueStartPageComponent component, IssueInfo issue) {
        StartPageComponentSingleIssueBinding binding = component.binding;
        binding.issueName.setText(issue.name);
        binding.cover.setContentDescription(issue.name);
        loadCover(binding.cover, issue);
        binding.cover.setOnClickListener(v -> component.openIssue(issue));
        binding.readButton.setOnClickListener(v -> component.openIssue(issue));
        // Recomputed on every setupContent: the button shows only when the params enable it and
        // the issue has no downloaded date.
        binding.downloadButton.setVisibility(component.showDownloadButton && issue.getDownloadedDate() == null ? View.VISIBLE : View.GONE);
        binding.downloadButton.setOnClickListener(v -> IssueDownloadService.forIssue(issue.getIdentifier()).fetch());
    }
}
