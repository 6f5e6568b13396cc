// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.external.SharedHelper (the first-commit DeviceId only
// declares a field of this type and never uses it).
package com.uzmap.pkg.uzcore.external;

public class SharedHelper {
}
