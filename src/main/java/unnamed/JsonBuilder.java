/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class JsonBuilder {
    public boolean a;
    public boolean d;
    public boolean e;
    public boolean n;
    public boolean o;
    public boolean p;
}
