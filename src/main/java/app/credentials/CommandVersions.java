/*
 * Holds a command VERSION of 0 and builds a set of the four command wire names when the class
 * loads.
 */
package app.credentials;

import app.collections.SetUtils;

public abstract class CommandVersions {

    public static final int VERSION;

    static {
        VERSION = 0;
        // Command wire names; the resulting set is not kept.
        SetUtils.setOf(new String[]{
                "replaceV1",
                "deleteV1",
                "clearAllV1",
                "careLinkLoginV1"});
    }
}
