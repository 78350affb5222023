package daldalor.model.json.objects;

/*Ex : "poste" : {
		"code" : "REE",
		"libelle" : "Remboursement Dépenses"
	}*/

public class Poste {

	/**
	 * Short code paired with its display label, as in the example above.
	 */
	public String code;

	public String libelle;

}
