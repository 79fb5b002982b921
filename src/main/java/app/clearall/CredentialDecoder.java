/*
 * Decodes one of two binary formats from a DataInputStream, chosen by the constructor used. The
 * one-argument constructor parses credential journal entries; the two-argument one parses metadata
 * records that carry an encoded payload. Both paths check a magic int and a format version, read
 * strings through CredentialCodecKt.readString and require the stream to end right after the
 * record. On any mismatch they call Logger2.fail and return null. A metadata record for a known
 * but different source throws SourceMismatchException instead. Checked exceptions from stream
 * reads are rethrown unchanged.
 */
package app.clearall;

import checks.Logger2;
import functions.Decoder;
import java.io.DataInputStream;
import java.util.Arrays;
import sources.SourceSpecs;

public final class CredentialDecoder implements Decoder {
   /**
    * Sets variant to 0, which selects the journal-entry format in decode.
    */
   public CredentialDecoder(String expectedName) {
      this.variant = 0;
      this.expectedName = expectedName;
   }

   /**
    * Sets variant to 1, which selects the metadata-record format in decode.
    */
   public CredentialDecoder(String expectedName, ReadingStore codecs) {
      this.variant = 1;
      this.expectedName = expectedName;
   }

   public final Object decode(Object input) {
      try {
         int variant = this.variant;
         if(variant != 0) {
            // Nightscout metadata record
            Object result = null;
            DataInputStream stream = (DataInputStream)input;
            boolean ok;
            // The header is a fixed magic int followed by format version 1; anything else is
            // rejected before any string is read.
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
               // The name must first match a SourceSpecs entry, so an unknown name is a failed
               // check, while a known name that differs from expectedName throws
               // SourceMismatchException.
               if(SourceSpecs.findSpecByName(sourceName) != null) {
                  ok = true;
               } else {
                  ok = false;
               }

               if(!ok) {
                  Logger2.fail("Check failed.");
                  return result;
               } else {
                  if(!sourceName.equals(this.expectedName)) {
                     throw new SourceMismatchException();
                  } else {
                     String locator = CredentialCodecKt.readString(stream);
                     int length = stream.readInt();
                     // Accepts payload lengths from 1 to 1048576 inclusive, so a zero, negative or
                     // oversized length is rejected before any bytes are allocated.
                     if(1 <= length && length < 1048577) {
                        ok = true;
                     } else {
                        ok = false;
                     }

                     if(!ok) {
                        Logger2.fail("Check failed.");
                        return result;
                     } else {
                        byte[] payload = stream.readNBytes(length);
                        boolean complete;
                        // readNBytes returns fewer bytes when the stream ends early, so a short
                        // array means a truncated record.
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
                           try {
                              NightscoutMetadataV1 metadata = CredentialCodecKt.decodeMetadata(sourceName, payload);
                              // The locator in the header must equal the normalized URL inside the
                              // decoded payload, tying header and payload together; a mismatch
                              // throws rather than returning null.
                              if(!locator.equals(ReadingStore.normalizeUrl(metadata.url))) {
                                 throw new IllegalStateException("Check failed.");
                              }

                              result = metadata;
                           } finally {
                              // Wipe the decoded payload bytes
                              Arrays.fill(payload, 0, payload.length, (byte)0);
                           }

                           return result;
                        }
                     }
                  }
               }
            }
         } else {
            // Credential journal entry
            Object result = null;
            DataInputStream stream = (DataInputStream)input;
            boolean ok;
            // Journal entries start with a different magic int, also followed by version 1.
            if(stream.readInt() == 1095977554 && stream.readInt() == 1) {
               ok = true;
            } else {
               ok = false;
            }

            if(!ok) {
               Logger2.fail("Check failed.");
               return result;
            } else {
               String name = CredentialCodecKt.readString(stream);
               String expected = this.expectedName;
               // Here the name must equal expectedName exactly; a mismatch is a failed check
               // rather than SourceMismatchException.
               if(name.equals(expected)) {
                  ok = true;
               } else {
                  ok = false;
               }

               if(!ok) {
                  Logger2.fail("Check failed.");
                  return result;
               } else {
                  String credentialRef = CredentialCodecKt.readString(stream);
                  String entryRef = CredentialCodecKt.readString(stream);
                  int code = stream.readInt();
                  // An unknown code yields null from the map lookup, which the combined check
                  // below rejects.
                  MutationType mutation = (MutationType)MutationType.byCode.get(code);
                  String sourceWireName = CredentialCodecKt.readString(stream);
                  String value = CredentialCodecKt.readString(stream);
                  // The variable is reused for the stage code, which is the last field after the
                  // value string.
                  code = stream.readInt();
                  if(stream.read() != -1) {
                     Logger2.fail("Check failed.");
                     return result;
                  } else {
                     // credentialRef must carry a valid cred_v1_ sealed suffix, and both the
                     // mutation code and the stage code must map to known constants.
                     ok = SealedSuffix.isValid(credentialRef, "cred_v1_") && mutation != null && JournalStage.byCode.get(code) != null;
                     if(!ok) {
                        Logger2.fail("Check failed.");
                        return result;
                     } else {
                        // WRITE_OR_REPLACE entries must name a known source and carry a non-empty
                        // value. Every other mutation must leave both strings empty; for example,
                        // one with value "x" fails.
                        if(mutation == MutationType.WRITE_OR_REPLACE) {
                           ok = true;
                        } else {
                           ok = false;
                        }

                        if(ok) {
                           ok = true;
                           if(SourceSpecs.findSpecByName(sourceWireName) == null || value.length() <= 0) {
                              ok = false;
                           }

                           if(!ok) {
                              Logger2.fail("Check failed.");
                              return result;
                           }
                        } else if(sourceWireName.length() != 0 || value.length() != 0) {
                           Logger2.fail("Check failed.");
                           return result;
                        }

                        // expectedName is passed as the name because it has just been shown equal
                        // to the name read from the stream; the stage is looked up again from its
                        // code.
                        return new CredentialJournalEntry(expected, credentialRef, entryRef, mutation, sourceWireName, value, (JournalStage)JournalStage.byCode.get(code));
                     }
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         // Any exception, including EOFException from a truncated field, reaches the caller
         // unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked stream exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public final String expectedName;
   public final int variant;
}
