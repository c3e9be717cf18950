/*
 * Bridge mediator for HTML shown in the reader: it names the ready and actions event types and
 * registers the injected reading service in the service map under the name that service gives.
 */
package org.renberia.publications.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The bridge of HTML content shown in the reader: it carries the reading service.
 */
public class ReadingApiMediator extends JsApiMediator
{
	@Inject ReadingApi _readingApi;

	@Override
	protected String getJsApiReadyEventType()
	{
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "ReadingAPIActions";
	}

	public ReadingApiMediator(WebView webView)
	{
		super(webView);

		_services.put(_readingApi.getName(), _readingApi);
	}
}
