// Stand-in for the viewer SDK service of an outside SDK that no registry serves. ApplicationModule
// names it, and its nested SdkBinder, only as class literals; nothing calls a member on either.
package com.adobe.dps.sdk;

public class ViewerSdkService {

    public static class SdkBinder {
    }
}
