/*
 * Bundle for a remote transport call: site URL, access token, device id, client version and a
 * ReadRequest body. Equality and hashing compare all five fields, token included, while toString
 * returns a fixed string that reveals none of them.
 */
package app.clearall;

public final class NightscoutTransportRequest {
   public final String siteUrl;
   public final String accessToken;
   public final String deviceId;
   public final String clientVersion;
   public final ReadRequest requestBody;

   public NightscoutTransportRequest(String siteUrl, String accessToken, String deviceId, String clientVersion, ReadRequest requestBody) {
      this.siteUrl = siteUrl;
      this.accessToken = accessToken;
      this.deviceId = deviceId;
      this.clientVersion = clientVersion;
      this.requestBody = requestBody;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NightscoutTransportRequest) {
            NightscoutTransportRequest request = (NightscoutTransportRequest)other;
            // Every field of this object is dereferenced and the constructor checks none, so a
            // null field here throws NullPointerException.
            if (this.siteUrl.equals(request.siteUrl) && this.accessToken.equals(request.accessToken) && this.deviceId.equals(request.deviceId) && this.clientVersion.equals(request.clientVersion) && this.requestBody.equals(request.requestBody)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Five fields fold with multiplier 31, so the site URL hash is scaled by 31 to the fourth
      // power, 923521, with int overflow wrapping silently.
      return (
                   (
                         (
                               (
                                     this.siteUrl.hashCode() * 31 + this.accessToken.hashCode()
                                  )
                                  * 31
                               + this.deviceId.hashCode()
                            )
                            * 31
                         + this.clientVersion.hashCode()
                      )
                      * 31
                   + this.requestBody.hashCode()
                )
                ;
   }

   @Override
   public final String toString() {
      return "NightscoutTransportRequestV1(<redacted>)";
   }
}
