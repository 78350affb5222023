/*
 * Public-field holder for one act's codes, texts, amount settings and its array of Remboursement
 * entries.
 */
package daldalor.model.json.objects;

/*
 * Contient : codeActe,descriptionGarantie,typeVerre,montantFixe,
			montantEditable,idActe,texteAide,codeRegroupement,limiteMin,limiteMax,listRemboursements,codeCAS,codeBRSS
 */
public class Acte {

	public String codeActe;
	public String descriptionGarantie;
	public String typeVerre;
	public String montantFixe;
	public boolean montantEditable;
	public int idActe;
	public String texteAide;
	public String codeRegroupement;
	/**
	 * limiteMax and limiteMin have no access modifier, so only code in this package can read them.
	 */
	int limiteMax;
	int limiteMin;
	public Remboursement[] listRemboursements;
	public String codeCAS;
	public String codeBrss;
	public String texteAvertissement;
	public String libelleSousCategorie;

}
