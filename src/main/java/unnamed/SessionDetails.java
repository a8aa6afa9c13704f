/*
 * Immutable value holding a session id, the first session's id, the session's index and its start
 * time in microseconds. Equality, hashing and text all use all four fields.
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        Intrinsics.u(sessionId, "sessionId");
        Intrinsics.u(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public boolean equals(Object other) {
        // The ids are compared first, then the index and the timestamp, and any mismatch returns
        // false at once.
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails that = (SessionDetails) other;
            if (!Intrinsics.d(this.sessionId, ((SessionDetails) other).sessionId)) {
                return false;
            } else if (!Intrinsics.d(this.firstSessionId, that.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != that.sessionIndex) {
                return false;
            } else {
                return this.sessionStartTimestampUs == that.sessionStartTimestampUs;
            }
        }
    }

    public int hashCode() {
        // Folds the four hashes with multiplier 31, so hashes 1, 2, 3 and 4 give
        // ((1*31+2)*31+3)*31+4 = 31810. An int hashes to itself, and a long to its high and low
        // halves XORed.
        int result = (this.sessionId.hashCode() * 31 + this.firstSessionId.hashCode()) * 31 + (Integer.valueOf(this.sessionIndex).hashCode());
        return result * 31 + (Long.valueOf(this.sessionStartTimestampUs).hashCode());
    }

    public String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }
}
