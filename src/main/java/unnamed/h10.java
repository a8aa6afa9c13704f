/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.IInterface;

/** A remote object that a creator proxy returns. */
public interface h10 extends IInterface {
}
