package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 under the name the shrunk code calls it by. */
public interface Function extends Function1 {}
