// Stand-in for the GA log SDK (not served): the configuration and its builder.
package com.barton.log.builder;

import android.content.Context;

import com.barton.log.ebarton.BaseUrl;

public class GAConfiguration {
    public Context context;
    public BaseUrl baseUrl;
    public String projectId;
    public String clientId;
    public String gameId;

    public static class Builder {
        private final GAConfiguration configuration = new GAConfiguration();

        public Builder withContext(Context context) {
            configuration.context = context;
            return this;
        }

        public Builder withBaseUrl(BaseUrl baseUrl) {
            configuration.baseUrl = baseUrl;
            return this;
        }

        public Builder withProjectId(String projectId) {
            configuration.projectId = projectId;
            return this;
        }

        public Builder withClientId(String clientId) {
            configuration.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            configuration.gameId = gameId;
            return this;
        }

        public GAConfiguration build() {
            return configuration;
        }
    }
}
