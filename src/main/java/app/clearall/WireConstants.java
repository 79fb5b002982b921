/*
 * Defines a static mode constant of 0 and, during class initialization, builds a set from four
 * scope names.
 */
package app.clearall;

import collections.SetUtils;

public abstract class WireConstants {
   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;
      String[] scopes = new String[]{"replaceV1", "deleteV1", "clearAllV1", "careLinkLoginV1"};
      // The resulting set is not kept.
      SetUtils.setOf(scopes);
   }
}
