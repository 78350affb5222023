/*
 * Enum of the two payment kinds, each keyed by an identifier equal to its constant name.
 */
package daldalor.model.enums;

public enum TYPE_PAIEMENT {

    PRINCIPAL("PRINCIPAL"),
    SURCO("SURCO");

    private String identifiant;


    TYPE_PAIEMENT(String identifiant) {
        this.identifiant = identifiant;
    }

    public String getIdentifiant() {
        return identifiant;
    }


    /**
     * Exact match on identifiant. Unlike valueOf, an unknown or null string returns null instead
     * of throwing.
     */
    public static TYPE_PAIEMENT find(String identifiant) {
        for (TYPE_PAIEMENT type:values()) {
            if(type.getIdentifiant().equals(identifiant)) {
                return type;
            }
        }

        return null;
    }
}
