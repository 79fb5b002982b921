// Stands in for Flutter's FlutterEngine as the generated plugin registrant receives it; compile only.
package engine;

public class PluginHost {
}
