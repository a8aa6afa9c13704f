/* The app's shared Json, held lazily under the name the shrunk code reads it by. */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.json.Json;
import se.synenia.media.reader.utils.serialization.JsonKt;

public final class AppJson {
    public static final Lazy<Json> lazyJson = LazyKt.lazy(JsonKt::lazyJson);

    private AppJson() {}
}
