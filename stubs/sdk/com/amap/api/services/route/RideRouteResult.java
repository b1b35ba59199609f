/* Stand-in for the AMap search SDK (not available here): a listener argument that the callers only pass
 * around, so it has no members; the stand-in plans driving routes only and never sends one. */
package com.amap.api.services.route;

public class RideRouteResult {
}
