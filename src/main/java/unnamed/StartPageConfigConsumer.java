/*
 * Reacts to each start-page configuration result: a successful one has its top bar and top bar
 * text colors written to storage, then a title cache refresh is forced; any other kind of result
 * is ignored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import se.synenia.prenly.domain.configuration.model.StartPageConfiguration;

public final class StartPageConfigConsumer implements Zw {
    public final ConfigurationManager manager;

    public StartPageConfigConsumer(ConfigurationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        // A non-StartPageConfiguration argument fails this cast, and a null one fails the check
        // below.
        StartPageConfiguration startPageConfiguration = (StartPageConfiguration) obj;
        Intrinsics.checkNotNullParameter(startPageConfiguration, "it");
        boolean isSuccess = startPageConfiguration instanceof StartPageConfiguration.Success;
        ConfigurationManager manager = this.manager;
        if (isSuccess) {
            manager.storageUtils.storeConfigTopBarColors(((StartPageConfiguration.Success) startPageConfiguration).getTopBarColor(), ((StartPageConfiguration.Success) startPageConfiguration).getTopBarTextColor());
            manager.titleCacheUpdateTrigger.forceTitleCacheUpdate();
        }
    }
}
