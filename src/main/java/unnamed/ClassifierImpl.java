/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

/** A reflected classifier backed by its descriptor. */
public interface ClassifierImpl {
    ClassifierDescriptor getDescriptor();
}
