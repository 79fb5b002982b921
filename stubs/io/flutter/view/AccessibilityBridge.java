// Stands in for the Flutter engine's AccessibilityBridge, which no registry here serves; only the
// semantics action type that PluginBridge passes on.
package io.flutter.view;

public class AccessibilityBridge {
    public enum Action {
        TAP
    }
}
