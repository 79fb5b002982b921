/*
 * One executeV1 request as NativeBridgeHandler parsed it: which credential and subject to read
 * for, the source kind the caller expects, and the query (Latest or HistoryQuery).
 */
package app.credentials;

public final class NightscoutTransportRequest {
    public final String requestId;
    public final String credentialRef;
    public final String subjectRef;
    public final String expectedSourceKind;
    public final StatusEvent operation;

    public NightscoutTransportRequest(String requestId, String credentialRef, String subjectRef,
            String expectedSourceKind, StatusEvent operation) {
        this.requestId = requestId;
        this.credentialRef = credentialRef;
        this.subjectRef = subjectRef;
        this.expectedSourceKind = expectedSourceKind;
        this.operation = operation;
    }
}
