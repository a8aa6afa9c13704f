package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's Function0, as GradientTransformSupplier implements it. */
public interface NullaryFunction extends Function0<Object> {}
