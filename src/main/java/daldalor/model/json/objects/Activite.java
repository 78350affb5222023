package daldalor.model.json.objects;

public class Activite {

	/**ex : "code" : "SI_ESA"
		"label" : "Soins infirmiers : Elève d''une école supérieure ou assimilée"**/
	public String code;

	public String label;
	
	public String domaine;
	
	/**
	 * Boxed, so an absent primaire stays null rather than false.
	 */
	public Boolean primaire;

}
