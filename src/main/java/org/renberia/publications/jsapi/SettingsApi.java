/*
 * Singleton bridge service named settingsService, whose init JSON carries only its path.
 */
package org.renberia.publications.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends PathJsApiService {

    @Inject
    public SettingsApi() {
    }

    @Override
    public String getName() {
        return "settingsService";
    }
}
