/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** The measured layout of a lazy list. */
public class ListLayoutInfo {
    public boolean remeasureNeeded;
    public List visibleItems;
    public ListItem firstVisibleItem;
    public int firstVisibleItemOffset;
    public int viewportStart;
    public int viewportEnd;
    public Object orientation;
    public int consumedScroll;
    public boolean canScrollForward;
}
