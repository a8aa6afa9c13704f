package unnamed;

import androidx.compose.animation.core.Easing;

/** Compose's Easing: a float in, a float out. */
public interface FloatTransform extends Easing {}
