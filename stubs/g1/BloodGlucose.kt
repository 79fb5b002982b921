/*
 * Stand-in for the Health Connect client's BloodGlucose level, which no registry here serves:
 * a() is the level in mmol/L.
 */
package g1

class BloodGlucose(private val millimolesPerLiter: Double) {
    fun a(): Double = millimolesPerLiter
}
