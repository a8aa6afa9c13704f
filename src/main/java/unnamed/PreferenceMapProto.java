/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stored preferences: values of type PreferenceValueProto by name. Its byte encoding is not declared here. */
public final class PreferenceMapProto {
    public final LinkedHashMap preferences = new LinkedHashMap();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new PreferenceMapProto());
    }

    public static PreferenceMapProto parseFrom(FileInputStream input) throws ProtoParseException {
        throw new UnsupportedOperationException();
    }

    public Map getPreferencesMap() {
        return Collections.unmodifiableMap(preferences);
    }

    public static Map mutablePreferencesMap(PreferenceMapProto message) {
        return message.preferences;
    }

    public int getSerializedSize() {
        throw new UnsupportedOperationException();
    }

    public void writeTo(CodedOutput output) {
        throw new UnsupportedOperationException();
    }
}
