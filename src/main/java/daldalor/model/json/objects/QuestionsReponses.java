package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Un groupe de questions-réponses : un titre et ses paragraphes.
 */
public class QuestionsReponses implements Serializable {

    private String title;
    private List<Paragraphe> paragraphes;

    public String getTitle() {
        return title;
    }

    public List<Paragraphe> getParagraphes() {
        return paragraphes;
    }
}
