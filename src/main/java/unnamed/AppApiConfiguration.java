/*
 * Supplies the Prenly API configuration. Credentials, URLs, device id and version name are
 * forwarded to authConfig, while the media host and context-token settings come from the optional
 * appConfig.
 */
package unnamed;

import se.synenia.prenly.domain.model.AppConfig;
import se.synenia.prenly.domain.model.ContextToken;
import se.synenia.prenlyapi.api.ContextTokenInfo;
import se.synenia.prenlyapi.api.PrenlyApiConfiguration;

public final class AppApiConfiguration implements PrenlyApiConfiguration {
    public final ApiSettings authConfig;
    public final AppConfig appConfig;

    public AppApiConfiguration(final ApiSettings authConfig, final AppConfig appConfig) {
        this.authConfig = authConfig;
        this.appConfig = appConfig;
    }

    @Override
    public final String getAuthorizationToken() {
        return authConfig.getAuthorizationToken();
    }

    @Override
    public final String getBaseJsonRpcUrl() {
        return authConfig.getBaseJsonRpcUrl();
    }

    @Override
    public final String getBaseRestUrl() {
        return authConfig.getBaseRestUrl();
    }

    @Override
    public final String getClientId() {
        return authConfig.getClientId();
    }

    @Override
    public final String getClientSecret() {
        return authConfig.getClientSecret();
    }

    @Override
    public final ContextTokenInfo getContextTokenInfo() {
        // Returns null when there is no app config or when it carries no context token; the
        // token's enabled flag is passed through as is.
        if (appConfig == null) {
            return null;
        }

        final ContextToken contextToken = appConfig.getContextToken();
        if (contextToken == null) {
            return null;
        }

        // A token without its own API URL falls back to the base REST URL, so a null getApiUrl()
        // yields authConfig.getBaseRestUrl().
        final String contextTokenApiUrl = contextToken.getApiUrl();
        return new ContextTokenInfo(
                contextToken.getEnabled(),
                contextTokenApiUrl == null ? authConfig.getBaseRestUrl() : contextTokenApiUrl
        );
    }

    @Override
    public final String getDeviceUuidString() {
        return authConfig.getDeviceUuidString();
    }

    @Override
    public final String getMediaHost() {
        // Null when no app config was given; authConfig, by contrast, is dereferenced without a
        // null check in every other getter.
        return appConfig != null ? appConfig.mediaHost : null;
    }

    @Override
    public final String getVersionName() {
        return authConfig.getVersionName();
    }
}
