/*
 * Maps each FocusStatus ordinal to a case number, Active 1 through Inactive 4, for use in
 * switches. Each store has its own try, so a constant missing at run time leaves only its own slot
 * at 0.
 */
package unnamed;

public abstract class ActivityStateMapping {
    public static final int[] $SwitchMap$unnamed$FocusStatus;

    static {
        int[] map = new int[FocusStatus.values().length];
        try {
            map[FocusStatus.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FocusStatus.ActiveParent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FocusStatus.Captured.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FocusStatus.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FocusStatus = map;
    }
}
