/*
 * Parses a single credential blob from a DataInputStream and checks it against expectedId. The
 * one-argument constructor selects a record reader whose transaction must equal expectedId. The
 * two-argument constructor selects a source binding reader whose source name must equal expectedId
 * and which decodes the payload into a BoundNightscoutConfig. Both read magic and version ints,
 * then fields through CredentialCodec, require the stream to end after the last field, send failed
 * checks to Checks.failStateMessage and then return null, and pass any exception unchanged
 * through rethrow.
 */
package app.credentials;

import security.JournalOperation;
import security.SettingsStore;

import java.io.DataInputStream;
import java.util.Arrays;

import functions.FileCleaner;

public final class CredentialRecordReader implements FileCleaner {
    /**
     * Holds the transaction reference in variant 0 and the source wire name in variant 1.
     */
    public final String expectedId;
    public final int variant;

    public CredentialRecordReader(String str) {
        this.variant = 0;
        this.expectedId = str;
    }

    /**
     * Selects variant 1, the source binding branch.
     */
    public CredentialRecordReader(String str, ReadingsClient readingsClient) {
        this.variant = 1;
        this.expectedId = str;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.variant) {
                case 0:
                    DataInputStream input = (DataInputStream) obj;
                    input.getClass();
                    if (input.readInt() != 1095977554) {
                        Checks.failStateMessage("Check failed.");
                    } else if (input.readInt() != 1) {
                        Checks.failStateMessage("Check failed.");
                    } else {
                        String transactionRef2 = CredentialCodec.readString(input);
                        // The transaction is compared before anything else is read, so a blob for
                        // another transaction fails right after its header and first string.
                        if (!transactionRef2.equals(this.expectedId)) {
                            Checks.failStateMessage("Check failed.");
                        } else {
                            String recordRef2 = CredentialCodec.readString(input);
                            String subjectRef2 = CredentialCodec.readString(input);
                            // The operation and stateCode ints are mapped through the BY_CODE
                            // lookups of JournalOperation and SettingsStore.
                            JournalOperation operation = (JournalOperation) JournalOperation.BY_CODE.get(input.readInt());
                            String sourceWireName = CredentialCodec.readString(input);
                            String canonicalOrigin = CredentialCodec.readString(input);
                            int stateCode = input.readInt();
                            // Every field is read before this end-of-stream test, so a short
                            // stream fails with EOFException from the reads and a long one fails
                            // here.
                            if (input.read() != -1) {
                                Checks.failStateMessage("Check failed.");
                            } else if (!TokenUtils.matchesWithSuffix(recordRef2, "cred_v1_")) {
                                Checks.failStateMessage("Check failed.");
                            } else {
                                // WRITE_OR_REPLACE needs a source that WidgetHelper recognises and
                                // a non-empty canonicalOrigin; every other operation must carry
                                // both as empty strings, so a non-write record with
                                // canonicalOrigin "s" is rejected.
                                if (operation == JournalOperation.WRITE_OR_REPLACE) {
                                    if (WidgetHelper.findAuthByName(sourceWireName) == null) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    } else if (canonicalOrigin.length() <= 0) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    }
                                } else if (sourceWireName.length() != 0 || canonicalOrigin.length() != 0) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                                return new CredentialJournalEntry(transactionRef2, recordRef2, subjectRef2, operation, sourceWireName, canonicalOrigin, (SettingsStore) SettingsStore.BY_CODE.get(stateCode));
                            }
                        }
                    }
                    return null;
                default:
                    DataInputStream input2 = (DataInputStream) obj;
                    input2.getClass();
                    // Same header and layout as BlobDecoder variant 0, but here the source is
                    // checked and compared with expectedId before the second string is read.
                    if (input2.readInt() != 1095975762) {
                        Checks.failStateMessage("Check failed.");
                    } else if (input2.readInt() != 1) {
                        Checks.failStateMessage("Check failed.");
                    } else {
                        String sourceWireName2 = CredentialCodec.readString(input2);
                        if (WidgetHelper.findAuthByName(sourceWireName2) == null) {
                            Checks.failStateMessage("Check failed.");
                        } else if (!sourceWireName2.equals(this.expectedId)) {
                            // A recognised source that differs from expectedId throws SyncFailure
                            // instead of going through failStateMessage.
                            throw new SyncFailure();
                        } else {
                            String originalUrl2 = CredentialCodec.readString(input2);
                            int length = input2.readInt();
                            // The payload length must be 1 to 1048576 bytes.
                            if (1 <= length && length < 1048577) {
                                byte[] extra = input2.readNBytes(length);
                                if (extra.length != length) {
                                    Checks.failStateMessage("Check failed.");
                                } else if (input2.read() != -1) {
                                    Checks.failStateMessage("Check failed.");
                                } else {
                                    // The raw payload is wiped once it has been decoded.
                                    try {
                                        BoundNightscoutConfig storedConfig = CredentialCodec.decodeCredentials(sourceWireName2, extra);
                                        // The stored URL must equal the normalized baseUrl field
                                        // of the decoded config; a mismatch throws
                                        // IllegalStateException.
                                        if (!originalUrl2.equals(ReadingsClient.normalizeBaseUrl(storedConfig.baseUrl))) {
                                            throw new IllegalStateException("Check failed.");
                                        }
                                        return storedConfig;
                                    } finally {
                                        // The finally block zeroes the bytes on every exit,
                                        // including a decode failure and the URL mismatch.
                                        Arrays.fill(extra, 0, extra.length, (byte) 0);
                                    }
                                }
                            } else {
                                Checks.failStateMessage("Check failed.");
                            }
                        }
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable propagates.
        throw (T) thrown;
    }
}
