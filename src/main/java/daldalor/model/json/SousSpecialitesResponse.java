/*
 * Wraps one SousSpecialite array behind a getter and setter; the array is stored by reference and
 * is null until set.
 */
package daldalor.model.json;

import daldalor.model.json.Filtre.SousSpecialite;

import java.io.Serializable;

public class SousSpecialitesResponse implements Serializable{

    private SousSpecialite[] listSousSpecialites;

    public SousSpecialite[] getListSousSpecialites() {
        return listSousSpecialites;
    }

    public void setListSousSpecialites(SousSpecialite[] listSousSpecialites) {
        this.listSousSpecialites = listSousSpecialites;
    }
}
