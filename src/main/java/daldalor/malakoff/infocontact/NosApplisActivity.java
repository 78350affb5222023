/*
 * Shows the applications screen. It fills the screen from the list cached in ToutMApplication when
 * there is one, and otherwise calls the inherited getApplications with the "infoContact" source.
 */
package daldalor.malakoff.infocontact;

import android.os.Bundle;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.Model;
import daldalor.model.json.objects.Application;

import java.util.List;

public class NosApplisActivity extends CommonActivity {

    private List<Application> applications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nos_applis);

        // Only the sixth header flag differs between the branches: true when connected, false
        // otherwise.
        if (Model.getInstance().isConnected()) {
            initHeader(getString(R.string.applications_title), null, true, false, false, true, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.applications_title), null, true, false, false, false, R.drawable.bg_header_grey);
        }

        if (ToutMApplication.getListeApplications() != null) {
            applications = ToutMApplication.getListeApplications();
            fillApplications(applications, "infoContact", null);
        } else {
            // The field is read from the cache right after getApplications returns, so it holds
            // whatever the cache contains at that moment, which may be null.
            getApplications("infoContact", null);
            applications = ToutMApplication.getListeApplications();
        }
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }
}
