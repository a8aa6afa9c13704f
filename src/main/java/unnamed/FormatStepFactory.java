/*
 * Packs thirty one-argument lambdas into one class, each static instance picking its body by
 * classId. Bodies 2 to 15 add pieces to an FB format builder, such as literal characters through
 * KC.j, literal strings through Ml1.r and sub-formats fetched with getValue(), while 7 and 15
 * compose whole formats from smaller instances passed to KC.g and KC.J. Bodies 16 to 26 set
 * options on a DescriptorRendererOptions, and the rest filter, pass through or map their argument to a fixed string.
 * Configuring bodies return Unit.
 */
package unnamed;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public final class FormatStepFactory extends Lambda implements Function1 {
    /**
     * Cases 7 and 15 refer back to several of these constants only when invoked, not while the
     * class initialises, so their declaration order does not matter.
     */
    public static final FormatStepFactory TYPE_FILTER = new FormatStepFactory(1, 0);
    public static final FormatStepFactory IDENTITY = new FormatStepFactory(1, 1);
    public static final FormatStepFactory T_LITERAL = new FormatStepFactory(1, 2);
    public static final FormatStepFactory T_LITERAL_UPPER = new FormatStepFactory(1, 3);
    public static final FormatStepFactory FRACTION_OPTIONAL = new FormatStepFactory(1, 4);
    public static final FormatStepFactory OFFSET_ALTERNATIVE = new FormatStepFactory(1, 5);
    public static final FormatStepFactory DATE_FORMAT = new FormatStepFactory(1, 6);
    public static final FormatStepFactory DATE_TIME_FORMAT = new FormatStepFactory(1, 7);
    public static final FormatStepFactory EMPTY_ALTERNATIVE = new FormatStepFactory(1, 8);
    public static final FormatStepFactory NAME_LIST = new FormatStepFactory(1, 9);
    public static final FormatStepFactory COLON_OPTIONAL = new FormatStepFactory(1, 10);
    public static final FormatStepFactory UT_ZONE = new FormatStepFactory(1, 11);
    public static final FormatStepFactory Z_ZONE = new FormatStepFactory(1, 12);
    public static final FormatStepFactory OFFSET_FORMAT = new FormatStepFactory(1, 13);
    public static final FormatStepFactory GMT_ZONE = new FormatStepFactory(1, 14);
    public static final FormatStepFactory ZONED_FORMAT = new FormatStepFactory(1, 15);
    public static final FormatStepFactory LENIENT_OPTIONS = new FormatStepFactory(1, 16);
    public static final FormatStepFactory STRICT_OPTIONS = new FormatStepFactory(1, 17);
    public static final FormatStepFactory MINIMAL_OPTIONS = new FormatStepFactory(1, 18);
    public static final FormatStepFactory SYNTH_OPTIONS = new FormatStepFactory(1, 19);
    public static final FormatStepFactory HTML_OPTIONS = new FormatStepFactory(1, 20);
    public static final FormatStepFactory ALL_EXCEPT_ANNOTATIONS_OPTIONS = new FormatStepFactory(1, 21);
    public static final FormatStepFactory ALL_OPTIONS = new FormatStepFactory(1, 22);
    public static final FormatStepFactory HTML_ALL_OPTIONS = new FormatStepFactory(1, 23);
    public static final FormatStepFactory FULL_OPTIONS = new FormatStepFactory(1, 24);
    public static final FormatStepFactory NON_SYNTHESIZED_OPTIONS = new FormatStepFactory(1, 25);
    public static final FormatStepFactory TYPE_ALIAS_OPTIONS = new FormatStepFactory(1, 26);
    public static final FormatStepFactory EMPTY_STRING_SUPPLIER = new FormatStepFactory(1, 27);
    public static final FormatStepFactory IDENTITY_NODE = new FormatStepFactory(1, 28);
    public static final FormatStepFactory DEFAULT_ACTION = new FormatStepFactory(1, 29);

    // Selects which of the bodies in invoke this instance runs.
    public final int classId;

    public FormatStepFactory(int arity, int classId) {
        super(arity);
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both values are read once before the switch; modifiers is used by bodies 16, 17, 19 and
        // 24, and unit is returned by every configuring body.
        Set modifiers = EmptySet.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            // Keeps a By only when it is also a Gy; anything else, including null, maps to null.
            case 0:
                By it = (By) obj;
                return it instanceof Gy ? (Gy) it : null;
            case 1:
                return obj;
            // Cases 2 and 3 each add one literal, 't' here and 'T' in case 3, and case 7 offers
            // them as the two choices for one separator.
            case 2:
                final FB alternativeParsing = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing, "$this$alternativeParsing");
                KC.j(alternativeParsing, 't');
                return unit;
            case 3:
                final FB alternativeParsing2 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing2, "$this$alternativeParsing");
                KC.j(alternativeParsing2, 'T');
                return unit;
            // Adds a '.' literal then aC.W's part, so case 7 can hand both to KC.J as a single
            // lambda.
            case 4:
                FB optional = (FB) obj;
                Intrinsics.checkNotNullParameter(optional, "$this$optional");
                KC.j(optional, '.');
                aC.W(optional);
                return unit;
            case 5:
                FB alternativeParsing3 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing3, "$this$alternativeParsing");
                aC.O(alternativeParsing3);
                return unit;
            // Appends the components of the format held by bc1.a; case 7 passes this last to KC.g,
            // with case 5 in the alternatives array.
            case 6:
                FB alternativeParsing4 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing4, "$this$alternativeParsing");
                ac1 format = (ac1) bc1.a.getValue();
                Intrinsics.checkNotNullParameter(format, "format");
                alternativeParsing4.a.a(format.a);
                return unit;
            // Builds a composite format in a fixed order: the ei0.a format's components when it is
            // a di0, then the 't'/'T' choice, YA.w, ':', YA.B, ':', YA.K, the case 4 part through
            // KC.J and finally the choice between cases 5 and 6. Reordering these calls changes
            // the text the format produces and accepts.
            case 7:
                FB alternativeParsing5 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing5, "$this$Format");
                C c = (C) ei0.a.getValue();
                Intrinsics.checkNotNullParameter(c, "format");
                if (c instanceof di0) {
                    alternativeParsing5.a.a(((di0) c).a);
                }
                // KC.g takes the alternative lambdas in an array and the primary one last.
                KC.g(alternativeParsing5, new Function1[]{T_LITERAL}, T_LITERAL_UPPER);
                YA.w(alternativeParsing5);
                KC.j(alternativeParsing5, ':');
                YA.B(alternativeParsing5);
                KC.j(alternativeParsing5, ':');
                YA.K(alternativeParsing5);
                KC.J(alternativeParsing5, "", FRACTION_OPTIONAL);
                KC.g(alternativeParsing5, new Function1[]{OFFSET_ALTERNATIVE}, DATE_FORMAT);
                return unit;
            // Adds nothing and only rejects null; case 15 uses it as the alternative to case 9.
            case 8:
                Intrinsics.checkNotNullParameter((FB) obj, "$this$alternativeParsing");
                return unit;
            // Adds a name field built from UB.b followed by the literal ", ".
            case 9:
                FB alternativeParsing6 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing6, "$this$alternativeParsing");
                UB names = UB.b;
                Intrinsics.checkNotNullParameter(names, "names");
                alternativeParsing6.a.a(new Rh(new RB(names)));
                Ml1.r(alternativeParsing6, ", ");
                return unit;
            // A ':' literal then YA.K, wrapped together by KC.J in case 15.
            case 10:
                FB optional2 = (FB) obj;
                Intrinsics.checkNotNullParameter(optional2, "$this$optional");
                KC.j(optional2, ':');
                YA.K(optional2);
                return unit;
            case 11:
                final FB alternativeParsing7 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing7, "$this$alternativeParsing");
                Ml1.r(alternativeParsing7, "UT");
                return unit;
            case 12:
                final FB alternativeParsing8 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing8, "$this$alternativeParsing");
                Ml1.r(alternativeParsing8, "Z");
                return unit;
            // Adds the components of the format held by bc1.c; case 14 pairs it with the "GMT"
            // string through KC.J.
            case 13:
                FB optional3 = (FB) obj;
                Intrinsics.checkNotNullParameter(optional3, "$this$optional");
                ac1 format2 = (ac1) bc1.c.getValue();
                Intrinsics.checkNotNullParameter(format2, "format");
                optional3.a.a(format2.a);
                return unit;
            case 14:
                final FB alternativeParsing9 = (FB) obj;
                Intrinsics.checkNotNullParameter(alternativeParsing9, "$this$alternativeParsing");
                KC.J(alternativeParsing9, "GMT", OFFSET_FORMAT);
                return unit;
            // Second order-sensitive composite: the case 8/9 choice, g with ux0.NONE, then
            // space-separated the Xn0.b names field, uz.N and YA.w ':' YA.B, the case 10 part
            // through KC.J, a space, and a zone chosen among cases 11, 12 and 14.
            case 15:
                FB format3 = (FB) obj;
                Intrinsics.checkNotNullParameter(format3, "$this$Format");
                KC.g(format3, new Function1[]{EMPTY_ALTERNATIVE}, NAME_LIST);
                format3.g(ux0.NONE);
                KC.j(format3, ' ');
                Xn0 names2 = Xn0.b;
                Intrinsics.checkNotNullParameter(names2, "names");
                format3.a.a(new Rh(new Vn0(names2)));
                KC.j(format3, ' ');
                uz.N(format3);
                KC.j(format3, ' ');
                YA.w(format3);
                KC.j(format3, ':');
                YA.B(format3);
                KC.J(format3, "", COLON_OPTIONAL);
                Ml1.r(format3, " ");
                KC.g(format3, new Function1[]{UT_ZONE, Z_ZONE}, GMT_ZONE);
                return unit;
            // Cases 16 to 26 each apply a fixed set of calls to a DescriptorRendererOptions options object and differ
            // only in which setters run with which values; for example 16 calls k then d with
            // vK.r, and 17 adds m after those two.
            case 16:
                DescriptorRendererOptions plus0 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus0, "$this$withOptions");
                plus0.setWithDefinedIn(false);
                plus0.setModifiers(modifiers);
                return unit;
            case 17:
                DescriptorRendererOptions plus = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus, "$this$withOptions");
                plus.setWithDefinedIn(false);
                ((DescriptorRendererOptions) plus).setModifiers(modifiers);
                plus.setWithoutSuperTypes(true);
                return unit;
            case 18:
                DescriptorRendererOptions plus1 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus1, "$this$withOptions");
                plus1.setWithDefinedIn(false);
                return unit;
            case 19:
                DescriptorRendererOptions plus2 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus2, "$this$withOptions");
                ((DescriptorRendererOptions) plus2).setModifiers(modifiers);
                plus2.setClassifierNamePolicy(ClassifierNamePolicy.SHORT.INSTANCE);
                plus2.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
                return unit;
            case 20:
                DescriptorRendererOptions plus3 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus3, "$this$withOptions");
                plus3.setDebugMode(true);
                plus3.setClassifierNamePolicy(ClassifierNamePolicy.FULLY_QUALIFIED.INSTANCE);
                ((DescriptorRendererOptions) plus3).setModifiers(DescriptorRendererModifier.ALL);
                return unit;
            // Cases 21 and 22 skip the null check, so a null argument fails at the d call instead.
            case 21:
                ((DescriptorRendererOptions) obj).setModifiers(DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS);
                return unit;
            case 22:
                ((DescriptorRendererOptions) obj).setModifiers(DescriptorRendererModifier.ALL);
                return unit;
            case 23:
                DescriptorRendererOptions plus4 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus4, "$this$withOptions");
                plus4.setTextFormat(RenderingFormat.HTML);
                ((DescriptorRendererOptions) plus4).setModifiers(DescriptorRendererModifier.ALL);
                return unit;
            case 24:
                DescriptorRendererOptions plus5 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus5, "$this$withOptions");
                plus5.setWithDefinedIn(false);
                ((DescriptorRendererOptions) plus5).setModifiers(modifiers);
                plus5.setClassifierNamePolicy(ClassifierNamePolicy.SHORT.INSTANCE);
                plus5.setWithoutTypeParameters(true);
                plus5.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.NONE);
                plus5.setReceiverAfterName(true);
                plus5.setRenderCompanionObjectName(true);
                plus5.setWithoutSuperTypes(true);
                plus5.setStartFromName(true);
                return unit;
            case 25:
                DescriptorRendererOptions plus6 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus6, "$this$withOptions");
                plus6.setClassifierNamePolicy(ClassifierNamePolicy.SHORT.INSTANCE);
                plus6.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
                return unit;
            // Passes to f the result of LU0.P over the current l() value and the two items LZ0.p
            // and LZ0.q.
            case 26:
                DescriptorRendererOptions plus7 = (DescriptorRendererOptions) obj;
                Intrinsics.checkNotNullParameter(plus7, "$this$withOptions");
                plus7.setExcludedTypeAnnotationClasses(SetsKt.plus(plus7.getExcludedTypeAnnotationClasses(), (Iterable) ArraysKt.asList(new FqName[]{LZ0.p, LZ0.q})));
                return unit;
            // Returns the empty string for any argument, null included, with no check.
            case 27:
                Pc1 it2 = (Pc1) obj;
                return "";
            case 28:
                nc0 it3 = (nc0) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                return it3;
            // Reached by DEFAULT_ACTION and by any classId above 28 or below 0; returns "..." for
            // any non-null argument.
            default:
                Pc1 it4 = (Pc1) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                return "...";
        }
    }
}
