package se.synenia.media.reader.job;

import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.HttpError;

/** Asks the server whether the reader's token is still valid, and logs the reader out here when it isn't. */
public class UserTokenValidJob implements Runnable {
    @Override
    public void run() {
        if (!UserManager.INSTANCE.isLoggedIn()) {
            return;
        }
        HttpError error = RepositoryFactory.INSTANCE.obtainRepo().userTokenValid().getError();
        if (error instanceof HttpError.InvalidAuthTokenError) {
            UserManager.INSTANCE.logoutLocally(true);
        }
    }
}
