package daldalor.model.enums;

public enum  REBOND {
    KALIVIA("Kalivia","Recherche partenaires Santé"),
    INFOSCONTACT("AccueilInfo","AccueilInfo"),
    BOUTIQUES("Boutiques","Boutiques"),
    CONTACTS("Contacts","Contacts"),
    QRSANTE("QRSante","Questions / Réponses santé"),
    QRALLOCATAIRE("QRAllocataire","Questions / Réponses allocataires retraite"),
    QRCOTISANT("QRCotisant","Questions / Réponses cotisant retraite"),
    QRPREVOYANCE("QRPrevoyance","Questions / Réponses prévoyance"),
    QRRETRAITE("QRRetraite","Questions / Réponses retraite"),
    GARANTIESSIMULEES("GarantiesSimulees","Garanties simulées en euros"),
    CARTE("CarteTp","Carte Tiers Payant"),
    REMBOURSEMENTSANTE("RemboursementsSante","Remboursements santé"),
    VERSEMENTRETRAITE("VersementsRetraite","Versements retraite"),
    N1COTISANT("N1Cotisant","N-1 cotisant"),
    N1SANTE("N1Sante","N-1 santé"),
    N1ALLOCATAIRE("N1Allocataire","N-1 allocataire"),
    N1PREVOYANCE("N1Prevoyance","N-1 prévoyance"),
    HP("HP","HP"),
    PUSH_SANTE("SAN","SAN"),
    PUSH_DDS("DDS","DDS"),
    APPS("Apps","Apps"),
    DEEP_INFO_CONTRAT("ecp://K","Deep Inbenta info_contrat"),
    DEEP_REMBOURSEMENT("ecp://A","Deep Inbenta remboursement"),
    DEEP_ANALYSE_DEPENSES("ecp://C","Deep Inbenta analyse_depenses"),
    DEEP_RELEVES("ecp://B","Deep Inbenta releves"),
    DEEP_CARTE_TP("ecp://P","Deep Inbenta carte_tp"),
    DEEP_MES_GARANTIES("ecp://O","Deep Inbenta mes_garanties"),
    DEEP_CONSEILS_BUDGET("ecp://F","Deep Inbenta conseils_budget"),
    DEEP_MEMO_PREVENTION("ecp://G","Deep Inbenta memo_prevention"),
    DEEP_INFO_CONTRAT_PREV("ecp://Q","Deep Inbenta info_contrat_prev"),
    DEEP_ALERTES_ABO("ecp://V","Deep Inbenta alertes_abo"),
    DEEP_KALIVIA("ecp://E","Deep Inbenta kalivia"),
    DEEP_RIS("ecp://N","Deep Inbenta ris"),
    DEEP_RAP("ecp://M","Deep Inbenta rap"),
    DEEP_MES_PAIEMENTS_RET("ecp://I","Deep Inbenta mes_paiements_ret"),
    DEEP_PROCHAINS_PAIEMENTS_RET("ecp://R","Deep Inbenta prochains_paiements_ret"),
    DEEP_REMBOURSEMENT_EN_LIGNE("ecp://L","Deep Inbenta remboursement en ligne"),
    DEEP_SUIVI_DEMANDES("ecp://D","Deep Inbenta suivi des demandes"),
    DEEP_OFFLINE_DECOUVRIR_OFFRES("ecp://D_O","Deep Offline - découvrir offres"),
    DEEP_OFFLINE_TROUVER_BOUTIQUE("ecp://D_O_T_B","Deep Offline - trouver boutique"),
    DEEP_OFFLINE_BESOIN_DAIDE("ecp://B_A","Deep Offline - besoin d'aide"),
    DEEP_OFFLINE_AIDE_CONNEXION("ecp://B_A_C","Deep Offline - aide connexion");

    private String identifiant;
    /**
     * Second lookup key, also matched by find. For several constants, such as HP or BOUTIQUES, it
     * is identical to identifiant.
     */
    private String valeur;


    REBOND(String identifiant, String valeur) {
        this.identifiant = identifiant;
        this.valeur = valeur;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public String getValeur() {
        return valeur;
    }


    public static REBOND find(String identifiant) {
        for (REBOND type:values()) {
            if(type.getIdentifiant().equals(identifiant) || type.getValeur().equals(identifiant)) {
                return type;
            }
        }

        return null;
    }
}
