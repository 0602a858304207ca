// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
	public void onAccelerationChanged(final AccelerationData pAccelerationData);

	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData);
}
