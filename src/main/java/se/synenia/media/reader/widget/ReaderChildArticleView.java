/*
 * Binds a child-article card in two steps. init must run after the layout has been inflated,
 * because it looks up the title that applyValues later styles. The tap handler casts the context
 * to ArticleReaderActivity, so the view must live in that activity.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;

/** A card under an article naming one of its child articles; a tap opens that article over the reader. */
public class ReaderChildArticleView extends LinearLayout {
    private TextView title;

    public ReaderChildArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(IssueIdentifier identifier, Issue issue, Article article) {
        title = findViewById(R.id.child_article_title);
        // The title text comes from ArticleUtil, worked out from both the issue and the article.
        title.setText(ArticleUtil.INSTANCE.determineArticleTitle(getContext(), issue, article));
        setOnClickListener(v -> ((ArticleReaderActivity) getContext()).showSingleArticle(article));
    }

    public void applyValues(ReaderSettingsValues settings) {
        title.setTypeface(settings.getTypeface());
        // Colours the title with the display mode's foreground colour, so the card follows the
        // reader's current mode.
        title.setTextColor(settings.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext()));
    }
}
