/*
 * Unchecked exception thrown when required feed data or parser state is missing.
 */
package unnamed;

public final class FeedException extends RuntimeException {


    public FeedException() {
        super();
    }

    public FeedException(String message) {
        super(message);
    }

}
