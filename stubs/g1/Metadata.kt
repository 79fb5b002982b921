/*
 * Stand-in for the Health Connect client's record Metadata, which no registry here serves:
 * a recording method, b record id, c data origin.
 */
package g1

class Metadata(val a: Int, val b: String, val c: DataOrigin)
