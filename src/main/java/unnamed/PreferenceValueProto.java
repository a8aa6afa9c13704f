/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** One stored preference value; valueCase tells which of the values it holds. */
public final class PreferenceValueProto {
    public ValueCase valueCase = ValueCase.VALUE_NOT_SET;
    public boolean booleanValue;
    public float floatValue;
    public double doubleValue;
    public int integerValue;
    public long longValue;
    public String stringValue = "";
    public StringSetProto stringSetValue;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new PreferenceValueProto());
    }

    public ValueCase getValueCase() {
        return valueCase;
    }

    public boolean getBoolean() {
        return valueCase == ValueCase.BOOLEAN && booleanValue;
    }

    public float getFloat() {
        return valueCase == ValueCase.FLOAT ? floatValue : 0.0f;
    }

    public double getDouble() {
        return valueCase == ValueCase.DOUBLE ? doubleValue : 0.0d;
    }

    public int getInteger() {
        return valueCase == ValueCase.INTEGER ? integerValue : 0;
    }

    public long getLong() {
        return valueCase == ValueCase.LONG ? longValue : 0L;
    }

    public String getString() {
        return valueCase == ValueCase.STRING ? stringValue : "";
    }

    public StringSetProto getStringSet() {
        return valueCase == ValueCase.STRING_SET && stringSetValue != null ? stringSetValue : new StringSetProto();
    }

    public static void setBoolean(PreferenceValueProto message, boolean value) {
        message.valueCase = ValueCase.BOOLEAN;
        message.booleanValue = value;
    }

    public static void setFloat(PreferenceValueProto message, float value) {
        message.valueCase = ValueCase.FLOAT;
        message.floatValue = value;
    }

    public static void setDouble(PreferenceValueProto message, double value) {
        message.valueCase = ValueCase.DOUBLE;
        message.doubleValue = value;
    }

    public static void setInteger(PreferenceValueProto message, int value) {
        message.valueCase = ValueCase.INTEGER;
        message.integerValue = value;
    }

    public static void setLong(PreferenceValueProto message, long value) {
        message.valueCase = ValueCase.LONG;
        message.longValue = value;
    }

    public static void setString(PreferenceValueProto message, String value) {
        message.valueCase = ValueCase.STRING;
        message.stringValue = value;
    }

    public static void setStringSet(PreferenceValueProto message, StringSetBuilder builder) {
        message.valueCase = ValueCase.STRING_SET;
        message.stringSetValue = (StringSetProto) builder.build();
    }
}
