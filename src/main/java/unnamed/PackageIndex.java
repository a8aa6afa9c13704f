/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PackageIndex {
    List getPackageFragments(QualifiedName fqName);

    /** The packages by qualified name. */
    default Map getPackages() {
        throw new UnsupportedOperationException();
    }
}
