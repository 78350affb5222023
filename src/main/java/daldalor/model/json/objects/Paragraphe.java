package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Un paragraphe (titre et texte HTML) d'une fiche ou d'une FAQ.
 */
public class Paragraphe implements Serializable {

    private String title;
    private String paragraphe;

    public String getTitle() {
        return title;
    }

    public String getParagraphe() {
        return paragraphe;
    }
}
