/*
 * Picks an effective ad unit id from a JSON config by testing an ad unit id against regex lists.
 * findEffectiveAdUnitId walks the array stored under a key and returns the effective_ad_unit_id of
 * the first mapping whose including patterns match and whose excluding patterns do not.
 * matchesAnyPattern does the test for each list, and it reports an invalid pattern to the
 * exception reporter and moves on instead of failing.
 */
package app.ads;

import com.google.android.gms.internal.ads.AdRuntime;
import com.google.android.gms.internal.ads.ExceptionReporter;
import com.google.android.gms.internal.ads.ReportingInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUnitMatcher {

    public static boolean matchesAnyPattern(JSONArray regexList, String key) {
        if (regexList == null || key == null) {
            return false;
        }
        for (int i = 0; i < regexList.length(); i++) {
            String regexStr = regexList.optString(i);
            try {
                Pattern pattern = Pattern.compile(regexStr);
                Matcher matcher = pattern.matcher(key);
                // lookingAt anchors only at the start of the key and need not reach its end, so
                // pattern "ab" matches key "abc" but not "cab".
                if (matcher.lookingAt()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                // Report the invalid pattern and go on with the next one
                ReportingInfo reportingInfo = AdRuntime.instance.reportingInfo;
                ExceptionReporter.getInstance(reportingInfo.applicationContext, reportingInfo.versionInfo).report(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
            }
        }
        return false;
    }

    public static String findEffectiveAdUnitId(JSONObject config, String adUnitId, String key) {
        if(config == null) return "";
        JSONArray mappings = config.optJSONArray(key);
        if (mappings != null) {
            for (int i=0; i<mappings.length(); ++i) {
                JSONObject mapping = mappings.optJSONObject(i);
                if (mapping != null) {
                    JSONArray including = mapping.optJSONArray("including");
                    JSONArray excluding = mapping.optJSONArray("excluding");
                    // A missing including array makes matchesAnyPattern return false, so that
                    // mapping never applies; a missing excluding array excludes nothing.
                    if (matchesAnyPattern(including, adUnitId) && !matchesAnyPattern(excluding, adUnitId)) {
                        // A matching mapping without effective_ad_unit_id still ends the search
                        // and yields an empty string.
                        return mapping.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        // An empty string stands for a null config, an absent key or no matching mapping alike.
        return "";
    }
}
