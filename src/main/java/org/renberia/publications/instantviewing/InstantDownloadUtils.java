/*
 * Walks an overlay tree from a folio, downloads each asset whose URI has a "file" scheme through
 * the injected InstantViewingUtils, and keeps a running byte count for progress reporting.
 * handleOverlays picks a handler by overlay type; multi-state and scrollable-frame overlays call
 * back into handleOverlays for every child, so nesting of any depth is visited, while the other
 * handlers pass their asset URIs to handleOverlayAssetUri. The instance holds mutable progress
 * state (_bytesDownloaded, _previousBlock), so initBackgroundDownload or resetProgress should run
 * before a walk starts. A single failed asset makes the overall result false, but the walk still
 * visits every remaining asset.
 */
package org.renberia.publications.instantviewing;

import android.net.Uri;

import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.foliomodel.Asset;
import org.renberia.publications.foliomodel.AudioOverlay;
import org.renberia.publications.foliomodel.ButtonOverlay;
import org.renberia.publications.foliomodel.HyperlinkOverlay;
import org.renberia.publications.foliomodel.ImageOverlay;
import org.renberia.publications.foliomodel.ImagePanOverlay;
import org.renberia.publications.foliomodel.ImageSequenceOverlay;
import org.renberia.publications.foliomodel.MultiStateOverlay;
import org.renberia.publications.foliomodel.Overlay;
import org.renberia.publications.foliomodel.ScrollableFrameOverlay;
import org.renberia.publications.foliomodel.VideoOverlay;
import org.renberia.publications.foliomodel.WebviewOverlay;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.model.Folio;
import org.renberia.publications.signal.SignalFactory;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.factories.StreamFactory;

public class InstantDownloadUtils {
	/**
	 * These fields are assigned by the injection adapter after construction, so they stay null
	 * until injectMembers has run; handleOverlayAssetUri uses _instantViewingUtils directly.
	 */
	@Inject InstantViewingUtils _instantViewingUtils;
	@Inject StreamFactory _streamFactory;
	@Inject FileUtils _fileUtils;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject SignalFactory _signalFactory;
	
	/**
	 * The starting progress when no partial download is found, in the same units as the byte
	 * counter.
	 */
	public final long BLOCKSIZE = 30*1000;
	
	// A count of the total bytes downloaded at any point in time.
	private long _bytesDownloaded = 0;
	
	// The last recorded progress block.
	private long _previousBlock = 0;

	// Called at the start of the background download. Progress starts at 'offset'
	// when the folio is partially downloaded, otherwise at BLOCKSIZE.
	public void initBackgroundDownload(long offset, long fileSize){
		// Example: offset 50000 and fileSize 200000 start progress at 50000. Offset 0 and fileSize
		// 0, or offset 200000 and fileSize 200000, both start it at BLOCKSIZE (30000).
		long progress;

		// 'fileSize' should ALWAYS be greater than 'offset'. This is the best way to check
		// if the Folio is partially downloaded or not.
		if (fileSize <= offset){
			progress = BLOCKSIZE;
		}
		else {
			progress = offset;
		}

		resetProgress(progress);
	}

	/**
	 * The byte count can restart at a non-zero value, but the block marker is always cleared to 0.
	 */
	public void resetProgress(long value){
		_bytesDownloaded = value;
		_previousBlock = 0;
	}

	/**
	 * Callers can add bytes here alongside the sizes that handleOverlayAssetUri adds, because both
	 * update the same counter.
	 */
	public void incBytesDownloaded(long value){
		_bytesDownloaded += value;
	}

	public long getBytesDownloaded(){
		return _bytesDownloaded;
	}

	public void setPreviousBlock(long value){
		_previousBlock = value;
	}

	public long getPreviousBlock(){
		return _previousBlock;
	}

