/*
 * Reacts to each start-page configuration result: a successful one has its top bar and top bar
 * text colors written to storage, then a title cache refresh is forced; any other kind of result
 * is ignored.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import se.synenia.prenly.domain.configuration.model.StartPageConfiguration;

public final class StartPageConfigConsumer implements Consumer<Object> {
    public final ConfigProvider manager;

    public StartPageConfigConsumer(ConfigProvider manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        // A non-StartPageConfiguration argument fails this cast, and a null one fails the check
        // below.
        StartPageConfiguration startPageConfiguration = (StartPageConfiguration) obj;
        Intrinsics.checkNotNullParameter(startPageConfiguration, "it");
        boolean isSuccess = startPageConfiguration instanceof StartPageConfiguration.Success;
        ConfigProvider manager = this.manager;
        if (isSuccess) {
            manager.storageUtils.storeConfigTopBarColors(((StartPageConfiguration.Success) startPageConfiguration).getTopBarColor(), ((StartPageConfiguration.Success) startPageConfiguration).getTopBarTextColor());
            manager.titleCacheUpdateTrigger.forceTitleCacheUpdate();
        }
    }
}
