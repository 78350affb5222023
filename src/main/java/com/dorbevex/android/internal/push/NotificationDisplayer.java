/*
 * Applies an expanded style to a notification builder. The style is either big text or a big
 * picture, and the choice depends on whether the push has an attachment. isTextOnly and hasImage
 * test the same attachment string with opposite results, so a caller that checks both runs exactly
 * one branch.
 */
package com.dorbevex.android.internal.push;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorbevex.android.internal.object.PushData;

public class NotificationDisplayer {

    private String appName;
    private PushData pushData;

    public NotificationDisplayer(String appName, PushData pushData) {
        this.appName = appName;
        this.pushData = pushData;
    }

    public  NotificationCompat.Builder updateBuilderWithText(NotificationCompat.Builder builder, String text){
        NotificationCompat.Style bigTextView = new NotificationCompat.BigTextStyle().bigText(text);
        builder.setStyle(bigTextView);

        return builder;
    }

    /**
     * The expanded picture view shows the app name as its title and the push message as its
     * summary. The builder is changed in place and also returned for chaining.
     */
    public NotificationCompat.Builder updateBuilderWithImage(NotificationCompat.Builder builder, Bitmap bitmap){
        NotificationCompat.BigPictureStyle noBigPictureStyle = new NotificationCompat.BigPictureStyle();
        noBigPictureStyle.setBigContentTitle(appName);
        noBigPictureStyle.setSummaryText(pushData.getMessage());
        noBigPictureStyle.bigPicture(bitmap);
        builder.setStyle(noBigPictureStyle);

        return builder;
    }

    public boolean isTextOnly(){
        return TextUtils.isEmpty(pushData.getAttachment());
    }
    public boolean hasImage(){
        return !TextUtils.isEmpty(pushData.getAttachment());
    }
}
