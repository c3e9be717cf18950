/*
 * Watches a fixed list of content items and reports to a listener when all of them have reached a
 * threshold ready state. Each item is sorted into a ready set or a pending set by comparing enum
 * ordinals, and the handler subscribes to each item's ready signal to re-sort it on change. The
 * listener hears onShowContent when the pending set becomes empty and onHideContent when it
 * becomes non-empty again, only on those transitions. Dispatches from other threads are re-posted
 * to the UI thread. Disabling unsubscribes and clears both sets.
 */
package org.renberia.publications.content;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renberia.publications.content.delegates.IContentLifecycle;
import org.renberia.publications.content.overlays.IOverlayView;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.concurrent.ThreadUtils;

public class ContentReadyHandler implements Signal.Handler<IContent>
{

	public static interface ContentReadyListener
	{
		public void onHideContent(Object key);
		public void onShowContent(Object key);
	}
	
	private final ContentReadyListener _listener;
	private final List<IContent> _contentList;
	private final IContentLifecycle.ReadyState _readyState;
	private final Object _key;
	/**
	 * The threshold is compared by ordinal, so it relies on ReadyState constants being declared in
	 * increasing readiness.
	 */
	private final int _readyStateOrdinal;
	/**
	 * These sets use IContent equality, so duplicate entries in the list count only once.
	 */
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();
	private final ThreadUtils _threadUtils;
	
	private boolean _enabled = true;
	/**
	 * Tracks what the listener was last told, so that repeated dispatches in the same state do not
	 * notify it again.
	 */
	private boolean _contentShown = false;
	

	public ContentReadyHandler(Object key,
			List<IContent> contentList,
			ContentReadyListener listener,
			IContentLifecycle.ReadyState readyState,
			ThreadUtils threadUtils)
	{
		_threadUtils = threadUtils;
		_key = key;
		_listener = listener;
		_contentList = contentList;
		_readyState = readyState;
		_readyStateOrdinal = _readyState.ordinal();
		
		// Add all content
		for(IContent content : contentList)
		{
			if(content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(content);	
			}
			else
			{
				_pendingContent.add(content);
			}
			content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		
		// With an empty list, or with every item already at the threshold, onShowContent fires
		// from inside this constructor.
		updateContentShown();
	}
	
	/**
	 * Disabling does not reset _contentShown or notify the listener. If the handler was shown,
	 * then disabled, then re-enabled with one item pending, onHideContent fires on re-enable.
	 */
	public void setEnabled(boolean newEnabled)
	{
		if(_enabled != newEnabled)
		{
			_enabled = newEnabled;
			
			for(IContent content : _contentList)
			{
				if(_enabled)
				{
					if(content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
					{
						_readyContent.add(content);	
						_pendingContent.remove(content);
					}
					else
					{
						_pendingContent.add(content);
						_readyContent.remove(content);
					}
					// On re-enable each item is re-checked and re-subscribed, because state
					// changes during the disabled period were not tracked.
					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				}
				else
				{
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			if(_enabled) updateContentShown();
		}
	}
	
	@Override
	public void onDispatch(final IContent data)
	{
		// Make sure dispatch occurs on the UI thread
		if(!_threadUtils.isMainThread())
		{
			// The same data is re-dispatched on the UI thread, so the set updates and listener
			// calls happen on the main thread.
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					onDispatch(data);					
				}
			});
		}
		else
		{
			// This is checked only on the UI thread, so an event posted just before disabling is
			// still dropped when it runs.
			if(!_enabled)
			{
				// Ignore events while disabled
				return;
			}
			
			IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
			if(readyState.ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(data);
				_pendingContent.remove(data);
			}
			else
			{
				_pendingContent.add(data);
				_readyContent.remove(data);
			}

			DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
					_key,
					readyState,
					_readyState,
					_pendingContent.size(),
					_readyContent.size(),
					data.getClass().getSimpleName(),
					(data instanceof IOverlayView) ? ((IOverlayView)data).getData().id : null
			);
			updateContentShown();
		}
	}

	private void updateContentShown()
	{
		// For example, with two items where one becomes ready, pending still holds one and nothing
		// happens. When the second becomes ready, pending empties and onShowContent fires once.
		if(_pendingContent.isEmpty())
		{
			if(!_contentShown)
			{
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		}
		else
		{
			if(_contentShown)
			{
				_contentShown = false;
				_listener.onHideContent(_key);
			}
		}
	}
	
}
