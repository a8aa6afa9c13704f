/*
 * Fans every lookup out to each element of EmptyLists.contributors, in list order, and gathers
 * what they return. The collect methods append into a list the caller owns, so their output lands
 * in that shared list. The get methods build a new ArrayList and concatenate each contributor's
 * result into it. Every element must be a CompositeDeclarationContributor, or the cast throws
 * ClassCastException. When the contributor list is empty, the collect methods leave the caller's
 * list as it was and the get methods return an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class CompositeDeclarationContributor implements ScopeContributor {
    public final void collectConstructors(
            ViewModelHolder viewModelHolder, Iq thisDescriptor, ArrayList list) {
        // The receiver and descriptor go to I40.u with their parameter names before any
        // contributor runs, as in every other method here.
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        // Each contributor gets the same caller list, so entries from earlier contributors stay
        // ahead of later ones and nothing is removed or deduplicated.
        for (Object scopeContributor : EmptyLists.contributors) {
            ((CompositeDeclarationContributor) (ScopeContributor) scopeContributor)
                    .collectConstructors(viewModelHolder, thisDescriptor, list);
        }
    }

    public final void collectFunctions(
            ViewModelHolder viewModelHolder, Iq thisDescriptor, Vp0 name, ArrayList list) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        I40.u(name, "name");
        for (Object scopeContributor : EmptyLists.contributors) {
            ((CompositeDeclarationContributor) (ScopeContributor) scopeContributor)
                    .collectFunctions(viewModelHolder, thisDescriptor, name, list);
        }
    }

    /**
     * Unlike its siblings, this method fills a PropertyList rather than an ArrayList, but it is
     * passed along to every contributor in the same way.
     */
    public final void collectProperties(
            ViewModelHolder viewModelHolder, Iq thisDescriptor, Vp0 name, PropertyList properties) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        I40.u(name, "name");
        for (Object scopeContributor : EmptyLists.contributors) {
            ((CompositeDeclarationContributor) (ScopeContributor) scopeContributor)
                    .collectProperties(viewModelHolder, thisDescriptor, name, properties);
        }
    }

    public final void collectNestedClassifiers(
            ViewModelHolder viewModelHolder, Ee0 thisDescriptor, Vp0 name, ArrayList list) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        I40.u(name, "name");
        for (Object scopeContributor : EmptyLists.contributors) {
            ((CompositeDeclarationContributor) (ScopeContributor) scopeContributor)
                    .collectNestedClassifiers(viewModelHolder, thisDescriptor, name, list);
        }
    }

    public final ArrayList getConstructors(
            ViewModelHolder viewModelHolder, Iq thisDescriptor) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        Iterable iterable = EmptyLists.contributors;
        // A fresh list on each call, so callers may change the result without affecting any
        // contributor.
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Iterable constructors =
                    ((CompositeDeclarationContributor) ((ScopeContributor) obj))
                            .getConstructors(viewModelHolder, thisDescriptor);
            // Contributors that return the same item more than once, or share items, leave
            // duplicates here; for example, results [a] and [a, b] become [a, a, b].
            kotlin.collections.CollectionsKt.addAll(arrayList, constructors);
        }
        return arrayList;
    }

    public final ArrayList getFunctions(
            ViewModelHolder viewModelHolder, Iq thisDescriptor) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        Iterable iterable = EmptyLists.contributors;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Iterable functions =
                    ((CompositeDeclarationContributor) ((ScopeContributor) obj))
                            .getFunctions(viewModelHolder, thisDescriptor);
            kotlin.collections.CollectionsKt.addAll(arrayList, functions);
        }
        return arrayList;
    }

    public final ArrayList getNestedClassifiers(
            ViewModelHolder viewModelHolder, Ee0 thisDescriptor) {
        I40.u(viewModelHolder, "_context_receiver_0");
        I40.u(thisDescriptor, "thisDescriptor");
        Iterable list = EmptyLists.contributors;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            Iterable nestedClassifiers =
                    ((CompositeDeclarationContributor) ((ScopeContributor) obj))
                            .getNestedClassifiers(viewModelHolder, thisDescriptor);
            kotlin.collections.CollectionsKt.addAll(arrayList, nestedClassifiers);
        }
        return arrayList;
    }
}
