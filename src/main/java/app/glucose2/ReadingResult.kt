/*
 * The outcomes of reading the latest blood glucose record: a reading (FreshReading or
 * StaleReading), or one of the failures below.
 */
package app.glucose2

sealed interface ReadingResult

/** An outcome that carries a reading: FreshReading or StaleReading. */
sealed interface Reading : ReadingResult

object NoRecords : ReadingResult

object PermissionDenied : ReadingResult

object PlatformUnavailable : ReadingResult

object ReadFailed : ReadingResult

object SchemaMismatch : ReadingResult
