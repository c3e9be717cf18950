package org.renberia.publications.library.operation;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.entitlement.Entitlement;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.entitlement.exceptions.EntitlementException;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.vo.FolioDescriptor;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.NetworkUtils;

/**
 * Signs the user out, then brings each folio's entitlement in line with the signed-out state. The
 * library model is saved only when at least one folio actually changed.
 */
public class SignOut extends Operation<Void> {
	@Inject AuthenticationProvider _authenticationProvider;
	@Inject EntitlementService _entitlementService;
	@Inject LibraryModel _libraryModel;
	@Inject NetworkUtils _networkUtils;
	@Inject PersistenceManager _persistenceManager;
	@Inject SettingsService _settingsService;

	protected SignOut() {
		super(true);
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		// Injected fields are still null in the constructor, so the library model can only be set
		// as owner here.
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		boolean libraryModelChanged = false;
		// Logout runs before entitlements are fetched, so the list below is requested after
		// sign-out.
		_authenticationProvider.logout();

		if (_settingsService.isAdobeContentViewer()) {
			doWorkForAdobeContentViewer();
		}
		else {
			Multimap<String, Folio> folioMap = HashMultimap.create();

			// Store the Folios in a map so we can look up by product id easily.
			// also, stop any currently downloading folios with entitlements.
			for (Folio folio : _libraryModel.getFolios().values()) {
				// Folios without a product id never enter the map, so they are neither cancelled,
				// updated nor cleared.
				if (!Strings.isNullOrEmpty(folio.getProductId())) {
					folioMap.put(folio.getProductId(), folio);
	
					// Only paid downloads that carry an entitlement type are cancelled; free
					// downloads keep running.
					if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null) {
						Operation currentStateChangingOperation = folio.getCurrentStateChangingOperation();
						if ((currentStateChangingOperation != null) && (currentStateChangingOperation instanceof BaseFolioDownload)) {
							currentStateChangingOperation.cancel();
						}
					}
				}
			}

			// get entitlements if there's a network connection, otherwise clear out all
			// integrator entitlements
			if (_networkUtils.isOnline()) {
				try {
					List<Entitlement> entitlements = _entitlementService.getEntitlements();
					// When the service returns null, nothing is updated or cleared and nothing is
					// persisted.
					if (entitlements != null) {
						for (Entitlement entitlement : entitlements) {
							Collection<Folio> folios = folioMap.get(entitlement.productId);
							// HashMultimap.get returns an empty collection, never null, for an
							// unknown product id.
							if (!folios.isEmpty()) {
								// update each folio
								for (Folio folio : folios) {
									FolioDescriptor descriptor = new FolioDescriptor();
									descriptor.id = folio.getId();
									descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
									descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
									descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
									// updateWith comes first so it runs for every folio; putting
									// the flag first would short-circuit it.
									libraryModelChanged = folio.updateWith(_key, descriptor) || libraryModelChanged;
								}

								// remove productId from the map so these aren't signed out later
								folioMap.removeAll(entitlement.productId);
							}
							else {
								DpsLog.e(DpsLogCategory.AUTHENTICATION, "A pending update for folio with product id %s " +
										"could not complete because the folio could not be found.", 
										entitlement.productId);
							}
						}
						
						// now that the entitlements have been updated, sign out any that remain in the folio map
						for (Folio folio : folioMap.values()) {
							FolioDescriptor descriptor = new FolioDescriptor();
							descriptor.id = folio.getId();
							descriptor.entitlementType = "";
							libraryModelChanged = folio.updateWith(_key, descriptor) || libraryModelChanged;
						}

						// persist the library model if anything changed
						if (libraryModelChanged) {
							_libraryModel.persist();
							// Reset so the persist at the end of doWork does not save the model a
							// second time.
							libraryModelChanged = false;
						}
					}
				} catch (EntitlementException e) {
					DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");

					// clear out any integrator entitlements
					if (clearIntegratorEntitlements(folioMap.values())) {
						libraryModelChanged = true;
					}
				}
			}
			else {
				// Offline, only "integrator" entitlements are cleared; every other type is kept.
				if (clearIntegratorEntitlements(folioMap.values())) {
					libraryModelChanged = true;
				}
			}

			// if we should persist the library model, do so now.
			if (libraryModelChanged) {
				_libraryModel.persist();
			}
		}
	}
	
	/**
	 * Cancels every running download and drops all folios that are not installed, whatever their
	 * entitlement.
	 */
	private void doWorkForAdobeContentViewer() throws Throwable {
		List<Folio> notInstalledFolios = new ArrayList<Folio>();
		for (Folio folio : _libraryModel.getFolios().values()) {
			Operation currentOperation = folio.getCurrentStateChangingOperation();
			if (currentOperation instanceof BaseFolioDownload) {
				currentOperation.cancel();
			}

			if (!folio.isInstalled()) {
				notInstalledFolios.add(folio);
			}
		}

		// remove all non-installed folios from the library model; this will
		// remove anything that is partially downloaded or is just waiting to
		// download.
		if (notInstalledFolios.size() > 0) {
			// The model is saved without these folios before their files are deleted.
			_libraryModel.removeFolios(_key, notInstalledFolios);
			_libraryModel.persist();

			// clean up the files of the non-installed folios
			for (Folio folio : notInstalledFolios) {
				folio.unpersist();
			}
		}
	}

	/**
	 * Returns true if any folio with the exact type "integrator" was updated.
	 */
	private boolean clearIntegratorEntitlements(Collection<Folio> folios) {
		boolean changed = false;

		for (Folio folio : folios) {
			if ("integrator".equals(folio.getEntitlementType())) {
				// update the folio
				FolioDescriptor descriptor = new FolioDescriptor();
				descriptor.id = folio.getId();
				descriptor.entitlementType = "";
				changed = folio.updateWith(_key, descriptor) || changed;
			}
		}
		return changed;
	}
}
