/*
 * Encrypts and decrypts framed AES-GCM blobs, validates an incoming field list into a
 * PayloadRequest, and writes or moves files through atomic renames. parseRequest relies on
 * extractFields, getValidIdentifier and readNonEmpty, and it signals each rejected input by
 * returning null. serialize and decodeCredentials share one binary layout: an int tag, int version
 * 1 and two length-prefixed UTF-8 strings written by writeString and read by readString. Checked
 * exceptions in the byte-producing and file methods leave unchecked through sneakyThrow, and each
 * stream opened here is passed to IoUtils.closeFinally when a failure occurs.
 */
package app.credentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import android.support.v4.media.d_2;
import text.TextEncoding;
import collections.CollectionUtils;
import collections.ListUtils;
import collections.MapUtils;
import collections.MutationKind;
import collections.SetUtils;
import files.FileUtils;
import io.IoUtils;
import helpers.SingleSets;
import objects.ObjectUtils;
import parsing.ParsedFields;
import security.SourceKind;

/**
 * Holds only static helpers and keeps no state besides the MAGIC constant.
 */
public abstract class CredentialCodec {

   // Header of encrypted blobs.
   public static final byte[] MAGIC;

   // Blob layout: magic, version, IV length, ciphertext length, IV, ciphertext.
   public static byte[] encrypt(SecretKey key, byte[] aad, byte[] plaintext) {
      // Mode 1 is Cipher.ENCRYPT_MODE; with no parameter spec the GCM provider picks the IV
      // itself, which is why the header takes it from getIV. The same aad must be passed to
      // decrypt or tag verification fails.
      try {
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         cipher.init(1, key);
         cipher.updateAAD(aad);
         byte[] ciphertext = cipher.doFinal(plaintext);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         Throwable failure;
         // A failure is stored in failure and the labeled block is left with break, so bytes is
         // handed to closeFinally and the failure rethrown below; the normal path returns from
         // inside the block.
         write: {
            DataOutputStream out;
            try {
               out = new DataOutputStream(bytes);
            } catch (Throwable e) {
               failure = e;
               break write;
            }

            try {
               out.write(MAGIC);
               out.writeByte(1);
               // The IV length fits in one byte, and decrypt accepts only 12.
               out.writeByte(cipher.getIV().length);
               // The length includes the 16-byte tag that doFinal appends; for a 10-byte plaintext
               // and a 12-byte IV the ciphertext is 26 bytes and the blob 4+1+1+4+12+26 = 48
               // bytes.
               out.writeInt(ciphertext.length);
               out.write(cipher.getIV());
               out.write(ciphertext);
            } catch (Throwable e) {
               // A write failure closes out first, then is stored in failure so bytes is closed
               // too before it propagates.
               try {
                  throw e;
               } catch (Throwable rethrown) {
                  try {
                     IoUtils.closeFinally(out, e);
                     throw rethrown;
                  } catch (Throwable closeFailure) {
                     failure = closeFailure;
                     break write;
                  }
               }
            }

            byte[] result;
            try {
               out.close();
               result = bytes.toByteArray();
            } catch (Throwable e) {
               failure = e;
               break write;
            }

            bytes.close();
            return result;
         }

         try {
            throw failure;
         } finally {
            IoUtils.closeFinally(bytes, failure);
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets checked crypto and I/O exceptions leave without a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   public static byte[] decrypt(SecretKey key, byte[] aad, byte[] blob) throws IOException,
         InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
         IllegalBlockSizeException, NoSuchPaddingException {
      // Each format check below throws IllegalStateException, so a wrong magic, version, length or
      // trailing byte is caught before any decryption is attempted.
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(blob));
      byte[] plaintext;
      try {
         if (!Arrays.equals(CompatUtils.readFourBytes(stream), MAGIC)) {
            throw new IllegalStateException("Check failed.");
         }

         // Only format version 1, the one encrypt writes, is accepted.
         if (stream.readUnsignedByte() != 1) {
            throw new IllegalStateException("Check failed.");
         }

         int ivLength = stream.readUnsignedByte();
         int ciphertextLength = stream.readInt();
         // The IV must be exactly 12 bytes and the ciphertext between 16 bytes, the 128-bit tag
         // alone, and 1048576 bytes; a declared length of 15 or 1048577 is rejected before any
         // payload byte is read.
         if (ivLength != 12 || 16 > ciphertextLength || ciphertextLength >= 1048577) {
            throw new IllegalStateException("Check failed.");
         }

         byte[] iv = stream.readNBytes(ivLength);
         byte[] ciphertext = stream.readNBytes(ciphertextLength);
         // readNBytes returns fewer bytes when the blob is cut short, so the length is checked
         // again, and any byte after the ciphertext also rejects the blob.
         if (ciphertext.length != ciphertextLength || stream.read() != -1) {
            throw new IllegalStateException("Check failed.");
         }

         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // Mode 2 is Cipher.DECRYPT_MODE; doFinal throws AEADBadTagException when key, aad, IV or
         // ciphertext differ from what encrypt used.
         cipher.init(2, key, new GCMParameterSpec(128, iv));
         cipher.updateAAD(aad);
         plaintext = cipher.doFinal(ciphertext);
      } catch (Throwable e) {
         // Failures close the stream through closeFinally and then propagate as declared.
         try {
            throw e;
         } finally {
            IoUtils.closeFinally(stream, e);
         }
      }

      stream.close();
      return plaintext;
   }

   public static final String getValidIdentifier(ParsedFields envelope, String key) {
      // Accepts at most 128 characters made of letters, digits, '-' and '_', and
      // Character.isLetterOrDigit also admits non-ASCII letters; "user_01" passes, while "user.01"
      // or an empty value gives null.
      String value = readNonEmpty(envelope, key);
      if (value != null && value.length() <= 128) {
         for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
               return null;
            }
         }

         return value;
      }

      return null;
   }

