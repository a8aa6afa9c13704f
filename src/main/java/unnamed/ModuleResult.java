package unnamed;

import kotlin.Unit;

/** Kotlin's Unit under the name the shrunk code calls it by. */
public final class ModuleResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
