/*
 * Runnable that packs many small deferred actions into one class: caseId picks the action, and
 * target and argument are cast to the types that case expects before being passed to a static
 * helper or used directly. The caller must pair each caseId with objects of matching types, or run
 * throws ClassCastException. All three fields are final, so posting the same instance again
 * repeats the same action. Every caseId outside 0 to 21 falls to the default branch, which treats
 * the pair as a worker runner and a future.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.reader.CharacterPointer;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewItemViewHolder;
import se.synenia.media.reader.utils.RepositoryStorageUtilsProvider;
import se.synenia.media.reader.widget.startpage.SingleIssueStartPageComponent;
import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent;
import se.synenia.prenly.domain.model.Destination;
import se.synenia.prenly.domain.model.InsertIssue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.TitleGroup;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.tts.TtsService;
import se.synenia.tts.TtsToast;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 to 21 each have a case, and every other value takes the
     * default.
     */
    public final int caseId;
    /**
     * Receiver or first operand of the chosen action; its type depends on caseId.
     */
    public final Object target;
    /**
     * Second operand: for most cases the value handed to the helper, for case 3 a CountDownLatch,
     * for case 20 an array of views.
     */
    public final Object argument;

    public DispatchRunnable(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                // Cases 0 to 2 pass the two cast objects straight to static handlers.
                Reader.handleCharacterPointer((Reader) target, (CharacterPointer) argument);
                break;
            }
            case 1: {
                ReaderPageFragment.handleTextSettingsChanged((ReaderPageFragment) target, (ReaderTextSettingsChangedEvent) argument);
                break;
            }
            case 2: {
                // Here the target is an issue identifier, not a receiver; both objects are plain
                // data for the static opener.
                ReplicaAttachmentsView.openInsertIssue((IssueIdentifier) target, (InsertIssue) argument);
                break;
            }
            case 3: {
                UploadTask uploadTask = (UploadTask) target;
                // Calling getClass on a null target throws NullPointerException before any upload
                // is attempted, so the latch is then not counted down.
                uploadTask.getClass();
                // Uploads an event context derived from the task's holder at HIGHEST priority;
                // every exception is swallowed, so the latch countdown that follows runs whether
                // the upload succeeds or fails.
                try {
                    ViewModelHolder viewModelHolder = uploadTask.contextHolder;
                    EventPriority priority = EventPriority.HIGHEST;
                    EventContext eventContext = ((EventContext) viewModelHolder.value).withPriority(priority);
                    EventRuntime.getInstance().uploader.upload(eventContext, 1);
                } catch (Exception unused) {
                }
                ((CountDownLatch) argument).countDown();
                break;
            }
            case 4: {
                RepositoryStorageUtilsProvider.handleIssueInfo((IssueInfo) target, (String) argument);
                break;
            }
            case 5: {
                Typeface typeface = (Typeface) argument;
                ((ViewCompatHelper) target).applyTypeface(typeface);
                break;
            }
            case 6: {
                // Cases 6 to 9 all act on a SettingsFragment through static helpers.
                SettingsFragment.setCacheSizeText((SettingsFragment) target, (String) argument);
                break;
            }
            case 7: {
                // Unlike its neighbours, this case takes the dialog as target and the fragment as
                // argument, so it must be built in that order.
                SettingsFragment.submitDeviceInfo((Dialog) target, (SettingsFragment) argument);
                break;
            }
            case 8: {
                DataResult dataResult = (DataResult) argument;
                SettingsFragment.showSupportCodeAlert((SettingsFragment) target, dataResult);
                break;
            }
            case 9: {
                SettingsFragment.clearCacheInBackground((SettingsFragment) target, (Context) argument);
                break;
            }
            case 10:
                SingleIssueStartPageComponent.showIssue((SingleIssueStartPageComponent) target, (IssueInfo) argument);
                break;
            case 11: {
                Bitmap bitmap = (Bitmap) argument;
                SlideshowFragment.showBitmap((SlideshowFragment) target, bitmap);
                break;
            }
            case 12: {
                androidx.fragment.app.f container = (androidx.fragment.app.f) target;
                I40.u(container, "this$0");
                androidx.fragment.app.B fragment = (androidx.fragment.app.B) argument;
                // Removes the fragment from both b and c of the container; a fragment missing from
                // either leaves that one unchanged.
                container.b.remove(fragment);
                container.c.remove(fragment);
                break;
            }
            case 13: {
                // Cases 13 to 15 pass a destination of one specific subtype to the start page
                // activity; a destination of another subtype fails the cast.
                StartPageActivity.openPodcastChannelDestination((StartPageActivity) target, (Destination.PodcastChannel) argument);
                break;
            }
            case 14: {
                StartPageActivity.handlePodcastEpisodeDestination((StartPageActivity) target, (Destination.PodcastChannelEpisode) argument);
                break;
            }
            case 15: {
                StartPageActivity.handleTitleDestination((StartPageActivity) target, (Destination.Title) argument);
                break;
            }
            case 16: {
                TokenOwner tokenOwner = (TokenOwner) target;
                I40.u(tokenOwner, "this$0");
                Token token = (Token) argument;
                I40.u(token, "$token");
                ((TokenHandler) tokenOwner.handler).handle(token, 3);
                break;
            }
            case 17: {
                TitleGroupStartPageComponent.addComponentsForGroup((TitleGroupStartPageComponent) target, (TitleGroup) argument);
                break;
            }
            case 18: {
                TitlesOverviewItem item = (TitlesOverviewItem) argument;
                TitlesOverviewItemViewHolder.bindItem((TitlesOverviewItemViewHolder) target, item);
                break;
            }
            case 19: {
                TtsService.showToast((TtsService) target, (TtsToast) argument);
                break;
            }
            case 20: {
                androidx.constraintlayout.motion.widget.h motionHelper = (androidx.constraintlayout.motion.widget.h) target;
                // p and q are tag keys on the motion helper, and a value of -1 skips the step that
                // uses that key; an empty view array makes both steps do nothing.
                int i = motionHelper.p;
                View[] viewArr = (View[]) argument;
                if (i != -1) {
                    int length = viewArr.length;
                    int i2 = 0;
                    while (i2 < length) {
                        // Tags each view under key p with System.nanoTime boxed as a Long; the
                        // time is read once per view, so the stamps can differ slightly.
                        viewArr[i2].setTag(motionHelper.p, Long.valueOf(System.nanoTime()));
                        i2++;
                    }
                }
                if (motionHelper.q != -1) {
                    int length2 = viewArr.length;
                    for (int i3 = 0; i3 < length2; i3++) {
                        // Sets the tag under key q to null on every view; since this runs after
                        // the stamping, a q equal to p leaves that tag null.
                        viewArr[i3].setTag(motionHelper.q, null);
                    }
                    break;
                }
                break;
            }
            case 21: {
                ForegroundUpdateTask task = (ForegroundUpdateTask) target;
                SettableResultFuture future = (SettableResultFuture) argument;
                // If the task's own future already holds a CancelledState, the argument future is
                // cancelled; otherwise setFuture ties it to the worker's foreground-info future,
                // so it completes with that result.
                if (!(task.future.value instanceof CancelledState)) {
                    future.setFuture(task.worker.getForegroundInfoAsync());
                    break;
                } else {
                    future.cancel(true);
                    break;
                }
            }
            default: {
                WorkerRunner runner = (WorkerRunner) target;
                // The argument is cast to SettableResultFuture even though it is held as a
                // ResultFuture, so a plain ResultFuture fails here.
                ResultFuture future = (SettableResultFuture) argument;
                // Only passes on cancellation: if the runner's result future holds a
                // CancelledState, the argument future is cancelled; otherwise neither is touched.
                if (runner.resultFuture.value instanceof CancelledState) {
                    future.cancel(true);
                }
                break;
            }
        }
    }
}
