/*
 * Contract for asking for a set of runtime permissions, mapping each permission name to whether it
 * was granted. The launch Intent carries the names under the standard request-permissions action.
 * Before launching, checkPermissionsSync can answer at once when nothing needs asking, and
 * parseResult pairs the returned names with their grant codes. The untyped createIntent and
 * getSynchronousResult overrides cast the input to a String array and forward to the typed
 * methods.
 */
package app.contract;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionRequestContract extends ActivityResultContract {
    public static final Companion companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return createRequestIntent(context, (String[]) input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return checkPermissionsSync(context, (String[]) input);
    }

    public Intent createRequestIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return companion.buildRequestIntent(input);
    }

    public SynchronousResult checkPermissionsSync(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request yields an immediate empty map rather than null.
        if (input.length == 0) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        // Only answer synchronously when every permission is already granted
        for (String permission : input) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        // Capacity is sized for the entry count and raised to at least 16; for 3 permissions it
        // becomes 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
        Map result = new LinkedHashMap<>(capacity);
        for (String str : input) {
            result.put(str, Boolean.TRUE);
        }
        return new SynchronousResult(result);
    }

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        // A code other than RESULT_OK, a missing Intent or a missing extra each give an empty map,
        // not an error.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }
        // Grant codes become booleans in order: PERMISSION_GRANTED is true, anything else is
        // false.
        Collection destination = new ArrayList(grantResults.length);
        for (int i : grantResults) {
            destination.add(i == PackageManager.PERMISSION_GRANTED);
        }
        // zip pairs names and flags by index and stops at the shorter list; for names [A, B] and
        // codes [0, -1] the map is {A=true, B=false}.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(permissions), destination));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Intent buildRequestIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            // putExtra returns the same Intent, so this check only guards against a null.
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return intent;
        }
    }
}
