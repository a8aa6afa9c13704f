/*
 * Holds an issue's fixed parts and builds the reader pages from them in steps. putArticles must
 * come before createPages, because createPages reads the articles list; until createPages runs,
 * the page list is empty. getPages then picks a page list and stores it as the current one.
 * getArticlePages, getPageByPosition and getSectionFirstPageInfo all search that current list, so
 * the positions they use are those of the last getPages call. The replica lookups walk spreads,
 * pages and boxes in stored order and return the first match, or -1 or null when there is none.
 */
package se.synenia.prenly.domain.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDate;

/**
 * A downloaded issue: its sections, replica spreads, parts and inserted issues. The articles are
 * put in separately, and createPages then lays out the reader pages: each section's opening page
 * followed by its top-level articles, in the order they were put in.
 */
public class Issue {
    private final String id;
    private final int titleId;
    private final String slug;
    private final LocalDate publicationDate;
    private final boolean shareable;
    private final List<Section> sections;
    private final List<ReplicaSpread> replicaSpreads;
    private final List<IssuePart> parts;
    private final List<InsertIssue> insertIssues;
    /**
     * Built once from titleId and id; since IssueIdentifier is a data class, the same pair gives
     * an equal identifier.
     */
    private final IssueIdentifier identifier;
    /**
     * Empty until putArticles or setTemplateInfoList is called; those methods keep the lists
     * passed to them, not copies.
     */
    private List<Article> articles = Collections.emptyList();
    private List<TemplateInfo> templateInfoList = Collections.emptyList();
    private List<PageInfo> pages = Collections.emptyList();
    /**
     * The list that getPages last returned; it stays empty until getPages is called.
     */
    private List<PageInfo> currentPages = Collections.emptyList();

    public Issue(String id, int titleId, String slug, LocalDate publicationDate, boolean shareable,
                 List<Section> sections, List<ReplicaSpread> replicaSpreads, List<IssuePart> parts,
                 List<InsertIssue> insertIssues) {
        this.id = id;
        this.titleId = titleId;
        this.slug = slug;
        this.publicationDate = publicationDate;
        this.shareable = shareable;
        this.sections = sections;
        this.replicaSpreads = replicaSpreads;
        this.parts = parts;
        this.insertIssues = insertIssues;
        this.identifier = new IssueIdentifier(titleId, id);
    }

