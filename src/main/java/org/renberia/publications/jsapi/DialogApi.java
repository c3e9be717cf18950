/*
 * Singleton bridge service named dialogService, whose init JSON carries only its path.
 */
package org.renberia.publications.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends PathJsApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
