/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A data rewinder: Glide's DataRewinder under its shrunk name. */
public interface StreamRewinder extends com.bumptech.glide.load.data.DataRewinder {}