   public static final String readNonEmpty(ParsedFields envelope, String key) {
      // A missing key, a non-String value such as an Integer, or an empty string all give null, so
      // callers need only one null check.
      Object raw = envelope.get(key);
      String value = raw instanceof String ? (String) raw : null;
      if (value != null && value.length() > 0) {
         return value;
      }

      return null;
   }

   public static String readString(DataInputStream stream) throws IOException {
      // The prefix must lie in 0..65536, the byte limit writeString enforces, so a corrupted
      // prefix cannot ask for a huge read.
      int length = stream.readInt();
      if (length >= 0 && length < 65537) {
         byte[] bytes = stream.readNBytes(length);
         // A short read at end of stream fails this check; the prefix counts UTF-8 bytes, so "é"
         // has a length of 2.
         if (bytes.length == length) {
            return new String(bytes, TextEncoding.UTF_8);
         }

         Checks.failStateMessage("Check failed.");
      } else {
         Checks.failStateMessage("Check failed.");
      }

      return null;
   }

   public static final boolean isSchemaVersionOne(ParsedFields envelope) {
      // The value must be an Integer equal to 1; a Long 1 or the string "1" is refused.
      return envelope.get("schemaVersion") instanceof Integer
            && ObjectUtils.areEqual(envelope.get("schemaVersion"), 1);
   }

   // Accepts only unique field names from the allowed sets, with every required one present.
   public static final ParsedFields extractFields(WireObjectList wire, Set required, Set optional) {
      // Three checks run in order: names are distinct, each name is in required or optional, and
      // every required name is present. Names [a, a] fail the first; [a, x] with required {a} and
      // no optional names fail the second; [b] with required {a} and optional {b} fail the third.
      ArrayList items = wire.objects;
      ArrayList names = new ArrayList<>(CollectionUtils.initialCapacity(items));
      for (int i = 0; i < items.size(); i++) {
         names.add(((WireField) items.get(i)).name);
      }

      // A distinct count below the item count means some name repeats.
      if (ListUtils.distinct(names).size() == items.size()) {
         if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
               WireField field = (WireField) items.get(i);
               if (!required.contains(field.name) && !optional.contains(field.name)) {
                  return null;
               }
            }
         }

         ArrayList presentNames = new ArrayList<>(CollectionUtils.initialCapacity(items));
         for (int i = 0; i < items.size(); i++) {
            presentNames.add(((WireField) items.get(i)).name);
         }

