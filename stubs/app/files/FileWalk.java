// Renamed copy of kotlin.io.FileTreeWalk (Kotlin stdlib): a walk over a file tree from its root, in
// the given direction.
package app.files;

import java.io.File;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

public final class FileWalk {
    public final FileTreeWalk walk;

    public FileWalk(File start, WalkDirection direction) {
        this.walk = FilesKt.walk(start, direction == WalkDirection.TOP_DOWN
                ? FileWalkDirection.TOP_DOWN : FileWalkDirection.BOTTOM_UP);
    }
}
