/*
 * Serializable bean for a version check result: a latest-version flag, an update title and
 * message, and a flag for blocking the app.
 */
package daldalor.model.json.objects;

import java.io.Serializable;

public class CheckVersion implements Serializable{

    /**
     * Both flags are boxed Booleans that are null when unset, so compare them with
     * Boolean.TRUE.equals rather than unboxing.
     */
    private Boolean useLatestVersion;
    private String majTitle;
    private String majMessage;
    private Boolean blockApp;

    public Boolean getUseLatestVersion() {
        return useLatestVersion;
    }

    public void setUseLatestVersion(Boolean useLatestVersion) {
        this.useLatestVersion = useLatestVersion;
    }

    public String getMajTitle() {
        return majTitle;
    }

    public void setMajTitle(String majTitle) {
        this.majTitle = majTitle;
    }

    public String getMajMessage() {
        return majMessage;
    }

    public void setMajMessage(String majMessage) {
        this.majMessage = majMessage;
    }

    public Boolean getBlockApp() {
        return blockApp;
    }

    public void setBlockApp(Boolean blockApp) {
        this.blockApp = blockApp;
    }
}
