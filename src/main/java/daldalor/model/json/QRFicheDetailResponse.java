/*
 * Read-only wrapper whose one field is the sheet's paragraph list; the getter returns that list
 * itself, null if it was never filled.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Paragraphe;

import java.io.Serializable;
import java.util.List;

/**
 * Détail d'une fiche d'aide : ses paragraphes.
 */
public class QRFicheDetailResponse implements Serializable {

    private List<Paragraphe> paragraphes;

    public List<Paragraphe> getParagraphes() {
        return paragraphes;
    }
}
