package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Serializable bean with two int settings, delayOuverture and tpsOuverture, each 0 when not set.
 */
public class Push implements Serializable {

    /**
     * Both are primitive ints, so an absent value cannot be told apart from an explicit 0.
     */
    private int delayOuverture;

    private int tpsOuverture;

    public int getDelayOuverture() {
        return delayOuverture;
    }

    public void setDelayOuverture(int delayOuverture) {
        this.delayOuverture = delayOuverture;
    }

    public int getTpsOuverture() {
        return tpsOuverture;
    }

    public void setTpsOuverture(int tpsOuverture) {
        this.tpsOuverture = tpsOuverture;
    }
}
