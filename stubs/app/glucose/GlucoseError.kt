/*
 * Stand-in for androidx.datastore's ReadException state under the name forcedFetch uses, which the
 * served package lacks: the failure and the store version it was read at.
 */
package app.glucose

class GlucoseError(val error: Throwable, val version: Int) : FetchResult
