package com.dorbevex.android.internal.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.UrlManager;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PrefsUtils;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Service responsible for pushing offline logs as well as loading campaigns and syncing the device token
 * The service will :
 * - loads domain urls
 * - retrieve sessionIds
 * - send the logs
 * - upload local attributes
 * - send a device token for push or div notifications
 * - displays new campaigns, if any
 */
public class RequestService extends IntentService {
  public static final String PREFS_NAME = "dorbevex_pending";
  public static final String CAMPAIGN_REQUEST_FINISHED_ACTION = "com.dorbevex.prefs.LOAD_CAMPAIGNS_REQUEST_FINISHED";
  public static final String ACTION_PENDING_ADDED = "com.dorbevex.internal.request.PENDING_ADDED";
  public static final String ACTION_EXECUTE_PENDING_ACTIONS = "com.dorbevex.internal.request.EXECUTE_PENDING_ACTIONS";
  public static final String ACTION_LOAD_CAMPAIGNS = "com.dorbevex.internal.request.LOAD_CAMPAIGNS";
  public static final String EXTRA_ASAP = "com.dorbevex.internal.request.ASAP";
  public static final String EXTRA_DISPLAY_CAMPAIGN_IF_ANY = "com.dorbevex.internal.request.DISPLAY_CAMPAIGN_IF_ANY";
  public static final String ACTION_LOAD_FOREGROUND = "com.dorbevex.internal.request.ACTION_LOAD_FOREGROUND";
  public static final String EXTRA_DISPLAY_FOREGROUND = "com.dorbevex.internal.request.FOREGROUND";
  public static final String ACTION_SYNC_PUSH_TOKEN = "com.dorbevex.internal.request.SYNC_PUSH_TOKEN";
  public static final String ACTION_REGISTER_GCM = "com.dorbevex.internal.request.REGISTER_GCM";
  private static final String ACTION_INIT_SDK = "com.dorbevex.prefs.init.sdk";
  private static final String ACTION_FORCE_AUTHORIZATION = "com.dorbevex.authorization";
  private static final String ACTION_FORCE_UPLOAD_ATTRIBUTE = "com.dorbevex.attribute.upload";
  private static final String PREFS_DOMAIN_URL = "com.dorbevex.prefs.DOMAIN_URL";
  private static final String PREFS_DOMAIN_URL_TIME = "com.dorbevex.prefs.DOMAIN_URL_TIME";
  private static final String PREFS_LOAD_CAMPAIGNS_REQUESTED = "com.dorbevex.prefs.LOAD_CAMPAIGNS_REQUESTED";
  // minimum delta between the last pending action execution and pending actions execution
  private static final int EXECUTE_PENDING_INTERVAL = 10 * 1000; // 10s
  private static final String PREFS_LAST_PENDING_EXECUTION_TIME = "com.dorbevex.prefs.PREFS_LAST_PENDING_EXECUTION_TIME";
  private static final int MAX_NB_OF_LOGS_TO_SEND_ON_EACH_REQUEST = 100;
  private static final int MAX_NB_OF_BYTES_TO_SEND_ON_EACH_REQUEST = 65 * 1000;
  private static final int MAX_NB_OF_QUEUED_SESSIONS_BEFORE_FETCHING_DOMAIN_AGAIN = 3;
  private static final int MIN_TIME_IN_MILLIS_BEFORE_FETCHING_DOMAIN_AGAIN = 30 * 1000; // 30s
  private static final String TAG = DorbeVex.class.getName();
  private static boolean alarmSet = false;
  private static PendingIntent sendPendingLogsIntent;
  private SharedPreferences prefs;
  private RequestManager requestManager;
  private Database database;
  private boolean pendingPushAuthorized;

  public RequestService() {
    super("RequestService");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DorbeVex.init(getApplicationContext());
    prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    database = Hub.getDatabase();
    requestManager = new RequestManager();
  }

