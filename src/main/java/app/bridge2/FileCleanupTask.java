/*
 * A Supplier that deletes one part of the credential storage under baseDir, chosen by mode. Mode 0
 * deletes the "journal" tree, mode 1 the "store/records" tree, and any other mode the single
 * "store/registry.v1.sealed" file. It returns AppInfo.INSTANCE, except for null after a failed
 * registry delete, which is also logged.
 */
package app.bridge2;

import app.credentials.Checks;
import app.function.Supplier;

import com.zenvadex.app.MainActivity;

import v4.AppInfo;

import java.io.File;

public final class FileCleanupTask implements Supplier {

    public final File baseDir;

    public final int mode;

    /**
     * The MainActivity argument is not kept; only the directory and the mode are stored.
     */
    public FileCleanupTask(MainActivity mainActivity, File file, int mode) {
        this.mode = mode;
        this.baseDir = file;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        AppInfo appInfo = AppInfo.INSTANCE;
        File file = this.baseDir;
        switch (mode) {
            case 0:
                MainActivity.deleteContents(new File(file, "journal"));
                return appInfo;
            case 1:
                MainActivity.deleteContents(new File(new File(file, "store"), "records"));
                return appInfo;
            default:
                File registryFile = new File(new File(file, "store"), "registry.v1.sealed");
                // A missing registry file counts as success; only an existing file that fails to
                // delete yields null.
                if (registryFile.exists() && !registryFile.delete()) {
                    Checks.failStateMessage("Check failed.");
                    return null;
                }
                return appInfo;
        }
    }
}
