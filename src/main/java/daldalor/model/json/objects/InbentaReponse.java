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
    private Rating rating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public static class Rating implements Serializable {

        private String yes;
        private String no;

        public String getYes() {
            return yes;
        }

        public void setYes(String yes) {
            this.yes = yes;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
