/*
 * Builds the provider collection once, at class load, from a fixed list holding one
 * DefaultProvider.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class ServiceProviders {
    public static final Collection PROVIDERS;
    
    static {
        Iterator<ProviderSpec> iterator;
        try {
            iterator =
                    Arrays.asList(
                            new ProviderSpec[] {new DefaultProvider()}
                    ).iterator();
        } catch (Throwable e) {
            // Any failure while building the list becomes a ServiceConfigurationError, which fails
            // class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        I40.u(iterator, "<this>");
        // The one-shot sequence is drained into a list here, so PROVIDERS can be iterated many
        // times.
        PROVIDERS = (Collection) SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(iterator)));
    }
}
