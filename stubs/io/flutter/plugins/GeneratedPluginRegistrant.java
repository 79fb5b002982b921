// Stands in for the plugin registrant that Flutter's build tool generates; this native side
// carries no Flutter plugins, so there is nothing to register.
package io.flutter.plugins;

import engine.PluginHost;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(PluginHost engine) {
    }
}
