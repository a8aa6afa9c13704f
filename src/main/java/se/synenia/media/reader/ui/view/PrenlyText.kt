/*
 * Eleven functions here share one shape. Each builds a `dirty` bitmask that records, for every
 * argument, whether it is unchanged, changed or left out. It calls M() instead of `b51.b` when
 * every slot reads unchanged and z() is true. Otherwise it fills in the omitted arguments and
 * passes them to `b51.b`, together with a style field of the `aa1` read through `k(da1.a)`.
 * Omitted arguments become `An0.a` for the modifier, `Int.MAX_VALUE` for maxLines and 1 for
 * overflow; a color comes from `getPrenlyColors` or `xs.q`. Each function ends by asking t() for a
 * scope and, if one exists, storing a lambda in its `d` field that calls the same function with
 * the values it ended with.
 */
package se.synenia.media.reader.ui.view

import se.synenia.media.reader.ui.theme.getPrenlyColors
import unnamed.An0
import unnamed.As
import unnamed.Dn0
import unnamed.Hk0
import unnamed.Oa1
import unnamed.XS
import unnamed.aa1
import unnamed.b51
import unnamed.da1
import unnamed.ru
import unnamed.ui1
import unnamed.xs
import unnamed.yu

/**
 * Uses style `aa1.k`, `XS.s` and, when color is omitted, the neutral text color. Each argument
 * owns a 3-bit slot in `changed` and `dirty`, starting at bit 1: text `0xe`, modifier `0x70`,
 * maxLines `0x380`, color `0x1c00`, overflow `0xe000`. Default bits 1, 2, 4, 8 and 0x10 mark text,
 * modifier, maxLines, color and overflow as omitted. Bit 0 of `changed` is set by the re-run
 * lambda below.
 */
