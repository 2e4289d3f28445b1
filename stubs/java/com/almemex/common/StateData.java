// Stand-in for the URQA crash-report client's com.almemex.common.StateData (not served):
// LogLine is how many of the last logcat lines LogCollector keeps.
package com.almemex.common;

public final class StateData {

	public static int LogLine = 100;

	private StateData() {
	}
}
