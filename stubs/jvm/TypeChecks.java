// Renamed copy of kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity (Kotlin stdlib).
package jvm;

import kotlin.jvm.internal.TypeIntrinsics;

public final class TypeChecks {
    private TypeChecks() {
    }

    /**
     * Takes the arity first and returns nothing, unlike
     * TypeIntrinsics.beforeCheckcastToFunctionOfArity, which returns its object.
     */
    public static void checkArity(int arity, Object function) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
