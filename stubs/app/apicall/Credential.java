// Stands in for Play services base's LifecycleCallback / connectionless lifecycle helper as
// DispatchTask and PackageAddedReceiver call it.
package app.apicall;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import app.playservices.GoogleApiAvailability;

public class Credential {
    public boolean resolving;
    public LifecycleState fragment;
    public GoogleApiAvailability availability;
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();
    public ReflectiveCall manager;

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

}
