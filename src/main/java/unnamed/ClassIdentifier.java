/*
 * Identifies a class by a package name and a class name relative to that package. equals and
 * hashCode use exactly these two parts. toString renders the package with dots turned to slashes,
 * then '/' and the relative name, and asSingleFqName joins the two with a dot into one qualified
 * name. Only the package is checked for null at construction, so a null relative name fails later,
 * in equals, hashCode or asSingleFqName.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassIdentifier {
    public final QualifiedName packageName;

    public final QualifiedName relativeClassName;

    static {
        QualifiedName.of(KnownNames.DEFAULT_NAME);
    }

    public ClassIdentifier(QualifiedName packageName, QualifiedName relativeClassName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.relativeClassName = relativeClassName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassIdentifier)) {
            return false;
        }
        final ClassIdentifier other = (ClassIdentifier) obj;
        final QualifiedName otherPackage = other.packageName;
        // The two null-to-null comparisons always hold, so the result depends on package and
        // relative name alone.
        return Intrinsics.areEqual(this.packageName, otherPackage) && Intrinsics.areEqual((Object) null, (Object) null) && this.relativeClassName.equals(other.relativeClassName) && Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public final int hashCode() {
        int packageHash = this.packageName.hashCode();
        // Mixes as (relativeHash + packageHash * 961) * 31; with package hash 1 and relative hash
        // 2 that is (2 + 961) * 31 = 29853.
        return ((this.relativeClassName.hashCode() + (packageHash * 961)) * 31) + 0;
    }

    @Override
    public final String toString() {
        String packageString = this.packageName.asString();
        // A package a.b with relative name C prints as a/b/C.
        String packagePath = packageString.replace('.', '/');
        StringBuilder builder = new StringBuilder();
        builder.append(packagePath);
        builder.append('/');
        builder.append(this.relativeClassName);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }

    /** The class's qualified name: the relative name under the package, or the relative name alone in the root package. */
    public final QualifiedName asSingleFqName() {
        String packageString = this.packageName.asString();
        String relative = this.relativeClassName.asString();
        return QualifiedName.of(packageString.isEmpty() ? relative : packageString + "." + relative);
    }
}
