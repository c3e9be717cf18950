/*
 * A shared singleton that the graph can inject, holding no state and offering no methods.
 */
package org.renberia.publications.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the media of overlays; none is played yet.
 */
@Singleton
public class MediaPlaybackManager {

    @Inject
    public MediaPlaybackManager() {
    }
}
