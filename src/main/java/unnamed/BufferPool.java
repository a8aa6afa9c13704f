/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A byte-array pool: Glide's ArrayPool under its shrunk name. */
public interface BufferPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {}
