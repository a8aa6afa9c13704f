/*
 * Finds the text range next to a position using a BreakIterator that must be assigned and then
 * given text through setText. Mode 0 returns the span between adjacent iterator boundaries. Any
 * other mode skips positions that are not letters or digits and accepts a span only at a word
 * edge. Both searches clamp the start into the text and step boundary by boundary until a span
 * qualifies. They return null when the text is empty, the start lies outside it, or the iterator
 * runs out.
 */
package unnamed;

import java.text.BreakIterator;

public final class TextSegmenter extends BaseSegmenter {
    public final int mode;

    public static TextSegmenter letterBreaker;
    public static TextSegmenter wordBreaker;

    /**
     * Every search and setText throws UninitializedPropertyAccessException while this is null.
     */
    public BreakIterator breakIterator;


    public TextSegmenter(int mode) {
        super(0, (byte) 0);
        this.mode = mode;
    }

    @Override
    public final int[] findFollowing(int i) {
        switch (mode) {
        case 0:
            if (getText().length() <= 0 || i >= getText().length()) {
                return null;
            }
            // Negative starts are clamped to 0; a start that is not a boundary is advanced to the
            // next one before a span is taken.
            int offset = i < 0 ? 0 : i;
            do {
                BreakIterator iterator = this.breakIterator;
                if (iterator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("impl");
                    throw null;
                } else if (iterator.isBoundary(offset)) {
                    BreakIterator boundaryIterator = this.breakIterator;
                    if (boundaryIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    int following = boundaryIterator.following(offset);
                    if (following == -1) {
                        return null;
                    }
                    return rangeOf(offset, following);
                } else {
                    BreakIterator stepIterator = this.breakIterator;
                    if (stepIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    offset = stepIterator.following(offset);
                }
            } while (offset != -1);
            return null;

        default:

            if (getText().length() <= 0 || i >= getText().length()) {
                return null;
            }
            int position = i < 0 ? 0 : i;
            do {
                // Non-word positions are stepped over. At a letter or digit the span runs to the
                // next boundary and is rejected unless it ends a word; in "hi, yo" with a word
                // iterator, a search from 2 steps through 2, 3 and 4 and returns 4 to 6.
                if (!isWordChar(position) && (!isWordChar(position) || (position != 0 && isWordChar(position - 1)))) {
                    BreakIterator stepIterator = this.breakIterator;
                    if (stepIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    position = stepIterator.following(position);
                } else {
                    BreakIterator boundaryIterator = this.breakIterator;
                    if (boundaryIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    int following = boundaryIterator.following(position);
                    if (following == -1 || !isWordEnd(following)) {
                        return null;
                    }
                    return rangeOf(position, following);
                }
            } while (position != -1);
            return null;
        }
    }

    @Override
    public final int[] findPreceding(int i) {
        int preceding;
        switch (mode) {
        case 0:
            if (getText().length() <= 0 || i <= 0) {
                return null;
            }
            // Starts past the end are clamped to the text length; the span ends at i and starts at
            // the previous boundary.
            if (i > getText().length()) {
                i = getText().length();
            }
            while (true) {
                BreakIterator iterator = this.breakIterator;
                if (iterator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("impl");
                    throw null;
                }
                if (iterator.isBoundary(i)) {
                    BreakIterator boundaryIterator = this.breakIterator;
                    if (boundaryIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    int precedingBoundary = boundaryIterator.preceding(i);
                    if (precedingBoundary == -1) {
                        return null;
                    }
                    return rangeOf(precedingBoundary, i);
                }
                BreakIterator stepIterator = this.breakIterator;
                if (stepIterator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("impl");
                    throw null;
                }
                i = stepIterator.preceding(i);
                if (i == -1) {
                    return null;
                }
            }

        default:
            if (getText().length() <= 0 || i <= 0) {
                return null;
            }
            if (i > getText().length()) {
                i = getText().length();
            }
            do {
                // Steps back while the character before i is not a letter or digit and i is not a
                // word end. In "hi, yo" with a word iterator, i = 3 steps to 2, and the span 0 to
                // 2 is returned.
                if ((i > 0 && !isWordChar(i - 1)) && !isWordEnd(i)) {
                    BreakIterator stepIterator = this.breakIterator;
                    if (stepIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    i = stepIterator.preceding(i);
                } else {
                    BreakIterator boundaryIterator = this.breakIterator;
                    if (boundaryIterator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("impl");
                        throw null;
                    }
                    preceding = boundaryIterator.preceding(i);
                    // The span is rejected unless it starts a word: its first character must be a
                    // letter or digit with no such character before it.
                    if (preceding == -1 || !isWordChar(preceding)) {
                        return null;
                    }
                    if (preceding != 0 && isWordChar(preceding - 1)) {
                        return null;
                    }
                    return rangeOf(preceding, i);
                }
            } while (i != -1);
            return null;
        }
    }

    /**
     * Both modes store the text and hand it to the iterator, whose setText also moves its current
     * position back to the start.
     */
    public final void setText(String text) {
        switch (mode) {
        case 0:
            this.text = text;
            BreakIterator iterator = this.breakIterator;
            if (iterator != null) {
                iterator.setText(text);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("impl");
                throw null;
            }

        default:
            this.text = text;
            BreakIterator wordIterator = this.breakIterator;
            if (wordIterator != null) {
                wordIterator.setText(text);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("impl");
                throw null;
            }
        }
    }

    /**
     * True at i when the character before i is a letter or digit and i is the end of the text or
     * precedes a non-word character; for "hi," this holds at 2 only.
     */
    public boolean isWordEnd(int i) {
        return i > 0 && isWordChar(i - 1) && (i == getText().length() || !isWordChar(i));
    }

    /**
     * Out-of-range indexes give false rather than throwing; codePointAt reads a whole surrogate
     * pair when i points at its first half.
     */
    public boolean isWordChar(int i) {
        return i >= 0 && i < getText().length() && Character.isLetterOrDigit(getText().codePointAt(i));
    }
}
