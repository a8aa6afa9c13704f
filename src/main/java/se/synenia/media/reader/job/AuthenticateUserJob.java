/*
 * Runs a blocking login through the repository on whichever thread calls run. On success it lets
 * UserManager handle the login and posts the stored token in a UserTokenUpdatedEvent. Then,
 * whether or not the login succeeded, it hands the response's error to the completion, if one was
 * given; the error is null on success.
 */
package se.synenia.media.reader.job;

import se.synenia.media.reader.event.UserTokenUpdatedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.net.ApiEmptyResponse;

/** Logs the reader in with user name and password; the completion gets null on success, else the error. */
public class AuthenticateUserJob implements Runnable {
    private final String username;
    private final String password;
    private final boolean askPolite;
    private final OneArgFunction<HttpError> completion;

    public AuthenticateUserJob(String username, String password, boolean askPolite, OneArgFunction<HttpError> completion) {
        this.username = username;
        this.password = password;
        this.askPolite = askPolite;
        this.completion = completion;
    }

    @Override
    public void run() {
        ApiEmptyResponse response = RepositoryFactory.INSTANCE.obtainRepo().authenticate(username, password, askPolite);
        // The event is posted after handleLoginSuccess and carries the token that Preferences
        // holds at that moment.
        if (response.getError() == null) {
            UserManager.INSTANCE.handleLoginSuccess();
            EventBus.getDefault().post(new UserTokenUpdatedEvent(Preferences.getPrenlyToken()));
        }
        // The completion is optional; a null completion means the caller learns the outcome only
        // through the event on success.
        if (completion != null) {
            completion.apply(response.getError());
        }
    }
}
