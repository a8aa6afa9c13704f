/*
 * Keeps the set of automatically downloaded title ids in storage and brings it in line with the
 * titles marked preselected in the title cache. Registering or unregistering writes the new set on
 * the IO scheduler, then posts a notification status event on the event bus, then sends a report
 * through the repository, with the whole chain wrapped by a handler that logs errors. The
 * mobile-data flag is passed straight through to storage.
 */
package se.synenia.media.reader.automaticdownloadmanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadStorage;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.event.NotificationStatusChangedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.Title;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.SupportLogger;

/**
 * Handles selecting titles for automatic background download.
 */
public class AutomaticDownloadManagerImpl implements AutomaticDownloadManager {
    private final AutomaticDownloadStorage storage;

    public AutomaticDownloadManagerImpl(AutomaticDownloadStorage storage) {
        this.storage = storage;
    }


    /**
     * Helper function that synchronizes the stored offline titles with the titles that are
     * preselected for automatic download.
     */
    @Override
    public void syncWithPreselected() {
        Set<Integer> preselectedTitles = getPreselectedOfflineTitles();
        // Copied into a HashSet so the comparison with the preselected set ignores order and
        // duplicates in the stored list.
        Set<Integer> userTitles = new HashSet<>(storage.getOfflineTitles());

        // Equal sets mean nothing changed; otherwise the stored selection is overwritten with the
        // preselected titles, dropping any titles the user added or removed.
        if (preselectedTitles.equals(userTitles)) {
            return;
        }

        // Sync is needed.
        setDownloadOfflineTitles(preselectedTitles);
    }

    @Override
    public Set<Integer> getOfflineTitles() {
        // With no stored selection an empty set is returned without reading the list; either way
        // callers get a fresh set they may change.
        if (!storage.hasDownloadOfflineTitles()) {
            return new HashSet<>();
        }

        return new HashSet<>(storage.getOfflineTitles());
    }

    @Override
    public Completable registerAutomaticDownload(Set<Integer> selectedTitleIds) {
        // Setup manager to use the users choice of automatic downloads.
        return setupAutomaticDownload(selectedTitleIds);
    }

    @Override
    public Completable unregisterAutomaticDownload() {
        // Clearing comes first so the event and report that follow see the disabled state; the
        // report Completable is obtained when this method runs, not when the chain is subscribed.
        Completable unregister = Completable.fromAction(this::clearDownloadOfflineTitles)
                .subscribeOn(Schedulers.io())
                .andThen(Completable.fromAction(AutomaticDownloadManagerImpl::postDisabledNotificationStatus))
                .andThen(RepositoryFactory.INSTANCE.obtainRepo().sendReport());
        return unregister.doOnError(e -> {
            SupportLogger.logError(new Object[0]);
        });
    }

    private void setDownloadOfflineTitles(Set<Integer> newOfflineTitles) {
        // Storage takes a list, so the set is copied into a new ArrayList whose order follows the
        // set's iteration order.
        storage.setDownloadOfflineTitles(new ArrayList<>(newOfflineTitles));
    }

    private void clearDownloadOfflineTitles() {
        storage.setDownloadOfflineTitles(new ArrayList<>());
    }

    /**
     * Helper function that sets the input list as the state to be used by the autodownloader.
     * @param newOfflineTitles Ids of the titles that should be downloaded automatically
     * @return a completeable that reports when done
     */
    private Completable setupAutomaticDownload(Set<Integer> newOfflineTitles) {
        // Same order as unregistering: write the selection, post an enabled status event, then
        // send a report.
        Completable setup = Completable.fromAction(() -> setDownloadOfflineTitles(newOfflineTitles))
                .subscribeOn(Schedulers.io())
                .andThen(Completable.fromAction(AutomaticDownloadManagerImpl::postEnabledNotificationStatus))
                .andThen(RepositoryFactory.INSTANCE.obtainRepo().sendReport());
        return setup.doOnError(e -> {
            SupportLogger.logError(new Object[0]);
        });
    }

    private static void postEnabledNotificationStatus() {
        EventBus.getDefault().post(
                new NotificationStatusChangedEvent(
                        true,
                        true
                )
        );
    }

    private static void postDisabledNotificationStatus() {
        EventBus.getDefault().post(
                new NotificationStatusChangedEvent(
                        false,
                        true
                )
        );
    }

    /**
     * Helper that gets the ids of the titles that are preselected for automatic download.
     * @return Set<Integer> List of titles that should be downloaded in a automatic background download.
     */
    private Set<Integer> getPreselectedOfflineTitles() {
        HashSet<Integer> result = new HashSet<>();

        Map<Integer, Title> titles = TitleCache.getTitles();
        // A null title map counts as no titles, giving an empty preselected set;
        // syncWithPreselected would then clear the stored selection unless it is already empty.
        Collection<Title> titlesList = titles != null ? titles.values() : new ArrayList<>();

        for (Title title : titlesList) {
            if (title.getPreselectedInAutomaticDownloads()) {
                result.add(title.getId());
            }
        }

        return result;
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return storage.getSilentPushUseMobileData();
    }

    @Override
    public void setSilentPushUseMobileData(boolean allow) {
        storage.setSilentPushUseMobileData(allow);
    }
}
