/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

public final class ContextComponent {
    public final Context context;
    public final ProvidedComponent component;
    public final FactoryComponent factory;

    public ContextComponent(Context context, ProvidedComponent component, FactoryComponent factory) {
        this.context = context;
        this.component = component;
        this.factory = factory;
    }
}
