/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class CommonStatics {
    public static ShadedMessageInfoFactory shadedGeneratedFactory;

    private CommonStatics() {}

    /** The failure that an API exception stands for. */
    public static Failure toFailure(ApiException error) {
        return new CauseFailure(error);
    }
}
