/*
 * Stand-in for the Health Connect client's ReadRecordsResponse, which no registry here serves:
 * records holds the records read (the real one also has a pageToken, which nothing here reads).
 */
package androidx.health.connect.client.response

class ReadRecordsResponse<T : Any>(val records: List<T>)