	// Return value == true means that all of the overlay's assets downloaded successfully.
	public boolean handleOverlays(Folio folio, Overlay baseOverlay){
		boolean assetsDownloadedOk = true;

		// The first matching type wins. An overlay that matches none of these types is reported as
		// success, because the flag starts as true.
		if (baseOverlay instanceof ImageOverlay){
			assetsDownloadedOk = handleImageOverlay(folio, (ImageOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof AudioOverlay){
			assetsDownloadedOk = handleAudioOverlay(folio, (AudioOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof VideoOverlay){
			assetsDownloadedOk = handleVideoOverlay(folio, (VideoOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof ButtonOverlay){
			assetsDownloadedOk = handleButtonOverlay(folio, (ButtonOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof HyperlinkOverlay){
			assetsDownloadedOk = handleHyperlinkOverlay(folio, (HyperlinkOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof WebviewOverlay){
			assetsDownloadedOk = handleWebviewOverlay(folio, (WebviewOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof MultiStateOverlay){
			assetsDownloadedOk = handleMultiStateOverlay(folio, (MultiStateOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof ScrollableFrameOverlay){
			assetsDownloadedOk = handleScrollableFrameOverlay(folio, (ScrollableFrameOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof ImagePanOverlay){
			assetsDownloadedOk = handleImagePanOverlay(folio, (ImagePanOverlay)baseOverlay);
		}

		else if (baseOverlay instanceof ImageSequenceOverlay){
			assetsDownloadedOk = handleImageSequenceOverlay(folio, (ImageSequenceOverlay)baseOverlay);
		}

		return assetsDownloadedOk;
	}

	private boolean handleImageOverlay(Folio folio, ImageOverlay overlay){
		return handleAssets(folio, overlay.portraitAsset, overlay.portraitPdfThumbnail, overlay.landscapeAsset, overlay.landscapePdfThumbnail);
	}

	private boolean handleAudioOverlay(Folio folio, AudioOverlay overlay){
		boolean assetsDownloadedOk = true;

		// The non-short-circuit &= runs every download even after an earlier one has failed, and
		// still keeps the false result.
		assetsDownloadedOk &= handleOverlayAssetUri(folio, overlay.uri);
		assetsDownloadedOk &= handleAssets(folio, overlay.portraitPlayAssets);
		assetsDownloadedOk &= handleAssets(folio, overlay.portraitPauseAssets);
		assetsDownloadedOk &= handleAssets(folio, overlay.landscapePlayAssets);
		assetsDownloadedOk &= handleAssets(folio, overlay.landscapePauseAssets);

		return assetsDownloadedOk;
	}

	private boolean handleVideoOverlay(Folio folio, VideoOverlay overlay){
		return handleOverlayAssetUri(folio, overlay.uri);
	}

	private boolean handleButtonOverlay(Folio folio, ButtonOverlay overlay){
		return handleAssets(folio, overlay.portraitDisabledAsset, overlay.portraitDownAsset, overlay.portraitNormalAsset,
							overlay.portraitSelectedAsset, overlay.landscapeDisabledAsset, overlay.landscapeDownAsset,
							overlay.landscapeNormalAsset, overlay.landscapeSelectedAsset);
	}

	private boolean handleHyperlinkOverlay(Folio folio, HyperlinkOverlay baseOverlay){
		boolean assetsDownloadedOk = handleOverlayAssetUri(folio, baseOverlay.uri);

		// Every asset is downloaded, even after an earlier failure.
		assetsDownloadedOk = handleOverlayAssetUri(folio, baseOverlay.downStateAssetUri) && assetsDownloadedOk;
		assetsDownloadedOk = handleOverlayAssetUri(folio, baseOverlay.upStateAssetUri) && assetsDownloadedOk;

		return assetsDownloadedOk;
	}

	private boolean handleWebviewOverlay(Folio folio, WebviewOverlay overlay){
		return handleOverlayAssetUri(folio, overlay.uri);
	}

	private boolean handleMultiStateOverlay(Folio folio, MultiStateOverlay overlay){
		boolean assetsDownloadedOk = true;

		// An overlay with no states returns true. Each state's portrait children are handled
		// before its landscape children.
		if (!overlay.states.isEmpty()){
			for(MultiStateOverlay.State iState : overlay.states.values()){

				if (!iState.portraitChildren.isEmpty()){
					for(Overlay iOverlay : iState.portraitChildren){
						// The ternary calls handleOverlays on every child first, then sets the
						// flag to false or keeps its current value, so one failure never stops the
						// recursion.
						assetsDownloadedOk = (!handleOverlays(folio, iOverlay)) ? false : assetsDownloadedOk;
					}
				}

				if (!iState.landscapeChildren.isEmpty()){
					for(Overlay iOverlay : iState.landscapeChildren){
						assetsDownloadedOk = (!handleOverlays(folio, iOverlay)) ? false : assetsDownloadedOk;
					}
				}
			}
		}

		return assetsDownloadedOk;
	}

	private boolean handleScrollableFrameOverlay(Folio folio, ScrollableFrameOverlay overlay){
		boolean assetsDownloadedOk = true;

		// Portrait children are downloaded before landscape children. A frame with no children in
		// either list returns true.
		if (!overlay.portraitChildren.isEmpty()){
			for(Overlay iOverlay : overlay.portraitChildren){
				assetsDownloadedOk = (!handleOverlays(folio, iOverlay)) ? false : assetsDownloadedOk;
			}
		}

		if (!overlay.landscapeChildren.isEmpty()){
			for(Overlay iOverlay : overlay.landscapeChildren){
				assetsDownloadedOk = (!handleOverlays(folio, iOverlay)) ? false : assetsDownloadedOk;
			}
		}

		return assetsDownloadedOk;
	}

	private boolean handleImagePanOverlay(Folio folio, ImagePanOverlay overlay){
		return handleAssets(folio, overlay.portraitAsset, overlay.landscapeAsset);
	}

	private boolean handleImageSequenceOverlay(Folio folio, ImageSequenceOverlay overlay){
		boolean assetsDownloadedOk = true;

		// Both lists are always processed. A null list or null entries count as success.
		assetsDownloadedOk &= handleAssets(folio, overlay.portraitAssets);
		assetsDownloadedOk &= handleAssets(folio, overlay.landscapeAssets);

		return assetsDownloadedOk;
	}

	/**
	 * Fixed asset fields pass through this varargs form. For example, an image overlay with a
	 * portrait asset and three null fields downloads only one URI. A null array or all-null
	 * entries return true.
	 */
	private boolean handleAssets(Folio folio, Asset... assets){
		boolean assetsDownloadedOk = true;

		if (assets != null){
			for (Asset iAsset : assets){
				if (iAsset != null){
					assetsDownloadedOk &= handleOverlayAssetUri(folio, iAsset.uri);
				}
			}
		}

		return assetsDownloadedOk;
	}

	/**
	 * This overload follows the same null rules as the varargs one but takes the list-typed
	 * fields, such as play and pause assets or image sequence frames.
	 */
	private boolean handleAssets(Folio folio, List<Asset> assets){
		boolean assetsDownloadedOk = true;

		if (assets != null){
			for (Asset iAsset : assets){
				if (iAsset != null){
					assetsDownloadedOk &= handleOverlayAssetUri(folio, iAsset.uri);
				}
			}
		}

		return assetsDownloadedOk;
	}

	// Downloads assets with a "file" scheme; other URIs are skipped.
	// Return value of 'false' means that the asset download failed.
	private boolean handleOverlayAssetUri(Folio folio, Uri uri){
		boolean assetsDownloadedOk = true;

		if (uri != null){
			// The scheme is compared after lower-casing, so "FILE" and "file" both qualify. A null
			// URI, a URI without a scheme, or a non-file scheme such as http counts as success and
			// adds no bytes.
			if (uri.getScheme() != null && uri.getScheme().toLowerCase().contentEquals("file")){
				long assetSize = _instantViewingUtils.backgroundDownloadAsset(folio, uri.getPath());

				// A negative size signals failure and adds nothing to the counter. A size of zero
				// counts as success.
				if (assetSize < 0){
					assetsDownloadedOk = false;
				}
				else{
					// Sizes add straight onto the shared counter. For example, starting at 30000,
					// assets of 1200 and 800 bytes bring it to 32000.
					_bytesDownloaded += assetSize;
				}
			}
		}

		return assetsDownloadedOk;
	}
}
