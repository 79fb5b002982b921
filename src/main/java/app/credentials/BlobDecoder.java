/*
 * Decodes or formats one value per instance, with the branch fixed by variant at construction.
 * Three branches parse binary credential blobs from a DataInputStream, several turn a single byte
 * into two hex digits, and one builds metadata for a history import preview. Each blob parser
 * reads a magic int and a version int, then fields through CredentialCodec.readString, and insists
 * the stream is exhausted after its last field. Every failed check goes to
 * Checks.failStateMessage and then falls through to return null. Any exception, checked or not,
 * leaves apply unchanged through rethrow.
 */
package app.credentials;

import app.peltefen.history.HistoryImportUtils;
import app.peltefen.history.HistoryPreview;
import functions.FileCleaner;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BlobDecoder implements FileCleaner {
    /**
     * Picks the branch in apply; any value other than 0 to 6, negatives included, lands in the
     * default byte formatter.
     */
    public final int variant;

    public BlobDecoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object arg) {
        try {
            switch (this.variant) {
                case 0:
                    // Binding blob: magic, version 1, two strings, then a bounded payload that must end the stream.
                    DataInputStream input = (DataInputStream) arg;
                    // Throws NullPointerException when arg is null, before any byte is read.
                    input.getClass();
                    // The header must be this exact magic followed by version 1;
                    // CredentialRecordReader's default branch accepts the same header and the same
                    // string, string, length, bytes layout.
                    if (input.readInt() != 1095975762) {
                        Checks.failStateMessage("Check failed.");
                    } else if (input.readInt() != 1) {
                        Checks.failStateMessage("Check failed.");
                    } else {
                        String sourceWireName = CredentialCodec.readString(input);
                        String canonicalOrigin = CredentialCodec.readString(input);
                        // The first string must name a source that WidgetHelper.findAuthByName
                        // recognises; the second string is kept without any check.
                        if (WidgetHelper.findAuthByName(sourceWireName) == null) {
                            Checks.failStateMessage("Check failed.");
                        } else {
                            int length = input.readInt();
                            // Accepts payload lengths 1 to 1048576; a length of 0, a negative
                            // value or 1048577 fails before any array is allocated.
                            if (1 <= length && length < 1048577) {
                                byte[] extra = input.readNBytes(length);
                                // readNBytes returns fewer bytes when the stream ends early, so a
                                // short array signals a truncated blob instead of an exception.
                                if (extra.length != length) {
                                    Checks.failStateMessage("Check failed.");
                                } else if (input.read() != -1) {
                                    Checks.failStateMessage("Check failed.");
                                } else {
                                    // Only the two strings are returned; the payload is read so
                                    // its length and the stream end can be checked, but it is not
                                    // decoded here.
                                    return new CredentialRecordBinding(sourceWireName, canonicalOrigin);
                                }
                            } else {
                                Checks.failStateMessage("Check failed.");
                            }
                        }
                    }
                    return null;
                // Registry blob in the layout that MapWriter variant 0 writes: magic, version 2,
                // an entry count, then four strings per entry.
                case 1:
                    DataInputStream input2 = (DataInputStream) arg;
                    input2.getClass();
                    if (input2.readInt() != 1095979591) {
                        Checks.failStateMessage("Check failed.");
                    } else if (input2.readInt() != 2) {
                        Checks.failStateMessage("Check failed.");
                    } else {
                        int count = input2.readInt();
                        // Allows 0 to 1024 entries; a count of 0 yields an empty map, provided the
                        // stream ends right after the count.
                        if (count < 0 || count >= 1025) {
                            Checks.failStateMessage("Check failed.");
                        } else {
                            // LinkedHashMap keeps entries in stream order, which is key order when
                            // MapWriter produced the blob.
                            LinkedHashMap registry = new LinkedHashMap();
                            // These two sets make every recordRef and every transactionRef unique
                            // across the whole blob, not only within one entry.
                            Set recordRefs = new LinkedHashSet();
                            Set transactionRefs = new LinkedHashSet();
                            for (int index = 0; index < count; index++) {
                                String registryKey = CredentialCodec.readString(input2);
                                String recordRef = CredentialCodec.readString(input2);
                                String transactionRef = CredentialCodec.readString(input2);
                                String sourceWireName2 = CredentialCodec.readString(input2);
                                // A repeated key is rejected before its format is checked, and one
                                // bad entry aborts the whole registry instead of being skipped.
                                if (registry.containsKey(registryKey)) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                } else if (!CredentialVault.SAFE_ID_PATTERN.matches(registryKey)) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                } else if (!TokenUtils.matchesWithSuffix(recordRef, "cred_v1_")) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                                if (!TokenUtils.matchesWithSuffix(transactionRef, "txn_v1_")) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                                if (WidgetHelper.findAuthByName(sourceWireName2) == null) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                } else if (!recordRefs.add(recordRef)) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                } else if (!transactionRefs.add(transactionRef)) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                } else {
                                    registry.put(registryKey, new CredentialRegistryEntry(recordRef, transactionRef, sourceWireName2));
                                }
                            }
                            // The end-of-stream check runs only after every entry has passed
                            // validation.
                            if (input2.read() != -1) {
                                Checks.failStateMessage("Check failed.");
                            } else {
                                return registry;
                            }
                        }
                    }
                    return null;
                // Same header and entry layout as the previous branch, but keys must match
                // ReadingsClient.SAFE_ID_PATTERN and each entry becomes a
                // NightscoutRegistryBinding.
                case 2:
                    DataInputStream input3 = (DataInputStream) arg;
                    input3.getClass();
                    if (input3.readInt() != 1095979591) {
                        Checks.failStateMessage("Check failed.");
                    } else if (input3.readInt() != 2) {
                        Checks.failStateMessage("Check failed.");
                    } else {
                        int count2 = input3.readInt();
                        if (count2 < 0 || count2 >= 1025) {
                            Checks.failStateMessage("Check failed.");
                        } else {
                            LinkedHashMap registry2 = new LinkedHashMap();
                            Set recordRefs2 = new LinkedHashSet();
                            Set transactionRefs2 = new LinkedHashSet();
                            for (int index2 = 0; index2 < count2; index2++) {
                                String subjectRef = CredentialCodec.readString(input3);
                                String recordRef2 = CredentialCodec.readString(input3);
                                String transactionRef2 = CredentialCodec.readString(input3);
                                String sourceWireName3 = CredentialCodec.readString(input3);
                                // Here the key and ref formats are checked before the
                                // duplicate-key test, the reverse of the order in the previous
                                // branch.
                                if (ReadingsClient.SAFE_ID_PATTERN.matches(subjectRef)) {
                                    if (!TokenUtils.matchesWithSuffix(recordRef2, "cred_v1_")) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    }
                                } else {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                                if (TokenUtils.matchesWithSuffix(transactionRef2, "txn_v1_")) {
                                    if (WidgetHelper.findAuthByName(sourceWireName3) == null) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    } else if (registry2.containsKey(subjectRef)) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    } else if (!recordRefs2.add(recordRef2)) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    } else if (!transactionRefs2.add(transactionRef2)) {
                                        Checks.failStateMessage("Check failed.");
                                        return null;
                                    } else {
                                        // The transactionRef takes part in the uniqueness check
                                        // but is not stored in the binding.
                                        registry2.put(subjectRef, new NightscoutRegistryBinding(subjectRef, recordRef2, sourceWireName3));
                                    }
                                } else {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                            }
                            if (input3.read() != -1) {
                                Checks.failStateMessage("Check failed.");
                            } else {
                                return registry2;
                            }
                        }
                    }
                    return null;
                case 3:
                    // Formats a Byte as two lowercase hex digits; Formatter adds 256 to a negative
                    // Byte, so (byte) -1 gives ff and (byte) 10 gives 0a.
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) arg}, 1));
                case 4:
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) arg}, 1));
                case 5:
                    HistoryPreview preview = (HistoryPreview) arg;
                    // Throws NullPointerException on a null preview; otherwise passes the tag plus
                    // every count, time range and field list of the preview to
                    // HistoryImportUtils.buildMetadata and returns its result.
                    preview.getClass();
                    return HistoryImportUtils.buildMetadata("preview", "candidateId", preview.candidateId, preview.accepted, preview.duplicatesExcluded, preview.invalidRowsExcluded, preview.missingHistoricGlucoseExcluded, preview.startUtc, preview.endUtc, preview.sourceDeviceModel, preview.sourceTimezone, preview.excludedFieldNames);
                case 6:
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) arg}, 1));
                default:
                    // Masks the byte to 0..255 before formatting, so -1 becomes 255 and prints ff,
                    // the same text the Byte branches produce.
                    return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) arg).byteValue() & 255)}, 1));
            }
        } catch (Throwable thrown) {
            // Catching Throwable sends everything through rethrow, including an EOFException from
            // readInt on a truncated stream, so it reaches the caller with its original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
