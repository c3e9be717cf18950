// Stand-in for the application class of an outside PDF reader library that no registry serves.
// ApplicationModule names it only as a static injection: it takes the application's context.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {

    @Inject static Context _context;
}
