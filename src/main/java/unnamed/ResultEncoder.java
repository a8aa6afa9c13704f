/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.File;

public interface ResultEncoder {
    boolean encode(Object data, File file, EncodeOptions options);

    SourceKind getEncodeStrategy(EncodeOptions options);
}
