// Stands in for androidx.datastore's clean-up action (run once the update has finished).
package decoding;

public interface Decoder {
    void decode() throws Exception;
}
