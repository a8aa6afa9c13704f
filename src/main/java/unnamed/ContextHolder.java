/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public final int variant;
    public final boolean flag;

    public ContextHolder(Context context, int variant, boolean flag) {
        this.context = context;
        this.variant = variant;
        this.flag = flag;
    }
}
