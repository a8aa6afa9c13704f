/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class CandleGroup {
    public static CandleGroup defaultGroup;

    public HashMap<Object, Object> entries;
    public ArrayList<Object> items;
}
