/*
 * Stand-in for the Health Connect client's record Metadata, which no registry here serves:
 * recordingMethod, id (the record id), dataOrigin. Its constructor takes these three alone (the
 * real one is internal and has more, with factories such as Metadata.manualEntry).
 */
package androidx.health.connect.client.records.metadata

class Metadata(val recordingMethod: Int, val id: String, val dataOrigin: DataOrigin)
