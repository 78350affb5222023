/*
 * Holds a date, an event number and a channels value as text, and implements Parcelable so it can
 * be written to an Android Parcel and rebuilt.
 */
package daldalor.model.json;

import android.os.Parcel;
import android.os.Parcelable;

public class SuiviMailsListe implements Parcelable {
    private String date;
    private String noEvenement;
    private String canaux;


    public SuiviMailsListe() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing the order on
     * one side only swaps field values.
     */
    public SuiviMailsListe(Parcel in) {

        date= in.readString();
        noEvenement= in.readString();
        canaux=in.readString();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNoEvenement() {
        return noEvenement;
    }

    public void setNoEvenement(String noEvenement) {
        this.noEvenement = noEvenement;
    }

    public String getCanaux() {
        return canaux;
    }

    public void setCanaux(String canaux) {
        this.canaux = canaux;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(noEvenement);
        dest.writeString(canaux);
    }

    /**
     * Platform entry point that rebuilds instances through the Parcel constructor and sizes arrays
     * for them.
     */
    public static final Parcelable.Creator<SuiviMailsListe> CREATOR = new Parcelable.Creator<SuiviMailsListe>() {
        public SuiviMailsListe createFromParcel(Parcel source) {
            return new SuiviMailsListe(source);
        }

        public SuiviMailsListe[] newArray(int size) {
            return new SuiviMailsListe[size];
        }
    };
}
