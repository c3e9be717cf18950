/*
 * Gives AssetView, CrossfadeView and HtmlAssetView one getter for the lifecycle delegate whose
 * ready state other code follows.
 */
package org.renberia.publications.content;

import org.renberia.publications.content.delegates.IContentLifecycle;

/**
 * Content shown on a page: a view whose lifecycle tells how far it is loaded.
 */
public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}
