/*
 * Lists the startpages folder under the app's files directory and deletes every entry whose name
 * differs from the checksum; folders are deleted with all their contents. execute hands the job to
 * a background thread, while run works on the calling thread.
 */
package se.synenia.media.reader.job;

import java.io.File;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.thread.Dispatch;

/**
 * Deletes, in the background, what start pages kept in their folder (files/startpages/checksum),
 * except the start page with the given checksum.
 */
public class DeleteOldStartPagesJob implements Runnable {
    private final String checksum;

    public DeleteOldStartPagesJob(String checksum) {
        this.checksum = checksum;
    }

    public void execute() {
        Dispatch.async.bg(this);
    }

    @Override
    public void run() {
        File[] startPages = new File(SyneniaReaderApplication.getContext().getFilesDir(), "startpages").listFiles();
        // listFiles gives null when the folder does not exist, and then there is nothing to
        // delete.
        if (startPages == null) {
            return;
        }
        for (File startPage : startPages) {
            if (!startPage.getName().equals(checksum)) {
                delete(startPage);
            }
        }
    }

    /**
     * Children are deleted first because File.delete removes a folder only when it is empty. For a
     * plain file listFiles is null, so only the file itself is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
