/*
 * Holds one cgu string as received, with no parsing.
 */
package daldalor.model.json;

public class CguResponse {

    private String cgu;

    public String getCgu() {
        return cgu;
    }

    public void setCgu(String cgu) {
        this.cgu = cgu;
    }
}
