/*
 * Holds a reimbursement request's nature labels and attached files; Jackson maps the fields to the
 * JSON names "natureRemb" and "files".
 */
package daldalor.malakoff.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.util.ArrayList;

public class DemandeRemboursement {
    @JsonProperty("natureRemb")
    private ArrayList<String> mNatureRemb;

    @JsonProperty("files")
    private ArrayList<File> mFiles;

    public DemandeRemboursement(ArrayList<String> natureRemb, ArrayList<File> files) {
        this.mNatureRemb = natureRemb;
        this.mFiles = files;
    }
}
