package daldalor.model.json.objects;

/**Class contenant les derniers details sur les remboursements et paiements d'un paiement */
public class RemboursementSTR {
    public String codeOrigine ;
    public Beneficiaire[] beneficiairesList ;
    public String libelleDatePaiement ;
    /**
     * The amount is held as text; no numeric parsing happens in this class.
     */
    public String montant ;
    public String reference ;
}
