/*
 * Deletes one piece of on-disk storage under dir, chosen by kind. Kind 0 removes the "journal"
 * tree, kind 1 removes "store/records", and any other kind removes the single file
 * "store/registry.v1.sealed". Returns Unit.INSTANCE, or null after logging "Check failed." when
 * that file exists but cannot be deleted.
 */
package app.maintenance;

import com.zenvadex.app.MainActivity;

import java.io.File;

import app.logging.Logger2;

import app.clearall.ProcessIncarnation;

import app.lang.Unit;

import app.functions.Task;

public final class DeleteStoreTask implements Task {
    public final int kind;
    public final File dir;

    /**
     * The activity argument is not kept; only the directory and kind are stored.
     */
    public DeleteStoreTask(MainActivity mainActivity, File file, int i) {
        this.kind = i;
        this.dir = file;
    }

    @Override
    public final Object run() {
        File file2;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        File file3 = this.dir;
        switch (i) {
            case 0:
                ProcessIncarnation processToken = MainActivity.processToken;
                file2 = new File(file3, "journal");
                MainActivity.deleteRecursively(file2);
                return unit;
            case 1:
                file2 = new File(new File(file3, "store"), "records");
                MainActivity.deleteRecursively(file2);
                return unit;
            default:
                File file4 = new File(new File(file3, "store"), "registry.v1.sealed");
                // A missing file counts as success; only an existing file that refuses deletion
                // fails.
                if (file4.exists() && !file4.delete()) {
                    Logger2.fail("Check failed.");
                    unit = null;
                }
                return unit;
        }
    }
}
