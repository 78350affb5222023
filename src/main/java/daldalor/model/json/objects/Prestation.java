package daldalor.model.json.objects;

/*Ex : "prestations" : [{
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
		}]*/ 

public class Prestation {
	public String datePrestation;
	/**
	 * Amounts are comma-decimal text like "82,80"; Double.parseDouble rejects them as they stand.
	 */
	public String montantMederic;
	public String montantSs;
	public String montantAutre;
	public String montantTotal;
	/**
	 * Not in the example above; stays null when absent.
	 */
	public String montantDepense;
	public String naturePrestation;

}
