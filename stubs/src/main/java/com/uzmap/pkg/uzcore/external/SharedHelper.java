// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.external.SharedHelper (DeviceId in src/main/java only
// declares a field of this type and never uses it).
package com.uzmap.pkg.uzcore.external;

public class SharedHelper {
}
