/*
 * Bundles one issue's overview rows with a flag that says whether the issue has finished loading.
 * The list is copied on construction, in the copy constructor, on read and in setSpreads, so
 * callers cannot alter the held rows. setSpreads returns a new instance that keeps the same
 * identifier and loaded flag.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.ArrayList;
import java.util.List;

import se.synenia.prenly.domain.model.IssueIdentifier;

public class IssueData {

    public final IssueIdentifier issueIdentifier;
    private List<OverviewItem> spreads;
    private boolean isLoaded;

    public IssueData(IssueIdentifier issueIdentifier, List<OverviewItem> spreads, boolean isLoaded) {
        this.issueIdentifier = issueIdentifier;
        this.spreads = new ArrayList<>(spreads);
        this.isLoaded = isLoaded;
    }

    public IssueData(IssueData copy) {
        this.issueIdentifier = copy.issueIdentifier;
        this.spreads = new ArrayList<>(copy.spreads);
        this.isLoaded = copy.isLoaded;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public List<OverviewItem> getOverviewItems() {
        return new ArrayList<>(spreads);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public IssueData setSpreads(List<OverviewItem> spreads) {
        IssueData copy = new IssueData(this);
        copy.spreads = new ArrayList<>(spreads);
        return copy;
    }
}
