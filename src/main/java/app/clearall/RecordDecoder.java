/*
 * Decodes binary records from a DataInputStream, or formats a single byte, depending on the kind
 * given to the constructor. Kind 0 reads a metadata record with the same byte layout as
 * CredentialDecoder's metadata format but returns only the source name and locator. Kinds 1 and 2
 * read a versioned registry of up to 1024 four-string entries into insertion-ordered maps keyed by
 * subject reference. Any other kind formats a Byte as two hex digits. Each stream path checks a
 * magic int, bounds and end of stream; on any failed check it calls Logger2.fail and returns null.
 */
package app.clearall;

import checks.Logger2;
import functions.Decoder;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import sources.SourceSpecs;

public final class RecordDecoder implements Decoder {

   /**
    * Set once at construction and used as the switch selector in decode; every value other than 0,
    * 1 and 2 takes the byte-formatting path.
    */
   public final int kind;

   public RecordDecoder(int kind) {
      this.kind = kind;
   }

   public final Object decode(Object input) {
      try {
         switch(this.kind) {
            case 0: {
               // Metadata record header, payload skipped
               DataInputStream stream = (DataInputStream)input;
               Object result = null;
               boolean ok;
               if(stream.readInt() == 1095975762 && stream.readInt() == 1) {
                  ok = true;
               } else {
                  ok = false;
               }

               if(!ok) {
                  Logger2.fail("Check failed.");
                  return result;
               } else {
                  String sourceName = CredentialCodecKt.readString(stream);
                  // Both strings are read before the source check, but the order of fields on the
                  // wire is the same as in CredentialDecoder.
                  String locator = CredentialCodecKt.readString(stream);
                  if(SourceSpecs.findSpecByName(sourceName) != null) {
                     ok = true;
                  } else {
                     ok = false;
                  }

                  if(!ok) {
                     Logger2.fail("Check failed.");
                     return result;
                  } else {
                     int length = stream.readInt();
                     // Payload length must lie between 1 and 1048576 inclusive.
                     if(1 <= length && length < 1048577) {
                        ok = true;
                     } else {
                        ok = false;
                     }

                     if(!ok) {
                        Logger2.fail("Check failed.");
                        return result;
                     } else {
                        // The payload is read only to confirm that the record is complete and ends
                        // there; its bytes are not decoded on this path.
                        byte[] payload = stream.readNBytes(length);
                        boolean complete;
                        if(payload.length == length) {
                           complete = true;
                        } else {
                           complete = false;
                        }

                        if(!complete) {
                           Logger2.fail("Check failed.");
                           return result;
                        } else if(stream.read() != -1) {
                           Logger2.fail("Check failed.");
                           return result;
                        } else {
                           // Only the source name and the locator reach the result.
                           return new MetadataRecordHeader(sourceName, locator);
                        }
                     }
                  }
               }
            }
            case 1: {
               // Credential registry
               DataInputStream stream = (DataInputStream)input;
               Object result = null;
               boolean ok;
               // Registry data starts with its own magic int, shared by kinds 1 and 2, followed by
               // version 2.
               if(stream.readInt() == 1095979591) {
                  ok = true;
               } else {
                  ok = false;
               }

               if(!ok) {
                  Logger2.fail("Check failed.");
                  return result;
               } else {
                  if(stream.readInt() == 2) {
                     ok = true;
                  } else {
                     ok = false;
                  }

                  if(!ok) {
                     Logger2.fail("Check failed.");
                     return result;
                  } else {
                     int count = stream.readInt();
                     // The entry count may be 0 to 1024; a count of 0 yields an empty map once end
                     // of stream is confirmed.
                     if(0 <= count && count < 1025) {
                        ok = true;
                     } else {
                        ok = false;
                     }

                     if(!ok) {
                        Logger2.fail("Check failed.");
                        return result;
                     } else {
                        // LinkedHashMap keeps entries in file order; the two sets only record
                        // references already seen, so that duplicates can be caught.
                        Map<String, CredentialRegistryEntry> registry = new LinkedHashMap<>();
                        Set<String> credentialRefs = new LinkedHashSet<>();
                        Set<String> transactionRefs = new LinkedHashSet<>();
                        int index = 0;

                        while(true) {
                           if(index >= count) {
                              // After exactly count entries the stream must be exhausted; a
                              // trailing byte fails the whole registry.
                              if(stream.read() == -1) {
                                 return registry;
                              }

                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // Each entry is four strings in a fixed order: subject, credential,
                           // transaction, source wire name.
                           String subjectRef = CredentialCodecKt.readString(stream);
                           String credentialRef = CredentialCodecKt.readString(stream);
                           String transactionRef = CredentialCodecKt.readString(stream);
                           String sourceWireName = CredentialCodecKt.readString(stream);
                           // A repeated subjectRef fails before its format is checked; kind 2
                           // makes this test later, but both orders end in the same null result.
                           if(registry.containsKey(subjectRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // Subject references are matched against CredentialStore.idPattern
                           // here, whereas kind 2 uses ReadingStore.ID_PATTERN.
                           if(!CredentialStore.idPattern.matches(subjectRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // The credential and transaction references each need a valid sealed
                           // suffix with their own prefix.
                           if(!SealedSuffix.isValid(credentialRef, "cred_v1_")) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!SealedSuffix.isValid(transactionRef, "txn_v1_")) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           boolean known;
                           if(SourceSpecs.findSpecByName(sourceWireName) != null) {
                              known = true;
                           } else {
                              known = false;
                           }

                           if(!known) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // Set.add returns false for a value already present, so two entries
                           // that share a credentialRef, or a transactionRef below, reject the
                           // registry.
                           if(!credentialRefs.add(credentialRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!transactionRefs.add(transactionRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // The entry keeps the transaction reference, while kind 2 bindings
                           // store the subject reference in its place.
                           registry.put(subjectRef, new CredentialRegistryEntry(credentialRef, transactionRef, sourceWireName));
                           ++index;
                        }
                     }
                  }
               }
            }
            case 2: {
               // Nightscout registry bindings
               DataInputStream stream = (DataInputStream)input;
               Object result = null;
               boolean ok;
               if(stream.readInt() == 1095979591) {
                  ok = true;
               } else {
                  ok = false;
               }

               if(!ok) {
                  Logger2.fail("Check failed.");
                  return result;
               } else {
                  if(stream.readInt() == 2) {
                     ok = true;
                  } else {
                     ok = false;
                  }

                  if(!ok) {
                     Logger2.fail("Check failed.");
                     return result;
                  } else {
                     int count = stream.readInt();
                     // Same bounds as kind 1: 0 to 1024 entries.
                     if(count >= 0 && count < 1025) {
                        ok = true;
                     } else {
                        ok = false;
                     }

                     if(!ok) {
                        Logger2.fail("Check failed.");
                        return result;
                     } else {
                        // Builds the same ordered structure as kind 1, but with
                        // NightscoutRegistryBinding values.
                        Map<String, NightscoutRegistryBinding> bindings = new LinkedHashMap<>();
                        Set<String> credentialRefs = new LinkedHashSet<>();
                        Set<String> transactionRefs = new LinkedHashSet<>();
                        int index = 0;

                        while(true) {
                           if(index >= count) {
                              if(stream.read() == -1) {
                                 return bindings;
                              }

                              Logger2.fail("Check failed.");
                              return result;
                           }

                           String subjectRef = CredentialCodecKt.readString(stream);
                           String credentialRef = CredentialCodecKt.readString(stream);
                           String transactionRef = CredentialCodecKt.readString(stream);
                           String sourceWireName = CredentialCodecKt.readString(stream);
                           // Kind 2 validates subjects against ReadingStore.ID_PATTERN rather than
                           // CredentialStore.idPattern.
                           if(!ReadingStore.ID_PATTERN.matches(subjectRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!SealedSuffix.isValid(credentialRef, "cred_v1_")) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!SealedSuffix.isValid(transactionRef, "txn_v1_")) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           boolean known;
                           if(SourceSpecs.findSpecByName(sourceWireName) != null) {
                              known = true;
                           } else {
                              known = false;
                           }

                           if(!known) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(bindings.containsKey(subjectRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!credentialRefs.add(credentialRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           if(!transactionRefs.add(transactionRef)) {
                              Logger2.fail("Check failed.");
                              return result;
                           }

                           // The transaction reference is checked for format and uniqueness but is
                           // not kept in the binding; the subject appears both as the key and
                           // inside the value.
                           bindings.put(subjectRef, new NightscoutRegistryBinding(subjectRef, credentialRef, sourceWireName));
                           ++index;
                        }
                     }
                  }
               }
            }
            case 3: {
               // input must be a Byte. %02x gives two lowercase hex digits and shows a negative
               // byte by its low eight bits, so 10 becomes 0a and (byte)-1 becomes ff.
               String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte)input).byteValue())}, 1));
               return formatted;
            }
            default: {
               // Any kind outside 0 to 3 formats the same way, so a non-Byte input fails here with
               // ClassCastException.
               String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte)input).byteValue())}, 1));
               return formatted;
            }
         }
      } catch (Throwable thrown) {
         // Stream exceptions such as EOFException on a truncated record, and ClassCastException
         // from a wrong input type, propagate unchanged.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked stream exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
