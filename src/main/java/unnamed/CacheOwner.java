/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Map;

/** Owns the per-key maps that KeyedCache reads. */
public class CacheOwner {
    public final Map endpoints = new java.util.HashMap();
}