  /**
   * Tells the request service that a new log or session has just been added.
   *
   * @param context a context
   * @param asap set to true if we need to send logs right now
   */
  public static void pendingAdded(Context context, boolean asap) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_PENDING_ADDED);
    intent.putExtra(EXTRA_ASAP, asap);
    context.startService(intent);
  }

  /**
   * Tells the request service to try to push all pending actions (logs, sessionids, ...) in anorder ways.
   *
   * @param context a context
   */
  public static void executePendingActions(Context context) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_EXECUTE_PENDING_ACTIONS);
    context.startService(intent);
  }

  /**
   * Tells the request service to load campaigns.
   *
   * @param context a context
   */
  public static void loadCampaigns(Context context, boolean displayCampaignIfAny) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_LOAD_CAMPAIGNS);
    intent.putExtra(EXTRA_DISPLAY_CAMPAIGN_IF_ANY, displayCampaignIfAny);
    context.startService(intent);
  }

  public static void foregroundStateChanged(Context context, boolean inForeground) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_LOAD_FOREGROUND);
    intent.putExtra(EXTRA_DISPLAY_FOREGROUND, inForeground);
    context.startService(intent);
  }

  public static void reloadDomain(Context context) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_FORCE_AUTHORIZATION);
    context.startService(intent);
  }

  public static void syncPushToken(Context context) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_SYNC_PUSH_TOKEN);
    context.startService(intent);
  }

  public static void executeUploadAttributesRequest(Context context) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_FORCE_UPLOAD_ATTRIBUTE);
    context.startService(intent);
  }

  /**
   * Start the requests service to obtain a registration id for Google Cloud Messaging.
   *
   * @param context the context from which the service is started
   */
  public static void registerGcm(Context context) {
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_REGISTER_GCM);
    context.startService(intent);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    DorbeVex.init(getApplicationContext());
    String action = intent.getAction();
    Bundle extras = intent.getExtras();
    boolean success = true;
    if (ACTION_PENDING_ADDED.equals(action)) {
      boolean asap = extras.getBoolean(EXTRA_ASAP);
      pendingAdded(asap);
    } else if (ACTION_EXECUTE_PENDING_ACTIONS.equals(action)) {
      executePendingActions();
    } else if (ACTION_LOAD_CAMPAIGNS.equals(action)) {
      boolean displayCampaignIfAny = extras.getBoolean(EXTRA_DISPLAY_CAMPAIGN_IF_ANY);
      success = loadCampaigns(displayCampaignIfAny);
    } else if (ACTION_SYNC_PUSH_TOKEN.equals(action)) {
      success = syncPushToken();
    } else if (ACTION_REGISTER_GCM.equals(action)) {
      success = registerGcm();
    } else if (ACTION_FORCE_UPLOAD_ATTRIBUTE.equals(action)) {
      success = uploadAttribute();
    } else if (ACTION_FORCE_AUTHORIZATION.equals(action)) {
      success = forceToReload();
    } else if (ACTION_LOAD_FOREGROUND.equals(action)) {
      boolean inForeground = extras.getBoolean(EXTRA_DISPLAY_FOREGROUND);
      // Both results are ignored, so a failure in the foreground path never arms the retry alarm.
      loadCampaigns(inForeground);
      syncPushToken();
    }

    // Only the direct request actions can set this to false. Pending and foreground handling
    // ignore their results here.
    if (!success) {
      enablePendingAlarm();
    }

    // The init action matches none of the branches above, so success stays true and no alarm is
    // armed before this block runs.
    if (ACTION_INIT_SDK.equals(action)) {
      // Starts a separate intent that is queued behind this one. Pending actions, which also call
      // registerGcm, run inline right away.
      registerGcm(this);
      executePendingActions();
    }
  }

  /**
   * Without connectivity nothing is scheduled. The log stays queued until a later trigger.
   */
  private void pendingAdded(boolean asap) {
    if (isConnectivityAvailable()) {
      if (asap) {
        // The pending alarm is cancelled first so it does not start a second run right after this
        // immediate one.
        cancelExecutePendingActionsAlarm(this);
        executePendingActions();
      } else {
        enablePendingAlarm();
      }
    }
  }

  @SuppressLint("CommitPrefEdits")
  private void executePendingActions() {
    Ln.d(TAG, "executePendingActions()");
    boolean ok = true;
    boolean somethingRemain = false;
    // Cleared here so that a failure in this run can schedule a new alarm. enablePendingAlarm sets
    // it again and schedules nothing while it is set.
    alarmSet = false;
    // Stamped before the connectivity check, so every attempt counts, successful or not, and the
    // next alarm is spaced from this attempt.
    PrefsUtils.commitOrApply(prefs.edit().putLong(PREFS_LAST_PENDING_EXECUTION_TIME, System.currentTimeMillis()));
    if (!isConnectivityAvailable()) {
      Ln.d(TAG, "Cannot execute pending actions, no connectivity");
    } else {
      // Nothing else runs without a domain URL. The alarm is then rearmed so the whole sequence is
      // retried later.
      if (!loadDomainUrl(true)) {
        Ln.d(TAG, "Cannot execute pending actions, no valid domain URL");
        ok = false;
        somethingRemain = true;
      }

      if (ok) {
        // Each step is called even when an earlier one failed, because the call sits on the right
        // of |=. Session ids are fetched before logs are sent, and attributes are uploaded last.
        somethingRemain |= !loadPendingCampaigns();
        somethingRemain |= !registerGcm();
        somethingRemain |= !syncPushToken();
        somethingRemain |= !loadSessionIds();
        somethingRemain |= !sendSomePendingLogs();
        somethingRemain |= !uploadAttribute();
      }

      if (somethingRemain) {
        // We have not executed all pending actions, let see this later on...
        enablePendingAlarm();
      }
    }
  }

  @SuppressLint("CommitPrefEdits")
  private boolean loadDomainUrl(boolean fetchIfTooMuchSession) {
    long currentTime = System.currentTimeMillis();
    boolean refresh = false;
    String subdomainUrl = prefs.getString(PREFS_DOMAIN_URL, null);
    if (subdomainUrl == null) {
      // Domain URL not found, we have to get one
      refresh = true;
    } else if (fetchIfTooMuchSession) {
      // We check here if we need to refresh the subdomain
      // We want to refresh if there's a lot of closed sessions, and the
      // subdomain has been fetched for a long time
      long count = database.countClosedSessions();
      // A refresh needs more than 3 closed sessions and a fetch older than 30s. Example: 4 closed
      // sessions and a fetch 45s ago gives a refresh; 3 sessions never do.
      if (count > MAX_NB_OF_QUEUED_SESSIONS_BEFORE_FETCHING_DOMAIN_AGAIN) {
        // There is some logs in the queue
        // We have to retrieve the subdomain only if it has been fetched for a long time
        long subdomainTime = prefs.getLong(PREFS_DOMAIN_URL_TIME, 0);
        long diff = currentTime - subdomainTime;
        if (diff > MIN_TIME_IN_MILLIS_BEFORE_FETCHING_DOMAIN_AGAIN) {
          // It has been a long time the last time we fetched the subdomain
          refresh = true;
        }
      }
    }

    if (refresh) {
      return forceToReload();
    }

    return true;
  }

  @SuppressLint("CommitPrefEdits")
  private boolean forceToReload() {
    long currentTime = System.currentTimeMillis();
    boolean rc = false;
    // We get the subdomain
    URL host = UrlManager.getInstance().getSubdomainUrl();
    String faid = Configuration.getDorbeVexId();
    String newDomainUrl = requestManager.getUrlSubdomain(faid, host);
    SharedPreferences.Editor edit = prefs.edit();
    // On failure only the timestamp is removed. The previous domain URL stays stored, but false is
    // returned and the caller stops.
    if (TextUtils.isEmpty(newDomainUrl)) {
      // We didn't get any subdomain, remove the current one so we have to fetch a new one
      edit.remove(PREFS_DOMAIN_URL_TIME);
    } else {
      // We got a subdomain, we save it
      edit.putString(PREFS_DOMAIN_URL, newDomainUrl);
      edit.putLong(PREFS_DOMAIN_URL_TIME, currentTime);
      rc = true;
    }
    PrefsUtils.commitOrApply(edit);
    return rc;
  }

  private boolean loadSessionIds() {
    boolean result = true;
    List<Session> sessions = database.getSessionsWithoutSessionId();
    for (Session session : sessions) {
      // We have sessions without a server-side sessionId, we get one for each
      String sessionId = getNewSessionId();
      // A failed id request leaves that session without an id and marks the step as failed, but
      // the remaining sessions are still tried.
      if (sessionId != null) {
        database.setSessionId(session.getLocalId(), sessionId);
      } else {
        result = false;
      }
    }
    return result;
  }

  private String getNewSessionId() {
    String faid = Configuration.getDorbeVexId();
    URL host = UrlManager.getInstance().getSessionIdUrl();
    String configurationString = RequestManager.getJsonConfiguration();
    return requestManager.getSessionId(faid, host, configurationString);
  }

  private boolean syncPushToken() {
    String deviceToken = Configuration.getDeviceToken();
    if (TextUtils.isEmpty(deviceToken)) {
      // We have no registration id
      return false;
    } else {
      boolean pushAuthorized = Configuration.getPushAuthorization();
      return sendPushTokenNow(deviceToken, pushAuthorized);
    }
  }

  private boolean sendPushTokenNow(String deviceToken, boolean pushAuthorized) {
    String faid = Configuration.getDorbeVexId();
    String deviceId = Configuration.getDeviceId();
    String appId = Configuration.getBundleId();
    URL host = UrlManager.getInstance().getNotificationsUrl();
    return requestManager.sendNotificationToken(faid, host, deviceId, deviceToken, appId, pushAuthorized);
  }

  private boolean loadPendingCampaigns() {
    if (prefs.getBoolean(PREFS_LOAD_CAMPAIGNS_REQUESTED, false)) {
      return loadCampaigns(false);
    }

    return true;
  }

  @SuppressLint("CommitPrefEdits")
  private boolean loadCampaigns(boolean displayCampaignIfAny) {
    // In-app campaigns are available from Froyo version on
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO && Configuration.isCampaignEnabled()) {
      // The flag is raised before the network call and lowered after it. If the process dies in
      // between, it stays raised and loadPendingCampaigns retries on the next pending-actions run.
      // It is lowered even when the API returns nothing.
      PrefsUtils.commitOrApply(prefs.edit().putBoolean(PREFS_LOAD_CAMPAIGNS_REQUESTED, true));
      List<Campaign> campaigns = getCampaigns();
      PrefsUtils.commitOrApply(prefs.edit().putBoolean(PREFS_LOAD_CAMPAIGNS_REQUESTED, false));
      if (campaigns == null) {
        // No campaigns returned by API
        Ln.d(TAG, "No Campaigns returned by API");
      } else {
        // We marked as viewed all campaigns which are not available anymore
        List<Campaign> currentCampaigns = database.getCurrentCampaigns();
        for (Campaign current : currentCampaigns) {
          // Depends on Campaign equality. Local campaigns that the server no longer returns are
          // marked viewed and lose their triggers, but are not deleted.
          if (!campaigns.contains(current)) {
            current.setViewed(true);
            database.updateCampaign(current);
            database.deleteCampaignTriggers(current);
          }
        }

        // We insert the received campaigns into the database
        for (Campaign campaign : campaigns) {
          try {
            // A negative id or a constraint error both mean the campaign is already stored. The
            // stored copy is kept unchanged and the loop moves on to the next campaign.
            if (database.insertCampaign(campaign) < 0) {
              // This campaign already exists in the local database
              Log.d(TAG, "Campaign already exists in db : " + campaign.getIdentifier());
              // We don't do anything if the campaign already exists
            }
          } catch (SQLiteConstraintException e) {
            // This campaign already exists in the local database
            Ln.d(TAG, "Campaign already exists in db : " + campaign.getIdentifier());
            // We don't do anything if the campaign already exists
          }
        }

        loadInapp();
        if (displayCampaignIfAny) {
          // Displays the new campaign if any
          Ln.d(TAG, "notify campaigns updated");
          CampaignService.campaignsUpdated(this);
        }

        notifyInAppRequestFinished();
      }
    }

    // Always true, so a failed or skipped campaign load never schedules a retry alarm by itself.
    return true;
  }

  private boolean loadInapp() {
    List<InAppCampaign> inAppCampaigns = database.loadInAppCampaigns();
    Ln.d(TAG, "Load in-app campaign for " + inAppCampaigns.size() + " campaigns");
    List<InAppCampaign> unLoadedCampaign = new ArrayList<>();
    for (InAppCampaign inAppCampaign : inAppCampaigns) {
      // Only templates not yet downloaded are requested, so repeated loads skip campaigns already
      // on disk.
      if (!InAppTemplateManager.isDownloaded(inAppCampaign)) {
        unLoadedCampaign.add(inAppCampaign);
      }
    }
    requestManager.getInApp(unLoadedCampaign);
    return true;
  }

  private List<Campaign> getCampaigns() {
    String faid = Configuration.getDorbeVexId();
    String udid = Configuration.getDeviceId();
    String language = Configuration.getLang();
    String appId = Configuration.getBundleId();
    URL host = UrlManager.getInstance().getCampaignsUrl();
    return requestManager.getCampaigns(faid, host, udid, language, appId);
  }

  private boolean sendSomePendingLogs() {
    String faid = Configuration.getDorbeVexId();
    URL host = UrlManager.getInstance().getSendLogsUrl();
    List<Session> sessionsToSend = new ArrayList<>();

    // We get all sessions from database
    List<Session> sessions = database.getSessions();
    boolean done = prepareForSending(sessions, sessionsToSend);
    // A failed send keeps every log unsent for the next run. done is also false when the batch was
    // cut short, so the remaining logs get another alarm.
    boolean success = requestManager.sendLogsToServer(faid, host, sessionsToSend);
    if (!success) {
      done = false;
    } else {
      // The server returned success for all pending logs, we mark them as sent in local database
      for (Session session : sessionsToSend) {
        List<com.dorbevex.android.internal.object.Log> logs = session.getNotSentLogs();
        for (com.dorbevex.android.internal.object.Log log : logs) {
          database.markLogSent(log);
        }
      }

      // We sent the logs, we might ALSO send the attributes
      uploadAttribute();
      // Since we have successfully sent some logs, we delete all sent and closed sessions
      deleteAllSentAndClosedSessions();
    }

    return done;
  }

  private boolean uploadAttribute() {
    URL host = UrlManager.getInstance().getUploadAttributeUrl();
    String faid = Configuration.getDorbeVexId();
    String sor = Configuration.getSdkVersion();
    List<FAAttribute> attributes = database.getAttributes();
    // Many attributes: upload them batch by batch until none is left
    if (attributes.size() >= 449) {
      while (!attributes.isEmpty()) {
        boolean uploadSuccess = requestManager.upload(faid, DorbeVex.getAttributeManager().getSor(), host, attributes, sor);
        if (uploadSuccess) {
          database.deleteAttributes(attributes);
          attributes = database.getAttributes();
        } else {
          return false;
        }
      }
      // true if no attribute is left
      return database.getAttributes().isEmpty();
    }

    boolean result = requestManager.upload(faid, DorbeVex.getAttributeManager().getSor(), host, attributes, sor);
    if (result) {
      database.clearAttributes();
    }

    return result;
  }

  /**
   * Iterate through requested session to send, and defined which logs will actually be sent
   *
   * @param sessions     all sessions to send
   * @param sessionsToSend all sessions which will be sent
   * @return true if all logs in all sessions will be sent
   */
  private boolean prepareForSending(List<Session> sessions, List<Session> sessionsToSend) {
    boolean done = true;
    int nbOfLogsLeftToSend = MAX_NB_OF_LOGS_TO_SEND_ON_EACH_REQUEST;
    boolean stop = false;
    boolean hasLog = false;
    for (Session session : sessions) {
      // Measured once per session, before this session is added, so logs accepted inside the loop
      // below only count toward the limit through logSize.
      int totalSize = RequestManager.getSessionsByteSize(sessionsToSend);
      List<com.dorbevex.android.internal.object.Log> pendingLogs = database.getNotSentLogsForSession(session.getLocalId(),
        nbOfLogsLeftToSend + 1);
      if (pendingLogs.size() > nbOfLogsLeftToSend) {
        // We have too much logs. We can't send everything, removes useless logs
        pendingLogs.remove(pendingLogs.size() - 1);
        done = false;
      }
      List<com.dorbevex.android.internal.object.Log> acceptedLogs = new ArrayList<>();
      session.setLogs(acceptedLogs);
      for (com.dorbevex.android.internal.object.Log pendingLog : pendingLogs) {
        // We don't accept too much logs, if max logs count or max bytes size is reached then mark process as not done
        int logSize = RequestManager.getSessionByteSize(session);
        // The limits are 100 logs and 65000 bytes per request, counting the sessions already
        // queued plus this session's accepted logs.
        if (nbOfLogsLeftToSend <= 0 || totalSize + logSize > MAX_NB_OF_BYTES_TO_SEND_ON_EACH_REQUEST) {
          // Keep accepting logs if we don't have any yet
          if (hasLog) {
            done = false;
            stop = true;
            break;
          }
        }

        acceptedLogs.add(pendingLog);
        hasLog = true;
        nbOfLogsLeftToSend--;
      }

      if (!acceptedLogs.isEmpty()) {
        sessionsToSend.add(session);
      }

      if (stop) {
        break;
      }
    }

    Ln.d(TAG, "Found sessions to send : " + sessionsToSend);
    return done;
  }

  /**
   * Small cleanup, we get all sessions. For each closed session which have sent
   * logs, we delete all sessions and its logs
   * We should only have closed sessions inside local DB.
   */
  private void deleteAllSentAndClosedSessions() {
    List<Session> sessions = database.getSessions();
    for (Session session : sessions) {
      if (session.isClosed()) {
        // This session is closed
        // If all logs of this session have been sent, delete the session.
        // Normaly, we delete session as soon as all logs have been sent
        // and if session is closed, but better be safe
        session.setLogs(database.getLogsForSession(session.getLocalId()));
        // A closed session is deleted only if it has at least one log and all of its logs are
        // sent. A closed session with no logs is kept.
        if (session.getNotSentLogs().size() == 0 && session.getLogs().size() > 0) {
          database.deleteSessionAndLogs(session);
          Ln.d(TAG, "Deleted session and logs : " + session);
        }
      }
    }
  }

  private boolean isConnectivityAvailable() {
    return NetworkUtils.isActiveNetworkAvailable(this);
  }

  @SuppressLint("CommitPrefEdits")
  private boolean registerGcm() {
    boolean result = false;
    //wait for SDK activation before register GCM
    if (loadDomainUrl(false)) {
      String senderId = Configuration.getGcmSenderId();
      String deviceToken = retrieveToken(senderId);
      if (deviceToken != null) {
        Configuration.setDeviceToken(deviceToken);
      }
      result = true;
    }
    return result;
  }

  private String retrieveToken(String senderId) {
    if (ApiVersionChecker.checkPlayServices(this)) {
      try {
        InstanceID instanceID = InstanceID.getInstance(this);
        String token = instanceID.getToken(senderId, "GCM");
        // A blank token is treated the same as none. Null is also returned on IOException or when
        // Play Services are missing.
        if (token != null && token.trim().length() != 0) {
          return token;
        }
      } catch (IOException e) {
        Ln.e(TAG, "Cannot retrieve registration Id", e);
      }
    } else {
      Ln.d(TAG, "Google PlayServices not available");
    }

    return null;
  }

  private void enablePendingAlarm() {
    // Static flag shared across intents: at most one retry alarm is armed between two runs of
    // executePendingActions.
    if (!alarmSet) {
      alarmSet = true;
      long lastSendingTime = prefs.getLong(PREFS_LAST_PENDING_EXECUTION_TIME, 0);
      int timeToAlarm;
      // 0 means no run has been recorded yet, so the alarm fires immediately.
      if (lastSendingTime == 0) {
        timeToAlarm = 0; // Never send, send now
      } else {
        long currentTime = System.currentTimeMillis();
        // The retry fires 10s after the last run. Example: last run at 1000, now 4000, gives 1000
        // + 10000 - 4000 = 7000 ms. If the result is negative, the alarm setter clamps it to 0.
        timeToAlarm = (int) (lastSendingTime + EXECUTE_PENDING_INTERVAL - currentTime);
      }
      setExecutePendingActionsAlarm(timeToAlarm);
    }
  }

  private void setExecutePendingActionsAlarm(int timeFromNowInMillis) {
    if (timeFromNowInMillis < 0) {
      timeFromNowInMillis = 0;
    }

    Ln.d(TAG, "Set an 'execute pending actions' alarm with a delay of " + timeFromNowInMillis + "ms");
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    PendingIntent executePendingActionsIntent = getExecutePendingActionsIntent(this);
    long triggerAtTime = System.currentTimeMillis() + timeFromNowInMillis;
    // Wall-clock alarm that wakes the device. Setting it again with the same PendingIntent
    // replaces the earlier trigger time.
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, executePendingActionsIntent);
  }

  public static void cancelExecutePendingActionsAlarm(Context context) {
    Ln.d(TAG, "Cancel any 'execute pending actions' alarm");
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
    PendingIntent executePendingActionsIntent = getExecutePendingActionsIntent(context);
    alarmManager.cancel(executePendingActionsIntent);
  }

  private static PendingIntent getExecutePendingActionsIntent(Context context) {
    // Cached statically so that cancel() receives the same PendingIntent that set() registered.
    // FLAG_CANCEL_CURRENT only applies the first time.
    if (sendPendingLogsIntent == null) {
      Intent intent = new Intent(context, RequestService.class);
      intent.setAction(ACTION_EXECUTE_PENDING_ACTIONS);
      int flags = PendingIntent.FLAG_CANCEL_CURRENT;
      sendPendingLogsIntent = PendingIntent.getService(context, 0, intent, flags);
    }

    return sendPendingLogsIntent;
  }

  private void notifyInAppRequestFinished() {
    Intent inapp_campaigns_request_finished = new Intent(CAMPAIGN_REQUEST_FINISHED_ACTION);
    sendBroadcast(inapp_campaigns_request_finished);
    Ln.d("IN_APP_CAMPAIGN", "notifyInAppRequestFinished");
  }

  /**
   * Forcing initial requests (notification registration/device token, campaign..) to be executed at SDK initialisation,
   * through an alarm 3s from now.
   *
   * @param context
   */
  public static void init(Context context) {
    Ln.d("IN_APP_CAMPAIGN", "RequestService#init");
    Intent intent = new Intent(context, RequestService.class);
    intent.setAction(ACTION_INIT_SDK);

    // Schedule alarm
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
    // Request code 0 is shared with the pending-actions intent. The two stay distinct because
    // their actions differ.
    PendingIntent pendingJumpIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    // The first requests run 3s after init. The alarm wakes the device if needed.
    long triggerAtTime = System.currentTimeMillis() + 3 * 1000; // 3s
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingJumpIntent);
  }
}
