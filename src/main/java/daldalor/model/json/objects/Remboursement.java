package daldalor.model.json.objects;

/**gestion des remboursements du detail d'une fpar */
public class Remboursement {
    /**
     * Primitive floats: amounts never set read as 0, never null.
     */
    public float montantRemboursementGlobal;
    public float montantRemboursementSS ;
    public float montantRemboursementRAC ;
    public float montantRemboursementMM ;
    public float montantDepense;
}
