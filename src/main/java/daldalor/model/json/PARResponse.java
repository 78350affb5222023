/*
 * Public fields describing one health professional: name, address, postal code and town,
 * coordinates, sector, contact details, hours, services and several flags. Six of the flags carry
 * Jackson annotations naming NumericBooleanDeserializer and NumericBooleanSerializer. Those fields
 * are read and written through these classes rather than through Jackson's default boolean
 * handling.
 */
package daldalor.model.json;

import daldalor.model.json.Filtre.SousSpecialite;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;

public class PARResponse {

    public String titre;

    public String adresse;

    public String codePostal;

    public String ville;

    public Integer secteur;

    /**
     * float keeps about seven significant digits, so a coordinate such as 2.3522219 is stored as
     * roughly 2.352222.
     */
    public float latitude;

    public float longitude;

    public String domaine;

    /**
     * Boxed Boolean, so optam can stay null when never set. The primitive flags below fall back to
     * false instead.
     */
    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public Boolean optam;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int id;

    public float distance;

    public String[] activites;

    public SousSpecialite[] sousSpecialitesList;

    public String lienRDV;

    public String telephone;

    public String fermeture1;

    public String fermeture2;

    public String website;

    public String email;

    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public boolean charteOptique;

    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public boolean charteDentaire;

    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public boolean charteCentreDeSoins;

    public ArrayList<String> prestations;

    public ArrayList<String> horaires;

    public ArrayList<String> accessibilites;

    public ArrayList<String> horairesBis;

    /**
     * trpc has no custom annotations, so Jackson's default handling applies to it, and being boxed
     * it can be null.
     */
    public Boolean trpc;

    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public boolean appartenanceReseau;

    /**
     * Declared as Object[], so Jackson fills each element with whatever default type fits the
     * data, such as a map, list, string or number.
     */
    public Object[] services;

    @JsonProperty
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    @JsonSerialize(using = NumericBooleanSerializer.class)
    public boolean charteAudiprothese;

}
