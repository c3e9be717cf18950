/*
 * Turns a tile's content asset into a displayable IContent. Raster and PDF assets become a
 * CrossfadeView that layers an optional thumbnail background under the foreground view. PDF assets
 * also get a viewport view. HTML assets become an HtmlAssetView without a thumbnail. Renderers
 * come from the injected RendererFactory, and every view shares the injected SignalFactory.
 */
package org.renberia.publications.content;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.foliomodel.HtmlAsset;
import org.renberia.publications.foliomodel.PdfAsset;
import org.renberia.publications.foliomodel.RasterAsset;
import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.folioview.controller.FolioViewUtils;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.model.Article;
import org.renberia.publications.pdf.PdfManager;
import org.renberia.publications.signal.SignalFactory;

@Singleton
public class ContentFactory 
{
	/**
	 * These are filled by injection after the empty constructor runs, so none of them can be used
	 * inside the constructor.
	 */
	@Inject RendererFactory _rendererFactory;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject SignalFactory _signalFactory;
	
	@Inject
	public ContentFactory()
	{
	}

	/**
	 * Returns null when the tile is null or when its content is none of the three asset types. The
	 * callers must handle that case.
	 */
	public IContent contentForTile(Article article, Tile tile, Context context)
	{
		RasterAsset thumbnailAsset = null;
		if(tile != null)
		{
			// A thumbnail is used only when it is a RasterAsset; a thumbnail of any other type is
			// treated as if there were none.
			if(tile.browseThumbnail instanceof RasterAsset) thumbnailAsset = (RasterAsset)tile.browseThumbnail;
			// The tests check raster first, then PDF, then HTML, so an asset that matched more
			// than one type would be treated as a raster.
			if(tile.content instanceof RasterAsset)
			{
				// Raster
				return contentForRasterAsset(article, (RasterAsset) tile.content, thumbnailAsset, context);
			}
			else if(tile.content instanceof PdfAsset)
			{
				// PDF
				return contentForPdfAsset(article, (PdfAsset) tile.content, thumbnailAsset, context);
			}
			else if(tile.content instanceof HtmlAsset)
			{
				// HTML
				return contentForHtmlAsset(article, (HtmlAsset)tile.content, thumbnailAsset, context);
			}
		}
		return null;
	}
	
	private CrossfadeView contentForRasterAsset(Article article,
			RasterAsset asset, RasterAsset thumbnailAsset, Context context)
	{
		// Set up the background renderer and view, if there is a thumbnail
		IAssetRenderer backgroundRenderer = null;
		AssetView backgroundView = null;
		// Without a thumbnail no background renderer is built, and the CrossfadeView receives a
		// null background view.
		if(thumbnailAsset != null)
		{
			backgroundRenderer = _rendererFactory.rendererForAsset(article, thumbnailAsset);
			backgroundView = new AssetView(context, thumbnailAsset, backgroundRenderer, LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		
		// Set up the foreground renderer and view
		IAssetRenderer foregroundRenderer = _rendererFactory.rendererForAsset(article, asset);
		AssetView foregroundView = new AssetView(context, asset, foregroundRenderer, LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		
		// A raster tile has no viewport layer, so null is passed in the viewport position.
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView,
				foregroundView, null, _signalFactory, -1);
	}
	
	private CrossfadeView contentForPdfAsset(Article article,
			PdfAsset asset, RasterAsset thumbnailAsset, Context context)
	{
		// The thumbnail URI is logged as null when there is no thumbnail; asset itself cannot be
		// null here because of the instanceof check in contentForTile.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), thumbnailAsset == null ? null : thumbnailAsset.uri);
		// Set up renderers and views for each; as for rasters, without a thumbnail the
		// CrossfadeView gets a null background view.
		IAssetRenderer backgroundRenderer = null;
		AssetView backgroundView = null;
		if(thumbnailAsset != null)
		{
			backgroundRenderer = _rendererFactory.rendererForAsset(article, thumbnailAsset);
			backgroundView = new AssetView(context, thumbnailAsset, backgroundRenderer, LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		// The same PDF asset is rendered twice; the foreground and viewport renderers differ only
		// in the last flag, (false, false) against (false, true).
		IAssetRenderer foregroundRenderer = _rendererFactory.rendererForPdfAsset(article, asset, false, false);
		AssetView foregroundView = new AssetView(context, asset, foregroundRenderer, LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		IAssetRenderer viewportRenderer = _rendererFactory.rendererForPdfAsset(article, asset, false, true);
		// The viewport view loads with TILE_VIEWPORT priority, separate from the foreground's
		// TILE_FOREGROUND.
		AssetView viewportView = new AssetView(context, asset, viewportRenderer, LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
		
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView,
				foregroundView, viewportView, _signalFactory, -1);
	}
	
	private IContent contentForHtmlAsset(Article article,
			HtmlAsset asset, RasterAsset thumbnailAsset, Context context)
	{
		// thumbnailAsset is ignored for HTML. getAndResetNamedAnchor is called once for each HTML
		// view built here.
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		// No transition for HTML assets
		return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory);	
	}
}
