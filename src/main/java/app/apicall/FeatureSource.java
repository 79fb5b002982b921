/*
 * Abstract ApiCall that reports whether an ApiClient is supported and which feature tags apply to
 * it.
 */
package app.apicall;

import app.playservices.TimedTag;

public abstract class FeatureSource extends ApiCall {
   public FeatureSource(int kind) {
      super(kind);
   }

   public abstract boolean supports(ApiClient client);

   public abstract TimedTag[] getFeatures(ApiClient client);
}
