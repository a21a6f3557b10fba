// Stand-in for the sign-in service's connection result; sign-in does not fail here, so nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
