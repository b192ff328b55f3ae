/*
 * Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the runtime
 * helper that Android's desugar tool writes calls to (not served by Maven Central): only the member
 * this app calls.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /** Prints the throwable with its stack trace (and its suppressed ones) to System.err. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
