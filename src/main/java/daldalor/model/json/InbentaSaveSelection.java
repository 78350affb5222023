/*
 * Serializable holder for a single logid_content string.
 */
package daldalor.model.json;

import java.io.Serializable;

public class InbentaSaveSelection implements Serializable {

    private String logid_content;

    public String getLogid_content() {
        return logid_content;
    }

    public void setLogid_content(String logid_content) {
        this.logid_content = logid_content;
    }
}
