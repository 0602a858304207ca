// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.util;

public enum HorizontalAlign {
	CENTER
}
