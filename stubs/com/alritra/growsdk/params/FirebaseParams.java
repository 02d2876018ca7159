// Stand-in for the platform's push SDK: the Firebase channel's params.
package com.alritra.growsdk.params;

public class FirebaseParams {
    public final String project;

    public FirebaseParams(String project) {
        this.project = project;
    }
}
