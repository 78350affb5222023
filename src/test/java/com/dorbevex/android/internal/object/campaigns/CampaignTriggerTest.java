/*
 * Builds campaigns from JSON in which only the trigger configuration varies. It feeds them logs
 * through a helper that raises trigger counts and sets unless flags, then asks shouldTrigger or
 * shouldCancel. The tests cover a count compared with a threshold under a detail filter, AND
 * inside a trigger with OR between triggers, AND across unless events, and presence in a
 * geofencing area.
 */
package com.dorbevex.android.internal.object.campaigns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a campaign's triggers are met, and when its unless events cancel it. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTriggerTest {

    /**
     * Every campaign shares the same classic content and fixed dates, so only triggersConf changes
     * the outcome. A triggersConf that is not valid JSON makes the JSONObject constructor throw.
     */
    private static Campaign campaign(String triggersConf) throws Exception {
        return Campaign.parse(new JSONObject("{\"identifier\":\"c1\",\"type\":\"classic\",\"name\":\"c\",\"start_date\":0,"
                + "\"end_date\":4102444800,\"contents\":{\"message_title\":\"t\",\"message_contents\":\"m\",\"dismiss_btn\":\"x\","
                + "\"buttons\":[]},\"triggers_conf\":" + triggersConf + "}"));
    }

    /** What LogManager does with each log. */
    private static void log(Campaign campaign, String name, Details details) {
        for (CampaignTriggerEventConf conf : campaign.getAllTriggerEventConfs()) {
            // Every log is matched with type 2. Confs without an event are skipped here, so in
            // these tests a launch-count conf is satisfied only through the last argument of
            // shouldTrigger.
            if (conf.getEvent() != null && conf.getEvent().matches(2, name, details)) {
                conf.setCount(conf.getCount() + 1);
            }
        }
        // Each unless event that matches is flagged; shouldCancel then combines the flags.
        for (CampaignTriggerEvent event : campaign.getAllUnlessEvents()) {
            if (event.matches(2, name, details)) {
                event.setUnlessEventTriggered(true);
            }
        }
    }

    @Test
    public void eventCountIsComparedToTheThreshold() throws Exception {
        Campaign campaign = campaign("{\"triggers\":[{\"event_confs\":[{\"threshold\":2,\"operator\":\">=\","
                + "\"event\":{\"name\":\"PV_Appli\",\"detail\":\"accueil\"}}]}]}");
        log(campaign, "PV_Appli", new Details("accueil"));
        log(campaign, "PV_Appli", new Details("autre"));
        // Only accueil logs match, so the autre log is not counted. After one accueil the count is
        // 1, below the threshold of 2, and the second accueil brings it to 2, which meets the >=
        // operator.
        assertFalse(campaign.shouldTrigger(null, "PV_Appli", 1));
        log(campaign, "PV_Appli", new Details("accueil"));
        assertTrue(campaign.shouldTrigger(null, "PV_Appli", 1));
    }

    @Test
    public void conditionsOfATriggerAreAndedAndTriggersOred() throws Exception {
        Campaign campaign = campaign("{\"boolean_logic\":\"or\",\"triggers\":["
                + "{\"event_confs\":[{\"identifier\":\"app_launch\",\"threshold\":3},{\"event\":{\"name\":\"A\"}}]},"
                + "{\"event_confs\":[{\"event\":{\"name\":\"B\"}}]}]}");
        log(campaign, "A", null);
        // The first trigger ANDs a launch threshold of 3 with one A event. With A logged, a count
        // of 2 fails and 3 passes.
        assertFalse(campaign.shouldTrigger(null, "A", 2));
        assertTrue(campaign.shouldTrigger(null, "A", 3));
        log(campaign, "B", null);
        // B alone satisfies the second trigger, and the or logic lets that fire the campaign even
        // with a count of 1.
        assertTrue(campaign.shouldTrigger(null, "B", 1));
    }

    @Test
    public void unlessEventsCancelTheCampaign() throws Exception {
        Campaign campaign = campaign("{\"triggers\":[{\"event_confs\":[{\"event\":{\"name\":\"A\"}}]}],"
                + "\"unless_event\":{\"boolean_logic\":\"and\",\"events\":[{\"name\":\"X\"},{\"name\":\"Y\"}]}}");
        log(campaign, "X", null);
        // With and logic, X alone does not cancel. Once Y is also logged, both unless events are
        // flagged and shouldCancel turns true.
        assertFalse(campaign.shouldCancel());
        log(campaign, "Y", null);
        assertTrue(campaign.shouldCancel());
    }

    @Test
    public void areaEntryTriggersWhenTheDeviceIsInTheArea() throws Exception {
        Campaign campaign = campaign("{\"triggers\":[{\"event_confs\":[{\"threshold\":5,"
                + "\"event\":{\"name\":\"FALogNameUserEnteredArea\",\"type\":3,\"detail\":\"agence\"}}]}],"
                + "\"geofencing_areas\":[{\"area_id\":\"agence\",\"latitude\":48.8566,\"longitude\":2.3522,\"radius\":200}]}");
        Location near = new Location("test");
        near.setLatitude(48.8570);
        near.setLongitude(2.3525);
        Location far = new Location("test");
        far.setLatitude(45.76);
        far.setLongitude(4.83);
        // near is about 50 m from the area's centre and far is several hundred kilometres away.
        // Only near is expected to trigger, even though no log was counted toward the threshold of
        // 5.
        assertFalse(campaign.shouldTrigger(far, "FALogNameUserEnteredArea", 1));
        assertTrue(campaign.shouldTrigger(near, "FALogNameUserEnteredArea", 1));
    }
}
