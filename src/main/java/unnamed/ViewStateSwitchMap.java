/*
 * Maps ViewState ordinals to the case numbers 1 to 4 used by switches over that enum; slots left
 * unset stay 0.
 */
package unnamed;

public abstract class ViewStateSwitchMap {
   public static final int[] $SwitchMap$unnamed$ViewState;

   static {
      int[] map = new int[ViewState.values().length];
      // Each store is guarded separately, so a constant absent at run time leaves only its own
      // slot at 0.
      try {
         map[ViewState.Captured.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ViewState.Active.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ViewState.ActiveParent.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[ViewState.Inactive.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$ViewState = map;
   }
}
