/*
 * Callback set mirroring Activity lifecycle, back-press, new-intent, permission and result events.
 * Each method receives the Activity concerned, so one implementation can serve several activities.
 */
package com.raldarel.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ActivityEvent {
    void onActivityCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Both create variants must be implemented; they differ only in the saved state argument.
     */
    void onActivityCreate(Activity activity);

    void onActivityBackPressed(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);


    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityRestart(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);


    void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
