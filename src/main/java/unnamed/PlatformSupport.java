package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What the Android platform supports for TLS. */
public final class PlatformSupport {
    /** Whether the process runs on Android. */
    public static boolean isAvailable() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) || System.getProperty("java.vendor", "").contains("Android");
    }

    /** The ALPN names of the given protocols, leaving out HTTP/1.0, which has none. */
    public static List<String> protocolNames(List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }
}
