/*
 * Singleton bridge service named transactionService; its init JSON holds only the path entry.
 */
package org.renberia.publications.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends PathJsApiService {

    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
