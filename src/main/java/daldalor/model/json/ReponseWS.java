/*
 * Base class holding an Exception that subclasses inherit so they can report a failure.
 */
package daldalor.model.json;

public class ReponseWS {
    Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
