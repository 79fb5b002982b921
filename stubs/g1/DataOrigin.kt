/*
 * Stand-in for the Health Connect client's DataOrigin, which no registry here serves: a is the
 * package name of the app that wrote the record.
 */
package g1

class DataOrigin(val a: String)
