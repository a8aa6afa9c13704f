/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The switch table of DeclaredModality: 1 final, 2 open, 3 abstract, 4 sealed. */
public final class ModalityMappings {
    public static final int[] $SwitchMap$unnamed$DeclaredModality = new int[DeclaredModality.values().length];

    static {
        $SwitchMap$unnamed$DeclaredModality[DeclaredModality.FINAL.ordinal()] = 1;
        $SwitchMap$unnamed$DeclaredModality[DeclaredModality.OPEN.ordinal()] = 2;
        $SwitchMap$unnamed$DeclaredModality[DeclaredModality.ABSTRACT.ordinal()] = 3;
        $SwitchMap$unnamed$DeclaredModality[DeclaredModality.SEALED.ordinal()] = 4;
    }

    private ModalityMappings() {
    }
}
