// Stands in for the Flutter engine's FlutterJNI, which no registry here serves; members as the
// copied library code in PluginBridge calls them. There is no native engine behind it.
package io.flutter.embedding.engine;

import java.io.Serializable;

import io.flutter.view.AccessibilityBridge;

public class FlutterJNI {
    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable args) {
    }
}
