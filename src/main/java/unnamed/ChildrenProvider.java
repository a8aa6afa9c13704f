package unnamed;

import android.view.ViewGroup;
import androidx.core.view.ViewGroupKt;
import kotlin.jvm.functions.Function1;

/** Gives the iterator over a view's children, or null for a view that is no ViewGroup. */
public final class ChildrenProvider implements Function1 {
    public static final ChildrenProvider INSTANCE = new ChildrenProvider();

    @Override
    public Object invoke(Object view) {
        return view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : null;
    }
}
