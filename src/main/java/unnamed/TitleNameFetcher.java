/*
 * Gives a CustomStringBuilder a title group's names on request. fetch passes the stored group and
 * the caller's callback to one of two TitleGroupStartPageComponent methods, chosen by kind, and
 * returns nothing itself.
 */
package unnamed;

import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent;
import se.synenia.prenly.domain.model.TitleGroup;

/** Fetches a title group's title names: kind 0 its main titles, any other kind its inserts. */
public final class TitleNameFetcher implements CustomStringBuilder.Fetcher {
    public final TitleGroup group;
    public final int kind;

    public TitleNameFetcher(TitleGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void fetch(CustomStringBuilder.FetchCallback callback) {
        // Only 0 selects the main titles; 1, -1 or any other value takes the insert branch.
        if (kind == 0) {
            TitleGroupStartPageComponent.joinMainTitleNames(group, callback);
        } else {
            TitleGroupStartPageComponent.joinInsertTitleNames(group, callback);
        }
    }
}
