/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public abstract class SavedStateModelFactory implements ModelFactory {
    public int mode;
    public Lifecycle lifecycle;
    public SavedStateRegistry stateRegistry;
}
