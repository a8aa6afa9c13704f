package se.synenia.media.reader.job;

import se.synenia.media.reader.database.AppDatabase;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.net.DataResult;

/** Fetches the custom strings and keeps them for CustomContentCollectionUtil; a failure keeps the last ones. */
public class FetchCustomContentJob implements Runnable {
    @Override
    public void run() {
        DataResult<String> result = RepositoryFactory.INSTANCE.obtainRepo().requestCustomStrings();
        if (result.indicatesSuccess()) {
            AppDatabase.get().putValue(CustomContentCollectionUtil.STORE_KEY, result.data);
        }
    }
}
