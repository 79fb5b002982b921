/*
 * Stand-in for the Health Connect client's record-type-to-permission-name map under its shrunk
 * name, which no registry here serves.
 */
package e1

import kotlin.reflect.KClass

object a_2 {
    val a: Map<KClass<out Any>, String> = mapOf(g1.d_2::class to "BLOOD_GLUCOSE")
}
