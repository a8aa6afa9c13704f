/*
 * Two states, Shown or Hidden; no default is chosen here.
 */
package unnamed;

public enum Visibility {
   Shown,
   Hidden
}
