// Stand-in for the maker's compat-layer error for an API the OS version doesn't offer. Unchecked, so
// every caller's catch compiles; the one class for it in the tree.
package compat;

public class UnSupportedApiVersionException extends RuntimeException {
    public UnSupportedApiVersionException(String message) {
        super(message);
    }
}
