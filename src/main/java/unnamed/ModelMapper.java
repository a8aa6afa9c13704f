/*
 * One class carries many unrelated callbacks, and its only state is the immutable kind number
 * fixed at construction. apply, convert and toString switch on kind; every other method ignores
 * it. The static KIND_ constants are shared instances for kinds 1 to 25. Most type-system methods
 * forward their argument to CoreUtils, sometimes after a null check. The rest delete, rename or
 * open files, map API transfer objects into domain lists, test a content type for JSON, wrap an
 * executor taken from a container, or fill in layout positions.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import se.synenia.prenly.domain.model.Media;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.TitleSharing;
import se.synenia.prenly.domain.response.EmptyResponse;
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO;
import se.synenia.prenlyapi.api.model.AvailableTitlesTO;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueTO;
import se.synenia.prenlyapi.api.model.MediaTO;
import se.synenia.prenlyapi.api.model.PodcastTO;

public class ModelMapper implements TypeCheckerOps, TypeFactoryOps, TypeProviderOps, ClassifierResolver, FlexibleTypeOps, CapturedTypeOps, TypeArgumentOps, NullabilityOps, ArgumentListOps, TypeSystemOps, ProjectionOps, TypeSubstitutorOps, DefinitelyNotNullOps {
    /**
     * Selects the branch taken by apply, convert and toString; being final, an instance keeps one
     * behaviour for its whole life.
     */
    public final int kind;
    public ModelMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances, one per kind from 1 to 25, so each kind-dependent behaviour is reachable
     * without a new allocation.
     */
    public static final ModelMapper KIND_1 = new ModelMapper(1);
    public static final ModelMapper KIND_2 = new ModelMapper(2);
    public static final ModelMapper KIND_3 = new ModelMapper(3);
    public static final ModelMapper KIND_4 = new ModelMapper(4);
    public static final ModelMapper KIND_5 = new ModelMapper(5);
    public static final ModelMapper KIND_6 = new ModelMapper(6);
    public static final ModelMapper KIND_7 = new ModelMapper(7);
    public static final ModelMapper KIND_8 = new ModelMapper(8);
    public static final ModelMapper KIND_9 = new ModelMapper(9);
    public static final ModelMapper KIND_10 = new ModelMapper(10);
    public static final ModelMapper KIND_11 = new ModelMapper(11);
    public static final ModelMapper KIND_12 = new ModelMapper(12);
    public static final ModelMapper KIND_13 = new ModelMapper(13);
    public static final ModelMapper KIND_14 = new ModelMapper(14);
    public static final ModelMapper KIND_15 = new ModelMapper(15);
    public static final ModelMapper KIND_16 = new ModelMapper(16);
    public static final ModelMapper KIND_17 = new ModelMapper(17);
    public static final ModelMapper KIND_18 = new ModelMapper(18);
    public static final ModelMapper KIND_19 = new ModelMapper(19);
    public static final ModelMapper KIND_20 = new ModelMapper(20);
    public static final ModelMapper KIND_21 = new ModelMapper(21);
    public static final ModelMapper KIND_22 = new ModelMapper(22);
    public static final ModelMapper KIND_23 = new ModelMapper(23);
    public static final ModelMapper KIND_24 = new ModelMapper(24);
    public static final ModelMapper KIND_25 = new ModelMapper(25);

    /**
     * A successful result's data is returned after a cast to Bundle, so data of any other class
     * fails with ClassCastException. On failure the error is logged under the "Rpc" tag only when
     * debug logging is enabled for that tag, and an IOException is thrown with the result's error
     * as its cause.
     */
    @Override
    public Object fetchBundle(RpcResult result)
            throws IOException {
        if (result.isSuccessful()) {
            return (Bundle) result.getData();
        }

        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: " + result.getError());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", result.getError());
    }

    /**
     * Treats an already absent file as deleted: it throws only when delete returns false and the
     * file still exists, so deleting a missing path succeeds quietly.
     */
    public void deleteFile(File file) throws IOException {
        CoreUtils.checkNotNullParameter(file, "file");

        File file2 = file;
        if (!file2.delete() && file2.exists()) {
            throw new IOException("failed to delete " + file);
        }
    }

    @Override
    public Collection listSupertypes(
            TypeConstructorModel typeConstructor) {
        return CoreUtils.supertypesOf(typeConstructor);
    }

    /**
     * Empties a directory depth-first but leaves the directory itself in place. Each subdirectory
     * is emptied before its own delete, since File.delete fails on a non-empty directory.
     * listFiles gives null for a path that is not a readable directory, which becomes an
     * IOException. The first failed delete stops the walk, and the deletions already made stay
     * done.
     */
    public void deleteRecursively(File file) throws IOException {
        File children[] = file.listFiles();
        if (children == null) {
            throw new IOException("not a readable directory: " + file);
        }

        for (File child : children) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            if (!child.delete()) {
                throw new IOException("failed to delete " + child);
            }
        }
    }

    @Override
    public boolean isInlineClass(
            TypeConstructorModel typeConstructor) {
        return CoreUtils.isInlineClassType(typeConstructor);
    }

    public boolean fileExists(File file) {
        CoreUtils.checkNotNullParameter(file, "file");

        File file2 = file;
        return file2.exists();
    }

    @Override
    public SimpleTypeModel expandTypeAlias(FlexibleTypeModel flexibleType) {
        return CoreUtils.expandFlexible(flexibleType);
    }

    /**
     * True only for instances of the ExtendedModelMapper subtype, whatever their kind.
     */
    public boolean isExtended() {
        return this instanceof ExtendedModelMapper;
    }

    @Override
    public Collection collectDescriptors(
            KotlinTypeModel kotlinType) {
        return CoreUtils.collectDescriptorsOf(this, kotlinType);
    }

    /**
     * Moves the path's current point to x on the zero line.
     */
    public void drawPoint(float x, float y, float z, PathWriter path) {
        path.moveTo(x, 0.0f);
    }

    /** Whether an edge drawn by this treatment is always merged with the corners; false here. */
    public boolean forcesIntersection() {
        return false;
    }

    @Override
    public boolean isFunctionType(KotlinTypeModel kotlinType) {
        return CoreUtils.isFunctionTypeOf(kotlinType);
    }

    /**
     * Rejects a null message before forwarding it to LogUtil's defaulted log call.
     */
    public void logMessage(String message) {
        CoreUtils.checkNotNullParameter(message, "message");

        LogUtil logUtil = LogUtil.INSTANCE;
        LogUtil.log$default(LogUtil.INSTANCE, message, 0, 6);
    }

    /**
     * Every class descriptor gets the shared empty list; the null check is the only work done.
     */
    @Override
    public Collection listFunctions(
            ClassDescriptorModel classDescriptor) {
        CoreUtils.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyLists.INSTANCE;
    }

    /**
     * If the type converts to a simple type, that type goes to CoreUtils.makeNullableType with the
     * flag set to true, and a non-null result is returned. A type that is not simple, or a null
     * result from that call, gives back the original type unchanged.
     */
    public TypeBase unwrapFlexible(TypeBase typeBase) {
        CoreUtils.checkNotNullParameter(typeBase, "<this>");

        SimpleTypeModel simpleType = CoreUtils.asSimpleType(typeBase);
        if (simpleType != null) {
            SimpleTypeModel simpleType2 = simpleType;
            boolean markNotNull = true;
            SimpleTypeModel makeNullableType = CoreUtils.makeNullableType(simpleType2, markNotNull);
            if (makeNullableType != null) {
                TypeBase typeBase2 = makeNullableType;
                return typeBase2;
            }
        }
        return typeBase;
    }

    @Override
    public TypeAttributeSet toArrayType(ModelType modelType) {
        return CoreUtils.arrayTypeOf(modelType);
    }

    /**
     * The destination is cleared first through deleteFile, which tolerates a missing target, since
     * File.renameTo is not guaranteed to replace an existing file. If clearing the target fails,
     * its IOException propagates and the source is untouched. If the rename itself then fails, the
     * target has already been removed.
     */
    public void renameFile(File from, File to) throws IOException {
        CoreUtils.checkNotNullParameter(from, "from");
        CoreUtils.checkNotNullParameter(to, "to");

        File file = to;
        deleteFile(file);
        File file2 = from;
        if (!file2.renameTo(file)) {
            throw new IOException("failed to rename " + from + " to " + to);
        }
    }

    @Override
    public SimpleTypeModel expandClassifier(ClassifierInfo classifierInfo) {
        return CoreUtils.expandClassifierType(classifierInfo);
    }

    /**
     * Opens the file for overwriting, not appending, and wraps the stream in a StreamSink with a
     * new Encoder.
     */
    public StreamSink openFileWriter(File file) throws FileNotFoundException {
        CoreUtils.checkNotNullParameter(file, "file");
        StreamSink streamSink;

        try {
            Logger logger = LoggerHolder.LOGGER;
            streamSink = new StreamSink(1, new FileOutputStream(file, false), new Encoder());
        } catch (FileNotFoundException e) {
            // Create the missing parent directories and try again.
            file.getParentFile().mkdirs();

            Logger logger = LoggerHolder.LOGGER;
            streamSink = new StreamSink(1, new FileOutputStream(file, false), new Encoder());
        }

        return streamSink;
    }

    /**
     * True exactly when the type converts to a simple type and CoreUtils.classifierInfoOf finds a
     * classifier for it; a type that is not simple gives false.
     */
    @Override
    public boolean isNullableType(TypeBase typeBase) {
        CoreUtils.checkNotNullParameter(typeBase, "<this>");

        SimpleTypeModel simpleType = CoreUtils.asSimpleType(typeBase);
        SimpleTypeModel simpleType2 = simpleType;
        return ((simpleType == null) ? null : CoreUtils.classifierInfoOf(simpleType2)) != null;
    }

    /**
     * The cast requires the element to also be a JavaElementSource; any other implementation fails
     * with ClassCastException.
     */
    public JavaClassWrapper wrapJavaElement(
            JavaElementModel javaElement) {
        CoreUtils.checkNotNullParameter(javaElement, "javaElement");
        return new JavaClassWrapper((JavaElementSource) javaElement);
    }

    @Override
    public void initializeType(KotlinTypeModel kotlinType) {
        CoreUtils.initializeTypeOf(kotlinType);
    }

    /**
     * Every class descriptor gets the shared empty list; only the null check runs.
     */
    @Override
    public Collection listProperties(
            ClassDescriptorModel classDescriptor) {
        CoreUtils.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyLists.INSTANCE;
    }

    @Override
    public TypeScope getTypeScope(KotlinTypeModel kotlinType) {
        return CoreUtils.createTypeScope(this, kotlinType);
    }

    /**
     * Forwards the flag as given to the same CoreUtils call that unwrapFlexible makes with the
     * flag fixed to true.
     */
    @Override
    public SimpleTypeModel makeNullable(
            KotlinTypeModel kotlinType, boolean markNotNull) {
        return CoreUtils.makeNullableType(kotlinType, markNotNull);
    }

    @Override
    public ProjectionKind toProjection(
            TypeProjectionModel typeProjection) {
        return CoreUtils.toProjectionType(typeProjection);
    }

    /**
     * Answers by testing the receiver's type constructor with CoreUtils.isNotNullType, the test
     * isNotNullType applies to a constructor directly.
     */
    @Override
    public boolean isUnitType(KotlinTypeModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");

        return CoreUtils.isNotNullType(CoreUtils.typeConstructorOf(receiver));
    }

    @Override
    public UnwrappedTypeModel toUnwrappedType(TypeBase typeBase) {
        return CoreUtils.unwrapType(typeBase);
    }

    @Override
    public UnwrappedTypeModel toTypeProjection(
            TypeProjectionModel typeProjection) {
        return CoreUtils.toUnwrappedProjection(typeProjection);
    }

    @Override
    public int countTypeArguments(
            TypeConstructorModel typeConstructor) {
        return CoreUtils.argumentCountOf(typeConstructor);
    }

    @Override
    public boolean isSameTypeConstructor(
            TypeParameterModel typeParameter, TypeConstructorModel typeConstructor) {
        return CoreUtils.sameConstructor(typeParameter, typeConstructor);
    }

    /**
     * Prefers the flexible lower bound. A type that is not flexible, or one whose bound comes back
     * null, falls back to the type itself as a simple type, and checkNotNull fails if it is
     * neither. isFlexibleMismatch relies on this result.
     */
    @Override
    public SimpleTypeModel lowerBoundOf(TypeBase receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");

        FlexibleTypeModel flexibleType = CoreUtils.asFlexible(receiver);
        if (flexibleType != null) {
            SimpleTypeModel simpleType = CoreUtils.flexibleLowerBound(flexibleType);
            if (simpleType != null) {
                return simpleType;
            }
        }
        SimpleTypeModel simpleType3 = CoreUtils.asSimpleType(receiver);
        CoreUtils.checkNotNull(simpleType3);
        return simpleType3;
    }

    @Override
    public TypeConstructorInfo getConstructorInfo(
            KotlinTypeModel kotlinType) {
        // The same constructor lookup that isUnitType, isFlexibleType and getUpperBound perform
        // inline.
        return CoreUtils.typeConstructorOf(kotlinType);
    }

    /**
     * True when the type is simple and CoreUtils.typeOf, given this mapper, returns non-null for
     * it; a type that is not simple gives false.
     */
    @Override
    public boolean isNothingType(KotlinTypeModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        KotlinTypeModel kotlinType = receiver;

        SimpleTypeModel simpleType = CoreUtils.asSimpleType(kotlinType);
        SimpleTypeModel simpleType2 = simpleType;
        return ((simpleType == null) ? null : CoreUtils.typeOf(this, simpleType2)) != null;
    }

    @Override
    public ModelType getTypeParameter(KotlinTypeModel kotlinType) {
        // The same CoreUtils.typeOf lookup whose non-null result isNothingType tests for.
        return CoreUtils.typeOf(this, kotlinType);
    }

    /**
     * Needs both checks: the constructor from getUpperBound must pass CoreUtils.isNullable, and
     * the receiver must carry no nullability mark.
     */
    @Override
    public boolean isStubType(KotlinTypeModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");

        return CoreUtils.isNullable(getUpperBound(receiver)) && !CoreUtils.hasNullabilityMark(receiver);
    }

    @Override
    public SimpleTypeModel applyAnnotations(KotlinTypeModel kotlinType, TypeAttributeSet attributes) {
        return CoreUtils.applyAttributes(kotlinType, attributes);
    }

    /**
     * An empty list throws IllegalStateException and a single element is returned as it is.
     * Otherwise each element is reduced to a simple type, with flexible ones reduced to their
     * lower bound, while the loop notes whether any element is an error type or flexible. These
     * two flags choose among three results: an error type, a plain intersection, or a flexible
     * type built from two intersections.
     */
    @Override
    public UnwrappedTypeModel intersectTypes(ArrayList arrayList) {
        switch (arrayList.size()) {
            case 0:
                throw new IllegalStateException("Expected some types");
            case 1:
                return (UnwrappedTypeModel) IterableExtensions.single(arrayList);
        }
        ArrayList arrayList2 = new ArrayList(IterableSizes.sizeOrDefault(arrayList, 10));
        boolean hasErrorTypes = false;
        boolean hasFlexibleTypes = false;
        for (Object item : arrayList) {
            UnwrappedTypeModel unwrappedType = (UnwrappedTypeModel) item;
            // Once set, the flag stays true, and short-circuit evaluation skips isError for the
            // later elements.
            if (hasErrorTypes || TypeChecks.isError(unwrappedType)) {
                hasErrorTypes = true;
            }
            SimpleTypeModel simpleType;
            if (unwrappedType instanceof SimpleTypeModel) {
                simpleType = (SimpleTypeModel) unwrappedType;
            } else {
                if (!(unwrappedType instanceof FlexibleTypeModel)) {
                    // Only simple and flexible types are accepted; any other kind of type is an
                    // unmatched branch and throws.
                    throw new UnmatchedBranchException(false);
                }
                CoreUtils.checkNotNullParameter(unwrappedType, "<this>");
                simpleType = ((FlexibleTypeModel) unwrappedType).lowerBound;
                hasFlexibleTypes = true;
            }
            arrayList2.add(simpleType);
        }
        // Checked after the loop, so every element has been cast and classified first. An error
        // anywhere turns the whole result into one error type described by the list's string form.
        if (hasErrorTypes) {
            return ErrorTypeModels.createErrorTypeFor(ErrorKind.INTERSECTION_OF_ERROR_TYPES, arrayList.toString());
        }
        IntersectionBuilder intersectionBuilder = IntersectionBuilder.INSTANCE;
        // With no flexible member, the reduced simple types are intersected directly.
        if (!hasFlexibleTypes) {
            return intersectionBuilder.intersect(arrayList2);
        }
        // The second list keeps the input order but unwraps each original element rather than its
        // lower bound. FlexibleTypeCreator.create takes the lower bound first, as
        // createFlexibleType shows, so the reduced intersection becomes the lower bound and the
        // unwrapped intersection the upper one.
        ArrayList arrayList3 = new ArrayList(IterableSizes.sizeOrDefault(arrayList, 10));
        for (Object unwrappedType :
                arrayList) {
            arrayList3.add(TypeUnwrapper.unwrap((UnwrappedTypeModel) unwrappedType));
        }
        return FlexibleTypeCreator.create(intersectionBuilder.intersect(arrayList2), intersectionBuilder.intersect(arrayList3));
    }

    /**
     * Dispatches on kind: 15 discards a ModuleResult and returns the empty response, 16 maps each
     * PodcastTO, 17 maps the issues of an IssueListTO. Every other kind treats the argument as an
     * AvailableTitlesListResponseTO. An argument that is not the type its branch casts to fails
     * with ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 15: {
                ModuleResult moduleResult = (ModuleResult) obj;
                CoreUtils.checkNotNullParameter(moduleResult, "it");

                return EmptyResponse.INSTANCE;
            }
            case 16: {
                List<PodcastTO> podcasts = (List) obj;
                CoreUtils.checkNotNullParameter(podcasts, "podcasts");

                Iterable iterable = (Iterable) podcasts;
                int capacity = IterableSizes.sizeOrDefault(iterable, 10);
                ArrayList arrayList_1 = new ArrayList(capacity);
                for (PodcastTO podcastTO : (Iterable<PodcastTO>) iterable) {
                    arrayList_1.add(PodcastMapper.toPodcast(podcastTO));
                }
                return arrayList_1;
            }
            case 17: {
                IssueListTO issueListResponse = (IssueListTO) obj;
                CoreUtils.checkNotNullParameter(issueListResponse, "issueListResponse");

                List<IssueTO> issues = issueListResponse.getIssues();
                // The issue list must be non-null; each issue is mapped in order through
                // IssueMapper.
                CoreUtils.checkNotNullExpressionValue(issues, "getIssues(...)");

                Iterable<IssueTO> iterable = (Iterable) issues;
                ArrayList arrayList = new ArrayList<>();
                for (IssueTO issueTO : iterable) {
                    arrayList.add(IssueMapper.toIssue(issueTO));
                }
                return arrayList;
            }
        }

        // Default branch for every kind except 15, 16 and 17: maps the available titles to Title
        // objects.
        AvailableTitlesListResponseTO response = (AvailableTitlesListResponseTO) obj;
        CoreUtils.checkNotNullParameter(response, "response");

        List<AvailableTitlesTO> titles = response.getTitles();
        CoreUtils.checkNotNullExpressionValue(titles, "getTitles(...)");

        Iterable<AvailableTitlesTO> iterable = (Iterable) titles;
        ArrayList arrayList2 = new ArrayList<>();
        for (AvailableTitlesTO it : iterable) {
            Title title;
            // Null entries in the title list are skipped rather than failing, since a null title
            // is never added.
            if (it == null) {
                title = null;
            } else {
                Object companion = Title.Companion;
                MediaTO thumbnail = it.getThumbnail();
                // A title must have a thumbnail, while a missing logo just leaves logoMedia null.
                CoreUtils.checkNotNullExpressionValue(thumbnail, "getThumbnail(...)");
                Media thumbnailMedia = MediaMapper.toMedia(thumbnail);
                MediaTO logo = it.getLogo();
                Media logoMedia = (logo == null) ? null : MediaMapper.toMedia(logo);
                // Sharing data is required: both flags are read from getSharing() without a null
                // check.
                TitleSharing sharing = new TitleSharing(it.getSharing().getArticleSharingEnabled(), it.getSharing().getSpreadSharingEnabled());
                // Each Title starts with the shared empty list, followed by the transfer object's
                // fields in the constructor's order.
                title = new Title(EmptyLists.INSTANCE, it.getId(), it.getName(), it.getLocale(), it.getDefaultTemplateId(), it.getType(), it.getSlug(), it.getDescription(), it.getSortorder(), it.isUserSearchable(), it.isPreselectedInArchive(), it.isPreselectedInAutomaticDownloads(), it.isVisibleInArchive(), it.isUserPreferredOption(), it.isVisibleInAutomaticDownloads(), it.isEnabledInTitlePages(), it.getRelativePath(), thumbnailMedia, logoMedia, sharing);
            }
            if (title != null) {
                arrayList2.add(title);
            }
        }
        return arrayList2;
    }

    /**
     * Every kind other than 2 reads the int from an IntHolder and boxes it; for example, an
     * IntHolder holding 7 yields Integer 7. Kind 2 still casts, so its argument must be a
     * ValueHolder.
     */
    @Override
    public Object convert(Object obj) {
        switch (kind) {
            case 2:
                // just send back the object we received
                return (ValueHolder) obj;
            default:
                IntHolder input = (IntHolder) obj;
                return Integer.valueOf(input.getIntValue());
        }
    }

    @Override
    public float getZeroValue() {
        return 0.0F;
    }

    @Override
    public TypeClassifierModel getClassDescriptor(TypeBase typeBase) {
        return CoreUtils.classifierOf(typeBase);
    }

    /**
     * Accepts every supertype without consulting the check context.
     */
    @Override
    public boolean isValidSupertype(ClassDescriptorModel classDescriptor, SupertypeCheckContext supertypeCheckContext) {
        CoreUtils.checkNotNullParameter(classDescriptor, "classDescriptor");
        return true;
    }

    @Override
    public TypeParameterModel getTypeArgument(TypeConstructorModel typeConstructor, int i) {
        return CoreUtils.typeArgumentVariance(typeConstructor, i);
    }

    @Override
    public int typeArgumentCount(TypeBase typeBase) {
        return CoreUtils.argumentsCount(typeBase);
    }

    @Override
    public boolean isEqualTypeConstructor(TypeConstructorModel receiver, TypeConstructorModel other) {
        return CoreUtils.sameTypeConstructor(receiver, other);
    }

    /**
     * Decided only by the receiver's runtime class.
     */
    @Override
    public boolean isPrimitiveArray(ModelType receiver) {
        CoreUtils.checkNotNullParameter(receiver, "$receiver");
        return receiver instanceof PrimitiveArrayType;
    }

    @Override
    public boolean areEqualTypes(KotlinTypeModel receiver, KotlinTypeModel other) {
        return CoreUtils.areSameTypes(receiver, other);
    }

    /**
     * Every class descriptor gets the shared empty list; only the null check runs.
     */
    @Override
    public Collection listConstructors(ClassDescriptorModel classDescriptor) {
        CoreUtils.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyLists.INSTANCE;
    }

    @Override
    public boolean isArrayType(TypeBase receiver) {
        CoreUtils.checkNotNullParameter(receiver, "$receiver");
        return receiver instanceof ArrayTypeMarker;
    }

    @Override
    public boolean isDenotable(KotlinTypeModel receiver) {
        return CoreUtils.isDenotable(receiver);
    }

    /**
     * Handles two shapes of argument list. A Kotlin type counts its own arguments through
     * CoreUtils, and a TypeArgumentListImpl reports its size. Any other implementation throws
     * IllegalStateException naming the receiver and its class.
     */
    @Override
    public int argumentCount(TypeArgumentList receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        int count;
        if (receiver instanceof KotlinTypeModel) {
            count = CoreUtils.argumentsCount((TypeBase) receiver);
        } else {
            if (!(receiver instanceof TypeArgumentListImpl)) {
                String message = "unknown type argument list type: " + receiver + ", " + TypeRegistry.INSTANCE.nameOf(receiver.getClass());
                throw new IllegalStateException(message);
            }
            count = ((TypeArgumentListImpl) receiver).size();
        }
        return count;
    }

    /**
     * Bounds-checked access: an index below 0, or at or past the argument count, returns null
     * instead of throwing. For example, index 2 of a type with two arguments gives null.
     */
    @Override
    public TypeProjectionModel getArgument(KotlinTypeModel receiver, int i) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        if (i >= 0 && i < CoreUtils.argumentsCount(receiver)) {
            return CoreUtils.typeAt(receiver, i);
        }
        return null;
    }

    /**
     * The argument must be a ClassDescriptorModel. Each direct supertype of its type constructor
     * is flat-mapped through SupertypeSelector, and the resulting sequence is wrapped in a
     * SequenceIterable.
     */
    @Override
    public Iterable getSupertypes(Object obj) {
        DeclarationModel declaration = (ClassDescriptorModel) obj;
        int depth = Constants.DEPTH;
        Collection collection = declaration.getTypeConstructor().getSupertypes();
        CoreUtils.checkNotNullExpressionValue(collection, "it.typeConstructor.supertypes");
        MappedSequence sequence = SequenceOperations.flatMap(IterableExtensions.asSequence((Iterable) collection), SupertypeSelector.INSTANCE);
        return new SequenceIterable(sequence, 2);
    }

    @Override
    public boolean isMarkedNullable(TypeProjectionModel typeProjection) {
        return CoreUtils.isMarkedNullable(typeProjection);
    }

    @Override
    public TypeArgumentList getCapturedType(KotlinTypeModel kotlinType) {
        return CoreUtils.capturedTypeOf(kotlinType);
    }

    /**
     * Yields the type viewed as flexible through CoreUtils.asFlexible, the same call that
     * lowerBoundOf and getFlexibleUpperBound make as their first step.
     */
    @Override
    public FlexibleTypeModel getLowerBound(TypeBase typeBase) {
        return CoreUtils.asFlexible(typeBase);
    }

    /**
     * Runs the null check and asFlexible, returning nothing.
     */
    @Override
    public void checkFlexible(TypeBase typeBase) {
        CoreUtils.checkNotNullParameter(typeBase, "<this>");
        CoreUtils.asFlexible(typeBase);
    }

    /**
     * Returns the constructor of the type's simple form. When the type is not simple, it uses the
     * constructor of its bound from getFlexibleUpperBound instead.
     */
    @Override
    public TypeConstructorInfo getUpperBound(TypeBase receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        SimpleTypeModel simpleType = CoreUtils.asSimpleType(receiver);
        return CoreUtils.typeConstructorOf(simpleType == null ? getFlexibleUpperBound(receiver) : simpleType);
    }

    @Override
    public boolean isCapturedType(TypeConstructorModel typeConstructor) {
        return CoreUtils.isCapturedTypeConstructor(typeConstructor);
    }

    @Override
    public boolean isNotNullType(TypeConstructorModel typeConstructor) {
        return CoreUtils.isNotNullType(typeConstructor);
    }

    @Override
    public void markNotNull(KotlinTypeModel kotlinType) {
        CoreUtils.markNotNullCheck(kotlinType);
    }

    @Override
    public boolean isDynamicType(TypeConstructorModel typeConstructor) {
        return CoreUtils.isDynamic(typeConstructor);
    }

    @Override
    public SignatureType getSignature(ModelType modelType) {
        return CoreUtils.signatureOf(modelType);
    }

    @Override
    public boolean isTypeAlias(ModelType modelType) {
        return CoreUtils.isTypeAliasType(modelType);
    }

    /**
     * The parameter's variance must be non-null; VarianceMapper turns it into a projection kind.
     */
    @Override
    public ProjectionKind getVarianceProjection(TypeParameterModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "$receiver");
        VarianceKind varianceKind = receiver.getVarianceKind();
        CoreUtils.checkNotNullExpressionValue(varianceKind, "this.variance");
        return VarianceMapper.toProjectionKind(varianceKind);
    }

    @Override
    public boolean isNullableCheck(TypeConstructorModel typeConstructor) {
        return CoreUtils.isNullable(typeConstructor);
    }

    /**
     * Answers with CoreUtils.isErrorCheck on the receiver's type constructor, the same test
     * isErrorType applies to a constructor directly.
     */
    @Override
    public boolean isFlexibleType(KotlinTypeModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        return CoreUtils.isErrorCheck(CoreUtils.typeConstructorOf(receiver));
    }

    /**
     * Uses the same two-way dispatch as argumentCount. For a TypeArgumentListImpl the element at
     * the index must be non-null. Unlike getArgument, no range check is made here.
     */
    @Override
    public TypeProjectionModel getTypeArgumentAt(TypeArgumentList receiver, int index) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");
        TypeProjectionModel projection;
        if (receiver instanceof KotlinTypeModel) {
            projection = CoreUtils.typeAt((TypeBase) receiver, index);
        } else {
            if (!(receiver instanceof TypeArgumentListImpl)) {
                String message = "unknown type argument list type: " + receiver + ", " + TypeRegistry.INSTANCE.nameOf(receiver.getClass());
                throw new IllegalStateException(message);
            }
            Object element = ((TypeArgumentListImpl) receiver).get(index);
            CoreUtils.checkNotNullExpressionValue(element, "get(index)");
            projection = (TypeProjectionModel) element;
        }
        return projection;
    }

    @Override
    public SimpleTypeModel getDeclarationType(TypeBase typeBase) {
        return CoreUtils.asSimpleType(typeBase);
    }

    @Override
    public boolean isDefinitelyNotNull(TypeConstructorModel typeConstructor) {
        return CoreUtils.isDefinitelyNotNullType(typeConstructor);
    }

    @Override
    public TypeProjectionModel createProjection(ProjectionParameter returnedArgument) {
        return CoreUtils.projectionOf(returnedArgument);
    }

    /**
     * Replaces the type with the expansion of its classifier when it has a classifier and the
     * expansion is non-null; otherwise the receiver is returned unchanged.
     */
    @Override
    public KotlinTypeModel lowerIfFlexible(KotlinTypeModel receiver) {
        CoreUtils.checkNotNullParameter(receiver, "<this>");

        ClassifierInfo classifierInfo = CoreUtils.classifierInfoOf(receiver);
        if (classifierInfo != null) {
            SimpleTypeModel lowerBound = CoreUtils.expandClassifierType(classifierInfo);
            if (lowerBound != null) {
                return lowerBound;
            }
        }
        return receiver;
    }

    @Override
    public boolean isErrorType(TypeConstructorModel typeConstructor) {
        return CoreUtils.isErrorCheck(typeConstructor);
    }

    @Override
    public TypeProjectionModel getArgumentAt(TypeBase typeBase, int index) {
        return CoreUtils.typeAt(typeBase, index);
    }

    /**
     * Any name and class descriptor get the shared empty list once both null checks pass.
     */
    @Override
    public Collection listFunctionsByName(NameModel name, ClassDescriptorModel classDescriptor) {
        CoreUtils.checkNotNullParameter(name, "name");
        CoreUtils.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyLists.INSTANCE;
    }

    /**
     * Kind 6 prints as "FileSystem.SYSTEM" and kind 28 as "Arrangement#Start"; every other kind
     * uses Object's default form.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 6:
                return "FileSystem.SYSTEM";
            case 28:
                return "Arrangement#Start";
            default:
                return super.toString();
        }
    }

    /**
     * Positions are written into outPosition. Only the right-to-left path receives maxWidth;
     * left-to-right placement works from the widths alone.
     */
    @Override
    public void arrangeLayout(LayoutInfo layoutInfo, int maxWidth, int[] widths, ReadingDirection layoutDirection, int[] outPosition) {
        if (layoutDirection == ReadingDirection.Ltr) {
            LayoutUtils.arrangeLtr(widths, outPosition, false);
        } else {
            LayoutUtils.arrangeRtl(maxWidth, widths, outPosition, true);
        }
    }

    /**
     * Does nothing for any arguments.
     */
    @Override
    public void recordSubtype(KotlinTypeModel type, TypeConstructorModel typeConstructor) {
    }

    /**
     * True when the bound from getFlexibleUpperBound and the one from lowerBoundOf disagree on
     * CoreUtils.isDenotable.
     */
    @Override
    public boolean isFlexibleMismatch(UnwrappedTypeModel unwrappedType) {
        CoreUtils.checkNotNullParameter(unwrappedType, "<this>");
        return CoreUtils.isDenotable(getFlexibleUpperBound(unwrappedType)) != CoreUtils.isDenotable(lowerBoundOf(unwrappedType));
    }

    @Override
    public UnwrappedTypeModel createIntersection(KotlinTypeModel first, KotlinTypeModel second) {
        return CoreUtils.createIntersectionType(this, first, second);
    }

    @Override
    public SimpleTypeModel getFlexibleBounds(FlexibleTypeModel flexibleType) {
        return CoreUtils.flexibleLowerBound(flexibleType);
    }

    @Override
    public TypeBase approximateType(TypeBase typeBase) {
        return CoreUtils.approximateFlexibleType(this, typeBase);
    }

    /**
     * An exact application/json match, ignoring case, returns true at once. Otherwise any
     * parameters are dropped by rebuilding the type with an empty list. The string form of that
     * parameterless type must then start with "application/" and end with "+json".
     */
    @Override
    public boolean isJsonContentType(HttpContentType contentType) {
        CoreUtils.checkNotNullParameter(contentType, "contentType");
        if (contentType.type.equalsIgnoreCase("application") && contentType.subtype.equalsIgnoreCase("json")) {
            return true;
        } else if (!contentType.parameters.isEmpty()) {
            contentType = new HttpContentType(contentType.type, contentType.subtype, EmptyLists.INSTANCE);
        }

        String obj = contentType.toString();
        return StringChecks.startsWith(obj, "application/", false) && StringChecks.endsWith(obj, "+json");
    }

    /**
     * Looks up the Executor stored under the ExecutorQualifier key in the container, requires it
     * to be non-null, and wraps it in an ExecutorWrapper.
     */
    @Override
    public Object provideExecutor(DependencyContainer componentContainer) {
        Object obj = componentContainer.get(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        CoreUtils.checkNotNullExpressionValue(obj, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");

        Executor executor = (Executor) obj;
        return new ExecutorWrapper(executor);
    }

    /**
     * Expands the flexible view when there is one and the expansion is non-null; otherwise the
     * type must itself be simple, or checkNotNull fails. expandTypeAlias makes the same
     * CoreUtils.expandFlexible call.
     */
    @Override
    public SimpleTypeModel getFlexibleUpperBound(TypeBase typeBase) {
        CoreUtils.checkNotNullParameter(typeBase, "<this>");

        FlexibleTypeModel flexibleType = CoreUtils.asFlexible(typeBase);
        if (flexibleType != null) {
            SimpleTypeModel simpleType = CoreUtils.expandFlexible(flexibleType);
            if (simpleType != null) {
                return simpleType;
            }
        }
        SimpleTypeModel simpleType2 = CoreUtils.asSimpleType(typeBase);
        CoreUtils.checkNotNull(simpleType2);

        return simpleType2;
    }

    /**
     * Only the identifier "kotlin.jvm.PlatformType" is accepted; any other id gives an error type
     * carrying the id and both bounds' strings. An accepted proto with the flexible extension
     * yields an ExtendedFlexibleType; otherwise FlexibleTypeCreator builds a plain flexible type
     * from the two bounds.
     */
    @Override
    public FlexibleTypeResult createFlexibleType(ProtoType proto, String flexibleId, SimpleTypeModel lowerBound, SimpleTypeModel upperBound) {
        CoreUtils.checkNotNullParameter(proto, "proto");
        CoreUtils.checkNotNullParameter(flexibleId, "flexibleId");
        CoreUtils.checkNotNullParameter(lowerBound, "lowerBound");
        CoreUtils.checkNotNullParameter(upperBound, "upperBound");

        if (!flexibleId.equals("kotlin.jvm.PlatformType")) {
            return ErrorTypeModels.createErrorTypeFor(ErrorKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString());
        } else if (proto.hasExtension(FlexibleExtensions.flexibleExtension)) {
            return new ExtendedFlexibleType(lowerBound, upperBound);
        }
        return FlexibleTypeCreator.create(lowerBound, upperBound);
    }

    @Override
    public UnwrappedTypeModel toFlexibleArray(ModelType typeInfo) {
        return CoreUtils.toFlexibleArrayType(typeInfo);
    }

    /**
     * The same classifier lookup that isNullableType and lowerIfFlexible use.
     */
    @Override
    public ClassifierInfo getClassifierInfo(KotlinTypeModel kotlinType) {
        return CoreUtils.classifierInfoOf(kotlinType);
    }
}
