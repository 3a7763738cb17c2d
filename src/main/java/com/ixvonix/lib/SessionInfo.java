/*
 * Immutable record of a session's two ids, index, event timestamp, data collection status and two
 * optional strings. It has field-by-field equality, a hash code built from the same fields and a
 * labelled toString.
 */
package com.ixvonix.lib;

import java.util.Objects;

public final class SessionInfo {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Only the two session ids are checked for null, which is what lets hashCode call
        // sessionId.hashCode() directly.
        Strings.checkNotNullParam(sessionId, "sessionId");
        Strings.checkNotNullParam(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public boolean equals(Object object) {
        // Identity shortcut first. Then the type check rejects null and other classes, and fields
        // are compared in declaration order, stopping at the first difference.
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionInfo)) {
            return false;
        }
        SessionInfo other = (SessionInfo) object;
        if (!Strings.areEqual(this.sessionId, other.sessionId)) {
            return false;
        }
        if (!Strings.areEqual(this.firstSessionId, other.firstSessionId)) {
            return false;
        }
        // Primitive fields use == and reference fields use Strings.areEqual, so two records are
        // equal only when all seven fields match.
        if (this.sessionIndex != other.sessionIndex) {
            return false;
        }
        if (this.eventTimestampUs != other.eventTimestampUs) {
            return false;
        }
        if (!Strings.areEqual(this.dataCollectionStatus, other.dataCollectionStatus)) {
            return false;
        }
        if (!Strings.areEqual(this.firebaseInstallationId, other.firebaseInstallationId)) {
            return false;
        }
        return Strings.areEqual(this.firebaseAuthenticationToken, other.firebaseAuthenticationToken);
    }

    @Override
    public int hashCode() {
        // The running value is kept pre-multiplied by 31 before each next field is added, as the
        // dataCollectionStatus line shows, and the last field is added without a further multiply.
        // For example, with hash3 equal to 5 and a null status, hash4 is (0 + 5) * 31 = 155. Every
        // field compared in equals feeds in, so equal records hash equally.
        int hash = this.sessionId.hashCode() * 31;
        int hash1 = StringHashHelper.hashString(this.firstSessionId, hash, 31);
        int hash2 = DataClassHelper.hashInt(this.sessionIndex, hash1, 31);
        int hash3 = DataClassHelper.hashLong(this.eventTimestampUs, hash2, 31);
        // dataCollectionStatus and, below, firebaseAuthenticationToken may be null and then hash as 0.
        int hash4 = (Objects.hashCode(this.dataCollectionStatus) + hash3) * 31;
        int hash5 = StringHashHelper.hashString(this.firebaseInstallationId, hash4, 31);
        return Objects.hashCode(this.firebaseAuthenticationToken) + hash5;
    }

    @Override
    public String toString() {
        // Fields are written in declaration order as name=value pairs; appendAndClose receives the
        // builder, the token and the closing parenthesis.
        return DataClassHelper.appendAndClose(new StringBuilder("SessionInfo(sessionId=").append(this.sessionId).append(", firstSessionId=").append(this.firstSessionId)
                .append(", sessionIndex=").append(this.sessionIndex).append(", eventTimestampUs=").append(this.eventTimestampUs)
                .append(", dataCollectionStatus=").append(this.dataCollectionStatus).append(", firebaseInstallationId=").append(this.firebaseInstallationId)
                .append(", firebaseAuthenticationToken="), this.firebaseAuthenticationToken, ')');
    }
}
