/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class GlyphSpan {
    public final EmojiGlyph glyph;

    public GlyphSpan(EmojiGlyph glyph) {
        this.glyph = glyph;
    }
}
