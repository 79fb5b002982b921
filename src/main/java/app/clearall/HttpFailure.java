/*
 * HTTP-level failure result holding a request id, status code, FailureReason kind and retryable
 * flag; all four drive equality and hashing, while toString shows only the kind's code.
 */
package app.clearall;

public final class HttpFailure implements ClearAllResult {
   public final String requestId;
   public final int httpStatus;
   public final FailureReason errorKind;
   public final boolean retryable;

   public HttpFailure(String requestId, int httpStatus, FailureReason errorKind, boolean retryable) {
      this.requestId = requestId;
      this.httpStatus = httpStatus;
      this.errorKind = errorKind;
      this.retryable = retryable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof HttpFailure) {
            HttpFailure failure = (HttpFailure)other;
            // requestId and errorKind are dereferenced directly, so nulls there throw
            // NullPointerException in equals or hashCode.
            if (this.requestId.equals(failure.requestId) && this.httpStatus == failure.httpStatus && this.errorKind == failure.errorKind && this.retryable == failure.retryable) {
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
      // The status enters as a plain int, e.g. status 503 and not retryable gives ((r*31 + 503)*31
      // + k)*31 + 1237, with r and k the id and kind hashes.
      return (
                   (
                         (
                               this.requestId.hashCode()
                                     * 31
                                  + this.httpStatus
                            )
                            * 31
                         + this.errorKind.hashCode()
                      )
                      * 31
                   + Boolean.hashCode(this.retryable)
                )
                ;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("HttpFailure(");
      builder.append(this.errorKind.code);
      builder.append(", redacted)");
      return builder.toString();
   }
}
