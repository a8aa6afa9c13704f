/*
 * Fetches this component's articles from the repository by its id and lists them as tappable rows
 * under an optional header and description. create inflates the layout and calls setupContent,
 * which reload also calls. setupContent disposes any pending request and marks the component
 * unfinished. It marks the component finished again when the single result or an error arrives on
 * the main thread. A successful result rebuilds all rows, and the whole component is hidden when
 * the list is empty. invalidate and onDestroyEntry dispose of the pending request.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.databinding.StartPageComponentArticlesBinding;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData;
import se.synenia.prenly.domain.model.startpage.ArticlesParams;

/** The articles the server picks for this component (by its id), each with its label and heading; a tap opens the issue at it. */
public class ArticlesStartPageComponent extends StartPageProgressComponent {
    /**
     * Supplies the header, the description and every colour; id picks which articles the
     * repository returns.
     */
    private final ArticlesParams params;
    private final int id;
    /**
     * binding and context are set only in create, and setupContent and showArticles rely on both
     * being set.
     */
    private StartPageComponentArticlesBinding binding = null;
    private Context context = null;
    /**
     * The one pending request; each setupContent replaces it after disposing the previous one.
     */
    private Disposable request = null;

    public ArticlesStartPageComponent(ArticlesParams params, int id) {
        this.params = params;
        this.id = id;
    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView view, Bundle bundle, String pagePrefix) {
        this.context = context;
        binding = StartPageComponentArticlesBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setBackground(new ColorDrawable(ColorMapperKt.parsedBackgroundColor(params)));
        setText(binding.header, params.getHeader(), ColorMapperKt.parsedHeaderTextColor(params, context));
        binding.header.setTypeface(PrenlyFont.getDefaultFont(context));
        setText(binding.description, params.getDescription(), ColorMapperKt.parsedDescriptionTextColor(params, context));
        setupContent();
        return binding.getRoot();
    }

    /**
     * TextUtils.isEmpty is true for null as well as for "", so a missing label or heading hides
     * its view instead of leaving an empty gap.
     */
    private static void setText(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupContent() {
        // Disposing first keeps an older, slower request from rebuilding the rows after a newer
        // one.
        dispose();
        setFinished(false);
        // take(1) uses only the first emission of the repository stream, and observeOn moves both
        // callbacks to the main thread because showArticles touches views.
        request = RepositoryFactory.INSTANCE.obtainRepo().getStartPageComponentArticles(id)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A result that isn't a success leaves the rows from an earlier load as they
                    // are.
                    if (result.indicatesSuccess()) {
                        showArticles(result.getData().getArticles());
                    }
                    // Both success and error end as finished, so the page's progress never waits
                    // on a failed request.
                    setFinished(true);
                }, error -> setFinished(true));
    }

    private void showArticles(List<ArticlesComponentData.ComponentArticle> articles) {
        // Clearing first keeps a reload from adding the rows a second time.
        binding.articles.removeAllViews();
        for (ArticlesComponentData.ComponentArticle item : articles) {
            Article article = item.getArticle();
            View row = LayoutInflater.from(context).inflate(se.synenia.media.reader.R.layout.start_page_article_row, binding.articles, false);
            row.setBackground(new ColorDrawable(ColorMapperKt.parsedArticleBackgroundColor(params)));
            setText(row.findViewById(se.synenia.media.reader.R.id.article_label), article.getSectionSlug(),
                    ColorMapperKt.parsedArticleLabelTextColor(params, context));
            setText(row.findViewById(se.synenia.media.reader.R.id.article_heading), article.getName(),
                    ColorMapperKt.parsedArticleHeadingTextColor(params, context));
            // Each listener captures its own item and article, so a tap opens that article's issue
            // positioned at that article.
            row.setOnClickListener(v -> IssueDownloadService.forIssue(item.getIssueIdentifier()).setArticleId(article.getId()).open());
            binding.articles.addView(row);
        }
        // An empty list hides the whole component, header and description included.
        binding.getRoot().setVisibility(articles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void reload() {
        setupContent();
    }

    private void dispose() {
        if (request != null) {
            request.dispose();
        }
    }

    /**
     * Nothing is saved; the articles are fetched again when the view is created.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle, String prefix) {
    }

    @Override
    public void invalidate() {
        dispose();
    }

    @Override
    public void onDestroyEntry() {
        dispose();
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
