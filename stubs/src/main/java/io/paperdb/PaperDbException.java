/* Stand-in for Paper (io.paperdb), which no registry serves: the unchecked error of a failed
 * read or write. */
package io.paperdb;

/** Thrown when a value cannot be stored or read back. */
public class PaperDbException extends RuntimeException {

    public PaperDbException(String message) {
        super(message);
    }

    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
