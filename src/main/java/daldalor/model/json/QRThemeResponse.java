/*
 * Read-only holder pairing a help theme's header, the nested Theme with its image and baseline
 * strings, with the list of its sheets. Both classes are Serializable and have getters only, no
 * setters or logic.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Fiche;

import java.io.Serializable;
import java.util.List;

/**
 * Thème d'aide (image et accroche) et la liste de ses fiches.
 */
public class QRThemeResponse implements Serializable {

    private Theme theme;
    private List<Fiche> fiches;

    public Theme getTheme() {
        return theme;
    }

    public List<Fiche> getFiches() {
        return fiches;
    }

    public static class Theme implements Serializable {

        private String image;
        private String baseline;

        public String getImage() {
            return image;
        }

        public String getBaseline() {
            return baseline;
        }
    }
}
