/*
 * Function object that pushes one file's data and metadata to storage. invoke opens the given File
 * read-only, calls force(true), closes the channel and returns the shared AppInfo value. Any
 * failure, checked or not, is rethrown unchanged through sneakyThrow. SYNC_DIRECTORY is the shared
 * instance, registered with arity 1 under the name syncDirectoryStrict on HistoryImportUtils.
 */
package app.peltefen.history;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.time.format.DateTimeFormatter;

import core.AppInfo;
import functions.FileCleaner;
import io.IoUtils;
import runtime.FunctionReferenceBase;

public final class DirectorySyncFunction extends FunctionReferenceBase implements FileCleaner {
    public static final DirectorySyncFunction SYNC_DIRECTORY = new DirectorySyncFunction(1, HistoryImportUtils.class, "syncDirectoryStrict", "syncDirectoryStrict(Ljava/io/File;)V", 1);

    public DirectorySyncFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // functions.FileCleaner
    public final Object apply(Object obj) {
        try {
            File file = (File) obj;
            // Explicit null check: a null argument fails here with NullPointerException before any
            // channel is opened.
            file.getClass();
            // Touching the formatter makes sure HistoryImportUtils is initialized.
            DateTimeFormatter formatter = HistoryImportUtils.DATE_FORMAT;
            // Only READ is requested, so the path must already exist; nothing is created or
            // truncated.
            FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.READ);
            try {
                // Passing true also flushes file metadata, not just content.
                channel.force(true);
            } catch (Throwable failure) {
                try {
                    throw failure;
                } finally {
                    // The channel is closed even when force fails, and the original failure is
                    // handed to closeFinally so the rethrown error stays the first one.
                    IoUtils.closeFinally(channel, failure);
                }
            }
            // Normal path: closing with no pending failure.
            IoUtils.closeFinally(channel, null);
            return AppInfo.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
