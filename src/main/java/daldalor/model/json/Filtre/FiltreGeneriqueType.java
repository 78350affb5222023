/*
 * Holds one value of any type, fixed at construction and returned by getType.
 */
package daldalor.model.json.Filtre;

public class FiltreGeneriqueType<T> {
	private final T type;

	public FiltreGeneriqueType(T type) {
		this.type = type;
	}

	public T getType() {
		return type;
	}

}
