/*
 * Read-only holder for one FAQ answer: id, title, answer text, link and a nested Rating. Rating
 * holds two strings, one per vote.
 */
package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Une réponse de la FAQ Inbenta ; rating porte les identifiants à renvoyer pour "utile" / "pas utile".
 */
public class InbentaReponse implements Serializable {

    private String id;
    private String title;
    private String answer;
    private String link;
    /**
     * Null if the answer came without a rating, so check it before getRating().getYes().
     */
    private Rating rating;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    public String getLink() {
        return link;
    }

    public Rating getRating() {
        return rating;
    }

    public static class Rating implements Serializable {

        private String yes;
        private String no;

        public String getYes() {
            return yes;
        }

        public String getNo() {
            return no;
        }
    }
}
