/*
 * Lets one class stand in for many single-method interfaces, with the int kind chosen at
 * construction selecting the behavior of apply and convert. Bitmap, network and executor callbacks
 * are either plain passthroughs or fixed answers. Static helpers turn ActivityManager's running
 * processes into ProcessInfo values for the calling app's uid, and getInstance lazily creates a
 * shared kind-0 object.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import retrofit2.Converter;

import se.synenia.prenly.domain.model.net.ApiEmptyResponse;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.response.EmptyResponse;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO;

public class TaggedHandler implements BitmapPool, BitmapRecycler, ResponseMapper, Authenticator, Converter, CallBuilder, ResultMapper, FlexibleTypeFactory, ItemProvider, StringDescriber, StateListener, ExecutorProvider {

    /**
     * Set only by getInstance; it is separate from the preset variant fields below.
     */
    public static TaggedHandler instance;

    public static final ProcessHelper helper = new ProcessHelper();

    /**
     * Preset shared instances, one per listed kind; the kind decides which branch apply and
     * convert take.
     */
    public static final TaggedHandler variant2 = new TaggedHandler(2);
    public static final TaggedHandler variant3 = new TaggedHandler(3);
    public static final TaggedHandler variant4 = new TaggedHandler(4);
    public static final TaggedHandler variant5 = new TaggedHandler(5);
    public static final TaggedHandler variant6 = new TaggedHandler(6);
    public static final TaggedHandler variant7 = new TaggedHandler(7);
    public static final TaggedHandler variant8 = new TaggedHandler(8);
    public static final TaggedHandler variant9 = new TaggedHandler(9);
    public static final TaggedHandler variant10 = new TaggedHandler(10);
    public static final TaggedHandler variant11 = new TaggedHandler(11);
    public static final TaggedHandler variant12 = new TaggedHandler(12);
    public static final TaggedHandler variant13 = new TaggedHandler(13);
    public static final TaggedHandler variant14 = new TaggedHandler(14);
    public static final TaggedHandler variant15 = new TaggedHandler(15);
    public static final TaggedHandler variant16 = new TaggedHandler(16);
    public static final TaggedHandler variant17 = new TaggedHandler(17);
    public static final TaggedHandler variant19 = new TaggedHandler(19);
    public static final TaggedHandler variant20 = new TaggedHandler(20);
    public static final TaggedHandler variant21 = new TaggedHandler(21);
    public static final TaggedHandler variant22 = new TaggedHandler(22);
    public static final TaggedHandler variant23 = new TaggedHandler(23);
    public static final TaggedHandler variant24 = new TaggedHandler(24);

    public static ProcessInfo buildProcessInfo(int pid,
                                               int importance,
                                               int defaultsMask,
                                               String processName) {
        // Bit 4 of the mask means the importance was not given and defaults to 0.
        int resolvedImportance = (defaultsMask & 4) != 0 ? 0 : importance;
        // For example, a mask of 4 with importance 100 yields importance 0, while a mask of 0
        // keeps 100. isMainProcess is always false here.
        ProcessInfoBuilder builder = new ProcessInfoBuilder();
        builder.processName = processName;
        builder.pid = pid;
        builder.importance = resolvedImportance;
        builder.isMainProcess = false;
        return builder.build();
    }

    /**
     * Returns ProcessInfo entries only for processes whose uid matches the app's. An entry is
     * marked main when its name equals the app's processName. A missing ActivityManager or a null
     * process list gives an empty list.
     */
    public static ArrayList getRunningProcessesForApp(Context context) {
        // Obtain uid and process name of package being inspected.
        int uid = context.getApplicationInfo().uid;
        String packageProcessName = context.getApplicationInfo().processName;

        Object systemService = context.getSystemService("activity");
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        if (manager != null) {
            processes = manager.getRunningAppProcesses();
        }
        // A null list becomes an empty one, and null entries are dropped, before the uid filter
        // runs.
        ArrayList nonNullProcesses = (ArrayList) CollectionsKt.filterNotNull((Iterable) (processes == null ? EmptyList.INSTANCE : processes));
        ArrayList appProcesses = new ArrayList<>();
        for (Object processInfo : nonNullProcesses) {
            if (((ActivityManager.RunningAppProcessInfo) processInfo).uid == uid) {
                appProcesses.add(processInfo);
            }
        }
        // The capacity matches the filtered count because appProcesses is a collection.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(appProcesses, 10));
        for (Object item : appProcesses) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) item;
            ProcessInfoBuilder builder = new ProcessInfoBuilder();
            String name = processInfo.processName;
            if (name == null) {
                // One process without a name aborts the whole listing, with no partial result.
                throw new NullPointerException("Null processName");
            }
            builder.processName = name;
            builder.pid = processInfo.pid;
            builder.importance = processInfo.importance;
            // Objects.equals tolerates a null package process name and then reports false.
            builder.isMainProcess = Objects.equals(processInfo.processName, packageProcessName);
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Class-level synchronization makes concurrent first calls create a single instance.
     */
    public static synchronized TaggedHandler getInstance() {
        if (instance == null) {
            instance = new TaggedHandler(0);
        }
        return instance;
    }

    public static int extractValue(FlagHolder bits) {
        return bits.getValue();
    }

    public static FlagHolder getState(StateHolder processInfo) {
        return processInfo.flags;
    }

    public static void clearFlag(Object processInfo) {
        FlagHolder bits = ((StateHolder) processInfo).flags;
        // Only a pending flag that is set is cleared. A processInfo that is not a StateHolder
        // throws ClassCastException.
        if (bits.pending) {
            bits.pending = false;
        }
    }

    /**
     * Fixed per object; only apply and convert read it.
     */
    public final int kind;

    public TaggedHandler(
            final int kind)
    {
        this.kind = kind;
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width,height, config);
    }

    @Override
    public Object apply(Object value) {

        switch (kind) {
            // Kind 17 maps an issue list, 16 gives the constant empty response, 15 maps an episode
            // and 5 wraps a Throwable as a failure. Every other kind, including 0, wraps the value
            // as success. A value of the wrong type throws ClassCastException.
            default: return DataResult.success(value);
case 17: return IssueMapper.mapIssues(((IssueListTO) value).getIssues());
case 16: return EmptyResponse.INSTANCE;
case 15: return SharedUtils.mapEpisode((PodcastEpisodeTO) value);
case 5: return ApiEmptyResponse.failure(ErrorMapper.toError((Throwable) value));
}

}

    @Override
    public Request authenticate(Route proxy, Response response) {
        // Returning null tells OkHttp not to retry with credentials, so the challenge response is
        // returned to the caller.
        return null;
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Call build(BuildOptions options) {
        // The options are ignored, and the same shared NoOp is returned each time.
        return NoOp.INSTANCE;
    }

    @Override
    public Bitmap createBitmapCompat(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width,height,config);
    }

    @Override
    public Object convert(Object value) {

try {
        // Kind 20 needs a body of exactly one character: "A" gives 'A', and "AB" throws
        // IOException for length 2. Kind 2 closes the body and returns null. All other kinds read
        // the whole body as a string.
        switch (kind) {
            default: return ((ResponseBody) value).string();
case 20:
{
  String raw = ((ResponseBody) value).string();
  if(raw.length() != 1) throw new IOException("Expected body of length 1 for Character conversion but was " + raw.length());
  return raw.charAt(0);
}
case 2: ((ResponseBody) value).close(); return null;
}
} catch (Throwable exception) {
  // sneakyThrow never returns. Here it rethrows the IOException or other throwable unwrapped,
  // although this method declares no checked exceptions.
  throw sneakyThrow(exception);
}

}

    /**
     * Nothing is pooled, because createBitmap allocates fresh bitmaps each time, so there is
     * nothing to trim or clear.
     */
    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }

    @Override
    public String describeExpectedType() {
        return "expected an Int value";
    }

    @Override
    public Iterable getItems(Object owner) {
        ItemOwner itemOwner = (ItemOwner) owner;
        PropertyRef[] refs = DelegatedProperties.refs;
        // Only the owner's source children are returned, cast to Iterable.
        return (Iterable) itemOwner.getSource().getChildren();
    }

    @Override
    public Object provideExecutor(ViewModelHolder c) {
        // The Executor is looked up under the ExecutorQualifier key and wrapped in a
        // MainThreadExecutor.
        Object service = c.get(new Qualified(ExecutorQualifier.class, Executor.class));
        Executor executor = (Executor) service;
        return new MainThreadExecutor(executor);
    }

    @Override
    public TypeRef createFlexibleType(TypeProto proto, String flexibleId, SimpleTypeRef lowerBound, SimpleTypeRef upperBound) {
        // Every call throws.
        throw new IllegalArgumentException("This method should not be used.");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked throwables leave without wrapping.
        throw (T) thrown;
    }

}
