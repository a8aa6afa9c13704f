/*
 * Adapts one small object to many callback interfaces, so a single class can stand in wherever the
 * app needs a listener, producer, predicate or transaction body. The constructor stores a kind
 * code plus two bound values, `target` and `argument`, and never changes them. Each interface
 * method casts those values to the types it expects and forwards them, with the callback's own
 * parameters, to a static helper or an instance method. Where one interface serves two uses,
 * `kind` picks the branch. A caller must pair each kind with target and argument of the matching
 * types, or the casts throw ClassCastException at call time.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.transition.Transition;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.apprating.PrenlyAppRatingManager;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.service.OnPageMediaListener;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.EventCallback;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.TwoArgFunction;
import se.synenia.media.reader.widget.ChildLayoutCallback;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.IssueViewData;
import se.synenia.media.reader.widget.startpage.LatestIssueItemStartPageComponent;
import se.synenia.media.reader.widget.startpage.SingleIssueStartPageComponent;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.IssueMetaData;
import se.synenia.prenly.domain.model.net.DataResult;

public final class DispatchingCallback implements PrenlyDialogBuilder.ButtonPressedListener, Producer, RemoveKeyCallback,
        ResultCallback, EventCallback, OnPageMediaListener, CustomStringBuilder.OnDoneListener, CancelListener,
        EventSink, ChildLayoutCallback, FetchThumbnailJob.BitmapListener, DeviceInfoCollector, TransactionFunction,
        TwoArgFunction, FilterPredicate, IssueDownloadService.IssueReadyListener,
        ErrorConsumer, Reporter {

    /**
     * Selects the branch in methods that switch on it. Each switch tests one value (23, 17, 0, 2,
     * 7, 3, 1 or 16) and sends every other value to its default branch. Methods without a switch
     * ignore this field.
     */
    public final int kind;
    /**
     * The receiver or first bound value. Each method casts it differently, for example to a DAO, a
     * fragment, a reflective Method or a trace name.
     */
    public final Object target;
    /**
     * The second bound value, passed beside target to the forwarded call.
     */
    public final Object argument;

    public DispatchingCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object removeKey(Outcome outcome) {
        MultiTypeHolder2 holder = (MultiTypeHolder2) target;
        String key = (String) argument;
        // Holds the holder's monitor while removing, so the removal does not interleave with other
        // code that locks the same holder. The outcome is returned unchanged, so the call can sit
        // in a chain of results.
        synchronized (holder) {
            ((KeyedStore) holder.secondary).remove(key);
            return outcome;
        }
    }

    @Override
    public Object produce() {
        switch (kind) {

            case 23: {
                EventDao dao = (EventDao) ((EventStoreHolder) target).eventStore;
                // Called only for its side effect: it throws NullPointerException at once if the
                // event store is null, before any SQL is built.
                dao.getClass();
                Iterable ids = (Iterable) argument;
                // An empty id collection returns early, so no DELETE with an empty "in" list is
                // ever compiled.
                if (ids.iterator().hasNext()) {
                    String query = "DELETE FROM events WHERE _id in " + EventDao.toIdList(ids);
                    dao.getDatabase().compileStatement(query).execute();
                }
                return null;
            }

            default: {
                EventStoreHolder holder = (EventStoreHolder) target;
                holder.getClass();
                // Each map entry becomes one dropped-event record whose first argument is the
                // entry's integer value, widened to long. For example {"click"=3} gives
                // recordDropped(3, INVALID_PAYLOD, "click").
                for (Map.Entry entryr : (Set<Map.Entry>) ((HashMap) argument).entrySet()) {
                    long eventId = ((Integer) entryr.getValue()).intValue();
                    PayloadStatus status = PayloadStatus.INVALID_PAYLOD;
                    String type = (String) entryr.getKey();
                    ((EventDao) holder.droppedEventLog).recordDropped(eventId, status, type);
                }
                return null;
            }
        }
    }

    @Override
    public void accept(Object value) {
        // The value must be a Throwable. It is handed to the activity's error handler together
        // with the bound purchase state.
        Throwable error = (Throwable) value;
        StartPageActivity.handleError((StartPageActivity) target, (PurchaseState) argument, error);
    }

    @Override
    public void apply(Object p1, Object p2) {
        switch (kind) {

            case 17: {
                IssueIdentifier identifier = (IssueIdentifier) p1;
                IssueMetaData metaData = (IssueMetaData) p2;
                SingleIssueStartPageComponent.onMetaDataLoaded((SingleIssueStartPageComponent) target, identifier,
                        (IssueInfo) argument, metaData);
                return;
            }

            default: {
                List first = (List) p1;
                List second = (List) p2;
                TitleCache.combineLists((TitleCache) target, (TwoArgFunction) argument, first, second);
                return;
            }
        }
    }

    @Override
    public void dispatch(DispatchEvent event) {
        ((EventSink) target).dispatch(event);
        ((EventSink) argument).dispatch(event);
    }

    @Override
    public void doLayout(View view, int l, int t, int r, int b) {
        Rect rect = (Rect) argument;
        ReaderPageLayout.setFragmentContainerRect((ReaderPageLayout) target, rect, view, l, t, r, b);
    }

    @Override
    public void onButtonPressed(Dialog dialog) {
        switch (kind) {

            case 0: {
                // Kind 0 is the archive screen's remove confirmation. Every other kind confirms
                // removal on the start page instead.
                ArchiveFragment.handleRemoveIssueConfirmed((ArchiveFragment) target, (RemovableItem) argument, dialog);
                return;
            }

            default: {
                StartPageFragment.confirmRemoveIssue((StartPageFragment) target, (IssueInfo) argument, dialog);
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {

            case 2: {
                androidx.fragment.app.B operation = (androidx.fragment.app.B) argument;
                I40.u(operation, "$operation");

                // Ends the animator instead of leaving it to run, so it reaches its final state at
                // once when the operation is cancelled.
                Object animator = target;
                ((Animator) animator).end();
                // Level 2 is Log.VERBOSE. The check skips building the message string unless
                // verbose logging is on for the "FragmentManager" tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
                }
                return;
            }

            default: {
                ((Transition) target).cancel();
                ((CleanupTask) argument).run();
                return;
            }
        }
    }

    @Override
    public void onDone(String text) {
        switch (kind) {

            case 7: {
                IssueViewData.onTextBuilt((IssueViewData) target, (IssueViewData.Factory) argument, text);
                return;
            }

            default: {
                LatestIssueItemStartPageComponent.onTextBuilt((LatestIssueItemStartPageComponent) target,
                        (IssueIdentifier) argument, text);
                return;
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        // `target` is the subscriber's reflective Method and `argument` is the object it is
        // invoked on. The event becomes the call's parameter.
        EventBus.invokeSubscriber((Method) target, argument, event);
    }

    @Override
    public void onIssueReady(IssueIdentifier issue, Issue content, int page, int pageCount, int mediaCount) {
        StartPageViewModel.emitReplicaDestination((StartPageViewModel) target,
                (ReplicaSubDestination) argument, issue, content, page, pageCount, mediaCount);
    }

    @Override
    public void onPageMedia(int page, List media) {
        FetchCompleteIssueJob.handlePageMedia((FetchCompleteIssueJob) target, (IssueIdentifier) argument, page, media);
    }

    @Override
    public void onThumbnailFetched(String url, Bitmap bitmap) {
        ReplicaAttachmentsView.AttachmentJob.showThumbnail((ImageView) target, (ReplicaAttachmentsView) argument, url,
                bitmap);
    }

    @Override
    public boolean test(Object value) {
        ValueComparator comparator = (ValueComparator) target;
        // Accepts a value when comparing it with the bound argument gives zero or more. With an
        // argument of 5, values that compare equal to or above 5 pass.
        return comparator.compare(value, argument) >= 0;
    }

    @Override
    public void onResult(Outcome outcome) {
        switch (kind) {

            case 3: {
                int unused = EnhancedIntentService.r;
                ((EnhancedIntentService) target).a((Intent) argument);
                return;
            }

            default: {
                AppRatingPrompt prompt = (AppRatingPrompt) target;
                // Every kind other than 3 reports the rating flow's outcome with the bound
                // activity.
                PrenlyAppRatingManager.handleRatingResult(prompt, (Activity) argument, outcome);
                return;
            }
        }
    }

    @Override
    public Object collectDeviceInfo(ViewModelHolder holder) {
        switch (kind) {

            // Kind 1 wraps another collector in a named systrace section.
            case 1: {
                String traceName = (String) target;
                TraceableCollector collector = (TraceableCollector) argument;
                try {
                    Trace.beginSection(traceName);
                    return collector.delegate.collectDeviceInfo(holder);
                } finally {
                    Trace.endSection();
                }
            }

            default: {
                // Every other kind builds a DeviceInfo from the name in target and a value chosen
                // by the adapter's selector. A missing piece of information yields an empty
                // string, never null.
                Context context = (Context) holder.get(Context.class);
                String value;
                switch (((MultiAdapter) argument).selector) {

                    case 7: {
                        ApplicationInfo info = context.getApplicationInfo();
                        if (info != null) {
                            value = String.valueOf(info.targetSdkVersion);
                        } else {
                            value = "";
                        }
                        break;
                    }

                    case 8: {
                        ApplicationInfo info = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report "".
                        if (info != null && Build.VERSION.SDK_INT >= 24) {
                            value = String.valueOf(info.minSdkVersion);
                        } else {
                            value = "";
                        }
                        break;
                    }

                    case 9: {
                        // Tests device features in a fixed order and the first match wins. A
                        // device reporting both television and watch yields "tv". The automotive
                        // check runs only on API 23+ and the embedded check only on API 26+. A
                        // plain phone ends with "".
                        int sdk = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        } else {
                            value = "";
                        }
                        break;
                    }

                    default: {
                        // Any other selector reports the installing package, passed through
                        // FirebaseCommonRegistrar.a. A null installer yields "".
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new DeviceInfo((String) target, value);
            }
        }
    }

    @Override
    public Object applyTransaction(Object value) {
        switch (kind) {

            case 16: {
                SQLiteDatabase db = (SQLiteDatabase) value;
                Object thisDao = target;
                // Kind 16 loads events within a shared budget of limit.maxEvents. The query's own
                // kind is served first, then the other EventKind values in declaration order.
                BatchLimit limit = ((EventDao) thisDao).batchLimit;
                int budget = limit.maxEvents;
                EventQuery query = (EventQuery) argument;
                ArrayList results = ((EventDao) thisDao).loadEvents(db, query, budget);
                EventKind[] kinds = EventKind.values();
                for (EventKind k : kinds) {
                    if (k == query.kind) {
                        continue;
                    }
                    // The budget shrinks as results grow. With maxEvents 100 and 70 rows from the
                    // first query, the next kind may return at most 30. Once it reaches 0, the
                    // loop stops.
                    int remaining = limit.maxEvents - results.size();
                    if (remaining <= 0) {
                        break;
                    }
                    EventQuery subQuery = query.withKind(k);
                    ArrayList more = ((EventDao) thisDao).loadEvents(db, subQuery, remaining);
                    results.addAll(more);
                }
                Map idToMetadataMap = new HashMap();
                {
                    // Loads metadata for all loaded events in one query. For ids 4 and 9 the
                    // selection reads "event_id IN (4,9)". The comma is added only between ids.
                    StringBuilder sb = new StringBuilder();
                    sb.append("event_id IN (");
                    for (int i = 0; i < results.size(); i++) {
                        sb.append(((EventRecord) results.get(i)).id);
                        if (i < results.size() - 1) {
                            sb.append(',');
                        }
                    }
                    sb.append(')');
                    Cursor cursor = db.query("event_metadata",
                            new String[]{"event_id", "name", "value"},
                            sb.toString(),
                            null, null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            long eventId = cursor.getLong(0);
                            // Groups the metadata rows into one set per event id. Because it is a
                            // set, an identical name and value pair is kept once.
                            Set metadataSet = (Set) idToMetadataMap.get(eventId);
                            if (metadataSet == null) {
                                metadataSet = new HashSet();
                                idToMetadataMap.put(eventId, metadataSet);
                            }
                            metadataSet.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading a row throws.
                        cursor.close();
                    }
                }
                // Rebuilds only the records that have metadata, adding each name and value pair to
                // a copy of the payload. iterator.set swaps the record in place, so the result
                // order is unchanged. Records without metadata are left as they are.
                for (ListIterator iterator = results.listIterator(); iterator.hasNext(); ) {
                    EventRecord rec = (EventRecord) iterator.next();
                    if (!idToMetadataMap.containsKey(rec.id)) {
                        continue;
                    }
                    FileSessionDirectory file = rec.payload.toBuilder();
                    long currentId = rec.id;
                    for (MetadataEntry entry : (Set<MetadataEntry>) idToMetadataMap.get(currentId)) {
                        file.addMetadata(entry.name, entry.value);
                    }
                    EventPayload merged = file.build();
                    iterator.set(new EventRecord(currentId, rec.context, merged));
                }
                return results;
            }

            default: {
                DataResult source = (DataResult) value;
                // Every kind other than 16 treats the value as a DataResult and hands it to the
                // title manager with the bound user title selection.
                return TitleManagerImpl.applyUserTitleResult((TitleManagerImpl) target,
                        (UserTitleSelection) argument, source);
            }
        }
    }
}
