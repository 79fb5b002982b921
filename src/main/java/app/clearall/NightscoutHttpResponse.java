/*
 * Value object holding an HTTP status, a raw response body and an optional tag. Equality and
 * hashing compare the body by content through Arrays rather than by array identity, and accept a
 * null tag. toString shows only the status and hides the body.
 */
package app.clearall;

import java.util.Arrays;
import util.ObjectUtils;

public final class NightscoutHttpResponse {
   public final int status;
   public final byte[] body;
   public final String tag;

   public NightscoutHttpResponse(int status, byte[] body, String tag) {
      this.status = status;
      // The array is stored as given, so if the caller later changes it, this object's equality
      // and hash change too.
      this.body = body;
      this.tag = tag;
   }

   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label28: {
            if (other instanceof NightscoutHttpResponse) {
               NightscoutHttpResponse response = (NightscoutHttpResponse)other;
               if (this.status == response.status
                  && Arrays.equals(this.body, response.body)
                  && ObjectUtils.areEqual(this.tag, response.tag)) {
                  break label28;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   public final int hashCode() {
      // Uses the 31-multiplier scheme over the status, the body contents and the tag, with 0 used
      // for a null tag.
      int result = Integer.hashCode(this.status) * 31;
      byte[] body = this.body;
      result = (result + Arrays.hashCode(body)) * 31;
      String tag = this.tag;
      int tagHash;
      if (tag == null) {
         tagHash = 0;
      } else {
         tagHash = tag.hashCode();
      }

      return result + tagHash;
   }

   public final String toString() {
      return android.support.v4.media.d_2.i(this.status, "NightscoutHttpResponseV1(status=", ", body=<redacted>)");
   }
}
