// Stands in for kotlin.jvm.internal.ClassReference: jClass = the Java class it names.
package jvm;

public final class ClassRef {
    public final Class jClass;

    public ClassRef(Class jClass) {
        this.jClass = jClass;
    }
}
