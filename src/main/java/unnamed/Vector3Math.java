/*
 * Abstract three-component float operations: packing three floats into a long, computing
 * magnitudes, and scaled or per-component results that also take a long.
 */
package unnamed;

public interface Vector3Math extends VectorSpec {
    long pack(float f, float f2, float f3);

    float scaledMagnitude(float f, float f2, float f3, long j);

    float magnitude(float f, float f2, float f3);

    float unpackComponent(float f, float f2, float f3, long j);
}
