/*
 * ClientDelegate subclass that just keeps the ClientListener given at construction in a final
 * field.
 */
package app.apicall;

import app.client.ClientDelegate;
import app.client.ClientListener;

public final class SignInDelegate extends ClientDelegate {
   public final ClientListener lifecycleOwner;

   public SignInDelegate(ClientListener lifecycleOwner) {
      this.lifecycleOwner = lifecycleOwner;
   }
}
