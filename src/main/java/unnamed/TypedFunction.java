/*
 * Single class serving many one-method interfaces, where the int kind picks the behaviour of
 * convert, toString, create and map, and the TYPE_n constants are shared instances built once. The
 * map kinds turn API transfer objects for podcasts, issue metadata and favorites into domain
 * models, and create builds coroutine dispatchers from qualified executors. Two static helpers
 * keep a queue of timeout nodes sorted by due time: scheduleTimeout inserts a node and wakes the
 * waiting watchdog, and takeNext waits for and removes the next expired node. A third static
 * helper maps RPC error codes to error kinds.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.joda.time.LocalDate;

import androidx.compose.runtime.SnapshotMutationPolicy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.ExecutorsKt;

import se.synenia.prenly.domain.model.Audio;
import se.synenia.prenly.domain.model.IssueMetaData;
import se.synenia.prenly.domain.model.PodcastStartPageEpisode;
import se.synenia.prenly.domain.model.Teaser;
import se.synenia.prenly.domain.model.TransferredFavorites;
import se.synenia.prenly.domain.model.net.ApiEmptyResponse;
import se.synenia.prenlyapi.api.model.AudioTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataTO;
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO;
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeTO;
import se.synenia.prenlyapi.api.model.PodcastTO;
import se.synenia.prenlyapi.api.model.TeaserTO;
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO;

/**
 * apply, matches, getMessageInfo, equivalent and children ignore kind and act the same on every
 * instance.
 */
public final class TypedFunction implements Transformer, ClassMatcher, Converter, MessageInfoFactory, SnapshotMutationPolicy, ChildProvider, ProviderFactory, Mapper, Named, Describable {
   public static final TypedFunction TYPE_1;
   public static final TypedFunction TYPE_2;
   public static final TypedFunction TYPE_3;
   public static final TypedFunction TYPE_4;
   public static final TypedFunction TYPE_5;
   public static final TypedFunction TYPE_6;
   public static final TypedFunction TYPE_7;
   public static final TypedFunction TYPE_8;
   public static final TypedFunction TYPE_9;
   public static final TypedFunction TYPE_11;
   public static final TypedFunction TYPE_12;
   public static final TypedFunction TYPE_13;
   public static final TypedFunction TYPE_14;
   public static final TypedFunction TYPE_15;
   public static final TypedFunction TYPE_16;
   public static final TypedFunction TYPE_17;
   public static final TypedFunction TYPE_18;
   public static final TypedFunction TYPE_19;
   public static final TypedFunction TYPE_20;
   public static final TypedFunction TYPE_21;
   public static final TypedFunction TYPE_22;
   public static final TypedFunction TYPE_23;
   public static final TypedFunction TYPE_24;
   public static final TypedFunction TYPE_25;
   /**
    * The constants set this to 1–25 (never 10), and the ViewGroup constructor sets it to 26; a
    * value a switch does not name falls through to that switch's default branch.
    */
   public final int kind;

   static {
      TYPE_1 = new TypedFunction(1);
      TYPE_2 = new TypedFunction(2);
      TYPE_3 = new TypedFunction(3);
      TYPE_4 = new TypedFunction(4);
      TYPE_5 = new TypedFunction(5);
      TYPE_6 = new TypedFunction(6);
      TYPE_7 = new TypedFunction(7);
      TYPE_8 = new TypedFunction(8);
      TYPE_9 = new TypedFunction(9);
      TYPE_11 = new TypedFunction(11);
      TYPE_12 = new TypedFunction(12);
      TYPE_13 = new TypedFunction(13);
      TYPE_14 = new TypedFunction(14);
      TYPE_15 = new TypedFunction(15);
      TYPE_16 = new TypedFunction(16);
      TYPE_17 = new TypedFunction(17);
      TYPE_18 = new TypedFunction(18);
      TYPE_19 = new TypedFunction(19);
      TYPE_20 = new TypedFunction(20);
      TYPE_21 = new TypedFunction(21);
      TYPE_22 = new TypedFunction(22);
      TYPE_23 = new TypedFunction(23);
      TYPE_24 = new TypedFunction(24);
      TYPE_25 = new TypedFunction(25);
   }

   public TypedFunction(int kind) {
      this.kind = kind;
   }

