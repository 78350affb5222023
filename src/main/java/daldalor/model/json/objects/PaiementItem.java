package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Serializable detail line of a Paiement: file number, payment type, net and gross amounts as
 * strings, period bounds and caisse name.
 */
public class PaiementItem implements Serializable {

	public String numeroDossier;
	public String typePaiement;
	public String montantNet;
	public String montantBrut;
	public String debutPeriode;
	public String finPeriode;
	public String nomCaisse;

	private static final long serialVersionUID = 6465341149455824424L;

}
