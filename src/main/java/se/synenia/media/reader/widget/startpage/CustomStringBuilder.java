package se.synenia.media.reader.widget.startpage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.synenia.media.reader.thread.Dispatch;

/**
 * Fills a template's {key} placeholders with the texts that the fetchers added for the keys give;
 * placeholders without a fetcher stay as they are.
 */
public class CustomStringBuilder {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([a-zA-Z0-9_]+)\\}");

    private final Map<String, Fetcher> fetchers = new HashMap<>();

    /** Gives one placeholder's text, now or later. */
    public interface Fetcher {
        void fetch(FetchCallback callback);
    }

    public interface FetchCallback {
        void onFetched(String text);
    }

    public interface Callback {
        void onDone(String text);
    }

    public void addFetcher(String key, Fetcher fetcher) {
        fetchers.put(key, fetcher);
    }

    /**
     * Calls back with the filled template (null for a null template) once every placeholder's text
     * is fetched; on the main thread when onMainThread is true, else on the thread of the last fetch.
     */
    public void make(String template, Boolean onMainThread, Callback callback) {
        if (template == null) {
            deliver(null, onMainThread, callback);
            return;
        }
        Set<String> keys = new LinkedHashSet<>();
        Matcher matcher = PLACEHOLDER.matcher(template);
        while (matcher.find()) {
            if (fetchers.containsKey(matcher.group(1))) {
                keys.add(matcher.group(1));
            }
        }
        Map<String, String> texts = new HashMap<>();
        if (keys.isEmpty()) {
            deliver(template, onMainThread, callback);
        }
        for (String key : keys) {
            fetchers.get(key).fetch(text -> {
                boolean complete;
                synchronized (texts) {
                    texts.put(key, text == null ? "" : text);
                    complete = texts.size() == keys.size();
                }
                if (complete) {
                    deliver(fill(template, texts), onMainThread, callback);
                }
            });
        }
    }

    private static String fill(String template, Map<String, String> texts) {
        StringBuffer out = new StringBuffer();
        Matcher matcher = PLACEHOLDER.matcher(template);
        while (matcher.find()) {
            String text = texts.get(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(text != null ? text : matcher.group()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static void deliver(String text, Boolean onMainThread, Callback callback) {
        if (Boolean.TRUE.equals(onMainThread)) {
            Dispatch.async.main(() -> callback.onDone(text));
        } else {
            callback.onDone(text);
        }
    }
}