fun BodyText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    // The cast throws when composer is null or of another type, so every function needs a real
    // `yu` here.
    val composerImpl = composer as yu
    // Each function passes its own constant to S before touching anything else on the composer.
    // Both branches below still reach t() at the end.
    composerImpl.S(1504008504)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    // The modifier follows the same rule one slot up. Omitted gives `0x30`, which is 6 shifted by
    // 3. Otherwise f chooses 32 or 16, unless the caller already filled bits `0x70`.
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        // Int arguments go through d instead of f, with the same 4-versus-2 outcome scaled to the
        // `0x380` slot.
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // Color has no omitted value of its own. When bit 8 of default is set, the slot gets 1024,
        // the same value as an unchanged color, so an omitted color never blocks skipping by
        // itself. Because of the `&&`, e() is consulted only for a color the caller passed.
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    // Overflow is the fifth argument, so its default bit is `0x10` and its slot `0xe000`. Omitted
    // gives `0x6000`.
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // When the caller set bit 0 and y() is false, no fallbacks are filled in. The arguments
        // are used exactly as passed, which on a re-run are the values the previous run ended
        // with.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                // An omitted color still has its slot cleared to 0, so the color bits later moved
                // into the flags for `b51.b` are zero rather than the 1024 set above.
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // The theme color replaces the omitted one on every such run. Its slot is cleared
                // because the earlier 1024 described the caller's argument, not this looked-up
                // value.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getNeutralTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                // Overflow falls back to 1 only when bit `0x10` of default is set; a passed
                // overflow, including 1, is left alone.
                currentOverflow = 1
            }
        }
        // s() follows O() on both branches of the fallback handling, before the style lookup.
        composerImpl.s()
        // The style is looked up on every run that is not skipped. The cast throws if `k(da1.a)`
        // yields anything other than an `aa1`.
        val style = (composerImpl.k(da1.a) as aa1).k
        // The two flag words move each slot to the position of the matching `b51.b` argument. Text
        // and modifier stay at `0xe` and `0x70`, and color drops 3 bits from `0x1c00` to `0x380`.
        // `0x30000` puts the same value 6 stands for in the text slot into the sixth argument's
        // slot, where `XS.s` goes. In the second word, overflow drops 9 bits from `0xe000` to
        // `0x70` and maxLines rises 3 bits from `0x380` to `0x1c00`. Example: a changed color 2048
        // becomes 256.
        b51.b(text, currentModifier, currentColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    // When t() returns null, no lambda is stored and nothing here arranges a later call.
    val scope = composerImpl.t()
    // The lambda captures the current values, not the raw arguments, so a re-run sees any
    // fallbacks already filled in. It passes default unchanged and sets bit 0 of `changed` before
    // ui1.L, which routes the next run into the bit-0 check above.
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            BodyText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Takes the modifier first, so default bit 1 and slot `0xe` belong to the modifier and bit 2 and
 * slot `0x70` to text. There is no color parameter: `b51.b` gets `0L` for color and null where
 * other functions pass an `XS` value, with style `aa1.l`.
 */
fun ItemBodyText_L6sJoHM(
    modifier: Dn0?,
    text: String,
    maxLines: Int,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    // This constant passed to S differs from the one in every other function in this file.
    composerImpl.S(2070974504)
    // Track which arguments are static, changed or left at their defaults
    val modifierDefault = default and 1
    var currentModifier = modifier
    // An omitted modifier gets 6 in the first slot. Otherwise f decides between 4 and 2 when the
    // caller left the slot at 0.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // A set bit 2 only marks text as `0x30`. Text has no fallback value and is forwarded as
    // passed.
    if (default and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(text)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    // Overflow is the fourth argument here, so its default bit is 8, its slot is `0x1c00` and
    // omitted gives `0xc00`.
    val overflowDefault = default and 8
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 2048 else 1024
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0x16db == 1170 && composerImpl.z()) {
        composerImpl.M()
    } else {
        // Unlike the five-argument functions, there is no O()/y() step. The fallbacks are
        // constants, so they are applied on every run that is not skipped, including re-runs.
        if (modifierDefault != 0) {
            currentModifier = An0.a
        }
        if (maxLinesDefault != 0) {
            currentMaxLines = Int.MAX_VALUE
        }
        if (overflowDefault != 0) {
            currentOverflow = 1
        }
        val style = (composerImpl.k(da1.a) as aa1).l
        // `shifted` moves the modifier from `0xe` to `0x70` and maxLines from `0x380` to `0x1c00`.
        // `dirty shr 3` moves text from `0x70` down to `0xe`, and `dirty shr 6` moves overflow
        // from `0x1c00` to `0x70` of the second word. No `0x30000` is added, since the sixth
        // argument is null.
        val shifted = dirty shl 3
        b51.b(text, currentModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            ((dirty shr 3) and 0xe) or (shifted and 0x70),
            ((dirty shr 6) and 0x70) or (shifted and 0x1c00), 55292)
    }
    // The re-run passes the modifier first again, matching this function's own parameter order.
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            ItemBodyText_L6sJoHM(currentModifier, text, currentMaxLines, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Same order and slots as BodyText without color: text `0xe`, modifier `0x70`, maxLines `0x380`,
 * overflow `0x1c00`. Color is not a parameter; `xs.q` is read through `k(As.a)` on each run that
 * is not skipped, with `XS.v` and style `aa1.i`.
 */
fun ItemHeaderText_L6sJoHM(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(913924817)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    val overflowDefault = default and 8
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 2048 else 1024
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0x16db == 1170 && composerImpl.z()) {
        composerImpl.M()
    } else {
        if (modifierDefault != 0) {
            currentModifier = An0.a
        }
        if (maxLinesDefault != 0) {
            currentMaxLines = Int.MAX_VALUE
        }
        if (overflowDefault != 0) {
            currentOverflow = 1
        }
        // Both the style and the `xs.q` color are fetched before `b51.b` on every run that is not
        // skipped. A caller cannot replace either.
        val style = (composerImpl.k(da1.a) as aa1).i
        // Text and modifier keep slots `0xe` and `0x70`, and `0x30000` covers `XS.v`. Overflow
        // moves from `0x1c00` down 6 bits to `0x70` of the second word, and maxLines up 3 bits to
        // `0x1c00`.
        b51.b(text, currentModifier, (composerImpl.k(As.a) as xs).q, 0L, null, XS.v, null, 0L, null, null, 0L,
            currentOverflow, false, currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70),
            ((dirty shr 6) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            ItemHeaderText_L6sJoHM(text, currentModifier, currentMaxLines, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Same order, slots and skip rule as ItemBodyText. It passes `XS.s`, style `aa1.m` and the item
 * label color from `getPrenlyColors`, which is not a parameter.
 */
fun ItemLabelText_L6sJoHM(
    modifier: Dn0?,
    text: String,
    maxLines: Int,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(-2127961736)
    // Track which arguments are static, changed or left at their defaults
    val modifierDefault = default and 1
    var currentModifier = modifier
    // Default bit 1 again means the modifier, because it is the first parameter.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if (default and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(text)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    val overflowDefault = default and 8
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 2048 else 1024
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0x16db == 1170 && composerImpl.z()) {
        composerImpl.M()
    } else {
        if (modifierDefault != 0) {
            currentModifier = An0.a
        }
        if (maxLinesDefault != 0) {
            currentMaxLines = Int.MAX_VALUE
        }
        if (overflowDefault != 0) {
            currentOverflow = 1
        }
        val style = (composerImpl.k(da1.a) as aa1).m
        // The label color is read from the theme on every run that is not skipped. It never takes
        // part in the dirty bookkeeping, because it is not an argument.
        val labelColor = Hk0.a.getPrenlyColors(composerImpl, 0).getItemLabelTextColor_0d7_KjU()
        val shifted = dirty shl 3
        // The same slot moves as ItemBodyText, plus `0x30000` for the sixth argument, `XS.s`.
        b51.b(text, currentModifier, labelColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            ((dirty shr 3) and 0xe) or 0x30000 or (shifted and 0x70),
            ((dirty shr 6) and 0x70) or (shifted and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            ItemLabelText_L6sJoHM(currentModifier, text, currentMaxLines, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Follows BodyText step for step; only the S constant, the default color (`getLabelTextColor`),
 * `XS.v` and style `aa1.n` differ.
 */
fun LabelText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(731311298)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // As in BodyText, an omitted color counts as unchanged (1024), and e() runs only for a
        // passed color.
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // With bit 0 set and y() false, the earlier run's values, including its label color, are
        // reused without a new theme lookup.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // The label color replaces an omitted color here, unlike the neutral color used by
                // BodyText and SmallText.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getLabelTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        val style = (composerImpl.k(da1.a) as aa1).n
        // The flag layout is identical to BodyText's. `0x30000` now describes `XS.v` in the sixth
        // argument.
        b51.b(text, currentModifier, currentColor, 0L, null, XS.v, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            LabelText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Apart from its S constant, its body matches SmallText's line for line: both use `aa1.l`, `XS.s`
 * and the neutral text color.
 */
fun SmallBodyText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(1295818701)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // An omitted color yields 1024 here too, so it does not prevent skipping on its own.
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // The bit-0 path keeps the passed values, so a re-run after a skipped run may see the
        // caller's original modifier rather than `An0.a`.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // Only an omitted color reads the neutral text color; its slot is then cleared, as
                // in the other color-taking functions.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getNeutralTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        val style = (composerImpl.k(da1.a) as aa1).l
        // Color moves from `0x1c00` to `0x380` and overflow from `0xe000` to `0x70` of the second
        // word, as in BodyText.
        b51.b(text, currentModifier, currentColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            SmallBodyText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow,
                restartComposer, ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Identical to ItemLabelText except for style `aa1.o` and its S constant.
 */
fun SmallItemLabelText_L6sJoHM(
    modifier: Dn0?,
    text: String,
    maxLines: Int,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(1190458435)
    // Track which arguments are static, changed or left at their defaults
    val modifierDefault = default and 1
    var currentModifier = modifier
    // The modifier is first again, so an omitted modifier sets slot `0xe` to 6.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if (default and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(text)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    val overflowDefault = default and 8
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 2048 else 1024
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0x16db == 1170 && composerImpl.z()) {
        composerImpl.M()
    } else {
        if (modifierDefault != 0) {
            currentModifier = An0.a
        }
        if (maxLinesDefault != 0) {
            currentMaxLines = Int.MAX_VALUE
        }
        if (overflowDefault != 0) {
            currentOverflow = 1
        }
        val style = (composerImpl.k(da1.a) as aa1).o
        // The item label color is fetched on every run that is not skipped; there is no parameter
        // through which to override it.
        val labelColor = Hk0.a.getPrenlyColors(composerImpl, 0).getItemLabelTextColor_0d7_KjU()
        val shifted = dirty shl 3
        // Text returns from `0x70` to `0xe`, the modifier goes to `0x70`, and `0x30000` marks
        // `XS.s`. This matches ItemLabelText.
        b51.b(text, currentModifier, labelColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            ((dirty shr 3) and 0xe) or 0x30000 or (shifted and 0x70),
            ((dirty shr 6) and 0x70) or (shifted and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            SmallItemLabelText_L6sJoHM(currentModifier, text, currentMaxLines, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Matches SmallText except for style `aa1.o` and its S constant. Its fallback color is the neutral
 * text color, not the label color that LabelText uses.
 */
fun SmallLabelText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(-1427605299)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // Bit 8 of default is tested before e(), so an omitted color never reaches e().
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // When this path is taken, M() is called and an omitted color keeps whatever value was
        // passed, with its slot cleared.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // Same neutral color lookup as SmallText; only the style differs.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getNeutralTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        val style = (composerImpl.k(da1.a) as aa1).o
        // The flag words follow the five-argument layout; style `aa1.o` is the seventeenth
        // argument.
        b51.b(text, currentModifier, currentColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            SmallLabelText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow,
                restartComposer, ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Uses style `aa1.l`, `XS.s` and the neutral text color when color is omitted, with the
 * five-argument slot layout of BodyText.
 */
fun SmallText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(1027608399)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // Slot `0x1c00` holds color. 2048 is recorded only when the caller passed a color and e()
        // returns true.
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // The bit-0 and y() test decides whether fallbacks are recomputed or the passed values are
        // kept.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // The theme lookup happens only on the recompute path and only for an omitted
                // color.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getNeutralTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        // The style field read here is the same one that ItemBodyText and SmallBodyText use.
        val style = (composerImpl.k(da1.a) as aa1).l
        b51.b(text, currentModifier, currentColor, 0L, null, XS.s, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, style, composerImpl,
            0x30000 or (dirty and 0xe) or (dirty and 0x70) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55256)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            SmallText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Falls back to `xs.q`, read through `k(As.a)`, for an omitted color. It passes null for the `XS`
 * argument and uses style `aa1.i`, the same style and color source as ItemHeaderText.
 */
fun SmallTitleText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(2119544041)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // Same color slot rule: an omitted color counts as unchanged.
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // The color here comes from `xs.q`, not `getPrenlyColors`. Its slot is cleared as
                // in the other functions.
                currentColor = (composerImpl.k(As.a) as xs).q
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        // `dirty and 0x7e` copies the text and modifier slots together. No `0x30000` is added,
        // since the sixth argument is null. Color, overflow and maxLines move as in BodyText.
        b51.b(text, currentModifier, currentColor, 0L, null, null, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, (composerImpl.k(da1.a) as aa1).i, composerImpl,
            (dirty and 0x7e) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55288)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            SmallTitleText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow,
                restartComposer, ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}

/**
 * Like SmallTitleText, but with style `aa1.h` and a fallback color from `getMuteTextColor`.
 */
fun TitleText_ppYSGps(
    text: String,
    modifier: Dn0?,
    maxLines: Int,
    color: Long,
    overflow: Int,
    composer: ru?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as yu
    composerImpl.S(-16506658)
    // Track which arguments are static, changed or left at their defaults
    var dirty = if (default and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = default and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
    }
    val maxLinesDefault = default and 4
    var currentMaxLines = maxLines
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or if (composerImpl.d(maxLines)) 256 else 128
    }
    var currentColor = color
    if (changed and 0x1c00 == 0) {
        // An omitted color marks the slot 1024 without calling e().
        dirty = dirty or if (default and 8 == 0 && composerImpl.e(color)) 2048 else 1024
    }
    val overflowDefault = default and 0x10
    var currentOverflow = overflow
    if (overflowDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or if (composerImpl.d(overflow)) 16384 else 8192
    }
    // Skip when nothing changed and the composer allows skipping
    if (dirty and 0xb6db == 9362 && composerImpl.z()) {
        composerImpl.M()
    } else {
        composerImpl.O()
        // On this path, the mute text color is not looked up again; the passed color is used.
        if (changed and 1 != 0 && !composerImpl.y()) {
            composerImpl.M()
            if (default and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = An0.a
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            if (default and 8 != 0) {
                // The mute text color fills an omitted color, and the slot is cleared as
                // elsewhere.
                currentColor = Hk0.a.getPrenlyColors(composerImpl, 0).getMuteTextColor_0d7_KjU()
                dirty = dirty and 0x1c00.inv()
            }
            if (overflowDefault != 0) {
                currentOverflow = 1
            }
        }
        composerImpl.s()
        // The flag layout matches SmallTitleText, with the style taken from `aa1.h` instead.
        b51.b(text, currentModifier, currentColor, 0L, null, null, null, 0L, null, null, 0L, currentOverflow, false,
            currentMaxLines, 0, null, (composerImpl.k(da1.a) as aa1).h, composerImpl,
            (dirty and 0x7e) or ((dirty shr 3) and 0x380),
            ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 55288)
    }
    // When a scope exists, the lambda repeats this call with the values resolved above and bit 0
    // of `changed` set.
    val scope = composerImpl.t()
    if (scope != null) {
        // Recompose with the same arguments
        scope.d = { restartComposer, _ ->
            TitleText_ppYSGps(text, currentModifier, currentMaxLines, currentColor, currentOverflow, restartComposer,
                ui1.L(changed or 1), default)
            Oa1.a
        }
    }
}
