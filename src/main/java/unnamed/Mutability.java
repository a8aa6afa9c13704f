/*
 * Two states, READ_ONLY or MUTABLE, with no fields or behaviour of their own.
 */
package unnamed;

public enum Mutability {

     READ_ONLY,

     MUTABLE,
}
