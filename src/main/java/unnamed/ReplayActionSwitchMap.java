/*
 * Maps ReplayAction ordinals to the case numbers 1 to 3 used by switches over that enum; slots
 * left unset stay 0.
 */
package unnamed;

public abstract class ReplayActionSwitchMap {
   public static final int[] $SwitchMap$unnamed$ReplayAction;

   static {
      int[] map = new int[ReplayAction.values().length];
      // Each store has its own try, so a constant absent at run time leaves just its slot at 0.
      try {
         map[ReplayAction.START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ReplayAction.STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ReplayAction.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$ReplayAction = map;
   }
}
