// Stands in for androidx.core's FontResourcesParserCompat.ProviderResourceEntry.
package fontres;

import fontprovider.FontProviderRequest;

public final class ReflectiveCall extends FontFamilyResult {
    public final FontProviderRequest request;
    public final int strategy;
    public final int timeoutMs;
    public final String variationSettings;

    public ReflectiveCall(FontProviderRequest request, int strategy, int timeoutMs, String variationSettings) {
        this.request = request;
        this.strategy = strategy;
        this.timeoutMs = timeoutMs;
        this.variationSettings = variationSettings;
    }
}
