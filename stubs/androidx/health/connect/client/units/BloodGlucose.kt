/*
 * Stand-in for the Health Connect client's BloodGlucose level, which no registry here serves:
 * inMillimolesPerLiter is the level in mmol/L. Its constructor takes that level (the real one is
 * private, made through BloodGlucose.millimolesPerLiter).
 */
package androidx.health.connect.client.units

class BloodGlucose(private val millimolesPerLiter: Double) {
    val inMillimolesPerLiter: Double
        get() = millimolesPerLiter
}
