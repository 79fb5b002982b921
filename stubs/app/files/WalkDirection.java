// Renamed copy of kotlin.io.FileWalkDirection (Kotlin stdlib).
package app.files;

public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}