   /**
    * Kind 26 matches no case, so convert returns a Short, toString the default text, create the
    * main-executor dispatcher and map a TransferredFavorites.
    */
   public TypedFunction(final ViewGroup view) {
      this(26);
      ComposeViewHooks.INSTANCE.getClass();
   }

   /**
    * Inserts node into the queue ordered by due time, creating the sentinel head and watchdog
    * thread on first use. TimeoutNode.lock is read but never locked here, so the shared head and
    * links rely on the caller's locking.
    */
   public static void scheduleTimeout(TimeoutNode node, long timeoutNanos, boolean hasDeadline) {
      ReentrantLock lock = TimeoutNode.lock;
      // The first call creates an empty sentinel head and starts the watchdog as a daemon, so it
      // never keeps the JVM alive on its own.
      if (TimeoutNode.head == null) {
         TimeoutNode.head = new TimeoutNode();
         Thread thread = new WatchdogThread("Okio Watchdog");
         thread.setDaemon(true);
         thread.start();
      }

      long now = System.nanoTime();
      // When both are set, the earlier of the timeout and the deadline wins. Example: now 1000,
      // timeout 500 and deadline 1300 give min(500, 300) + 1000 = 1300.
      if (timeoutNanos != 0L && hasDeadline) {
         node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now;
      } else if (timeoutNanos != 0L) {
         node.timeoutAt = timeoutNanos + now;
      } else {
         // With neither a timeout nor a deadline the node has no due time, so this case is
         // rejected with AssertionError.
         if (!hasDeadline) {
            throw new AssertionError();
         }

         node.timeoutAt = node.deadlineNanoTime();
      }

      // Ordering compares times relative to now, the form in which System.nanoTime values are
      // meant to be compared.
      long remaining = node.timeoutAt - now;
      TimeoutNode previous = TimeoutNode.head;
      Intrinsics.checkNotNull(previous);
      TimeoutNode next;
      // Find the insertion point so the queue stays ordered by remaining time.
      while (true) {
         next = previous.next;
         // Strict less-than puts a node after any node already queued with the same remaining
         // time.
         if (next == null || remaining < next.timeoutAt - now) {
            break;
         }

         Intrinsics.checkNotNull(next);
         previous = next;
      }

      node.next = next;
      previous.next = node;
      // Only a new first node changes how long the watchdog must wait, so the watchdog is woken
      // only then.
      if (previous == TimeoutNode.head) {
         TimeoutNode.condition.signal();
      }
   }

   /**
    * Returns one of three results: the sentinel head when the queue stayed empty for the full idle
    * period, null when a wait ended without a due node so the caller should call again, or the
    * first node once it is due, unlinked from the queue.
    */
   public static TimeoutNode takeNext() throws InterruptedException {
      TimeoutNode head = TimeoutNode.head;
      Intrinsics.checkNotNull(head);
      TimeoutNode first = head.next;
      if (first == null) {
         long start = System.nanoTime();
         // Condition.await requires the caller to hold the condition's lock, here and below.
         TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
         TimeoutNode currentHead = TimeoutNode.head;
         Intrinsics.checkNotNull(currentHead);
         // Returning the head itself tells the caller the queue stayed empty for the idle period.
         return currentHead.next == null && System.nanoTime() - start >= TimeoutNode.IDLE_TIMEOUT_NANOS ? TimeoutNode.head : null;
      }

      long now = System.nanoTime();
      long waitNanos = first.timeoutAt - now;
      if (waitNanos > 0L) {
         // Returns null after waiting rather than rechecking, since a signal may have put a
         // different node first.
         TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
         return null;
      }

      TimeoutNode currentHead = TimeoutNode.head;
      Intrinsics.checkNotNull(currentHead);
      // Unlinks the node and clears its next before handing it out with state 2.
      currentHead.next = first.next;
      first.next = null;
      first.state = 2;
      return first;
   }

