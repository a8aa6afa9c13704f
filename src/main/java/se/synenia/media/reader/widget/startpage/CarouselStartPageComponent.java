/*
 * Builds a row of issue cells from the issues the base class supplies, with an optional header and
 * description in the params' colours. The constructor hands the titles and LIMIT to
 * StartPageIssueComponent. createContentView inflates the layout and sets the texts and colours.
 * setupContent rebuilds one cell per issue at the size's cover width. Subclasses reach params and
 * binding directly.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.databinding.StartPageComponentCarouselBinding;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams;

/** A row of the latest issues of the titles, with a header and a description; the size sets the covers' width. */
public class CarouselStartPageComponent extends StartPageIssueComponent implements StartPageComponentWithHeader {
    /** Cover widths in dp. */
    public enum Size {
        SMALL(80), MEDIUM(110), LARGE(150);

        final int coverWidth;

        Size(int coverWidth) {
            this.coverWidth = coverWidth;
        }
    }

    /**
     * Passed to the base constructor; HistoricalStartPageComponent's own LIMIT of 3 is a separate
     * static field and doesn't change this one.
     */
    private static final int LIMIT = 10;

    protected final CarouselStartPageComponentParams params;
    private final Size size;
    protected StartPageComponentCarouselBinding binding = null;

    public CarouselStartPageComponent(CarouselStartPageComponentParams params, Size size) {
        super(params.getTitles(), null, LIMIT);
        this.params = params;
        this.size = size;
    }

    @Override
    protected View createContentView(Context context, ViewGroup parent) {
        binding = StartPageComponentCarouselBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setBackground(new ColorDrawable(ColorMapperKt.getParsedBackgroundColor(params)));
        binding.header.setTypeface(PrenlyFont.getDefaultFont(context));
        binding.header.setTextColor(ColorMapperKt.getParsedTextColorHeader(params, context));
        binding.description.setTextColor(ColorMapperKt.getParsedTextColorDescription(params, context));
        setHeaderText(params.getHeader());
        setText(binding.description, params.getDescription());
        return binding.getRoot();
    }

    @Override
    public void setHeaderText(String text) {
        // Before createContentView there is no binding, and the text is dropped rather than kept
        // for later.
        if (binding != null) {
            setText(binding.header, text);
        }
    }

    private static void setText(android.widget.TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupContent() {
        // setupContent can be called before the view exists, and then there is nothing to fill.
        if (binding == null) {
            return;
        }
        // Clearing first lets setupContent run again without duplicating cells.
        binding.issues.removeAllViews();
        // Parsed once per rebuild and shared by every cell, while the cell background colour is
        // parsed again for each cell.
        int textColor = ColorMapperKt.getParsedTextColorCellHeader(params, context);
        for (IssueInfo issue : getIssues()) {
            View cell = createIssueCell(binding.issues, issue, size.coverWidth, textColor);
            cell.setBackground(new ColorDrawable(ColorMapperKt.getParsedBackgroundColorCell(params, context)));
            binding.issues.addView(cell);
        }
    }
}
