/*
 * Serializable description of a button and the screen it opens. It holds titles, a type and label,
 * a FAQ value, a connection requirement, a rebound string, phone-line details and an optional list
 * of child buttons of the same type, so instances can form a tree. It has accessors only, and each
 * String field is stored exactly as given, with no format checks.
 */
package daldalor.model.json;

import java.io.Serializable;
import java.util.ArrayList;

public class BoutonsInfo  implements Serializable{

    private String skill;

    private String titre;

    private String sousTitre;

    private String titreEcran;

    private String sousTitreEcran;

    private String type;

    private String libelle;

    private String faq;

    /**
     * Boxed Boolean, so besides true and false it can be null when the value was never provided.
     */
    private Boolean connexion;

    private String libelleConnexion;

    private String rebond;

    private String sviUrl;

    private String imageTelephone;

    private String textHoraireDebut;

    private String textHoraireFin;

    private String telephone;

    /**
     * Also boxed and possibly null. Its getter is named getUse_ws rather than following the "is"
     * prefix used for connexion.
     */
    private Boolean use_ws;

    /**
     * Children are BoutonsInfo themselves. Serializing a parent therefore writes the whole
     * subtree, which works because ArrayList and this class are both Serializable.
     */
    private ArrayList<BoutonsInfo> listCategorie;

    public String getSkill() {
        return skill;
    }

    public String getTitre() {
        return titre;
    }

    public String getSousTitre() {
        return sousTitre;
    }

    public String getTitreEcran() {
        return titreEcran;
    }

    public String getSousTitreEcran() {
        return sousTitreEcran;
    }

    public String getType() {
        return type;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getFaq() {
        return faq;
    }

    public String getLibelleConnexion() {
        return libelleConnexion;
    }

    /**
     * Returns the Boolean box, not a primitive. Using it directly in a condition unboxes it and
     * throws NullPointerException when connexion is null.
     */
    public Boolean isConnexion() {
        return connexion;
    }

    public String getRebond() {
        return rebond;
    }

    public ArrayList<BoutonsInfo> getListCategorie() {
        return listCategorie;
    }


    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public void setSousTitre(String sousTitre) {
        this.sousTitre = sousTitre;
    }

    public void setTitreEcran(String titreEcran) {
        this.titreEcran = titreEcran;
    }

    public void setSousTitreEcran(String sousTitreEcran) {
        this.sousTitreEcran = sousTitreEcran;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setConnexion(Boolean connexion) {
        this.connexion = connexion;
    }

    public void setLibelleConnexion(String libelleConnexion) {
        this.libelleConnexion = libelleConnexion;
    }

    public void setRebond(String rebond) {
        this.rebond = rebond;
    }

    public void setListCategorie(ArrayList<BoutonsInfo> listCategorie) {
        this.listCategorie = listCategorie;
    }


    public String getSviUrl() {
        return sviUrl;
    }

    public void setSviUrl(String sviUrl) {
        this.sviUrl = sviUrl;
    }

    public String getImageTelephone() {
        return imageTelephone;
    }

    public void setImageTelephone(String imageTelephone) {
        this.imageTelephone = imageTelephone;
    }

    public String getTextHoraireDebut() {
        return textHoraireDebut;
    }

    public void setTextHoraireDebut(String textHoraireDebut) {
        this.textHoraireDebut = textHoraireDebut;
    }

    public String getTextHoraireFin() {
        return textHoraireFin;
    }

    public void setTextHoraireFin(String textHoraireFin) {
        this.textHoraireFin = textHoraireFin;
    }

    public Boolean getUse_ws() {
        return use_ws;
    }

    public void setUse_ws(Boolean use_ws) {
        this.use_ws = use_ws;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
