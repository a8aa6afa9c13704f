package se.synenia.media.reader.event;

/** The reader's token changed: a new one after a login, an empty one after a logout. */
public class UserTokenUpdatedEvent {
    private final String token;

    public UserTokenUpdatedEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
