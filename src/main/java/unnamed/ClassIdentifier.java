package unnamed;

/**
 * Identifies a class by package plus relative name.
 */
public final class ClassIdentifier {
    public final QualifiedName packageName;

    public final RelativeClassName relativeClassName;

    static {
        QualifiedName.of(KnownNames.DEFAULT_NAME);
    }

    public ClassIdentifier(QualifiedName packageName, RelativeClassName relativeClassName) {
        // Only packageName is null-checked; relativeClassName is dereferenced later in equals and
        // hashCode.
        CommonUtils.checkNotNullParameter(packageName, "packageName");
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
        // The null-to-null comparisons are always true, so equality depends only on package and
        // relative name.
        return CommonUtils.areEqual(this.packageName, otherPackage) && CommonUtils.areEqual(null, null) && this.relativeClassName.equals(other.relativeClassName) && CommonUtils.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        int packageHash = this.packageName.hashCode();
        // Result is 961*31*packageHash + 31*relativeHash; e.g. hashes 1 and 2 give 29791 + 62 =
        // 29853.
        return ((this.relativeClassName.hashCode() + (packageHash * 961)) * 31) + 0;
    }

    @Override
    public final String toString() {
        String packageString = this.packageName.asString();
        // Dots become slashes, so package a.b with class C prints "a/b/C".
        String packagePath = TextHelpers.replaceChar(packageString, '.', '/');
        StringBuilder builder = new StringBuilder();
        builder.append(packagePath);
        builder.append('/');
        builder.append(this.relativeClassName);
        String result = builder.toString();
        CommonUtils.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }
}
