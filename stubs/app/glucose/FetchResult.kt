/*
 * Stand-in for androidx.datastore's read State under the name forcedFetch uses, which no registry
 * here serves.
 */
package app.glucose

interface FetchResult
