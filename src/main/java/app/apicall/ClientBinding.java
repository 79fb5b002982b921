/*
 * Immutable record tying a client listener to the ApiCall that owns it and to an integer index.
 */
package app.apicall;

import app.client.ClientListener;

public final class ClientBinding {
   public final ApiCall owner;
   public final int index;
   public final ClientListener listener;

   public ClientBinding(ApiCall owner, int index, ClientListener listener) {
      this.owner = owner;
      this.index = index;
      this.listener = listener;
   }
}
