/*
 * Declares two callbacks, Starting and Completed, the latter receiving an OperationResult.
 */
package daldalor.model.svi.SoapClientGenerator;

/**
 * <p>Basic service interface.</p>
 */
public interface IServiceEvents {

    void Starting();

    void Completed(OperationResult e);
}
