package se.synenia.media.reader.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import se.synenia.media.reader.ui.theme.prenlyColors

/**
 * The app's text styles. Each one draws a Material3 Text with a typography style of the theme, a
 * font weight and a colour; an omitted maxLines is Int.MAX_VALUE and an omitted overflow clips.
 */
@Composable
private fun PrenlyText(
    text: String,
    modifier: Modifier,
    maxLines: Int,
    color: Color,
    overflow: TextOverflow,
    style: TextStyle,
    fontWeight: FontWeight? = null,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontWeight = fontWeight,
    overflow = overflow,
    maxLines = maxLines,
    style = style,
)

/** bodyMedium, normal weight; the colour defaults to the theme's neutral text colour. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.neutralTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.bodyMedium, FontWeight.Normal)

/** bodySmall in the style's own colour and weight. */
@Composable
fun ItemBodyText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, Color.Unspecified, overflow, MaterialTheme.typography.bodySmall)

/** titleSmall, bold, in the colour scheme's onSurface. */
@Composable
fun ItemHeaderText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(
    text, modifier, maxLines, MaterialTheme.colorScheme.onSurface, overflow, MaterialTheme.typography.titleSmall,
    FontWeight.Bold
)

/** labelLarge, normal weight, always in the theme's item-label colour. */
@Composable
fun ItemLabelText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(
    text, modifier, maxLines, MaterialTheme.prenlyColors.itemLabelTextColor, overflow,
    MaterialTheme.typography.labelLarge, FontWeight.Normal
)

/** labelMedium, bold; the colour defaults to the theme's label colour. */
@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.labelTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.labelMedium, FontWeight.Bold)

/** bodySmall, normal weight; the colour defaults to the theme's neutral text colour. */
@Composable
fun SmallBodyText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.neutralTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.bodySmall, FontWeight.Normal)

/** labelSmall, normal weight, always in the theme's item-label colour. */
@Composable
fun SmallItemLabelText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(
    text, modifier, maxLines, MaterialTheme.prenlyColors.itemLabelTextColor, overflow,
    MaterialTheme.typography.labelSmall, FontWeight.Normal
)

/** labelSmall, normal weight; the colour defaults to the theme's neutral text colour. */
@Composable
fun SmallLabelText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.neutralTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.labelSmall, FontWeight.Normal)

/** bodySmall, normal weight; the colour defaults to the theme's neutral text colour. */
@Composable
fun SmallText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.neutralTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.bodySmall, FontWeight.Normal)

/** titleSmall in the style's weight; the colour defaults to the colour scheme's onSurface. */
@Composable
fun SmallTitleText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.colorScheme.onSurface,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.titleSmall)

/** titleMedium in the style's weight; the colour defaults to the theme's mute colour. */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = MaterialTheme.prenlyColors.muteTextColor,
    overflow: TextOverflow = TextOverflow.Clip,
) = PrenlyText(text, modifier, maxLines, color, overflow, MaterialTheme.typography.titleMedium)
