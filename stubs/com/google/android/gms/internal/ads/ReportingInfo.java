// Stands in for the ads SDK's shared reporting info (app context and SDK version).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ReportingInfo {
    public Context applicationContext;
    public Object versionInfo;
}
