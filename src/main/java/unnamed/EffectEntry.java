/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An entry registered by a disposable effect. */
public class EffectEntry {
}
