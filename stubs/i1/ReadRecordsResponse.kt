/*
 * Stand-in for the Health Connect client's ReadRecordsResponse, which no registry here serves:
 * a holds the records read.
 */
package i1

class ReadRecordsResponse<T : Any>(val a: List<T>)