   /**
    * Codes -32011 to -32014 each get a new GenericError carrying the code. Codes -32000 to -32010
    * map to shared instances, except -32004, which like any unlisted code becomes Error32000.
    * Example: -32012 gives GenericError(-32012), and -32004 gives Error32000.INSTANCE.
    */
   public static RpcErrorKind errorFromCode(RpcError error) {
      int code = error.code;
      RpcErrorKind result;
      switch (code) {
      case -32014:
      case -32013:
      case -32012:
      case -32011:
         result = new GenericError(code);
         break;
      case -32010:
         result = Error32010.INSTANCE;
         break;
      case -32009:
         result = Error32009.INSTANCE;
         break;
      case -32008:
         result = Error32008.INSTANCE;
         break;
      case -32007:
         result = Error32007.INSTANCE;
         break;
      case -32006:
         result = Error32006.INSTANCE;
         break;
      case -32005:
         result = Error32005.INSTANCE;
         break;
      case -32003:
         result = Error32003.INSTANCE;
         break;
      case -32002:
         result = Error32002.INSTANCE;
         break;
      case -32001:
         result = Error32001.INSTANCE;
         break;
      case -32000:
         result = Error32000.INSTANCE;
         break;
      default:
         result = Error32000.INSTANCE;
         break;
      }

      return result;
   }

   @Override
   public Result apply(Source source) {
      // The same Ref starts null and is shared by the two value callbacks, the error callback and
      // the returned Wrapper, so whatever the callbacks store is reachable from the result.
      Ref.ObjectRef holder = new Ref.ObjectRef();
      holder.element = null;
      EventSource pipeline = source.createPipeline(new ValueCallback(holder, 1), new ValueCallback(holder, 0), new ErrorCallback(holder, 1));
      ReplayObservable replay = new ReplayObservable(pipeline);
      Emitter emitter = new Emitter(replay);
      return new Wrapper(4, emitter, holder);
   }

   @Override
   public boolean matches(Class type) {
      // True for GeneratedMessage itself and for any subclass of it.
      return GeneratedMessage.class.isAssignableFrom(type);
   }

   @Override
   public Object convert(Object value) {
      // Kind 2 closes the resource and returns Unit; kind 20 boxes one readValue result as a Byte,
      // and every other kind boxes it as a Short.
      switch (this.kind) {
      case 2:
         ((Resource) value).close();
         return Unit.INSTANCE;
      case 20:
         return Byte.valueOf(((Resource) value).readValue());
      default:
         return Short.valueOf(((Resource) value).readValue());
      }
   }

   @Override
   public MessageInfo getMessageInfo(Class messageType) {
      // Types outside GeneratedMessage are rejected before any lookup. A failure while getting the
      // default instance or its message info is rethrown as a RuntimeException that keeps the
      // cause.
      if (!GeneratedMessage.class.isAssignableFrom(messageType)) {
         throw new IllegalArgumentException("Unsupported message type: ".concat(messageType.getName()));
      }

      try {
         return (MessageInfo) GeneratedMessage.getDefaultInstance(messageType.asSubclass(GeneratedMessage.class)).newMessageInfo(3);
      } catch (Exception e) {
         throw new RuntimeException("Unable to get message info for ".concat(messageType.getName()), e);
      }
   }

