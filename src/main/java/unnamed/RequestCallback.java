package unnamed;

/** The callback a RemoteRequestService request answers through. */
public interface RequestCallback {}
