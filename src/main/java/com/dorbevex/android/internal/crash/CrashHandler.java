package com.dorbevex.android.internal.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.service.AlarmUtils;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.InstallationChecker;
import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class catch the exceptions to log them before the app crash.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = DorbeVex.class.getName();
    private Thread.UncaughtExceptionHandler previousHandler;
    private Context context;

    /**
     * CrashHandler constructor
     *
     * @param previousHandler Thread.UncaughtExceptionHandler
     */
    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
        this.context = context;
        this.previousHandler = previousHandler;
    }

    /**
     * Checks if the crash did not occur in DorbeVex code and if not, notifies the previous exception handler.
     *
     * @param thread    Thread
     * @param throwable Throwable
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Ln.e(TAG, "New crash detected", throwable);

        // A crash whose message carries the test marker makes the validator show at the next
        // start. The crash is still logged and handled below.
        if (throwable.getMessage() != null && throwable.getMessage().contains("com.norlenor.crash_test")) {
            InstallationChecker.showValidatorAtStart(true);
        }

        // Logged before deciding whether to forward, so every crash is recorded whether or not the
        // previous handler sees it.
        logThrowable(thread, throwable);
        boolean calledByDorbeVex = false;
        if (throwable.getStackTrace() != null) {
            // Any single frame from the SDK packages, anywhere in the stack, marks the crash as
            // SDK-related. The previous handler is then not called. With no previous handler,
            // nothing is forwarded either.
            for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
                if (stackTraceElement.getClassName() != null &&
                        (stackTraceElement.getClassName().startsWith("com.dorbevex.android")
                                || stackTraceElement.getClassName().startsWith("com.norlenor"))) {
                    calledByDorbeVex = true;
                }
            }
        }
        if (!calledByDorbeVex && previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Log the exception
     *
     * @param th        Thread
     * @param throwable Throwable
     */
    private void logThrowable(final Thread th, Throwable throwable) {
        try {
            JSONObject anException = getCrashDetail(th, throwable);
            Details details = new Details(anException);
            // Besides logging the crash, this closes the sessions and sets an alarm, so pending
            // actions can be sent later after this process is gone.
            Hub.getLogManager().log(0, "FALogNameCrash", details);
            Hub.getLogManager().closeSessions();

            AlarmUtils.setExecutePendingActionsAlarm(context);
        } catch (JSONException e1) {
            Ln.e(TAG, "Cannot compile crash information", e1);
        }
    }

    /**
     * Log the crash details to provide as much information as possible for the moderators.
     *
     * @param currentThread Thread
     * @param exception     Throwable
     * @throws JSONException in case an error occurs
     */
    private JSONObject getCrashDetail(Thread currentThread, Throwable exception) throws JSONException {
        Configuration configuration = Configuration.INSTANCE;
        JSONObject json = new JSONObject();

        JSONObject report = new JSONObject();
        report.put("type", "standard");
        report.put("process_name", getProcessName());
        report.put("timestamp", getTimeStamp());
        json.put("report", report);

        JSONObject crash = new JSONObject();
        crash.put("diagnosis", getDiagnosis(exception));
        JSONObject error = new JSONObject();
        error.put("type", exception.getClass().getName());
        crash.put("error", error);
        json.put("crash", crash);

        JSONObject system = new JSONObject();
        system.put("jailbroken", Configuration.isJailbroken());
        system.put("process_name", getProcessName());
        system.put("memory", getMemoryUsage());
        system.put("system_name", "Android");
        system.put("process_id", android.os.Process.myPid());
        system.put("machine", Build.DEVICE);
        system.put("os_version", Build.VERSION.RELEASE);
        system.put("model", Build.MODEL);
        system.put("cpu_arch", Build.CPU_ABI);
        system.put("kernel_version", Build.DISPLAY);
        system.put("boot_time", getBootTime());
        json.put("system", system);

        return json;
    }

    /**
     * Returns the process name
     *
     * @return String
     */
    private String getProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        // Stays an empty string if no list is returned or no running process matches our pid.
        if (runningAppProcessInfos == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;

    }

    /**
     * Returns the timestamp of the crash
     *
     * @return String
     */
    private String getTimeStamp() {
        DateUtils dateUtils = new DateUtils();
        return dateUtils.convertDateTimeToString(new Date());
    }

    /**
     * Returns a descriptive diagnosis of the crash
     *
     * @param exception Throwable
     * @return String
     */
    private String getDiagnosis(Throwable exception) {
        // A null message gives "null - " followed by the stack trace.
        return exception.getMessage() + " - " + Log.getStackTraceString(exception);
    }

    /**
     * Returns runtime memory usage
     *
     * @return JSONObject
     * @throws JSONException in case an error occurs
     */
    private JSONObject getMemoryUsage() throws JSONException {
        Runtime rt = Runtime.getRuntime();
        JSONObject jsonMemoryUsage = new JSONObject();
        jsonMemoryUsage.put("free", rt.freeMemory());
        // "usable" holds totalMemory, the heap currently allocated; "size" holds maxMemory, the
        // heap limit.
        jsonMemoryUsage.put("usable", rt.totalMemory());
        jsonMemoryUsage.put("size", rt.maxMemory());
        return jsonMemoryUsage;
    }

    /**
     * Returns boot time of the device
     *
     * @return String
     */
    private String getBootTime() {
        // Boot time is now minus the time since boot, counting deep sleep. For example, now =
        // 1,000,000 ms and elapsed = 400,000 ms gives 600,000 ms.
        Date bootTime = new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        DateUtils dateUtils = new DateUtils();
        return dateUtils.convertDateTimeToString(bootTime);
    }
}
