/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** A content URI with its description and link URI. */
public final class ContentInfoApi25 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
