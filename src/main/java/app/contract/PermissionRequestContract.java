package app.contract;

import collections.ArrayHelpers;
import collections.ListHelpers;
import collections.MapHelpers;

import compat.PermissionHelpers;

import ranges.RangeHelpers;

import runtime.ConstructorMarker;
import runtime.NullChecks;

import tuples.PairFactory;
import tuples.ValuePair;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionRequestContract extends ActivityResultContract {
    public static final Companion companion = new Companion((ConstructorMarker) null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return createRequestIntent(context, (String[]) input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return checkPermissionsSync(context, (String[]) input);
    }

    public Intent createRequestIntent(Context context, String[] input) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(input, "input");
        return companion.buildRequestIntent(input);
    }

    public SynchronousResult checkPermissionsSync(Context context, String[] input) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(input, "input");
        // An empty request is answered at once with an empty map, so no intent is needed.
        if (input.length == 0) {
            return new SynchronousResult(MapHelpers.emptyMap());
        }
        // Only answer synchronously when every permission is already granted
        for (String permission : input) {
            // 0 means granted. The first permission not yet granted makes the request go through
            // the intent.
            if (PermissionHelpers.checkSelfPermission(context, permission) != 0) {
                return null;
            }
        }
        int capacity = RangeHelpers.atLeast(MapHelpers.mapCapacity(input.length), 16);
        // LinkedHashMap keeps the requested order. A permission listed twice ends up as one key.
        Map result = new LinkedHashMap<>(capacity);
        for (String str : input) {
            ValuePair pair = PairFactory.pairOf(str, Boolean.TRUE);
            result.put(pair.getFirst(), pair.getSecond());
        }
        return new SynchronousResult(result);
    }

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        // -1 is the OK result. Any other code, such as a cancel, gives an empty map.
        if (resultCode != -1) {
            return MapHelpers.emptyMap();
        }
        if (intent == null) {
            return MapHelpers.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either array is missing, the result is an empty map rather than a partial pairing.
        if (grantResults == null || permissions == null) {
            return MapHelpers.emptyMap();
        }
        // Each grant result becomes true only when it equals 0.
        Collection destination = new ArrayList(grantResults.length);
        for (int i : grantResults) {
            destination.add(i == 0);
        }
        return MapHelpers.toMap(ListHelpers.zip(ArrayHelpers.toList(permissions), destination));
    }

    /**
     * Only the marker constructor is public. The static companion field holds the one instance.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * parseResult reads the permissions back under this same extra key.
         */
        public final Intent buildRequestIntent(String[] input) {
            NullChecks.checkParameter(input, "input");
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            NullChecks.checkExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return intent;
        }
    }
}
