package daldalor.model.svi.SoapClientGenerator;

/**
 * <p>Operation result object.</p>
 * <p/>
 * <p>
 * * Objet de resultat de l'operation
 * * Exception
 * * MethodName
 * * Tag
 * * Result<br>
 *
 */
public class OperationResult<T> {

    /**
     * Every field is public with no constructor, so each starts null until a caller sets it.
     */
    public Exception Exception;
    public String MethodName;
    public Object Tag;
    public T Result;
}
