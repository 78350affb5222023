package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Serializable yearly payment summary: amounts as strings, a transfer date and an array of
 * PaiementItem details.
 */
public class Paiement implements Serializable {

	public String annee;
	public String montantTotal;
	public String dateVirement;

	public PaiementItem[] paiementsList;

	private static final long serialVersionUID = 4873860270646018699L;

}
