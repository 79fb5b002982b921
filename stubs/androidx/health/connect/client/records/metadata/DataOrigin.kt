/*
 * Stand-in for the Health Connect client's DataOrigin, which no registry here serves: packageName
 * is the package name of the app that wrote the record.
 */
package androidx.health.connect.client.records.metadata

class DataOrigin(val packageName: String)
