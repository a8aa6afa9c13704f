/*
 * Single-method contract that turns a Zr context and an oN registry into an Object result.
 */
package unnamed;

public interface Processor {
    Object process(Zr context, oN registry);
}
