// Renamed copy of kotlin.io.FileTreeWalk's iterator (Kotlin stdlib): the files of a walk, the root
// included.
package app.files;

import java.util.Iterator;

public final class FileWalkIterator implements Iterator {
    private final Iterator files;

    public FileWalkIterator(FileWalk walk) {
        this.files = walk.walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public Object next() {
        return files.next();
    }
}
