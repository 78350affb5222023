package daldalor.model.svi;

/**
 * Callbacks for web service requests.
 *
 */
public interface IWsdl2CodeEvents 
{
	/**
	 * Called when a request starts.
	 */
	void Wsdl2CodeStartedRequest();

	/**
	 * Called when a request has finished with its result.
	 * 
	 * @param methodName
	 * @param outValues - result from the web service
	 */
	void Wsdl2CodeFinished(String methodName, Object outValues);

	/**
	 * Called when a request has ended.
	 */
	void Wsdl2CodeEndedRequest();

	/**
	 * Called when a request fails.
	 * 
	 * @param Ex - The exception
	 */
	void Wsdl2CodeFinishedWithException(Exception Ex);
}
