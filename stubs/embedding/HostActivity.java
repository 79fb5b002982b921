/*
 * Stand-in for the Flutter engine's host activity (FlutterActivity), which no registry here
 * serves. Its start creates the engine stand-in, a messaging.Messenger, and hands it to
 * configureFlutterEngine, where the app registers its method channels. A caller in the same
 * process reaches those channels through getMessenger().
 */
package embedding;

import android.app.Activity;
import android.os.Bundle;

import messaging.Messenger;

public class HostActivity extends Activity {
    private Messenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new Messenger();
        configureFlutterEngine(messenger);
    }

    /** Called once per start with the engine's messenger; subclasses register their channels here. */
    public void configureFlutterEngine(Messenger messenger) {
    }

    /** The messenger of the engine this activity started, or null before onCreate. */
    public final Messenger getMessenger() {
        return messenger;
    }
}
