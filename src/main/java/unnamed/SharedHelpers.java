/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import androidx.compose.ui.unit.AndroidDensity_androidKt;
import androidx.compose.ui.unit.Density;
import io.ktor.http.HeaderValue;
import io.ktor.http.HttpHeaderValueParserKt;
import java.util.List;

/** Static helpers of several libraries that the shrunk build merged into one class. */
public final class SharedHelpers {
    private SharedHelpers() {}

    /** The Compose density of the context's display. */
    public static Density densityOf(Context context) {
        return AndroidDensity_androidKt.Density(context);
    }

    /** The values of a header, each with its parameters. */
    public static List<HeaderValue> parseHeaderValue(String text) {
        return HttpHeaderValueParserKt.parseHeaderValue(text);
    }

    /** Packs two ints into a long: high in the upper 32 bits, low in the lower 32 bits. */
    public static long packIntPair(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }
}
