package daldalor.model.json.objects;

/*Ex : "beneficiaire" : [{
		"identifiant" : ...,
		"nom" : ...,
		"prenom" : ...,
		"dateNaissance" : ...,
		"prestations" : [{
			"datePrestation" : "10/06/2020",
			"montantMederic" : "0,00",
			"montantSs" : "82,80",
			"montantAutre" : "0,00",
			"montantTotal" : "82,80",
			"naturePrestation" : "Pharmacie"
		}, {
	"datePrestation" : "13/05/2020",
			"montantMederic" : "0,00",
			"montantSs" : "82,80",
			"montantAutre" : "0,00",
			"montantTotal" : "82,80",
			"naturePrestation" : "Pharmacie"
		}]
	}]
}*/
public class Beneficiaire {
	public String identifiant;
	public String nom;
	public String prenom;
	/**
	 * Kept as text, as in the example, not parsed to a date.
	 */
	public String dateNaissance;
	/**
	 * Entries for this beneficiary; stays null when the key is absent from the JSON.
	 */
	public Prestation[] prestations;
	

}
