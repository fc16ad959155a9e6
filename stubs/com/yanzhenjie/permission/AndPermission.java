// Stand-in for AndPermission: with(context).runtime().permission(...).onGranted(..).onDenied(..).start()
// asks Android for the permissions not yet granted (through a headless fragment of the
// FragmentActivity, which receives the answer) and then calls onGranted with all of them, or
// onDenied with the refused ones.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public Request runtime() {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String[] permissions = new String[0];
        private Action<List<String>> granted, denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                deliver();
            } else if (context instanceof FragmentActivity) {
                AskFragment ask = new AskFragment();
                ask.request = this;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(ask, "and_permission").commitNow();
                ask.requestPermissions(missing.toArray(new String[0]), 1);
            } else {
                // With permissions still missing and a context that is not a FragmentActivity,
                // this stub asks nothing and passes the missing ones straight to onDenied, unlike
                // AndPermission, which asks from any context through its own activity.
                deliver();
            }
        }

        private List<String> missing() {
            List<String> out = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
            }
            return out;
        }

        void deliver() {
            List<String> refused = missing();
            if (refused.isEmpty()) {
                if (granted != null) granted.onAction(Arrays.asList(permissions));
            } else if (denied != null) {
                denied.onAction(refused);
            }
        }
    }

    /** Asks for the permissions and hands the answer back to its request. */
    public static class AskFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.deliver();
        }
    }
}
