/* Stand-in for the AMap navigation SDK (not available here): a listener argument that the callers only
 * pass around, so it has no members; the stand-in navigation never sends one. */
package com.amap.api.navi.model;

public class AimLessModeStat {
}