   @Override
   public boolean equivalent(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   @Override
   public Iterable children(Object value) {
      TypeHolder holder = (TypeHolder) value;
      int size = Defaults.SIZE;
      // getTypes is iterated as an ArrayList of TypeHolder, and the result keeps that order,
      // holding each element's getValue. collectionSizeOrDefault sizes the list from the
      // collection, or uses 10 for a non-Collection.
      Collection types = holder.getTypes();
      ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
      for (TypeHolder type : (ArrayList<TypeHolder>) types) {
         list.add(type.getValue());
      }

      return list;
   }

   @Override
   public String toString() {
      String name;
      switch (this.kind) {
      // Only kind 22 names itself; other kinds use Object's default text.
      case 22:
         name = "StructuralEqualityPolicy";
         break;
      default:
         name = super.toString();
      }

      return name;
   }

   @Override
   public Object create(ViewModelHolder container) {
      switch (this.kind) {
      // Kind 6 builds a coroutine dispatcher from the executor qualified with IoExecutor; every
      // other kind uses the MainExecutor one.
      case 6: {
         Object executor = container.get(new Qualified(IoExecutor.class, Executor.class));
         Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
         return ExecutorsKt.from((Executor) executor);
      }
      default: {
         Object executor = container.get(new Qualified(MainExecutor.class, Executor.class));
         Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
         return ExecutorsKt.from((Executor) executor);
      }
      }
   }

   @Override
   public Object map(Object value) {
      switch (this.kind) {
      // Kind 5 uses the value only for checkNotNullParameter and always returns a successful empty
      // response.
      case 5:
         Intrinsics.checkNotNullParameter(value, "it");
         return ApiEmptyResponse.success();
      case 15: {
         PodcastTO podcast = (PodcastTO) value;
         Intrinsics.checkNotNullParameter(podcast, "podcast");
         return PodcastMapper.toPodcast(podcast);
      }
      case 16: {
         // Kind 16 maps each episode in order into a PodcastStartPageEpisode, copying fields one
         // to one and turning its AudioTO into an Audio of duration and file size.
         PodcastStartPageEpisodeResultTO response = (PodcastStartPageEpisodeResultTO) value;
         Intrinsics.checkNotNullParameter(response, "episodesResponse");
         Iterable<PodcastStartPageEpisodeTO> episodes = (Iterable) response.getEpisodes();
         int capacity = CollectionsKt.collectionSizeOrDefault(episodes, 10);
         ArrayList list = new ArrayList<>(capacity);
         for (PodcastStartPageEpisodeTO episode : episodes) {
            Intrinsics.checkNotNullParameter(episode, "<this>");
            String slug = episode.getSlug();
            String guid = episode.getGuid();
            String channelSlug = episode.getChannelSlug();
            String channelTitle = episode.getChannelTitle();
            String coverImageUrl = episode.getCoverImageUrl();
            String title = episode.getTitle();
            String description = episode.getDescription();
            String category = episode.getCategory();
            LocalDate publishDate = episode.getPublishDate();
            Integer episodeNumber = episode.getEpisodeNumber();
            boolean premium = episode.isPremium();
            boolean showPremiumLabel = episode.getShowPremiumLabel();
            AudioTO audioTO = episode.getAudio();
            Intrinsics.checkNotNullParameter(audioTO, "<this>");
            int duration = audioTO.getDuration();
            long fileSize = audioTO.getFileSize();
            Audio audio = new Audio(duration, fileSize);
            String audioUrl = episode.getAudioUrl();
            list.add(new PodcastStartPageEpisode(slug, guid, channelSlug, channelTitle, coverImageUrl, title, description, category, publishDate, episodeNumber, premium, showPremiumLabel, audio, audioUrl));
         }

         return list;
      }
      case 17: {
         // Kind 17 turns the response's meta into IssueMetaData: its teasers in order as
         // Teaser(articleId, headline), plus the issue label, article count and description.
         IssueMetaDataResponseTO response = (IssueMetaDataResponseTO) value;
         Intrinsics.checkNotNullParameter(response, "response");
         IssueMetaDataTO meta = response.getMeta();
         Intrinsics.checkNotNullExpressionValue(meta, "getMeta(...)");
         Object companion = IssueMetaData.Companion;
         List<TeaserTO> teasers = meta.getTeasers();
         Intrinsics.checkNotNullExpressionValue(teasers, "getTeasers(...)");
         Iterable<TeaserTO> teaserItems = (Iterable) teasers;
         int capacity = CollectionsKt.collectionSizeOrDefault(teaserItems, 10);
         ArrayList<Teaser> list = new ArrayList<>(capacity);
         for (TeaserTO teaser : teaserItems) {
            String articleId = teaser.getArticleId();
            String headline = teaser.getHeadline();
            list.add(new Teaser(articleId, headline));
         }

         String issueLabel = meta.getIssueLabel();
         int articleCount = meta.getArticleCount();
         String issueDescription = meta.getIssueDescription();
         return new IssueMetaData(list, issueLabel, articleCount, issueDescription);
      }
      default: {
         // Any other kind, including 26, treats the value as TransferredFavoritesTO and wraps its
         // title ids.
         TransferredFavoritesTO dto = (TransferredFavoritesTO) value;
         Intrinsics.checkNotNullParameter(dto, "response");
         List<Integer> favoriteTitleIds = dto.getTitleIds();
         return new TransferredFavorites(favoriteTitleIds);
      }
      }
   }
}
