// Stand-in for the desugaring library's j$.util.Objects (a name left by desugaring; no served
// artifact holds the j$ package): hands on to java.util.Objects.
package j$.util;

public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return java.util.Objects.hash(values);
    }
}
