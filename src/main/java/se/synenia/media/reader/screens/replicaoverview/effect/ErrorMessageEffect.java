package se.synenia.media.reader.screens.replicaoverview.effect;

/** A message about a failure to show the user. */
public class ErrorMessageEffect {
    public final String message;

    public ErrorMessageEffect(String message) {
        this.message = message;
    }
}
