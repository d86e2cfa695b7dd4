// Stand-in for the Facebook SDK's FacebookException: only the type of FacebookCallback.onError's
// argument; the stand-in's calls report no errors.
package com.facebook;

/**
 * An error reported by the Facebook SDK.
 */
public class FacebookException extends RuntimeException {
}