    public String getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getSlug() {
        return slug;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public boolean isShareable() {
        return shareable;
    }

    public IssueIdentifier getIdentifier() {
        return identifier;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<ReplicaSpread> getReplicaSpreads() {
        return replicaSpreads;
    }

    public List<IssuePart> getParts() {
        return parts;
    }

    public List<InsertIssue> getInsertIssues() {
        return insertIssues;
    }

    public boolean hasReplica() {
        return !replicaSpreads.isEmpty();
    }

    /** Whether the issue has article (HTML) content: any sections. */
    public boolean hasHtml() {
        return !sections.isEmpty();
    }

    public void putArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setTemplateInfoList(List<TemplateInfo> templateInfoList) {
        this.templateInfoList = templateInfoList;
    }

    public void createPages() {
        List<PageInfo> result = new ArrayList<>();
        for (Section section : sections) {
            // The section's opening page goes first. Reading result.size() before the add gives
            // each page its position, so positions run 0, 1, 2 in list order.
            result.add(new PageInfo(new Page(null, section, this), result.size()));
            for (Article article : articles) {
                // Only top-level articles (no parent) whose sectionSlug equals the section's slug
                // get a page. A section with a null slug gets only its opening page. For example,
                // sections A with slug "a" and B with slug "b", article x in "a", article y in
                // "b", and z a child of x give A@0, x@1, B@2, y@3.
                if (article.getParentId() == null && section.getSlug() != null
                        && section.getSlug().equals(article.getSectionSlug())) {
                    result.add(new PageInfo(new Page(article, section, this), result.size()));
                }
            }
        }
        pages = result;
    }

    /**
     * The reader pages, with or without the section pages; positions count within the returned
     * list, which the page lookups below then use.
     */
    public List<PageInfo> getPages(boolean includeSections) {
        if (includeSections) {
            // The stored list itself is used here, so its positions are those set by createPages.
            currentPages = pages;
        } else {
            List<PageInfo> articlePages = new ArrayList<>();
            for (PageInfo pageInfo : pages) {
                if (pageInfo.getPage().isArticle()) {
                    // Positions are numbered again from zero within the filtered list: A@0, x@1,
                    // B@2, y@3 becomes x@0, y@1.
                    articlePages.add(new PageInfo(pageInfo.getPage(), articlePages.size()));
                }
            }
            currentPages = articlePages;
        }
        return currentPages;
    }

    public List<PageInfo> getArticlePages(int articleId) {
        List<PageInfo> result = new ArrayList<>();
        // The isArticle check skips section pages, whose id is -1. The result depends on which
        // list the last getPages call chose.
        for (PageInfo pageInfo : currentPages) {
            if (pageInfo.getPage().isArticle() && pageInfo.getPage().getId() == articleId) {
                result.add(pageInfo);
            }
        }
        return result;
    }

    /** The page at the position in the page list last asked for with getPages. */
    public Page getPageByPosition(int position) {
        // Throws IndexOutOfBoundsException when the position is outside the current list, which
        // includes any call made before getPages.
        return currentPages.get(position).getPage();
    }

    public Section getSection(int sectionIndex) {
        return sections.get(sectionIndex);
    }

    public PageInfo getSectionFirstPageInfo(Section section) {
        for (PageInfo pageInfo : currentPages) {
            // Compares by data class equality on name, slug, meta and media. With section pages
            // included this finds the section's opening page; without them it finds the section's
            // first article, or null if the section has none.
            if (pageInfo.getPage().getSection().equals(section)) {
                return pageInfo;
            }
        }
        return null;
    }

    public List<Article> getChildArticles(int articleId, Function1<Article, Boolean> filter) {
        List<Article> result = new ArrayList<>();
        for (Article article : articles) {
            Integer parentId = article.getParentId();
            // parentId is unboxed only after the null check. The filter runs only on children of
            // articleId, and the order follows the articles list.
            if (parentId != null && parentId == articleId && filter.invoke(article)) {
                result.add(article);
            }
        }
        return result;
    }

    public IssuePart getIssuePartById(int partId) {
        for (IssuePart part : parts) {
            // Returns the first part with that id, or null when there is none.
            if (part.getId() == partId) {
                return part;
            }
        }
        return null;
    }

    public ReplicaSpread getReplicaSpreadByPage(ReplicaPage page) {
        for (ReplicaSpread spread : replicaSpreads) {
            // Returns the first spread whose containsPage is true, or null.
            if (spread.containsPage(page)) {
                return spread;
            }
        }
        return null;
    }

    /**
     * The id of the first spread with a box of the article, or -1.
     */
    public int getReplicaSpreadIdByArticlId(int articleId) {
        // When an article has boxes on several spreads, the first spread in stored order wins.
        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage page : spread.getPages()) {
                if (hasBoxOf(page, articleId)) {
                    return spread.getId();
                }
            }
        }
        return -1;
    }

    /**
     * The number of the first printed page with a box of the article, or -1.
     */
    public int getReplicaPageNumberByArticleId(int articleId) {
        // This walks in the same order as getReplicaSpreadIdByArticlId, so the page found lies on
        // the spread that method returns.
        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage page : spread.getPages()) {
                if (hasBoxOf(page, articleId)) {
                    return page.getPageNumber();
                }
            }
        }
        return -1;
    }

    private static boolean hasBoxOf(ReplicaPage page, int articleId) {
        // True as soon as one box's article id equals articleId; a page with no boxes gives false.
        for (ReplicaPageBoxTO box : page.getBoxes()) {
            if (box.getArticleId() == articleId) {
                return true;
            }
        }
        return false;
    }
}
