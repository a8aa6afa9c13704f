/*
 * Holds an instruction name with its argument list and renders both as "*name: args", so name
 * "move" with arguments [1, 2] reads "*move: [1, 2]"; describe returns that same string.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedInstruction extends AbstractInstruction {

   public final String name;
   public final ArrayList arguments;

   public NamedInstruction(String str, ArrayList arrayList) {
      super();
      Checks.checkNotNull(str, "Instruction name must be a string.");
      this.name = str;
      this.arguments = arrayList;
   }

   @Override
   public final Object describe() {
      return this.toString();
   }

   @Override
   public final String toString() {
      String argumentsText = this.arguments.toString();
      return "*" + this.name + ": " + argumentsText;
   }
}
