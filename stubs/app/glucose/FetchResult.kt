/*
 * Stand-in for androidx.datastore's read State under the name forcedFetch uses, which the served
 * package lacks.
 */
package app.glucose

interface FetchResult
