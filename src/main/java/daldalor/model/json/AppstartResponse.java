/*
 * Holder for a version check: whether the latest version is in use, and the title and message of
 * an update prompt.
 */
package daldalor.model.json;

public class AppstartResponse {

    /**
     * Fields are package-private, unlike most holders here. The flag reads false when never set.
     */
    boolean useLatestVersion;
    String majTitle;
    String majMessage;

    public boolean isUseLatestVersion() {
        return useLatestVersion;
    }

    public void setUseLatestVersion(boolean useLatestVersion) {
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
}
