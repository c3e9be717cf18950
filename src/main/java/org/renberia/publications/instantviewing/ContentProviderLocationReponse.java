package org.renberia.publications.instantviewing;

public class ContentProviderLocationReponse {
	private boolean _isInstantViewable = false;
	private String _folioLocation;
	private String _assetBase;
	
	public void setInstantViewable(boolean isInstantViewable) {
		_isInstantViewable = isInstantViewable;
	}
	
	public boolean getInstantViewable() {
		return _isInstantViewable;
	}
	
	public void setFolioLocation(String folioLocation) {
		_folioLocation = folioLocation;
		calcAssetBase();
	}
	
	public String getAssetBase() {
		return _assetBase;
	}
	
	// The _folioLocation looks like the following with the filename excluded:
	//	/data/data/org.renberia.publications.test/files/server/moaa/moaa-dth-2013-03-01/moaa-dth-2013-03-01
	// The result of this call drops the last path segment:
	//	/data/data/org.renberia.publications.test/files/server/moaa/moaa-dth-2013-03-01
	private void calcAssetBase() {
		// A leading slash gives an empty first token, which the join keeps: "/a/b/c" splits into
		// "", a, b, c and rejoins as "/a/b". A path with no slash gives an empty base.
		String[] tokens = _folioLocation.split("/");
		int count=tokens.length;
		String assetBase ="";
		for (int i=0; i<count-1; ++i) {
			assetBase += tokens[i];
			if (i<count-2) {
				assetBase += "/";
			}
		}
		_assetBase = assetBase;
	}
}