         if (ListUtils.distinct(presentNames).containsAll(required)) {
            return new ParsedFields(items);
         }
      }

      return null;
   }

   public static final boolean isValidOperationRef(String value) {
      // Needs the literal prefix operation_v1_ followed by at least 16 letters, digits, '_' or
      // '-'; a 15-character suffix fails and a 16-character one passes. The pattern is compiled
      // again on each call.
      Pattern pattern = Pattern.compile("^operation_v1_[A-Za-z0-9_-]{16,}$");
      return pattern.matcher(value).matches();
   }

   public static final PayloadRequest parseRequest(WireObjectList wire) {
      // Each validation failure below returns null instead of throwing.
      MutationKind empty = MutationKind.EMPTY;
      // The envelope must hold exactly these five fields, with no optional field allowed.
      ParsedFields envelope = extractFields(wire, SetUtils.of(new String[]{"schemaVersion", "operationRef", "subjectRef", "sourceKind", "payload"}), empty);
      if (envelope == null || !isSchemaVersionOne(envelope)) {
         return null;
      }

      String operationRef = getValidIdentifier(envelope, "operationRef");
      if (operationRef == null) {
         return null;
      }

      String subjectRef = getValidIdentifier(envelope, "subjectRef");
      if (subjectRef == null) {
         return null;
      }

      Object sourceKindValue = envelope.get("sourceKind");
      String sourceKindName = sourceKindValue instanceof String ? (String) sourceKindValue : null;
      if (sourceKindName == null) {
         return null;
      }

      // When WidgetHelper.findAuthByName yields null for the name, the request is rejected.
      SourceKind sourceKind = WidgetHelper.findAuthByName(sourceKindName);
      if (sourceKind == null) {
         return null;
      }

      Object payloadValue = envelope.get("payload");
      // The payload must itself be a nested field list, not a string or other value.
      WireObjectList payload = payloadValue instanceof WireObjectList ? (WireObjectList) payloadValue : null;
      if (payload == null) {
         return null;
      }

      Set secrets = SetUtils.of(new String[]{"accessToken", "password", "sessionToken", "cookieHeader", "refreshToken"});
      // credentialKeys is the five secret names plus expiresAtUtc, sized through
      // MapUtils.capacityFor for six entries and kept in insertion order by the LinkedHashSet.
      LinkedHashSet credentialKeys = new LinkedHashSet<>(MapUtils.capacityFor(secrets.size() + 1));
      credentialKeys.addAll(secrets);
      credentialKeys.add("expiresAtUtc");
      SourcePayloadPolicy policy;
      // Kinds not listed fall to the default endpoint policy, which has no optional metadata.
      switch (sourceKind) {
         case XDRIP_WEB:
            policy = new SourcePayloadPolicy("localWeb", SingleSets.of("canonicalEndpoint"), SingleSets.of("customPath"), credentialKeys, secrets);
            break;
         case MEDTRONIC_CARELINK_DIRECT:
            policy = new SourcePayloadPolicy("careLink", SingleSets.of("canonicalEndpoint"),
                  SetUtils.of(new String[]{"customPath", "countryCode", "username", "loginId", "accountId"}),
                  SetUtils.of(new String[]{"sessionToken", "cookieHeader", "expiresAtUtc"}),
                  SetUtils.of(new String[]{"sessionToken", "cookieHeader"}));
            break;
         case XDRIP_BROADCAST:
            // XDRIP_BROADCAST is built from empty sets only, and its variant later takes the
            // localBroadcast branch, which reads no metadata or credential.
            policy = new SourcePayloadPolicy("localBroadcast", empty, empty, empty, empty);
            break;
         default:
            policy = new SourcePayloadPolicy("endpoint", SingleSets.of("canonicalEndpoint"), empty, credentialKeys, secrets);
            break;
      }

      // Required payload keys are variant plus the policy's required metadata; credential joins
      // the allowed names only when the policy has credential fields, so a kind without them
      // rejects any credential entry.
      LinkedHashSet requiredKeys = SetUtils.plus(SingleSets.of("variant"), policy.requiredMetadata);
      Set credentialFields = policy.credentialFields;
      Set credentialKey = credentialFields.isEmpty() ? empty : SingleSets.of("credential");
      Set optionalMetadata = policy.optionalMetadata;
      ParsedFields payloadEnvelope = extractFields(payload, requiredKeys, SetUtils.plus(optionalMetadata, credentialKey));
      if (payloadEnvelope == null) {
         return null;
      }

      String variant = policy.variant;
      // The payload's variant must equal the one the policy gives this sourceKind, so for
      // XDRIP_WEB a payload with variant "endpoint" is refused.
      if (!ObjectUtils.areEqual(payloadEnvelope.get("variant"), variant)) {
         return null;
      }

      SecureRecordPayload record;
      if (variant.equals("localBroadcast")) {
         // Broadcast payloads carry no endpoint and never a credential.
         record = new SecureRecordPayload(LocalBroadcastMetadata.INSTANCE, null);
      } else {
         // Every other variant needs a non-empty canonicalEndpoint string.
         String canonicalEndpoint = readNonEmpty(payloadEnvelope, "canonicalEndpoint");
         if (canonicalEndpoint == null) {
            return null;
         }

         // Optional metadata, when present, must be a non-empty string.
         for (Object key : optionalMetadata) {
            String name = (String) key;
            // An optional key that is present with an empty or non-string value fails, while an
            // absent key is accepted.
            if (payloadEnvelope.has(name) && readNonEmpty(payloadEnvelope, name) == null) {
               return null;
            }
         }

         CredentialRecord credential;
         // The credential may be omitted, but when present it must validate fully, or the whole
         // request is rejected rather than the credential being dropped.
         if (payloadEnvelope.has("credential")) {
            Object credentialValue = payloadEnvelope.get("credential");
            WireObjectList credentialWire = credentialValue instanceof WireObjectList ? (WireObjectList) credentialValue : null;
            if (credentialWire == null) {
               return null;
            }

            // No credential field is required here; secret presence is checked separately below,
            // and any name outside credentialFields fails extraction.
            ParsedFields credentialEnvelope = extractFields(credentialWire, empty, credentialFields);
            credential = null;
            if (credentialEnvelope != null) {
               ArrayList fields = credentialEnvelope.fields;
               ArrayList values = new ArrayList<>(CollectionUtils.initialCapacity(fields));
               for (int i = 0; i < fields.size(); i++) {
                  values.add(((WireField) fields.get(i)).value);
               }

               boolean valuesValid = true;
               for (int i = 0; i < values.size(); i++) {
                  Object value = values.get(i);
                  // Every credential value, expiresAtUtc included, must be a non-empty string.
                  if (!(value instanceof String) || ((CharSequence) value).length() == 0) {
                     valuesValid = false;
                     break;
                  }
               }

               // At least one of the required secrets has to be supplied.
               boolean hasRequiredSecret = false;
               if (valuesValid) {
                  // If requiredSecrets is {sessionToken, cookieHeader}, a credential holding only
                  // expiresAtUtc finds no match here and the request gives null.
                  for (Object secret : policy.requiredSecrets) {
                     if (credentialEnvelope.has((String) secret)) {
                        hasRequiredSecret = true;
                        break;
                     }
                  }
               }

               if (hasRequiredSecret) {
                  // Fields are read by name, so absent ones stay null; the third constructor
                  // argument is always null here.
                  credential = new CredentialRecord(
                        credentialEnvelope.has("accessToken") ? readNonEmpty(credentialEnvelope, "accessToken") : null,
                        credentialEnvelope.has("password") ? readNonEmpty(credentialEnvelope, "password") : null, null,
                        credentialEnvelope.has("sessionToken") ? readNonEmpty(credentialEnvelope, "sessionToken") : null,
                        credentialEnvelope.has("cookieHeader") ? readNonEmpty(credentialEnvelope, "cookieHeader") : null,
                        credentialEnvelope.has("refreshToken") ? readNonEmpty(credentialEnvelope, "refreshToken") : null,
                        credentialEnvelope.has("expiresAtUtc") ? readNonEmpty(credentialEnvelope, "expiresAtUtc") : null);
               }
            }

            // A credential that failed extraction, the value check or the secret check ends
            // parsing with null.
            if (credential == null) {
               return null;
            }
         } else {
            credential = null;
         }

         SourceProvider metadata;
         // Of the variants the policies above produce, careLink is the one that reaches the
         // default branch.
         switch (variant) {
            case "localWeb":
               metadata = new LocalWebSourceMetadata(sourceKind, canonicalEndpoint, payloadEnvelope.has("customPath") ? readNonEmpty(payloadEnvelope, "customPath") : null);
               break;
            case "endpoint":
               metadata = new EndpointSourceMetadata(sourceKind, canonicalEndpoint, payloadEnvelope.has("customPath") ? readNonEmpty(payloadEnvelope, "customPath") : null);
               break;
            case "account":
               metadata = new AccountSourceMetadata(sourceKind, canonicalEndpoint,
                     payloadEnvelope.has("username") ? readNonEmpty(payloadEnvelope, "username") : null,
                     payloadEnvelope.has("loginId") ? readNonEmpty(payloadEnvelope, "loginId") : null,
                     payloadEnvelope.has("accountId") ? readNonEmpty(payloadEnvelope, "accountId") : null);
               break;
            default:
               metadata = new CareLinkSourceMetadata(sourceKind, canonicalEndpoint,
                     payloadEnvelope.has("customPath") ? readNonEmpty(payloadEnvelope, "customPath") : null,
                     payloadEnvelope.has("countryCode") ? readNonEmpty(payloadEnvelope, "countryCode") : null,
                     payloadEnvelope.has("username") ? readNonEmpty(payloadEnvelope, "username") : null,
                     payloadEnvelope.has("loginId") ? readNonEmpty(payloadEnvelope, "loginId") : null,
                     payloadEnvelope.has("accountId") ? readNonEmpty(payloadEnvelope, "accountId") : null);
               break;
         }

         record = new SecureRecordPayload(metadata, credential);
      }

      return new PayloadRequest(operationRef, subjectRef, record);
   }

   public static void moveAtomically(File source, File target) {
      try {
         // Creates missing parent directories, then moves with ATOMIC_MOVE and REPLACE_EXISTING;
         // there is no renameTo fallback here, so an AtomicMoveNotSupportedException leaves
         // through sneakyThrow.
         File parent = target.getParentFile();
         if (parent != null) {
            parent.mkdirs();
         }

         Files.move(source.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
         // After the move the target must be a regular file and the source gone; otherwise
         // Checks.failStateMessage reports the failure.
         if (target.isFile() && !source.exists()) {
            return;
         }

         Checks.failStateMessage("Check failed.");
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void writeAtomically(File file, byte[] bytes) {
      try {
         // Writes to a hidden temp file beside the target, syncs it, renames it over the target,
         // then reads the target back to compare.
         File parent = file.getParentFile();
         if (parent != null) {
            parent.mkdirs();
         }

         // For "config.bin" the temp name is ".config.bin.tmp" in the same directory, so the
         // rename stays on one file system; a null parent resolves against the working directory.
         File temp = new File(file.getParentFile(), d_2.k(".", file.getName(), ".tmp"));
         FileOutputStream out = new FileOutputStream(temp);
         try {
            out.write(bytes);
            // Syncing the descriptor before close and rename puts the bytes on disk before the
            // target name points at them.
            out.getFD().sync();
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               IoUtils.closeFinally(out, e);
            }
         }

         out.close();
         try {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
         } catch (AtomicMoveNotSupportedException e) {
            if (!temp.renameTo(file)) {
               Checks.failStateMessage("Check failed.");
               return;
            }
         }

         // Read back to verify the written content.
         if (Arrays.equals(FileUtils.readBytes(file), bytes)) {
            return;
         }

         Checks.failStateMessage("Check failed.");
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static BoundNightscoutConfig decodeCredentials(String sourceId, byte[] bytes) throws IOException {
      // Reverses serialize: the same int tag and version 1, then the endpoint and token strings
      // through readString.
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
      BoundNightscoutConfig result;
      try {
         if (stream.readInt() != 1095978579 || stream.readInt() != 1) {
            throw new IllegalStateException("Check failed.");
         }

         String endpoint = readString(stream);
         String token = readString(stream);
         // An empty token is what serialize writes for a missing access token, so it becomes null
         // again.
         if (token.length() == 0) {
            token = null;
         }

         // Any byte after the token rejects the input.
         if (stream.read() != -1) {
            throw new IllegalStateException("Check failed.");
         }

         // sourceId is not part of the bytes but comes from the caller, and the auth mode is
         // always API_SECRET.
         result = new BoundNightscoutConfig(sourceId, endpoint, token, AuthMode.API_SECRET);
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            IoUtils.closeFinally(stream, e);
         }
      }

      stream.close();
      return result;
   }

   /**
    * Encodes only endpoint metadata of the three listed kinds, writing endpoint.endpoint and then
    * the access token. Any other credential part being non-null gives Logger2.fail and null.
    * A missing credential or access token writes "", which decodeMetadata reads back as null.
    */
   public static byte[] serialize(SecureRecordPayload payload) {
      try {
         // Checks run in order: endpoint metadata, then one of three source kinds, then no
         // credential part besides accessToken; each failure goes to Checks.failStateMessage and
         // returns null, and only the first has its own message.
         SourceProvider metadata = payload.metadata;
         String accessToken = null;
         EndpointSourceMetadata endpoint;
         if (metadata instanceof EndpointSourceMetadata) {
            endpoint = (EndpointSourceMetadata) metadata;
         } else {
            endpoint = null;
         }

         if (endpoint != null) {
            SourceKind[] nightscoutKinds = new SourceKind[]{SourceKind.NIGHTSCOUT_V1, SourceKind.NIGHTSCOUT_SGV, SourceKind.GLUROO_NIGHTSCOUT};
            if (SetUtils.of(nightscoutKinds).contains(endpoint.source)) {
               CredentialRecord credential = payload.record;
               // Only the access token may be stored for these sources.
               if ((credential != null ? credential.password : null) == null && (credential != null ? credential.sessionToken : null) == null) {
                  if ((credential != null ? credential.cookieHeader : null) == null && (credential != null ? credential.refreshToken : null) == null) {
                     if ((credential != null ? credential.expiresAtUtc : null) == null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Throwable failure;
                        write: {
                           DataOutputStream out;
                           try {
                              out = new DataOutputStream(bytes);
                           } catch (Throwable e) {
                              failure = e;
                              break write;
                           }

                           try {
                              // These are the int tag and version 1 that decodeCredentials checks
                              // first.
                              out.writeInt(1095978579);
                              out.writeInt(1);
                              // With a 10-byte endpoint and no token the output is
                              // 4+4+(4+10)+(4+0) = 26 bytes.
                              writeString(out, endpoint.endpoint);
                              if (credential != null) {
                                 accessToken = credential.accessToken;
                              }

                              writeString(out, accessToken == null ? "" : accessToken);
                           } catch (Throwable e) {
                              try {
                                 throw e;
                              } catch (Throwable rethrown) {
                                 try {
                                    IoUtils.closeFinally(out, e);
                                    throw rethrown;
                                 } catch (Throwable closeFailure) {
                                    failure = closeFailure;
                                    break write;
                                 }
                              }
                           }

                           byte[] result;
                           try {
                              out.close();
                              result = bytes.toByteArray();
                           } catch (Throwable e) {
                              failure = e;
                              break write;
                           }

                           bytes.close();
                           return result;
                        }

                        try {
                           throw failure;
                        } finally {
                           IoUtils.closeFinally(bytes, failure);
                        }
                     }

                     Checks.failStateMessage("Check failed.");
                     return null;
                  }

                  Checks.failStateMessage("Check failed.");
                  return null;
               }

               Checks.failStateMessage("Check failed.");
               return null;
            }

            Checks.failStateMessage("Check failed.");
            return null;
         }

         Checks.failStateMessage("Nightscout requires endpoint metadata");
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void writeString(DataOutputStream out, String value) throws IOException {
      // The limit counts UTF-8 bytes, not chars: 65536 bytes is accepted, while 65537 reports
      // failure and writes nothing, matching readString's bound.
      byte[] bytes = value.getBytes(TextEncoding.UTF_8);
      if (bytes.length <= 65536) {
         out.writeInt(bytes.length);
         out.write(bytes);
         return;
      }

      Checks.failStateMessage("Check failed.");
   }

   /**
    * Layout is the tag string, int version 1, then purpose and id, each
    * length-prefixed. With two 5-byte values the size is (4+21) + 4 + (4+5) + (4+5) = 47 bytes.
    */
   public static byte[] encodeCredentials(String purpose, String id) {
      try {
         // Built like serialize but with a tag string instead of an int tag, so the output depends
         // only on purpose and id; either one over 65536 UTF-8 bytes is refused by writeString.
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         Throwable failure;
         write: {
            DataOutputStream out;
            try {
               out = new DataOutputStream(bytes);
            } catch (Throwable e) {
               failure = e;
               break write;
            }

            try {
               writeString(out, "zenvadex.credentials");
               out.writeInt(1);
               writeString(out, purpose);
               writeString(out, id);
            } catch (Throwable e) {
               try {
                  throw e;
               } catch (Throwable rethrown) {
                  try {
                     IoUtils.closeFinally(out, e);
                     throw rethrown;
                  } catch (Throwable closeFailure) {
                     failure = closeFailure;
                     break write;
                  }
               }
            }

            byte[] result;
            try {
               out.close();
               result = bytes.toByteArray();
            } catch (Throwable e) {
               failure = e;
               break write;
            }

            bytes.close();
            return result;
         }

         try {
            throw failure;
         } finally {
            IoUtils.closeFinally(bytes, failure);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // MAGIC holds four bytes, the length of the prefix decrypt reads through
      // CompatUtils.readFourBytes and compares.
      MAGIC = new byte[]{65, 83, 67, 69};
   }
}
