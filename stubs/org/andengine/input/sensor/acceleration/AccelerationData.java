// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.input.sensor.acceleration;

/**
 * What an acceleration listener is handed. Nothing here enables the sensor, so none is made.
 */
public class AccelerationData {
}
