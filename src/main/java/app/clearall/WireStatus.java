/*
 * Status codes, each paired with the camel-case name used on the wire; OK, for example, is written
 * as "ok".
 */
package app.clearall;

public enum WireStatus {
    OK("ok"),
    RETRYABLE_IO("retryableIo"),
    NEEDS_USER_REENTRY("needsUserReentry"),
    INVALID_SCHEMA("invalidSchema"),
    CONFLICT("conflict"),
    RECORD_INACCESSIBLE("recordInaccessible"),
    ORIGIN_MISMATCH("originMismatch"),
    CLEANUP_INCOMPLETE("cleanupIncomplete");
    
    /**
     * Set once per constant, and distinct from name(), which gives the uppercase constant name.
     */
    public final String wireName;
    
    WireStatus(String wireName) {
        this.wireName = wireName;
    }
    
}
