/*
 * Opens links found in a TextView's text through an ACTION_VIEW intent, making relative URLs
 * absolute with the hostname from DataManager. getInstance creates one shared instance on first
 * use.
 */
package daldalor.malakoff.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import daldalor.malakoff.model.DataManager;

public class MalakoffLinkMovementMethod extends LinkMovementMethod {

    private static MalakoffLinkMovementMethod instance;

    private MalakoffLinkMovementMethod() {

    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        // With no URLSpan anywhere in the text, returning false leaves the touch unconsumed.
        URLSpan link[] = buffer.getSpans(0, buffer.length(), URLSpan.class);
        if (link.length == 0) {
            return false;
        }

        // Other events get default handling, so only the finger release opens a link.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }

        // Always the first span in the whole text, whatever was touched: text with two links opens
        // the first.
        URLSpan clickedSpan = link[0];

        String url = clickedSpan.getURL();
        // "https" also passes this check; "/contact" becomes hostname + "/contact".
        if (!url.startsWith("http")) {
            url = DataManager.getInstance().getHostname() + url;
        }

        Intent navigateurIntent = new Intent(Intent.ACTION_VIEW);
        Uri u = Uri.parse(url);
        navigateurIntent.setData(u);

        widget.getContext().startActivity(navigateurIntent);

        return true;
    }

    public static MalakoffLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new MalakoffLinkMovementMethod();
        }
        return instance;
    }
}
