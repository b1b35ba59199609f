/* Stand-in for the AMap search SDK (not available here): one planned driving path. */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

	private final String strategy;
	private final float distance;
	private final long duration;
	private final List<DriveStep> steps;

	DrivePath(String strategy, float distance, long duration, List<DriveStep> steps) {
		this.strategy = strategy;
		this.distance = distance;
		this.duration = duration;
		this.steps = steps;
	}

	public String getStrategy() {
		return strategy;
	}

	/** In metres. */
	public float getDistance() {
		return distance;
	}

	/** In seconds. */
	public long getDuration() {
		return duration;
	}

	public List<DriveStep> getSteps() {
		return steps;
	}
}
