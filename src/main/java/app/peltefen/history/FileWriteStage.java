/*
 * Named checkpoints in a file write: before and after the temp file, after file sync, rename and
 * directory sync, and before reread, plus NONE.
 */
package app.peltefen.history;

public enum FileWriteStage {
    NONE,
    BEFORE_TEMP,
    AFTER_TEMP,
    AFTER_FILE_SYNC,
    AFTER_RENAME,
    AFTER_DIRECTORY_SYNC,
    BEFORE_REREAD
}
