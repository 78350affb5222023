package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a list of CategorieMessage, without the per-beneficiary level that
 * MessagePrev adds.
 */
public class MessageGdr  implements Serializable {

    private List<CategorieMessage> categories;

    public List<CategorieMessage> getCategories() {
        return categories;
    }

    public void setCategories(List<CategorieMessage> categories) {
        this.categories = categories;
    }
}
