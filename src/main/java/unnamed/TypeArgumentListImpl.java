/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Type arguments held as a list. */
public class TypeArgumentListImpl extends java.util.ArrayList implements TypeArgumentList {}
