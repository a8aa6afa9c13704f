package unnamed;

/** The two text style variants of TextStyleConstants. */
public enum TextStyleVariant { PRIMARY, SECONDARY }
