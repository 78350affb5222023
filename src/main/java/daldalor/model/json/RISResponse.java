/*
 * Pairs a numeric code with a message text behind plain getters and setters.
 */
package daldalor.model.json;

import java.io.Serializable;

public class RISResponse implements Serializable {

    /**
     * Boxed Integer, so it may be null; compare with equals rather than == and null-check before
     * unboxing.
     */
    private Integer code;
    private String libelleMessage;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getLibelleMessage() {
        return libelleMessage;
    }

    public void setLibelleMessage(String libelleMessage) {
        this.libelleMessage = libelleMessage;
    }
}
