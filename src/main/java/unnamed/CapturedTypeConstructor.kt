/*
 * Represents the constructor of a captured type: it exposes a projection, a supertype list built
 * lazily on first read, and an empty parameter list. Equality and hashing follow the constructor
 * chain, so an instance whose constructor field is set behaves as that constructor. Built-ins come
 * from the projection's type through TypeConversions, while builtIns() returns null.
 */
package unnamed

public class CapturedTypeConstructor(
    projection: TypeProjectionRef,
    supertypes: SupertypeSource?,
    constructor: CapturedTypeConstructor?,
    typeParameter: TypeParameterRef?
) : TypeConstructorContract {
    @JvmField
    val projection: TypeProjectionRef = projection
    @JvmField
    var supertypes: SupertypeSource? = supertypes
    @JvmField
    val constructor: CapturedTypeConstructor? = constructor
    @JvmField
    val typeParameter: TypeParameterRef? = typeParameter
    // Supertypes are computed lazily on first access.
    @JvmField
    val lazySupertypes: Any? = lazy(LazyThreadSafetyMode.PUBLICATION, IndexedCallback(this, 15))

    public constructor(
        projection: TypeProjectionRef,
        supertypes: SupertypeComputation? = null,
        constructor: CapturedTypeConstructor? = null,
        typeParameter: TypeParameterRef? = null
    ) : this(projection, supertypes as SupertypeSource?, constructor, typeParameter)

    override fun isCommonCapturedTypeConstructor(): Boolean {
        return false
    }

    override fun builtIns(): DeclarationRef? {
        return null
    }

    /**
     * Reading value runs the lazy initializer once; PUBLICATION mode lets racing threads each
     * compute it but keeps the first stored result. A null result becomes an empty list, so
     * callers never get null here.
     */
    override fun getSupertypes(): Collection<*> {
        val value = (this.lazySupertypes as Lazy<*>).value as List<*>?
        return (if (value == null) EmptyLists.INSTANCE else value) as Collection<*>
    }

    override fun getProjection(): TypeProjectionRef {
        return this.projection
    }

    override fun getParameters(): List<*> {
        return EmptyLists.INSTANCE as List<*>
    }

    /**
     * Only exact CapturedTypeConstructor instances can match, not subclasses. Each side is
     * replaced by its constructor when set and then compared by identity: if b.constructor is a
     * and a.constructor is null, both resolve to a and are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if ((if (other != null) other::class.java else null) != CapturedTypeConstructor::class.java) {
            return false
        } else {
            val that: CapturedTypeConstructor = other as CapturedTypeConstructor
            var own = this.constructor
            if (own == null) {
                own = this
            }

            var theirs = that.constructor
            if (theirs == null) {
                theirs = that
            }

            return own === theirs
        }
    }

    /**
     * Delegating to the constructor gives instances that resolve to the same constructor in equals
     * the same hash; without one the inherited hash is used.
     */
    override fun hashCode(): Int {
        val original = this.constructor
        return if (original != null) original.hashCode() else super.hashCode()
    }

    override fun getTypeBuiltIns(): BuiltInTypes {
        val type: TypeRef = this.projection.type
        return TypeConversions.builtInsOf(type)
    }

    override fun toString(): String {
        return "CapturedType($projection)"
    }
}
