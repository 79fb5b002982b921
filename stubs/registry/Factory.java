// Stands in for the library factory type that LocalHistoryImporter's class registry (kind 1) stores.
package registry;

public interface Factory {
}
