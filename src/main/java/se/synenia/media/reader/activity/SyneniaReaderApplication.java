package se.synenia.media.reader.activity;

import android.app.Application;
import android.content.Context;

import se.synenia.prenly.domain.model.Issue;

/**
 * The application: keeps the process-wide context, the device's uuid and the issue that the
 * readers have open.
 */
public class SyneniaReaderApplication extends Application {
    private static SyneniaReaderApplication instance;
    private static Issue contextIssue;
    private static Issue currentIssue;

    public static String deviceUuidString;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The application, or null before it is created. */
    public static Context getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Issue getContextIssue() {
        return contextIssue;
    }

    public static Issue getCurrentIssue() {
        return currentIssue;
    }

    public static void setCurrentIssue(Issue contextIssue, Issue issue) {
        SyneniaReaderApplication.contextIssue = contextIssue;
        SyneniaReaderApplication.currentIssue = issue;
    }
}
