// Stand-in for ML Kit's preferences holder, a dependency the translator's registrar asks for;
// see README "Stand-ins".
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public class SharedPrefManager {

    public SharedPrefManager(Context context) {
    }
}
