/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The properties of a graphics layer that a layer block sets. */
public interface LayerScope {
    void setAlpha(float alpha);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setTransformOrigin(long packedOrigin);
}
