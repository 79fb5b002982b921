/*
 * Wraps a single token string as a value object whose equality and hash follow the token's
 * content. toString returns a fixed placeholder, so the token never appears in printed output.
 */
package app.clearall;

public final class SavedSecret {
   public final String token;

   public SavedSecret(String token) {
      this.token = token;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SavedSecret) {
            SavedSecret saved = (SavedSecret)other;
            if (this.token.equals(saved.token)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return this.token.hashCode();
   }

   public final String toString() {
      return "Saved(<redacted>)";
   }
}
