/*
 * Declares HttpUrlConnectionFactory with an empty body: it holds no state and no behaviour.
 */
package org.renberia.publications.net;

public class HttpUrlConnectionFactory {
}
