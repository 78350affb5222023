package daldalor.model.json.objects;

/** Class contenant un booleen sur le type de connection securite */
public class TemporaryLog {
    /**
     * Primitive, so it reads false until a value is set.
     */
    private boolean temporaryLog;

    public boolean isTemporaryLog() {
        return temporaryLog;
    }

    public void setTemporaryLog(boolean temporaryLog) {
        this.temporaryLog = temporaryLog;
    }
}
