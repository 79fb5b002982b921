/*
 * Where a credential's readings come from, with the wire name (code) the Dart side, the sealed
 * registry and the journal use. Only the three Nightscout kinds can be sealed.
 */
package security;

public enum SourceKind {
    NIGHTSCOUT_V1("nightscoutV1"),
    NIGHTSCOUT_SGV("nightscoutSgv"),
    GLUROO_NIGHTSCOUT("glurooNightscout"),
    XDRIP_WEB("xdripWeb"),
    MEDTRONIC_CARELINK_DIRECT("medtronicCareLink"),
    XDRIP_BROADCAST("xdripBroadcast");

    public final String code;

    SourceKind(String code) {
        this.code = code;
    }
}
