// Stand-in for the platform's push SDK: the registration params and their builder.
package com.alritra.pushbase.params;

import com.alritra.growsdk.params.FirebaseParams;

public class PushParams {
    public boolean logEnable;
    public String clientId;
    public String gameId;
    public String cloudId;
    public String appId;
    public String project;
    public FirebaseParams pushChannelParams;
    public PushEnum push;

    public static class builder {
        private final PushParams params = new PushParams();

        public builder withLogEnable(boolean logEnable) {
            params.logEnable = logEnable;
            return this;
        }

        public builder withClientId(String clientId) {
            params.clientId = clientId;
            return this;
        }

        public builder withGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        public builder withCloudId(String cloudId) {
            params.cloudId = cloudId;
            return this;
        }

        public builder withAppId(String appId) {
            params.appId = appId;
            return this;
        }

        public builder withProject(String project) {
            params.project = project;
            return this;
        }

        public builder withPushChannelParams(FirebaseParams channelParams) {
            params.pushChannelParams = channelParams;
            return this;
        }

        public builder withPush(PushEnum push) {
            params.push = push;
            return this;
        }

        public PushParams build() {
            return params;
        }
    }
}
