// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.engine.options.resolutionpolicy;

/**
 * The surface fills the screen; the activity's content view does so here.
 */
public class FillResolutionPolicy {
}
